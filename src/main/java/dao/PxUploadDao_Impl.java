package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarano.recorder.px.upload.entities.PxUploadConverters;
import com.drarano.recorder.px.upload.entities.PxUploadEntity;

import java.util.Collections;
import java.util.List;

/**
 * Generated-style implementation of PxUploadDao. The payload column holds the answers as JSON,
 * written and read through PxUploadConverters.
 */
public final class PxUploadDao_Impl implements PxUploadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PxUploadEntity> __insertionAdapterOfPxUploadEntity;

  private final SharedSQLiteStatement __preparedStmtOfRemoveUpload;

  private final PxUploadConverters __pxUploadConverters = new PxUploadConverters();

  public PxUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPxUploadEntity = new EntityInsertionAdapter<PxUploadEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pxUpload` (`id`,`payload`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PxUploadEntity value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, __pxUploadConverters.toJson2(value.getPayload()));
      }
    };
    this.__preparedStmtOfRemoveUpload = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM pxUpload WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(PxUploadEntity upload) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPxUploadEntity.insert(upload);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PxUploadEntity loadUpload(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pxUpload WHERE id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final String _id = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
      final String _payload = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "payload"));
      return new PxUploadEntity(_id, __pxUploadConverters.toAnswersBody(_payload));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeUpload(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUpload.acquire();
    _stmt.bindString(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveUpload.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
