package com.torrebex.vichat.model;

/**
 * The signed-in user as the server returns it under "user".
 */
public class User {
    private Integer id;
    private String msisdn;
    private String name;
    private String bio;
    private String photo;

    public Integer getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }

    public String getPhoto() {
        return photo;
    }
}
