/*
 * A plain holder for the team profile header, filled only through setters, with no parsing or
 * validation of its own.
 */
package com.norvirex.norvirex.model;

/** A team's profile header as the team profile screen shows it. */
public class TeamData {
    private String teamId;
    private String teamName;
    private String city;
    private String logo;
    /**
     * Kept as the text given; no date parsing or formatting happens here.
     */
    private String date;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
