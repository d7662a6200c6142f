/*
 * Implements ContentHistoryDB for Room by building the SQLite open helper, the change tracker and
 * one shared ContentHistoryDao for the single content_history table. Room calls createOpenHelper
 * and createInvalidationTracker while it initialises the database. When the file is opened, the
 * delegate's onOpen stores the handle in mDatabase and starts the tracker, and both the DAO and
 * clearAllTables depend on that. The schema is version 1. The identity hash written into
 * room_master_table must equal the one passed to RoomOpenHelper, or Room treats the stored file as
 * having a different schema.
 */
package com.jalrazo.elmastv.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.ContentHistoryDao;
import app.history.ContentHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ContentHistoryDB_Impl extends ContentHistoryDB {
  /**
   * volatile so that the double-checked lazy setup in contentHistoryDao publishes a fully built
   * DAO to every thread that reads it.
   */
  private volatile ContentHistoryDao _contentHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two strings passed after this delegate are the identity
    // hash, which matches the value inserted into room_master_table, and the legacy hash that
    // RoomOpenHelper accepts from older databases.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Content ID is a non-null text primary key, so the table holds at most one row per ID,
        // and the other seven columns may be null; backticks are required because the column names
        // contain spaces.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_history` (`Content ID` TEXT NOT NULL, `Image URL` TEXT, `Release Date` TEXT, `Quality` TEXT, `Movie Name` TEXT, `Description` TEXT, `Video Type` TEXT, `Movie Type` TEXT, PRIMARY KEY(`Content ID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper reads and compares on every open;
        // INSERT OR REPLACE keeps that row single even if creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e075042d75a6beb5e0c9f873c8cee0a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration: the table is dropped first and the registered
        // callbacks are told afterwards, so they see the already emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `content_history`");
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
        // The handle and the tracker must be set before the callbacks run, so that a callback
        // querying the database finds both ready.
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
        // Removes any full-text-search sync triggers Room left after migrating; no FTS table is
        // declared in this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContentHistory = new HashMap<String, TableInfo.Column>(8);
        // After the name and type come the not-null flag, the position in the primary key (1 for
        // the first key column, 0 for none), the default value and the origin flag; Content ID is
        // the only required key column.
        _columnsContentHistory.put("Content ID", new TableInfo.Column("Content ID", "TEXT", true, 1, null, 1));
        _columnsContentHistory.put("Image URL", new TableInfo.Column("Image URL", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Release Date", new TableInfo.Column("Release Date", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Quality", new TableInfo.Column("Quality", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Movie Name", new TableInfo.Column("Movie Name", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Video Type", new TableInfo.Column("Video Type", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Movie Type", new TableInfo.Column("Movie Type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentHistory = new TableInfo("content_history", _columnsContentHistory, _foreignKeysContentHistory, _indicesContentHistory);
        final TableInfo _existingContentHistory = TableInfo.read(_db, "content_history");
        // Compares columns, foreign keys and indices together; for example, a stored Quality
        // column typed INTEGER instead of TEXT fails here, and the message prints the expected and
        // found tables side by side.
        if (! _infoContentHistory.equals(_existingContentHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "content_history(com.jalrazo.elmastv.models.ContentHistoryModel).\n"
                  + " Expected:\n" + _infoContentHistory + "\n"
                  + " Found:\n" + _existingContentHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e075042d75a6beb5e0c9f873c8cee0a", "521fdddce84a0c7b80ecf703e8487fe9");
    // The file name comes from the Room configuration, and the configured factory decides which
    // SQLite implementation opens it.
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
    // With no shadow tables or views, only writes to content_history notify observers registered
    // through this tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_history");
  }

  @Override
  public ContentHistoryDao contentHistoryDao() {
    // Lock-free fast path once the DAO exists; only the first callers contend for the lock, and
    // the second null check stops two threads from each creating one.
    if (_contentHistoryDao != null) {
      return _contentHistoryDao;
    } else {
      synchronized(this) {
        if(_contentHistoryDao == null) {
          _contentHistoryDao = new ContentHistoryDaoImpl(this);
        }
        return _contentHistoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back, so the rows stay; on success only the rows go and the table itself remains.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
