package core

import android.content.Context

import androidx.room.Room

import app.id247yawatrends.android.base.AppDatabase

class DatabaseProvider {
    /**
     * Double-checked locking on AppDatabase, shared by every provider; only the first call builds
     * the database and stores it in AppDatabase.instance.
     */
    fun provideDatabase(context: Context): AppDatabase {
        return AppDatabase.instance ?: synchronized(AppDatabase) {
            // applicationContext keeps the shared database from holding an activity. A schema
            // version change with no migration wipes stored data.
            AppDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "local-database"
            ).fallbackToDestructiveMigration()
                .build()
                .also { AppDatabase.instance = it }
        }
    }
}
