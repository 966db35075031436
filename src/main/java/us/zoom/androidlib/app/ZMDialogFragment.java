package us.zoom.androidlib.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base dialog fragment of the meeting module: one copy per tag, event actions queued while paused, and
 * finishing with a result for the fragment or activity that opened it.
 */
public class ZMDialogFragment extends DialogFragment implements IUIElement {
    @Nullable
    private EventTaskManager eventTaskManager;

    // A dialog is shown only when no fragment with its tag is there yet and the manager can still commit.
    public static boolean shouldShow(@Nullable FragmentManager fragmentManager, @NonNull String tag, @Nullable Bundle args) {
        return fragmentManager != null && !fragmentManager.isStateSaved()
                && fragmentManager.findFragmentByTag(tag) == null;
    }

    // Dismisses the dialog shown under the tag; false when there is none.
    public static boolean dismiss(@Nullable FragmentManager fragmentManager, @NonNull String tag) {
        Fragment fragment = fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getNonNullEventTaskManagerOrThrowException().setActive(true);
    }

    @Override
    public void onPause() {
        if (eventTaskManager != null) {
            eventTaskManager.setActive(false);
        }
        super.onPause();
    }

    // Used when the arguments a dialog needs are missing: the dialog shows nothing and closes.
    @NonNull
    public Dialog createEmptyDialog() {
        Dialog dialog = new Dialog(requireContext());
        dismissAllowingStateLoss();
        return dialog;
    }

    public void finishFragment(boolean animated) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
        } else {
            FragmentManager fragmentManager = getFragmentManagerByType(FragmentManagerType.PARENT);
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    // Hands the result to the target fragment, or else to the hosting activity, then closes.
    public void finishFragment(int resultCode, @Nullable Intent data) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(resultCode, data);
            }
        }
        finishFragment(true);
    }

    public void finishFragment(int resultCode) {
        finishFragment(resultCode, null);
    }

    // The dialog's content view (the fragment's view, or the dialog's decor when shown as a dialog).
    @Nullable
    public View getContentView() {
        if (getView() != null) {
            return getView();
        }
        Dialog dialog = getDialog();
        return dialog == null || dialog.getWindow() == null ? null : dialog.getWindow().getDecorView();
    }

    @Nullable
    public FragmentManager getFragmentManagerByType(@FragmentManagerType int type) {
        if (type == FragmentManagerType.CHILD) {
            return isAdded() ? getChildFragmentManager() : null;
        }
        return isAdded() ? getParentFragmentManager() : null;
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) {
            eventTaskManager = new EventTaskManager(this);
        }
        return eventTaskManager;
    }
}
