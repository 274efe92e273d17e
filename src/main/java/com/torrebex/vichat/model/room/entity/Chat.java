/*
 * Room entity for the mst_chat table, made only of private fields with getter and setter pairs,
 * through which Room reads and writes each column. No method holds logic, so every rule about a
 * chat's content lives in its callers.
 */
package com.torrebex.vichat.model.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat message, or a day header when only type DATE and the timestamp are set.
 */
@Entity(tableName = "mst_chat")
public class Chat {
    /**
     * A boxed Long, so a new Chat left with a null id gets its value assigned by SQLite on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private Long chatId;
    private String sender;
    private String target;
    private String message;
    /**
     * Kept as text, so any ordering or grouping by day depends on the string's format.
     */
    private String timestamp;
    /**
     * type and status are int codes compared against constants defined elsewhere; both read 0
     * until set.
     */
    private int type;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
