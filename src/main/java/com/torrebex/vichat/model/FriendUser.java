/*
 * Holds the partner's name and photo for a contact.
 */
package com.torrebex.vichat.model;

public class FriendUser {
    private String name;
    private String photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
