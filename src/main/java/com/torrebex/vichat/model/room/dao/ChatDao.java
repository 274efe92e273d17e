/*
 * Room DAO for mst_chat. It inserts messages and lists one conversation between two numbers.
 */
package com.torrebex.vichat.model.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.torrebex.vichat.model.room.entity.Chat;

import java.util.List;

@Dao
public interface ChatDao {
    /**
     * All the given rows are inserted in one transaction.
     */
    @Insert
    void insert(Chat... chats);

    /**
     * The result includes both directions between the two numbers. An argument that is null
     * matches no row, because SQL "=" with NULL is never true.
     */
    @Query("SELECT * FROM mst_chat WHERE (sender = :from and target=:to) or (target = :from and sender=:to) ORDER BY timestamp ASC, id ASC")
    List<Chat> getChatsByFromTo(String from, String to);
}
