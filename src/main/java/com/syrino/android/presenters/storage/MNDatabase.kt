package com.syrino.android.presenters.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.syrino.android.data.models.LogcatEntry

/** Local database of the app; holds the captured logcat lines shown by the debug tools. */
@Database(entities = [LogcatEntry::class], version = 2, exportSchema = false)
abstract class MNDatabase : RoomDatabase() {
    abstract fun logcatDao(): LogcatDao
}

/** Version 2 stores each line's log priority so the log viewer can colour it. */
val MIGRATION_COLORED_LOGS = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE logcat_entry ADD COLUMN priority INTEGER NOT NULL DEFAULT 0")
    }
}
