/*
 * Room table row for one stored log message and its priority.
 */
package com.syrino.android.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "logcat_entry")
data class LogcatEntry(
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "priority") val priority: Int
) {
    /**
     * Zero means unset, so Room assigns the ID on insert; because it sits outside the constructor,
     * equals ignores it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
