/*
 * Room database implementation for a single pxUpload table with text id and payload columns, at
 * schema version 1. createOpenHelper supplies a RoomOpenHelper delegate that creates, drops, opens
 * and validates that table and records an identity hash in room_master_table. dao lazily builds
 * one PxUploadDao_Impl per database instance. clearAllTables empties pxUpload, and the
 * invalidation tracker watches only that table.
 */
package com.drarano.recorder.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.PxUploadDao;
import dao.PxUploadDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the double-checked creation in dao publish a fully built DAO to other threads.
   */
  private volatile PxUploadDao _pxUploadDao;

  @Override
  public PxUploadDao dao() {
    // The fast path takes no lock. The lock is taken only while the DAO may still be null, and the
    // field is re-checked inside so racing threads share one instance.
    if (_pxUploadDao != null) {
      return _pxUploadDao;
    } else {
      synchronized(this) {
        if(_pxUploadDao == null) {
          _pxUploadDao = new PxUploadDao_Impl(this);
        }
        return _pxUploadDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are registered, so the tracker reports changes to pxUpload alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pxUpload");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version. The two strings after the delegate are the identity hashes Room
    // compares with the one stored in room_master_table to detect a schema mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pxUpload` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row whose hash matches the one the open helper
        // checks on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b67264418c7acd8f38ec3e907f399a4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pxUpload`");
        // After the table is dropped, each registered callback is told of the destructive
        // migration, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored on the outer instance before internalInitInvalidationTracker and the callbacks run.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, removing FTS sync triggers from the database first.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPxUpload = new HashMap<String, TableInfo.Column>(2);
        // The TableInfo.Column arguments are name, type, not-null, primary-key position, default
        // value and origin. id has position 1 as the sole key column, and payload's 0 means it is
        // not part of the key.
        _columnsPxUpload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPxUpload.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPxUpload = new HashSet(0);
        final HashSet _indicesPxUpload = new HashSet(0);
        final TableInfo _infoPxUpload = new TableInfo("pxUpload", _columnsPxUpload, _foreignKeysPxUpload, _indicesPxUpload);
        final TableInfo _existingPxUpload = TableInfo.read(_db, "pxUpload");
        // The expected table is compared with the one read from the database. On a mismatch, an
        // invalid result carries both descriptions so the open fails with a readable message.
        if (!_infoPxUpload.equals(_existingPxUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "pxUpload(com.drarano.recorder.px.upload.entities.PxUploadEntity).\n"
                  + " Expected:\n" + _infoPxUpload + "\n"
                  + " Found:\n" + _existingPxUpload);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b67264418c7acd8f38ec3e907f399a4", "2ee1a4038e93b8bf4729060ced681b26");
    // The platform open helper is built with the configured database name and this callback,
    // through the factory given in config.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row but keeps the table and its schema.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `pxUpload`");
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto migrations are defined, so the list here and the spec set below are both empty.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the type converters it needs, so Room can check that they are supplied.
    _typeConvertersMap.put(PxUploadDao.class, PxUploadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
