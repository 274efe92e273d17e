/*
 * Room entity for mst_history that doubles as a grid item: implementing AsymmetricItem lets the
 * home list's adapter ask each row for its column and row span. Room stores every field as a
 * column, so columnSpan, rowSpan and position are persisted along with the conversation data. The
 * pair is kept as sender and target with a name and photo for each side. count holds the unread
 * total that HistoryDao.updateHistoryByFromTo resets to zero.
 */
package com.torrebex.vichat.model.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torrebex.vichat.widget.asymmetricgridview.AsymmetricItem;

/**
 * One row per chat partner: the last message, the unread count and both parties' names and photos.
 * The spans and position place the row in the home grid.
 */
@Entity(tableName = "mst_history")
public class History implements AsymmetricItem {
    /**
     * Both spans default to 1, so a row built without setting them takes a single cell; rows
     * loaded by Room get their stored values through the setters instead.
     */
    private int columnSpan = 1;
    private int rowSpan = 1;
    /**
     * Not part of AsymmetricItem; nothing in this class reads it.
     */
    private int position;
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String target;
    private String target_name;
    private String target_photo;
    private String sender;
    private String sender_name;
    private String sender_photo;
    private String last_message;
    /**
     * Unread total; the home tests expect 0 to hide the row's badge and a positive count to show
     * as its text.
     */
    private int count;
    private String createdAt;
    /**
     * Both stamps are strings; getHistory sorts on updatedAt as text, so a mixed format would
     * break the newest-first order.
     */
    private String updatedAt;

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getTarget_photo() {
        return target_photo;
    }

    public void setTarget_photo(String target_photo) {
        this.target_photo = target_photo;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_photo() {
        return sender_photo;
    }

    public void setSender_photo(String sender_photo) {
        this.sender_photo = sender_photo;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
