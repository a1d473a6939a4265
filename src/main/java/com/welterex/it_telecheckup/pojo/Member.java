/*
 * Holds one room member as bean properties. Equality and hash use userId alone, so two Member
 * objects for the same user count as equal even when their memberid, room or name differ. A set or
 * map of them keeps one entry per user.
 */
package com.welterex.it_telecheckup.pojo;

import java.util.Objects;

/**
 * A room's member. Members are the same member when their user ids match.
 */
public class Member {

    private String memberid;
    private String userId;
    private String roomId;
    private String name;
    private int host;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    @Override
    public boolean equals(Object o) {
        // Two members whose userId is null are also equal, since Objects.equals treats two nulls
        // as equal.
        return o instanceof Member && Objects.equals(userId, ((Member) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
