/*
 * Holds the preferred league ids and reads the API key and base URL from system properties, which
 * tests set at runtime.
 */
package com.welvora.footersd.Utils;

public class Config {

    /** Leagues listed first on the home screen, in this order. */
    public static int[] leagueId = {39, 140, 135, 78, 61};

    public static String getApiKey() {
        // Empty when the property is unset.
        return System.getProperty("api.key", "");
    }

    public static String getApiUrl() {
        return System.getProperty("api.url", "https://api-football-v1.p.rapidapi.com");
    }
}
