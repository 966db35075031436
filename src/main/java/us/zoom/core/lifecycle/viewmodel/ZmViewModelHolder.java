/*
 * Base for objects tied to a ZmBaseViewModel: it keeps the view model passed at construction until
 * clear() logs under the subclass tag and drops the reference.
 */
package us.zoom.core.lifecycle.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * 用于绑定在viewModle上的对象
 */
public abstract class ZmViewModelHolder {
    private @Nullable ZmBaseViewModel viewModel;
    public ZmViewModelHolder(@NonNull ZmBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract @NonNull String getTag();

    public void clear() {
        ZMLog.d(getTag(), "onCleared");
        this.viewModel = null;
    }
}
