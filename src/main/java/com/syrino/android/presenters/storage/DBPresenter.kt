/*
 * Holds one lazily built Room database and runs the log table's queries through RxJava. Each query
 * runs on the IO scheduler and reports its result on the main thread. The disposables from
 * subscribe are not kept, so callers get results only through the callbacks passed in.
 */
package com.syrino.android.presenters.storage

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.utils.RxUtil
import app.util.consumers.ErrorConsumer
import logstore.LogInsertCallbacks
import app.util.consumers.LogsSuccessConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class DBPresenter {

    companion object {
        /**
         * Built on first access from the application context. Kotlin's default lazy is
         * synchronized, so concurrent first calls share one instance. MIGRATION_COLORED_LOGS is
         * the only migration registered.
         */
        private val databaseLazy = lazy {
            Room.databaseBuilder(MBApplication.getContext(), MNDatabase::class.java, "mn_database")
                    .addMigrations(
                            MIGRATION_COLORED_LOGS
                    ).build()
        }

        fun getDatabase(): MNDatabase {
            return databaseLazy.value
        }

        @SuppressLint("CheckResult")
        fun addLog(logcatEntry: LogcatEntry) {
            getDatabase().logcatDao()
                    .insertLogs(logcatEntry)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LogInsertCallbacks.onInsert)
        }

        @SuppressLint("CheckResult")
        @JvmStatic
        fun deleteOldLogs() {
            getDatabase().logcatDao()
                    .deleteOldLogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxUtil.getEmptyAction())
        }

        @SuppressLint("CheckResult")
        @JvmStatic
        fun getLogs(onSuccess: MNConsumer<List<LogcatEntry>>) {
            getDatabase().logcatDao()
                    .getLogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            LogsSuccessConsumer(onSuccess as MNConsumer<Any?>),
                            ErrorConsumer(onSuccess as MNConsumer<Any?>)
                    )
        }

        @SuppressLint("CheckResult")
        @JvmStatic
        fun getLiveLogs(): LiveData<List<LogcatEntry>> = getDatabase().logcatDao().getLiveLogs()
    }

}
