/*
 * Inserts chats through one reusable INSERT statement and reads a conversation with a pooled
 * query. Each returned row becomes a Chat built through its setters.
 */
package com.torrebex.vichat.model.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrebex.vichat.model.room.entity.Chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the mst_chat table, written in the form Room generates.
 */
@SuppressWarnings("unchecked")
public final class ChatDao_Impl implements ChatDao {
  private final RoomDatabase __db;

  /**
   * The insertion adapter builds the INSERT statement and binds each Chat's fields into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChat;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate id throw. Inside insert's transaction, this keeps none of the
        // rows passed in that call.
        return "INSERT OR ABORT INTO `mst_chat`(`id`,`chatId`,`sender`,`target`,`message`,`timestamp`,`type`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        if (value.getId() == null) {
          // Binding NULL for the id lets AUTOINCREMENT assign the next id.
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getChatId());
        }
        if (value.getSender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSender());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTarget());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimestamp());
        }
        // type and status are primitive ints and are bound without a null check, which matches
        // their NOT NULL columns.
        stmt.bindLong(7, value.getType());
        stmt.bindLong(8, value.getStatus());
      }
    };
  }

  @Override
  public void insert(final Chat... chats) {
    // Putting every row in one transaction means either all of them are inserted or none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChat.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Chat> getChatsByFromTo(String from, String to) {
    // Both directions of the pair, oldest first; rows of the same second keep their insert order.
    final String _sql = "SELECT * FROM mst_chat WHERE (sender = ? and target=?) or (target = ? and sender=?) ORDER BY timestamp ASC, id ASC";
    // The pooled statement has four slots. The query needs from and to twice, once for each
    // direction.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (from == null) {
      // A null from is bound as NULL. That side of the OR then matches nothing instead of
      // throwing.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 2;
    if (to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to);
    }
    _argIndex = 3;
    // For from="A" and to="B", slots 1 to 4 are A, B, A, B. The query therefore matches A→B rows
    // and B→A rows.
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 4;
    if (to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the query result does not depend on the column order in
      // the table.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // The list is sized from the cursor's row count, so it does not need to grow.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item = new Chat();
        // id and chatId are boxed Longs, so a NULL column stays null instead of becoming 0.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setChatId(_cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getLong(_cursorIndexOfChatId));
        // getString returns null for a NULL column.
        _item.setSender(_cursor.getString(_cursorIndexOfSender));
        _item.setTarget(_cursor.getString(_cursorIndexOfTarget));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool. This happens even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
