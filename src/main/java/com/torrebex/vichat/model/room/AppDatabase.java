/*
 * Declares the app's Room database with two tables, chat history and chat messages, and one DAO
 * for each. MainApplication builds it once and lets queries run on the main thread.
 */
package com.torrebex.vichat.model.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.torrebex.vichat.model.room.dao.ChatDao;
import com.torrebex.vichat.model.room.dao.HistoryDao;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.model.room.entity.History;

/**
 * Changing either entity needs a higher version. The builder in MainApplication adds no migration,
 * so opening a database with an older version would then fail.
 */
@Database(entities = {History.class, Chat.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryDao getHistoryDAO();

    public abstract ChatDao getChatDAO();
}
