/*
 * Builds two kinds of dialog: a plain titleless dialog sized to a fraction of the screen width,
 * and a message dialog with an OK button that is shown at once. The string-resource overload
 * resolves both texts and calls the CharSequence version, so the finishing-activity check applies
 * to it as well.
 */
package us.zoom.androidlib.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import us.zoom.videomeetings.R;

public class ZmDialogUtils {

    /** A dialog for tablets, widthRatio of the screen's width wide. */
    @NonNull
    public static Dialog createDialogForTablet(@NonNull Context context, float widthRatio) {
        Dialog dialog = new Dialog(context);
        // A window feature must be requested before any content is set, which is why this comes
        // right after construction.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The cast truncates; on a 1600-pixel-wide screen, a ratio of 0.6 gives 960 pixels,
            // while the height wraps the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Shows a message with an OK button; null when the activity is gone. */
    @Nullable
    public static Dialog showSimpleMessageDialog(@Nullable FragmentActivity activity, @Nullable CharSequence title, @Nullable CharSequence message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .show();
    }

    @Nullable
    public static Dialog showSimpleMessageDialog(@Nullable FragmentActivity activity, @StringRes int titleRes, @StringRes int messageRes) {
        // Only null is checked here; the overload it calls returns null for a finishing activity.
        if (activity == null) {
            return null;
        }
        return showSimpleMessageDialog(activity, activity.getString(titleRes), activity.getString(messageRes));
    }
}
