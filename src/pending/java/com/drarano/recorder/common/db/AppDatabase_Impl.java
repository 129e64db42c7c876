package com.drarano.recorder.common.db;

import A3.g_2;
import A3.h_2;

import androidx.room.InvalidationTracker;

import dao.PxUploadDao;
import dao.PxUploadDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w3.u_2;

/**
 * Generated implementation for the single pxUpload table.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile PxUploadDao _pxUploadDao;

  @Override
  public PxUploadDao dao() {
    // Double-checked lazy creation; the volatile field lets the unsynchronized read see a fully
    // built DAO.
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
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only pxUpload is tracked; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pxUpload");
  }

  @Override
  protected h_2 h(w3.h_2 config) {
    final u_2 _openCallback = new u_2(config, new u_2.b_2(1) {
      @Override
      public void a(g_2 _db) {
        // id is the primary key, so inserting an id that already exists conflicts.
        _db.T("CREATE TABLE IF NOT EXISTS `pxUpload` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.T("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed after the callback below. A schema change
        // means changing both.
        _db.T("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b67264418c7acd8f38ec3e907f399a4')");
      }

      @Override
      public void b(g_2 _db) {
        // Drops the table first, then lets each registered callback react.
        _db.T("DROP TABLE IF EXISTS `pxUpload`");
        if (h_4 != null) {
          for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
            h_4.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (h_4 != null) {
          for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
            h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The opened database is stored on the outer instance before w and the callbacks run.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.w(_db);
        if (h_4 != null) {
          for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
            h_4.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        y3.b_2.b(_db);
      }

      @Override
      public u_2.c_2 g(g_2 _db) {
        // This must describe the same columns as the CREATE TABLE statement; any difference makes
        // the check below fail.
        final HashMap<String, y3.e_2.a_2> _columnsPxUpload = new HashMap<String, y3.e_2.a_2>(2);
        _columnsPxUpload.put("id", new y3.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPxUpload.put("payload", new y3.e_2.a_2("payload", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPxUpload = new HashSet(0);
        final HashSet _indicesPxUpload = new HashSet(0);
        final y3.e_2 _infoPxUpload = new y3.e_2("pxUpload", _columnsPxUpload, _foreignKeysPxUpload, _indicesPxUpload);
        final y3.e_2 _existingPxUpload = y3.e_2.a(_db, "pxUpload");
        // A mismatch is reported as a false result with expected and found descriptions, rather
        // than thrown here.
        if (!_infoPxUpload.equals(_existingPxUpload)) {
          return new u_2.c_2(false, "pxUpload(com.drarano.recorder.px.upload.entities.PxUploadEntity).\n"
                  + " Expected:\n" + _infoPxUpload + "\n"
                  + " Found:\n" + _existingPxUpload);
        }
        return new u_2.c_2(true, null);
      }
    }, "9b67264418c7acd8f38ec3e907f399a4", "2ee1a4038e93b8bf4729060ced681b26");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List j(Map autoMigrationSpecs) {
    // No auto-migrations are declared, so empty collections are returned here and below.
    return new ArrayList<>();
  }

  @Override
  public Set p(
) {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q(
) {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's type converters come from PxUploadDao_Impl itself.
    _typeConvertersMap.put(PxUploadDao.class, PxUploadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
