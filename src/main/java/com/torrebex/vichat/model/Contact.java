/*
 * A plain holder filled through its setters.
 */
package com.torrebex.vichat.model;

/**
 * A chat partner: from is the user's own number, friend the partner's.
 */
public class Contact {
    private String from;
    private String friend;
    /**
     * Holds the partner's display name and photo, kept apart from the bare number in friend.
     */
    private FriendUser friendUser;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public FriendUser getFriendUser() {
        return friendUser;
    }

    public void setFriendUser(FriendUser friendUser) {
        this.friendUser = friendUser;
    }
}
