/*
 * Holds a room's id, channel name, password, access token and creator. channelName and accessToken
 * have setters but no getters in this class, so callers can only write them.
 */
package com.welterex.it_telecheckup.pojo;

public class Room {

    private String roomid;
    private String channelName;
    private String password;
    private String accessToken;
    private String createdBy;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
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

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
