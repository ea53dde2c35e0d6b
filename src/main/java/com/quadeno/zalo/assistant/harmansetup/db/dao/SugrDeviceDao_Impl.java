/*
 * Implements the device DAO on top of a Room database, turning device entities into rows of one
 * device table and back. Every write method opens a transaction, runs a prepared statement or an
 * entity adapter, marks the transaction successful and ends it in a finally block, so a thrown
 * exception rolls back all of that call's work. Read methods either run a pooled query once and
 * map the cursor straight away, or hand a bound query to Room's invalidation tracker or to a
 * paging data source so that it runs again when the table changes. The mixed-case table names in
 * the queries all refer to the same table, because SQLite table names are case-insensitive.
 */
package com.quadeno.zalo.assistant.harmansetup.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SugrDeviceDao_Impl implements SugrDeviceDao {
  // Database shared by all adapters and queries below; it supplies the transactions and the
  // invalidation tracker.
  private final RoomDatabase __db;

  // Prepared INSERT reused for every insert call; it binds all ten columns of one entity.
  private final EntityInsertionAdapter<SugrDevice> __insertionAdapterOfSugrDevice;

  // Prepared DELETE that finds a row by its device_sn value.
  private final EntityDeletionOrUpdateAdapter<SugrDevice> __deletionAdapterOfSugrDevice;

  // Prepared UPDATE that rewrites all ten columns of the row whose device_sn matches the entity.
  private final EntityDeletionOrUpdateAdapter<SugrDevice> __updateAdapterOfSugrDevice;

  // Shared statement that removes every row; it is acquired and released around each call so the
  // compiled SQL can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevice;

  // Builds each adapter around the same database; the SQL each one returns is only compiled when
  // the statement is first acquired.
  public SugrDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSugrDevice = new EntityInsertionAdapter<SugrDevice>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception, and the
        // caller's transaction is then rolled back instead of committed.
        return "INSERT OR ABORT INTO `sugr_device_info` (`device_sn`,`device_name`,`device_ip`,`device_port`,`firware_version`,`code_challenge`,`challenge_method`,`alexa_login_status`,`device_online`,`device_mac`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SugrDevice value) {
        // Nullable strings are written as SQL NULL rather than skipped, because every placeholder
        // must be bound before the statement runs.
        if (value.getSn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSn());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIp());
        }
        // The port is an int and cannot be null, so it is always bound as a number.
        stmt.bindLong(4, value.getPort());
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirmwareVersion());
        }
        if (value.getCodeChallenge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCodeChallenge());
        }
        if (value.getChallengeMethod() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChallengeMethod());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn it back with != 0.
        _tmp = value.getAlexaLoginStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        // Online flag stored the same way; the paging query below filters on the stored value 1.
        _tmp_1 = value.getOnline() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getMac() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMac());
        }
      }
    };
    this.__deletionAdapterOfSugrDevice = new EntityDeletionOrUpdateAdapter<SugrDevice>(__db) {
      @Override
      public String createQuery() {
        // Only the device_sn value of the entity is used, so the other fields of the passed object
        // have no effect on which row is deleted.
        return "DELETE FROM `sugr_device_info` WHERE `device_sn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SugrDevice value) {
        if (value.getSn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSn());
        }
      }
    };
    this.__updateAdapterOfSugrDevice = new EntityDeletionOrUpdateAdapter<SugrDevice>(__db) {
      @Override
      public String createQuery() {
        // device_sn appears both in SET and in WHERE, so the row is found by the entity's current
        // serial number and that column is written back with the same value.
        return "UPDATE OR ABORT `sugr_device_info` SET `device_sn` = ?,`device_name` = ?,`device_ip` = ?,`device_port` = ?,`firware_version` = ?,`code_challenge` = ?,`challenge_method` = ?,`alexa_login_status` = ?,`device_online` = ?,`device_mac` = ? WHERE `device_sn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SugrDevice value) {
        if (value.getSn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSn());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIp());
        }
        stmt.bindLong(4, value.getPort());
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirmwareVersion());
        }
        if (value.getCodeChallenge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCodeChallenge());
        }
        if (value.getChallengeMethod() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChallengeMethod());
        }
        final int _tmp;
        _tmp = value.getAlexaLoginStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getOnline() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getMac() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMac());
        }
        // Placeholder 11 belongs to the WHERE clause; it reuses the same getter as placeholder 1,
        // so an entity whose sn matches no row updates nothing and adds 0 to the count.
        if (value.getSn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSn());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM SUGR_DEVICE_INFO";
        return _query;
      }
    };
  }

  @Override
  public long insertDevice(final SugrDevice device) {
    // Rejects a blocking call made inside a coroutine-based Room transaction before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row; the transaction is only committed once the insert has
      // returned without throwing.
      long _result = __insertionAdapterOfSugrDevice.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertDevice(final SugrDevice... devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All devices go in one transaction, so if any insert throws, the rows written before it in
      // this call are rolled back too and no list is returned.
      List<Long> _result = __insertionAdapterOfSugrDevice.insertAndReturnIdsList(devices);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllDevice() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after it ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDevice.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; for an empty table this is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDevice.release(_stmt);
    }
  }

  @Override
  public int deleteAllDevice(final List<SugrDevice> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Deletes only the listed devices, each matched by device_sn; the total is the sum of rows
      // removed, so duplicates in the list or devices not stored add 0.
      _total += __deletionAdapterOfSugrDevice.handleMultiple(devices);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDevice(final SugrDevice... sugrDeviceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Same per-device delete as the list form, taking varargs; an empty array deletes nothing
      // and returns 0.
      _total += __deletionAdapterOfSugrDevice.handleMultiple(sugrDeviceInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDevice(final SugrDevice... sugrDeviceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Sums the rows changed per entity; for example three entities of which one has no stored
      // row give a total of 2.
      _total += __updateAdapterOfSugrDevice.handleMultiple(sugrDeviceInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SugrDevice> queryAllDevices() {
    // Runs once and maps every row at once, with no ordering clause, so the list order is whatever
    // SQLite returns.
    final String _sql = "SELECT * FROM SUGR_DEVICE_INFO";
    // Takes a query object from Room's pool; it is given back in the finally block together with
    // the closed cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two false/null arguments mean the cursor is not wrapped for a transaction and cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of giving wrong data in every row.
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "device_port");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firware_version");
      final int _cursorIndexOfCodeChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "code_challenge");
      final int _cursorIndexOfChallengeMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_method");
      final int _cursorIndexOfAlexaLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa_login_status");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "device_online");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
      // Sized from the cursor's row count; an empty table yields an empty list, never null.
      final List<SugrDevice> _result = new ArrayList<SugrDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SugrDevice _item;
        final String _tmpSn;
        _tmpSn = _cursor.getString(_cursorIndexOfSn);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpFirmwareVersion;
        _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        final String _tmpCodeChallenge;
        _tmpCodeChallenge = _cursor.getString(_cursorIndexOfCodeChallenge);
        final String _tmpChallengeMethod;
        _tmpChallengeMethod = _cursor.getString(_cursorIndexOfChallengeMethod);
        final boolean _tmpAlexaLoginStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAlexaLoginStatus);
        // Any nonzero stored value reads as true, so a stored 2 would also give true.
        _tmpAlexaLoginStatus = _tmp != 0;
        final boolean _tmpOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp_1 != 0;
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item = new SugrDevice(_tmpSn,_tmpName,_tmpIp,_tmpPort,_tmpFirmwareVersion,_tmpCodeChallenge,_tmpChallengeMethod,_tmpAlexaLoginStatus,_tmpOnline,_tmpMac);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SugrDevice querySugrDevice(final String sn) {
    final String _sql = "SELECT * FROM SUGR_DEVICE_INFO WHERE device_sn=?";
    // Acquires a pooled query with one placeholder for the serial number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serial is bound as NULL, and in SQL device_sn = NULL never matches, so the method
    // then returns null.
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "device_port");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firware_version");
      final int _cursorIndexOfCodeChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "code_challenge");
      final int _cursorIndexOfChallengeMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_method");
      final int _cursorIndexOfAlexaLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa_login_status");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "device_online");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
      final SugrDevice _result;
      // Only the first row is mapped; if no row matches, moveToFirst is false and the result is
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpSn;
        _tmpSn = _cursor.getString(_cursorIndexOfSn);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpFirmwareVersion;
        _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        final String _tmpCodeChallenge;
        _tmpCodeChallenge = _cursor.getString(_cursorIndexOfCodeChallenge);
        final String _tmpChallengeMethod;
        _tmpChallengeMethod = _cursor.getString(_cursorIndexOfChallengeMethod);
        final boolean _tmpAlexaLoginStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAlexaLoginStatus);
        _tmpAlexaLoginStatus = _tmp != 0;
        final boolean _tmpOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp_1 != 0;
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result = new SugrDevice(_tmpSn,_tmpName,_tmpIp,_tmpPort,_tmpFirmwareVersion,_tmpCodeChallenge,_tmpChallengeMethod,_tmpAlexaLoginStatus,_tmpOnline,_tmpMac);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<SugrDevice> querySugrDeviceLiveData(final String sn) {
    final String _sql = "SELECT * FROM SUGR_DEVICE_INFO WHERE device_sn=?";
    // The query is bound once here and then kept by the callable below, which reruns the same
    // bound statement on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    // The tracker watches the device table and, while the LiveData is observed, calls the callable
    // again after each change to that table; false means the query does not run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SUGR_DEVICE_INFO"}, false, new Callable<SugrDevice>() {
      @Override
      public SugrDevice call() throws Exception {
        // A new cursor is opened and closed on each run, while the bound statement itself is kept
        // for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ip");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "device_port");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firware_version");
          final int _cursorIndexOfCodeChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "code_challenge");
          final int _cursorIndexOfChallengeMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_method");
          final int _cursorIndexOfAlexaLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa_login_status");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "device_online");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
          final SugrDevice _result;
          if(_cursor.moveToFirst()) {
            final String _tmpSn;
            _tmpSn = _cursor.getString(_cursorIndexOfSn);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            final String _tmpFirmwareVersion;
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            final String _tmpCodeChallenge;
            _tmpCodeChallenge = _cursor.getString(_cursorIndexOfCodeChallenge);
            final String _tmpChallengeMethod;
            _tmpChallengeMethod = _cursor.getString(_cursorIndexOfChallengeMethod);
            final boolean _tmpAlexaLoginStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAlexaLoginStatus);
            _tmpAlexaLoginStatus = _tmp != 0;
            final boolean _tmpOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
            _tmpOnline = _tmp_1 != 0;
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result = new SugrDevice(_tmpSn,_tmpName,_tmpIp,_tmpPort,_tmpFirmwareVersion,_tmpCodeChallenge,_tmpChallengeMethod,_tmpAlexaLoginStatus,_tmpOnline,_tmpMac);
          } else {
            _result = null;
          }
          // Emits null when no device has this serial, including after the matching row is
          // deleted.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is handed back only when the callable is garbage collected, since
        // any refresh may still need it until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SugrDevice> querySugrDeviceLiveData(final String ip, final int port) {
    // Matches on address and port together; as with the serial lookup, a null address can never
    // match and the LiveData emits null.
    final String _sql = "SELECT * FROM SUGR_DEVICE_INFO WHERE device_ip=? AND device_port =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    // The int port is bound as a long, which SQLite compares with the stored integer.
    _statement.bindLong(_argIndex, port);
    return __db.getInvalidationTracker().createLiveData(new String[]{"SUGR_DEVICE_INFO"}, false, new Callable<SugrDevice>() {
      @Override
      public SugrDevice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ip");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "device_port");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firware_version");
          final int _cursorIndexOfCodeChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "code_challenge");
          final int _cursorIndexOfChallengeMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_method");
          final int _cursorIndexOfAlexaLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa_login_status");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "device_online");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
          final SugrDevice _result;
          if(_cursor.moveToFirst()) {
            final String _tmpSn;
            _tmpSn = _cursor.getString(_cursorIndexOfSn);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            final String _tmpFirmwareVersion;
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            final String _tmpCodeChallenge;
            _tmpCodeChallenge = _cursor.getString(_cursorIndexOfCodeChallenge);
            final String _tmpChallengeMethod;
            _tmpChallengeMethod = _cursor.getString(_cursorIndexOfChallengeMethod);
            final boolean _tmpAlexaLoginStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAlexaLoginStatus);
            _tmpAlexaLoginStatus = _tmp != 0;
            final boolean _tmpOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
            _tmpOnline = _tmp_1 != 0;
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result = new SugrDevice(_tmpSn,_tmpName,_tmpIp,_tmpPort,_tmpFirmwareVersion,_tmpCodeChallenge,_tmpChallengeMethod,_tmpAlexaLoginStatus,_tmpOnline,_tmpMac);
          } else {
            _result = null;
          }
          // Only the first matching row is emitted; if several rows share this address and port,
          // which one comes first is not fixed by the query.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same late release as the serial-based LiveData: the statement lives as long as this
        // callable.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, SugrDevice> queryAllOnLineDevices() {
    // Rows written by this DAO hold only 0 or 1 in device_online, so = 1 selects exactly the
    // devices stored as online.
    final String _sql = "SELECT * FROM SUGR_DEVICE_INFO WHERE device_online=1";
    // One statement is shared by every data source this factory creates; each data source runs it
    // with its own paging bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, SugrDevice>() {
      @Override
      public LimitOffsetDataSource<SugrDevice> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET, using integer positions as
        // keys, and is invalidated when the device table changes so a new one must be made through
        // create.
        return new LimitOffsetDataSource<SugrDevice>(__db, _statement, false, "SUGR_DEVICE_INFO") {
          @Override
          protected List<SugrDevice> convertRows(Cursor cursor) {
            final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(cursor, "device_sn");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "device_name");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(cursor, "device_ip");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(cursor, "device_port");
            final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firware_version");
            final int _cursorIndexOfCodeChallenge = CursorUtil.getColumnIndexOrThrow(cursor, "code_challenge");
            final int _cursorIndexOfChallengeMethod = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_method");
            final int _cursorIndexOfAlexaLoginStatus = CursorUtil.getColumnIndexOrThrow(cursor, "alexa_login_status");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(cursor, "device_online");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(cursor, "device_mac");
            final List<SugrDevice> _result = new ArrayList<SugrDevice>(cursor.getCount());
            while(cursor.moveToNext()) {
              final SugrDevice _item;
              final String _tmpSn;
              _tmpSn = cursor.getString(_cursorIndexOfSn);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              final String _tmpIp;
              _tmpIp = cursor.getString(_cursorIndexOfIp);
              final int _tmpPort;
              _tmpPort = cursor.getInt(_cursorIndexOfPort);
              final String _tmpFirmwareVersion;
              _tmpFirmwareVersion = cursor.getString(_cursorIndexOfFirmwareVersion);
              final String _tmpCodeChallenge;
              _tmpCodeChallenge = cursor.getString(_cursorIndexOfCodeChallenge);
              final String _tmpChallengeMethod;
              _tmpChallengeMethod = cursor.getString(_cursorIndexOfChallengeMethod);
              final boolean _tmpAlexaLoginStatus;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfAlexaLoginStatus);
              _tmpAlexaLoginStatus = _tmp != 0;
              final boolean _tmpOnline;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfOnline);
              // Read the same way as in the other mappers; since the query already requires the
              // value 1, every device on these pages reads as online.
              _tmpOnline = _tmp_1 != 0;
              final String _tmpMac;
              _tmpMac = cursor.getString(_cursorIndexOfMac);
              _item = new SugrDevice(_tmpSn,_tmpName,_tmpIp,_tmpPort,_tmpFirmwareVersion,_tmpCodeChallenge,_tmpChallengeMethod,_tmpAlexaLoginStatus,_tmpOnline,_tmpMac);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
