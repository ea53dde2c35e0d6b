/*
 * Opens and checks the sugr_device_info table and hands out its DAO. createOpenHelper wraps a
 * RoomOpenHelper delegate whose callbacks create or drop the table, compare its shape with the
 * expected columns and pass lifecycle events on to registered callbacks; the configuration's
 * factory then builds the helper. createInvalidationTracker watches the same table, clearAllTables
 * empties it, and getSugrDeviceDao creates one shared SugrDeviceDao_Impl on first use.
 */
package com.quadeno.zalo.assistant.harmansetup.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quadeno.zalo.assistant.harmansetup.db.dao.SugrDeviceDao;
import com.quadeno.zalo.assistant.harmansetup.db.dao.SugrDeviceDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The implementation Room.databaseBuilder looks up for AppDatabase (written by hand, like
 * SugrDeviceDao_Impl): one table, sugr_device_info, with the columns of SugrDevice.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set once by getSugrDeviceDao; volatile so that a thread reading it outside the lock sees the
  // fully built DAO.
  private volatile SugrDeviceDao _sugrDeviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version; the identity hash passed twice at the end is compared with the one
    // stored in room_master_table to check that the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // device_sn is the primary key and every column is NOT NULL, matching the flags checked in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sugr_device_info` (`device_sn` TEXT NOT NULL, `device_name` TEXT NOT NULL, `device_ip` TEXT NOT NULL, `device_port` INTEGER NOT NULL, `firware_version` TEXT NOT NULL, `code_challenge` TEXT NOT NULL, `challenge_method` TEXT NOT NULL, `alexa_login_status` INTEGER NOT NULL, `device_online` INTEGER NOT NULL, `device_mac` TEXT NOT NULL, PRIMARY KEY(`device_sn`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash for later opens; it must equal the hash given to the helper,
        // or RoomOpenHelper refuses the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aed8979b941470cde3af5d3d2bac87bc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sugr_device_info`");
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
        // Stores the opened database and starts invalidation tracking on it before the registered
        // callbacks' onOpen runs.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Reads the table's actual shape from the file and compares it with the expected one; a
      // mismatch returns false with both descriptions, which makes RoomOpenHelper fail the open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(10);
        // Column arguments: name, type, not-null, position in the primary key (1 for device_sn, 0
        // for the rest), default value and origin.
        _columns.put("device_sn", new TableInfo.Column("device_sn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("device_ip", new TableInfo.Column("device_ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("device_port", new TableInfo.Column("device_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("firware_version", new TableInfo.Column("firware_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("code_challenge", new TableInfo.Column("code_challenge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("challenge_method", new TableInfo.Column("challenge_method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("alexa_login_status", new TableInfo.Column("alexa_login_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("device_online", new TableInfo.Column("device_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("device_mac", new TableInfo.Column("device_mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("sugr_device_info", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "sugr_device_info");
        // For example, a file whose device_port column is TEXT rather than INTEGER makes the two
        // infos differ, and the message shows Expected and Found.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "sugr_device_info(com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "aed8979b941470cde3af5d3d2bac87bc", "aed8979b941470cde3af5d3d2bac87bc");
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
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sugr_device_info");
  }

  @Override
  public void clearAllTables() {
    // Checks that it is not on the main thread, since the delete, checkpoint and VACUUM below do
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sugr_device_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file
      // and VACUUM shrinks it; VACUUM cannot run inside a transaction, hence the inTransaction
      // check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SugrDeviceDao getSugrDeviceDao() {
    // Double-checked locking: the unlocked read returns an existing DAO fast, and the second check
    // under the lock keeps two threads from each creating one.
    if (_sugrDeviceDao != null) {
      return _sugrDeviceDao;
    } else {
      synchronized (this) {
        if (_sugrDeviceDao == null) {
          _sugrDeviceDao = new SugrDeviceDao_Impl(this);
        }
        return _sugrDeviceDao;
      }
    }
  }
}
