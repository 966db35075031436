/*
 * Static helpers that show a platform Toast and return silently when the context or the text is
 * null. Every overload ends in the six-argument show, which sets gravity and offsets only when a
 * gravity is given.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class ZMToast {
    public static void show(@Nullable Context context, @Nullable String text, int duration) {
        show(context, text, duration, null, 0, 0);
    }

    /** Shows the toast at gravity (with x/y offsets) when a gravity is given, else at the default place. */
    public static void show(@Nullable Context context, @Nullable String text, int duration, @Nullable Integer gravity, int xOffset, int yOffset) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    /**
     * Passes zero offsets, so a given gravity places the toast right at that edge or corner.
     */
    public static void show(@Nullable Context context, @Nullable String text, int duration, @Nullable Integer gravity) {
        show(context, text, duration, gravity, 0, 0);
    }

    /**
     * The null check comes before getString, which would otherwise be called on a null context.
     * The resolved text then goes to the default position, with no gravity.
     */
    public static void show(@Nullable Context context, @StringRes int textRes, int duration) {
        if (context != null) {
            show(context, context.getString(textRes), duration);
        }
    }
}
