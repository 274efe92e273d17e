/*
 * Room data access for mst_history, one row per conversation pair. Both pair queries match a row
 * whichever way round sender and target were stored, so callers may pass the two numbers in either
 * order.
 */
package com.torrebex.vichat.model.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torrebex.vichat.model.room.entity.History;

import java.util.List;

@Dao
public interface HistoryDao {
    @Insert
    void insert(History... images);

    @Delete
    void delete(History image);

    @Update
    void update(History... images);

    @Query("UPDATE mst_history SET count=0 WHERE (sender = :from and target=:to) or (target = :from and sender=:to)")
    void updateHistoryByFromTo(String from, String to);

    @Query("SELECT * FROM mst_history WHERE (sender = :from and target=:to) or (target = :from and sender=:to)")
    History getHistoryByFromTo(String from, String to);

    /**
     * updatedAt is text, so this order is lexical; it is newest first only for fixed-width,
     * most-significant-first stamps.
     */
    @Query("SELECT * FROM mst_history ORDER BY updatedAt DESC")
    List<History> getHistory();
}
