package com.norvirex.norvirex.model;

/**
 * A person shown in a list row: name, photo and skills (for a coach, the coach's profile); as a
 * team member or a found player also the id, contact and role flags.
 */
public class TeamPlayers {
    private int playerId;
    private String countryCode;
    private String mobile;
    private String name;
    private String profilePhoto;
    private String playerSkills;
    private int isVerified;
    private int isCaptain;
    private int isAdmin;
    private int isPlayerPro;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setCountryCod(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsPlayerPro(int isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }
}
