/*
 * Room database type whose only member is a PxUploadDao accessor.
 */
package com.drarano.recorder.common.db

import dao.PxUploadDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): PxUploadDao
}
