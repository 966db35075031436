/*
 * Keyed registry of ZmBaseViewModel instances meant for the main thread. Adding and removing log
 * under the subclass tag, report off-main-thread calls through ZmExceptionDumpUtils, then update a
 * HashMap.
 */
package us.zoom.core.lifecycle.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public abstract class ZmViewModelStore {
    private HashMap<String, ZmBaseViewModel> viewModels = new HashMap<>();

    public abstract @NonNull String getTag();

    @MainThread
    public void addViewModel(@NonNull String key, @NonNull ZmBaseViewModel viewModel) {
        // Logs before the thread check, so off-thread attempts are still recorded.
        ZMLog.d(getTag(), "addViewModel key=%s viewModel=%s", key, viewModel.getTag());
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addViewModel");
        }
        // A second add under the same key replaces the earlier view model.
        viewModels.put(key, viewModel);
    }

    @MainThread
    public void removeViewModel(@NonNull String key) {
        ZMLog.d(getTag(), "removeViewModel key=%s", key);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("removeViewModel");
        }
        viewModels.remove(key);
    }
}
