/*
 * Holds a registered user's id, name, channel name, password and host flag. host can be set but
 * has no getter here.
 */
package com.welterex.it_telecheckup.pojo;

public class Users {

    private String userId;
    private String name;
    /**
     * After each join, channelName and password hold the last room the user joined, as
     * LoginActivityTest's returning-user case checks.
     */
    private String channelName;
    private String password;
    private int host;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHost(int host) {
        this.host = host;
    }
}
