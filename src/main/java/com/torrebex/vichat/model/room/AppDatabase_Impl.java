/*
 * Opens the vichat database file through the configured SQLite helper factory. On first open it
 * creates mst_history and mst_chat. Each DAO is made lazily, once per database instance, and later
 * calls share it.
 */
package com.torrebex.vichat.model.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torrebex.vichat.model.room.dao.ChatDao;
import com.torrebex.vichat.model.room.dao.ChatDao_Impl;
import com.torrebex.vichat.model.room.dao.HistoryDao;
import com.torrebex.vichat.model.room.dao.HistoryDao_Impl;

import java.util.HashMap;

/**
 * The database Room.databaseBuilder finds by name, written in the form Room generates: it creates
 * the two tables and hands out their DAOs.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so that the double-checked creation in getHistoryDAO publishes a fully
   * built DAO to other threads.
   */
  private volatile HistoryDao _historyDao;

  private volatile ChatDao _chatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two strings are the identity hashes
    // that Room stores and compares each time the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // HomeFragment lays out history rows in a 3-column grid and uses columnSpan as each row's
        // span. A null id lets AUTOINCREMENT assign one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_history` (`columnSpan` INTEGER NOT NULL, `rowSpan` INTEGER NOT NULL, `position` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `target` TEXT, `target_name` TEXT, `target_photo` TEXT, `sender` TEXT, `sender_name` TEXT, `sender_photo` TEXT, `last_message` TEXT, `count` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT)");
        // type and status are NOT NULL, so the DAO writes them as plain ints. A null chatId is
        // allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mst_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chatId` INTEGER, `sender` TEXT, `target` TEXT, `message` TEXT, `timestamp` TEXT, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this only when it rebuilds the schema from scratch.
        _db.execSQL("DROP TABLE IF EXISTS `mst_history`");
        _db.execSQL("DROP TABLE IF EXISTS `mst_chat`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is kept and change tracking starts before any DAO query runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The tables are never compared with the entities, so a mismatch appears only when a query
        // reads a missing column.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "vichat-1", "vichat-1");
    // configuration.name is the file name given to Room.databaseBuilder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Change tracking covers both tables, with no view or shadow-table mappings.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "mst_history", "mst_chat");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread even though normal queries are allowed there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both tables are emptied in one transaction, so a failure leaves both intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mst_history`");
      _db.execSQL("DELETE FROM `mst_chat`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public HistoryDao getHistoryDAO() {
    // The first check avoids locking once the DAO exists, and the second check stops two threads
    // from each creating one.
    if (_historyDao == null) {
      synchronized (this) {
        if (_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
      }
    }
    return _historyDao;
  }

  @Override
  public ChatDao getChatDAO() {
    if (_chatDao == null) {
      synchronized (this) {
        if (_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
      }
    }
    return _chatDao;
  }
}
