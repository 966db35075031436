/*
 * Adapts a lambda into a Room Migration between two schema versions, and migrate just hands the
 * open database to that lambda.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCallback(start: Int, end: Int, val migrateCallback: (SupportSQLiteDatabase) -> Unit) : Migration(
    start, end
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        migrateCallback.invoke(database)
    }
}
