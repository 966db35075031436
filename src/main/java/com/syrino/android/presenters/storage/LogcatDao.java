/*
 * Room access to the stored logcat lines: inserts, trimming to the newest 2000 by id, and reads in
 * insertion order as a one-shot Single or as observable LiveData.
 */
package com.syrino.android.presenters.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.syrino.android.data.models.LogcatEntry;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The stored logcat lines; Room writes its LogcatDao_Impl. */
@Dao
public interface LogcatDao
{
    @Insert
    Completable insertLogs(LogcatEntry... entries);

    /** Keeps only the newest 2000 lines. */
    @Query("DELETE FROM logcat_entry WHERE id NOT IN (SELECT id FROM logcat_entry ORDER BY id DESC LIMIT 2000)")
    Completable deleteOldLogs();

    /**
     * Ascending id returns the lines oldest first, in the order they were inserted.
     */
    @Query("SELECT * FROM logcat_entry ORDER BY id ASC")
    Single<List<LogcatEntry>> getLogs();

    /**
     * LiveData re-emits the whole list whenever the table changes.
     */
    @Query("SELECT * FROM logcat_entry ORDER BY id ASC")
    LiveData<List<LogcatEntry>> getLiveLogs();
}
