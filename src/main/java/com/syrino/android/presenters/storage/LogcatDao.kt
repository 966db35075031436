package com.syrino.android.presenters.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface LogcatDao {
    @Insert
    fun insertLogs(vararg entries: LogcatEntry): Completable

    /** Keeps only the newest 2000 lines. */
    @Query("DELETE FROM logcat_entry WHERE id NOT IN (SELECT id FROM logcat_entry ORDER BY id DESC LIMIT 2000)")
    fun deleteOldLogs(): Completable

    @Query("SELECT * FROM logcat_entry ORDER BY id ASC")
    fun getLogs(): Single<List<LogcatEntry>>

    @Query("SELECT * FROM logcat_entry ORDER BY id ASC")
    fun getLiveLogs(): LiveData<List<LogcatEntry>>
}
