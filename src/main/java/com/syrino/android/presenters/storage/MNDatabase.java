package com.syrino.android.presenters.storage;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.syrino.android.data.models.LogcatEntry;

/** Local database of the app; holds the captured logcat lines shown by the debug tools. Room writes its MNDatabase_Impl. */
@Database(entities = {LogcatEntry.class}, version = 2, exportSchema = false)
public abstract class MNDatabase extends RoomDatabase
{
    public abstract LogcatDao logcatDao();
}
