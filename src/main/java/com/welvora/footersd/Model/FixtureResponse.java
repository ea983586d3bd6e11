/*
 * Mirrors the JSON fixtures answer: a response list whose entries each carry a league (id and
 * name), home and away teams by name, and goals. Gson fills the private fields by reflection, and
 * the rest of the app only reads them through the getters.
 */
package com.welvora.footersd.Model;

import java.util.ArrayList;

/** The fixtures API's answer, read by Gson. */
public class FixtureResponse {
    private ArrayList<Response> response;

    public ArrayList<Response> getResponse() { return response; }

    public static class Response {
        private League league;
        private Teams teams;
        private Goals goals;

        public League getLeague() { return league; }
        public Teams getTeams() { return teams; }
        public Goals getGoals() { return goals; }
    }

    public static class League {
        private int id;
        private String name;

        public int getId() { return id; }
        public String getName() { return name; }
    }

    public static class Teams {
        private Team home, away;

        public Team getHome() { return home; }
        public Team getAway() { return away; }
    }

    public static class Team {
        private String name;

        public String getName() { return name; }
    }

    /** Null before the match starts. */
    public static class Goals {
        /**
         * Boxed Integer so a JSON null stays null instead of becoming 0, which lets the adapter
         * tell an unplayed match from a 0 - 0.
         */
        private Integer home, away;

        public Integer getHome() { return home; }
        public Integer getAway() { return away; }
    }
}
