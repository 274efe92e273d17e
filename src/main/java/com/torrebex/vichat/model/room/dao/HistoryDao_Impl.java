/*
 * Stores and reads chat history rows in the SQLite table mst_history through Room, mapping each
 * row to and from a History object with fourteen columns. Every write, whether insert, delete,
 * full update or the count reset, runs inside a transaction on the one shared RoomDatabase, so a
 * failure partway leaves the table unchanged. The two lookup methods read a cursor column by
 * column into new History objects and close it before returning. The pair lookup and the count
 * reset match a sender and target in either direction, so a conversation is found whichever side
 * is passed as from.
 */
package com.torrebex.vichat.model.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrebex.vichat.model.room.entity.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HistoryDao over a single RoomDatabase; the four statement helpers are built once in
 * the constructor and reused by every call on this instance.
 */
@SuppressWarnings("unchecked")
public final class HistoryDao_Impl implements HistoryDao {
  /**
   * Shared by all methods: writes open and close transactions on it, and reads run their queries
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fourteen History columns for inserts; insert passes it the whole array at once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistory;

  /**
   * Deletes by the id column only; the other fields of the passed History are not bound.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistory;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistory;

  /**
   * One reusable UPDATE statement; each use must acquire it and release it back afterwards, as
   * updateHistoryByFromTo does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHistoryByFromTo;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // The i-th column named here receives bind index i below, so count is index 12 and
        // updatedAt is 14. OR ABORT makes a constraint violation, such as a repeated id, abort the
        // statement and throw.
        return "INSERT OR ABORT INTO `mst_history`(`columnSpan`,`rowSpan`,`position`,`id`,`target`,`target_name`,`target_photo`,`sender`,`sender_name`,`sender_photo`,`last_message`,`count`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // The span, position and count getters return primitives and are bound directly; every
        // object field is checked for null first so SQL NULL is stored instead of failing.
        stmt.bindLong(1, value.getColumnSpan());
        stmt.bindLong(2, value.getRowSpan());
        stmt.bindLong(3, value.getPosition());
        // The id is a boxed Long, so an entity without an id is bound as NULL rather than 0.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTarget());
        }
        if (value.getTarget_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget_name());
        }
        if (value.getTarget_photo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTarget_photo());
        }
        if (value.getSender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSender());
        }
        if (value.getSender_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSender_name());
        }
        if (value.getSender_photo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSender_photo());
        }
        if (value.getLast_message() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLast_message());
        }
        // Count is a primitive, so it always gets a numeric value and never NULL.
        stmt.bindLong(12, value.getCount());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
      }
    };
    this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // A single placeholder bound from the entity's id.
        return "DELETE FROM `mst_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // With a null id the WHERE becomes id = NULL, which SQL never treats as true, so nothing
        // is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: fourteen for SET, in the same order as the insert, plus the WHERE
        // id. Because id is both set and matched from the same getter, the row keeps its key.
        return "UPDATE OR ABORT `mst_history` SET `columnSpan` = ?,`rowSpan` = ?,`position` = ?,`id` = ?,`target` = ?,`target_name` = ?,`target_photo` = ?,`sender` = ?,`sender_name` = ?,`sender_photo` = ?,`last_message` = ?,`count` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getColumnSpan());
        stmt.bindLong(2, value.getRowSpan());
        stmt.bindLong(3, value.getPosition());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTarget());
        }
        if (value.getTarget_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget_name());
        }
        if (value.getTarget_photo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTarget_photo());
        }
        if (value.getSender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSender());
        }
        if (value.getSender_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSender_name());
        }
        if (value.getSender_photo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSender_photo());
        }
        if (value.getLast_message() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLast_message());
        }
        stmt.bindLong(12, value.getCount());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
        // Index 15 is the WHERE id; a null id here matches no row, so that entity's update changes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateHistoryByFromTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets count to 0 for rows matching the pair in either direction. Four placeholders are
        // needed because each direction repeats both values.
        final String _query = "UPDATE mst_history SET count=0 WHERE (sender = ? and target=?) or (target = ? and sender=?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final History... images) {
    // The insert runs inside a transaction, so the whole batch is committed together or not at
    // all.
    __db.beginTransaction();
    try {
      // For insert(a, b) where b repeats an existing id, the OR ABORT failure throws before
      // setTransactionSuccessful, so the rollback also removes a.
      __insertionAdapterOfHistory.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if it was marked successful and otherwise
      // rolling back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final History image) {
    __db.beginTransaction();
    try {
      // handle deletes the single row matched by this entity's id; no matching row is not an
      // error.
      __deletionAdapterOfHistory.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final History... images) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity, and all of them share this one
      // transaction.
      __updateAdapterOfHistory.handleMultiple(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHistoryByFromTo(String from, String to) {
    // Acquired before the transaction and given back in finally, so the shared statement is
    // returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistoryByFromTo.acquire();
    __db.beginTransaction();
    try {
      // From goes to indexes 1 and 3 and to goes to 2 and 4. For from "A" and to "B" this matches
      // sender A with target B, or target A with sender B.
      int _argIndex = 1;
      // A null value is bound as NULL, and sender = NULL is never true, so a null from or to
      // leaves that comparison unmatched.
      if (from == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, from);
      }
      _argIndex = 2;
      if (to == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, to);
      }
      _argIndex = 3;
      if (from == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, from);
      }
      _argIndex = 4;
      if (to == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, to);
      }
      // Runs the UPDATE; the count of changed rows it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, making the statement available to the next
      // call.
      __preparedStmtOfUpdateHistoryByFromTo.release(_stmt);
    }
  }

  @Override
  public History getHistoryByFromTo(String from, String to) {
    final String _sql = "SELECT * FROM mst_history WHERE (sender = ? and target=?) or (target = ? and sender=?)";
    // The argument count of 4 must equal the number of placeholders in the SQL string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binds the same from/to pattern as updateHistoryByFromTo: from at 1 and 3, to at 2 and 4.
    int _argIndex = 1;
    if (from == null) {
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
    // This query runs outside any explicit transaction, unlike the writes.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before reading rows; a missing column throws
      // here instead of yielding wrong data.
      final int _cursorIndexOfColumnSpan = _cursor.getColumnIndexOrThrow("columnSpan");
      final int _cursorIndexOfRowSpan = _cursor.getColumnIndexOrThrow("rowSpan");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("target_name");
      final int _cursorIndexOfTargetPhoto = _cursor.getColumnIndexOrThrow("target_photo");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfSenderPhoto = _cursor.getColumnIndexOrThrow("sender_photo");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final History _result;
      // Only the first row is read. The query has no ORDER BY, so when rows in both directions
      // match, the SQL does not fix which one comes first.
      if(_cursor.moveToFirst()) {
        _result = new History();
        _result.setColumnSpan(_cursor.getInt(_cursorIndexOfColumnSpan));
        _result.setRowSpan(_cursor.getInt(_cursorIndexOfRowSpan));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final Long _tmpId;
        // isNull is checked so that a NULL id stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTarget;
        // Text columns are read with getString, which gives null for a NULL column, so no separate
        // null check is needed.
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _result.setTarget(_tmpTarget);
        final String _tmpTarget_name;
        _tmpTarget_name = _cursor.getString(_cursorIndexOfTargetName);
        _result.setTarget_name(_tmpTarget_name);
        final String _tmpTarget_photo;
        _tmpTarget_photo = _cursor.getString(_cursorIndexOfTargetPhoto);
        _result.setTarget_photo(_tmpTarget_photo);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _result.setSender(_tmpSender);
        final String _tmpSender_name;
        _tmpSender_name = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSender_name(_tmpSender_name);
        final String _tmpSender_photo;
        _tmpSender_photo = _cursor.getString(_cursorIndexOfSenderPhoto);
        _result.setSender_photo(_tmpSender_photo);
        final String _tmpLast_message;
        _tmpLast_message = _cursor.getString(_cursorIndexOfLastMessage);
        _result.setLast_message(_tmpLast_message);
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
      } else {
        // No matching row gives null, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<History> getHistory() {
    // Sorts by updatedAt, which is stored as text, so order is by string comparison: in descending
    // order "9" comes before "10".
    final String _sql = "SELECT * FROM mst_history ORDER BY updatedAt DESC";
    // No arguments are bound, so the query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfColumnSpan = _cursor.getColumnIndexOrThrow("columnSpan");
      final int _cursorIndexOfRowSpan = _cursor.getColumnIndexOrThrow("rowSpan");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("target_name");
      final int _cursorIndexOfTargetPhoto = _cursor.getColumnIndexOrThrow("target_photo");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
      final int _cursorIndexOfSenderPhoto = _cursor.getColumnIndexOrThrow("sender_photo");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, the first included, is read once in
      // query order.
      while(_cursor.moveToNext()) {
        final History _item;
        _item = new History();
        _item.setColumnSpan(_cursor.getInt(_cursorIndexOfColumnSpan));
        _item.setRowSpan(_cursor.getInt(_cursorIndexOfRowSpan));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final String _tmpTarget_name;
        _tmpTarget_name = _cursor.getString(_cursorIndexOfTargetName);
        _item.setTarget_name(_tmpTarget_name);
        final String _tmpTarget_photo;
        _tmpTarget_photo = _cursor.getString(_cursorIndexOfTargetPhoto);
        _item.setTarget_photo(_tmpTarget_photo);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpSender_name;
        _tmpSender_name = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSender_name(_tmpSender_name);
        final String _tmpSender_photo;
        _tmpSender_photo = _cursor.getString(_cursorIndexOfSenderPhoto);
        _item.setSender_photo(_tmpSender_photo);
        final String _tmpLast_message;
        _tmpLast_message = _cursor.getString(_cursorIndexOfLastMessage);
        _item.setLast_message(_tmpLast_message);
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        // Each row becomes a new History object, so changing one list item does not affect
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or throws, so the cursor is never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
