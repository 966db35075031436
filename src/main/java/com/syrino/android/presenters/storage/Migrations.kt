package com.syrino.android.presenters.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 2 stores each line's log priority so the log viewer can colour it. */
val MIGRATION_COLORED_LOGS = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE logcat_entry ADD COLUMN priority INTEGER NOT NULL DEFAULT 0")
    }
}
