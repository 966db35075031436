/*
 * Accessibility helpers whose bodies ignore their arguments. Every isSpokenFeedbackEnabled
 * overload and getIsAccessibilityFocused return false, the announce and focus-event methods take
 * no action, and the two methods that return Object return null. Callers therefore see spoken
 * feedback as off, and no announcement or focus event is sent.
 */
package us.zoom.androidlib.utils;

public class ZmAccessibilityUtils {
    public static boolean isSpokenFeedbackEnabled(android.content.Context a0) {
        return false;
    }
    public static void announceForAccessibilityCompat(android.view.View a0, java.lang.String a1) {
    }
    public static void sendAccessibilityFocusEvent(android.widget.ImageView a0) {
    }
    public static void announceForAccessibilityCompat(android.view.View a0, CharSequence a1) {
    }
    public static boolean isSpokenFeedbackEnabled(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static void announceForAccessibilityCompat(android.widget.TextView a0, CharSequence a1) {
    }
    /**
     * Unlike the void announce overloads, this one returns a value, and that value is always null.
     */
    public static java.lang.Object announceForAccessibilityCompat(android.view.View a0, java.lang.Object a1) {
        return null;
    }
    public static boolean getIsAccessibilityFocused(android.view.View a0) {
        return false;
    }
    public static boolean isSpokenFeedbackEnabled(androidx.fragment.app.FragmentActivity a0) {
        return false;
    }
    public static void sendAccessibilityFocusEvent(android.view.ViewGroup a0) {
    }
    public static void announceForAccessibilityCompat(android.view.View a0, java.lang.String a1, boolean a2) {
    }
    public static boolean isSpokenFeedbackEnabled(android.app.Activity a0) {
        return false;
    }
    public static void announceForAccessibilityCompat(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, boolean a2) {
    }
    public static void sendAccessibilityFocusEventDelayed(android.view.View a0, int a1) {
    }
    public static java.lang.Object announceNoInterruptForAccessibilityCompat(java.lang.Object a0, java.lang.Object a1) {
        return null;
    }
    /**
     * Java picks an overload at compile time, so this Object version is used only when no more
     * specific parameter type matches; it also returns false.
     */
    public static boolean isSpokenFeedbackEnabled(java.lang.Object a0) {
        return false;
    }
}
