/*
 * Opens and closes the soft keyboard through overloads keyed on activity and view types, but every
 * body is empty, so no call changes the keyboard. Java picks the overload from the static argument
 * types: an EditText passed with a FragmentActivity selects the EditText version, not the View
 * one.
 */
package us.zoom.androidlib.utils;

public class ZmKeyboardUtils {
    public static void openSoftKeyboard(us.zoom.androidlib.app.ZMActivity a0, android.widget.EditText a1) {
    }
    public static void closeSoftKeyboard(us.zoom.androidlib.app.ZMActivity a0, android.widget.EditText a1) {
    }
    public static void closeSoftKeyboardInActivity(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static void closeSoftKeyboard(android.app.Activity a0, android.widget.Button a1) {
    }
    public static void closeSoftKeyboard(androidx.fragment.app.FragmentActivity a0, android.widget.Button a1) {
    }
    public static void closeSoftKeyboard(androidx.fragment.app.FragmentActivity a0, us.zoom.androidlib.widget.ZMEditText a1) {
    }
    public static void closeSoftKeyboard(androidx.fragment.app.FragmentActivity a0, android.view.View a1) {
    }
    public static void openSoftKeyboard(androidx.fragment.app.FragmentActivity a0, us.zoom.androidlib.widget.ZMEditText a1) {
    }
    public static void closeSoftKeyboard(androidx.fragment.app.FragmentActivity a0, android.widget.EditText a1) {
    }
    public static void closeSoftKeyboard(android.app.Activity a0, android.view.View a1) {
    }
    public static void closeSoftKeyboard(android.content.Context a0, android.view.View a1) {
    }
}
