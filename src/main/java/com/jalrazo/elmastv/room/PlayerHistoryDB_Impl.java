/*
 * Implements PlayerHistoryDB for Room by building the open helper for one player_history table, a
 * change tracker for it and a single shared PlayerHistoryDao. During initialisation Room calls
 * createOpenHelper and then createInvalidationTracker. When the file opens, the delegate's onOpen
 * stores the handle and starts the tracker, which the DAO and clearAllTables need. The schema is
 * version 1, and the identity hash stored in room_master_table must match the one given to
 * RoomOpenHelper for an existing file to be accepted.
 */
package com.jalrazo.elmastv.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.PlayerHistoryDao;
import app.history.PlayerHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PlayerHistoryDB_Impl extends PlayerHistoryDB {
  /**
   * volatile so the lazy creation in playerHistoryDao is seen completely by threads that skip the
   * lock.
   */
  private volatile PlayerHistoryDao _playerHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the trailing strings are the identity hash, equal to the one written into
    // room_master_table, and a legacy hash that is also accepted.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // MediaID is the primary key, so each media item has at most one saved position, and
        // MediaPosition is NOT NULL, so every row must carry a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `player_history` (`MediaID` TEXT NOT NULL, `MediaPosition` INTEGER NOT NULL, PRIMARY KEY(`MediaID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper checks this stored hash against the expected one each time the file
        // opens; REPLACE keeps the single row 42 current.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4db84ff9f5ead3ed56fe867a2fd764ed')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Part of destructive migration: the table is dropped and the callbacks are then notified
        // that its data is gone.
        _db.execSQL("DROP TABLE IF EXISTS `player_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle and the tracker are set up before any callback runs, so callbacks
        // can query safely.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers after a migration; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPlayerHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayerHistory.put("MediaID", new TableInfo.Column("MediaID", "TEXT", true, 1, null, 1));
        // Both columns are not null; MediaID has primary-key position 1 and MediaPosition has 0,
        // meaning it is not part of the key.
        _columnsPlayerHistory.put("MediaPosition", new TableInfo.Column("MediaPosition", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayerHistory = new TableInfo("player_history", _columnsPlayerHistory, _foreignKeysPlayerHistory, _indicesPlayerHistory);
        final TableInfo _existingPlayerHistory = TableInfo.read(_db, "player_history");
        // For example, a stored table whose MediaPosition allows null differs in its not-null
        // flag, so validation fails and Room gets a message showing both definitions.
        if (! _infoPlayerHistory.equals(_existingPlayerHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "player_history(com.jalrazo.elmastv.models.PlayerHistoryModel).\n"
                  + " Expected:\n" + _infoPlayerHistory + "\n"
                  + " Found:\n" + _existingPlayerHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4db84ff9f5ead3ed56fe867a2fd764ed", "160ac428201c347ebc1d1fb8af5423b0");
    // Uses the database name and open-helper factory from the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told only about writes to player_history, since there are no shadow tables or
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "player_history");
  }

  @Override
  public PlayerHistoryDao playerHistoryDao() {
    // Returns without locking once created; the inner check under the lock ensures that only one
    // DAO instance is ever built.
    if (_playerHistoryDao != null) {
      return _playerHistoryDao;
    } else {
      synchronized(this) {
        if(_playerHistoryDao == null) {
          _playerHistoryDao = new PlayerHistoryDaoImpl(this);
        }
        return _playerHistoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless main-thread queries are enabled in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A failed delete leaves the transaction unmarked, so endTransaction rolls it back and the
      // rows survive; the table is emptied, not dropped.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `player_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
