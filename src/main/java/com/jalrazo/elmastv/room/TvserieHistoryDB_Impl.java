/*
 * Implements TvserieHistoryDB for Room: the open helper creates and validates one tvserie_history
 * table, the tracker reports changes to it, and one shared TvserieHistoryDao serves all callers.
 * Room invokes createOpenHelper and createInvalidationTracker when it builds the database. On each
 * open, the delegate stores the handle and initialises the tracker before notifying callbacks. The
 * schema is version 1, and an existing file must hold in room_master_table the same identity hash
 * passed to RoomOpenHelper, or it is treated as a different schema.
 */
package com.jalrazo.elmastv.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.TvserieHistoryDao;
import app.history.TvserieHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TvserieHistoryDB_Impl extends TvserieHistoryDB {
  /**
   * volatile so that the double-checked creation in tvserieHistoryDao publishes a fully
   * constructed DAO to every thread.
   */
  private volatile TvserieHistoryDao _tvserieHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 of the schema; after this delegate come the identity hash, which matches the
    // room_master_table insert, and a legacy hash for older files.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each MediaID has one row; MediaPosition is required while videoID and seasonID may be
        // null, so a row can record a position with no season, leaving seasonID null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tvserie_history` (`MediaID` TEXT NOT NULL, `MediaPosition` INTEGER NOT NULL, `videoID` TEXT, `seasonID` TEXT, PRIMARY KEY(`MediaID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash in row 42 is what RoomOpenHelper compares on open; INSERT OR REPLACE overwrites
        // rather than duplicates that row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6046589bc392cc4e276525c6abd4fdcd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by destructive migration: the table is dropped first and the callbacks are then
        // informed.
        _db.execSQL("DROP TABLE IF EXISTS `tvserie_history`");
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
        // The handle and tracker must be ready before the callbacks, which may run queries.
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
        // Clears Room's full-text-search sync triggers after migrating; no FTS table exists in
        // this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTvserieHistory = new HashMap<String, TableInfo.Column>(4);
        // Only MediaID and MediaPosition are declared not null, and only MediaID sits in the
        // primary key (position 1); the two ID columns below are optional text.
        _columnsTvserieHistory.put("MediaID", new TableInfo.Column("MediaID", "TEXT", true, 1, null, 1));
        _columnsTvserieHistory.put("MediaPosition", new TableInfo.Column("MediaPosition", "INTEGER", true, 0, null, 1));
        _columnsTvserieHistory.put("videoID", new TableInfo.Column("videoID", "TEXT", false, 0, null, 1));
        _columnsTvserieHistory.put("seasonID", new TableInfo.Column("seasonID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTvserieHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTvserieHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTvserieHistory = new TableInfo("tvserie_history", _columnsTvserieHistory, _foreignKeysTvserieHistory, _indicesTvserieHistory);
        final TableInfo _existingTvserieHistory = TableInfo.read(_db, "tvserie_history");
        // Columns, foreign keys and indices are compared as a whole; a stored table missing
        // seasonID, for instance, fails and the message lists expected and found definitions.
        if (! _infoTvserieHistory.equals(_existingTvserieHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tvserie_history(com.jalrazo.elmastv.models.TvserieHistoryModel).\n"
                  + " Expected:\n" + _infoTvserieHistory + "\n"
                  + " Found:\n" + _existingTvserieHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6046589bc392cc4e276525c6abd4fdcd", "d227b83c92ff4d2f9e4a3a341407b0fe");
    // The name and factory come from the Room configuration, so its in-memory or file choice
    // applies here too.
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
    // Only tvserie_history is tracked, with no shadow tables or views, so observers fire only on
    // writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tvserie_history");
  }

  @Override
  public TvserieHistoryDao tvserieHistoryDao() {
    // Fast path without the lock; the second null check inside synchronized keeps concurrent first
    // calls from building two DAOs.
    if (_tvserieHistoryDao != null) {
      return _tvserieHistoryDao;
    } else {
      synchronized(this) {
        if(_tvserieHistoryDao == null) {
          _tvserieHistoryDao = new TvserieHistoryDaoImpl(this);
        }
        return _tvserieHistoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the configuration permits main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only when setTransactionSuccessful runs; an exception skips it and
      // endTransaction rolls back, and in neither case is the table dropped.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tvserie_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
