package com.norvirex.norvirex.model;

/**
 * A person shown in a list row: name, photo and skills (for a coach, the coach's profile).
 */
public class TeamPlayers {
    private String name;
    private String profilePhoto;
    private String playerSkills;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getPlayerSkills() {
        return playerSkills;
    }

    public void setPlayerSkills(String playerSkills) {
        this.playerSkills = playerSkills;
    }
}
