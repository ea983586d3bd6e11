/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.welvora.footersd.Model;

public class LeagueFixtureResponse {
}
