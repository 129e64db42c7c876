package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drarano.recorder.px.upload.entities.PxUploadEntity

/**
 * The pxUpload table: answers waiting for PostPXUploadWorker, one row per study uuid.
 */
@Dao
interface PxUploadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(upload: PxUploadEntity)

    @Query("SELECT * FROM pxUpload WHERE id = :id")
    fun loadUpload(id: String): PxUploadEntity?

    @Query("DELETE FROM pxUpload WHERE id = :id")
    fun removeUpload(id: String)
}
