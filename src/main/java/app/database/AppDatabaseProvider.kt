package app.database

import android.content.Context
import com.drarano.recorder.common.db.AppDatabase
import androidx.room.Room

/**
 * Holds the global application level database object, lazy loaded
 * and a single instance for the application.
 * */
object AppDatabaseProvider {

	/**
	 * Volatile so a thread that skips the lock still sees the instance published inside it.
	 */
	@Volatile
	private var database: AppDatabase? = null

	fun getDatabase(context: Context): AppDatabase {
		if (database == null) {
			synchronized(this) {
				// Rechecked under the lock so that racing callers end up sharing one instance.
				val instance = database ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
					.build()
				database = instance
				return instance
			}
		}

		return database!!
	}
}
