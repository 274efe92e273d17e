/*
 * A holder for a chat push. Its sender and target fields use the same names as the mst_history
 * columns.
 */
package com.torrebex.vichat.model;

/**
 * The data of a chat push, under the keys the push carries.
 */
public class Notification {
    private String sender;
    private String target;
    private String sender_name;
    private String target_name;
    private String sender_photo;
    private String target_photo;
    /**
     * chatId, title and body have getters only, so code that builds a Notification by hand cannot
     * set them.
     */
    private String chatId;
    private String title;
    private String body;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getSender_photo() {
        return sender_photo;
    }

    public void setSender_photo(String sender_photo) {
        this.sender_photo = sender_photo;
    }

    public String getTarget_photo() {
        return target_photo;
    }

    public void setTarget_photo(String target_photo) {
        this.target_photo = target_photo;
    }

    public String getChatId() {
        return chatId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
