/*
 * Room database of the KeyValue table; the companion holds a volatile shared instance, seen across
 * threads, and a DatabaseProvider.
 */
package app.id247yawatrends.android.base

import androidx.room.Database
import androidx.room.RoomDatabase

import core.DatabaseProvider

@Database(entities = [KeyValue::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        @Volatile
        var instance: AppDatabase? = null

        val databaseProvider = DatabaseProvider()
    }
}
