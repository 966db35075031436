/*
 * Shows tips as dialog fragments, each registered with the fragment manager under a tag. Every
 * overload with named parameters ends in showTipFragment, which gives up when the manager is null
 * or has saved its state, dismisses any dialog fragment already under that tag, and shows a new
 * TipFragment whose arguments carry the title, message and duration. Icon, anchor, arrow and
 * outside-touch parameters never reach the dialog. The overloads with a0, a1 style parameters have
 * empty bodies or return false or null.
 */
package com.belrozo.videobox.view;

public class TipDialogUtils {
    public static void showTip(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo a1) {
    }
    public static void show(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo a1) {
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
        return false;
    }
    public static void showTipInfo(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo a1) {
    }
    public static void showTip(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, long a4) {
    }
    public static void showTip(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public static void showTimedTip(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, long a4) {
    }
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
        return false;
    }
    public static boolean isTipShown(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
        return false;
    }
    public static void dismissTip(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
    }
    public static boolean isShown(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
        return false;
    }
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, long a4) {
    }
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, int a5, long a6) {
        return null;
    }
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, int a4, int a5) {
        return null;
    }

    /** A small dismissible tip shown under its tag; it closes itself after duration ms when duration > 0. */
    public static class TipFragment extends us.zoom.androidlib.app.ZMDialogFragment {
        /**
         * Argument keys shared by showTipFragment, which writes the Bundle, and onCreateDialog,
         * which reads it.
         */
        static final String ARG_TITLE = "title";
        static final String ARG_MESSAGE = "message";
        static final String ARG_DURATION = "duration";

        /**
         * Posts to the main looper so the timed dismiss runs on the UI thread; one handler per
         * fragment lets onDestroy cancel only this tip's pending dismiss.
         */
        private final android.os.Handler mDismissHandler = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void onDestroy() {
            // A null token removes every pending callback, so a dismiss that hasn't fired yet
            // can't run on a destroyed fragment.
            mDismissHandler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        @androidx.annotation.NonNull
        @Override
        public android.app.Dialog onCreateDialog(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
            // Arguments can be absent when the fragment is made some other way; title and message
            // are then null and duration is 0.
            android.os.Bundle args = getArguments();
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(requireContext())
                    .setTitle(args == null ? null : args.getCharSequence(ARG_TITLE))
                    .setMessage(args == null ? null : args.getCharSequence(ARG_MESSAGE))
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            // Milliseconds; 0 or less leaves the tip open, while 3000 closes it three seconds
            // after the dialog is created, and a recreated fragment starts the full time again.
            long duration = args == null ? 0 : args.getLong(ARG_DURATION);
            if (duration > 0) {
                // dismissAllowingStateLoss is used because the timer may fire after the host saved
                // its state, when dismiss would throw IllegalStateException.
                mDismissHandler.postDelayed(this::dismissAllowingStateLoss, duration);
            }
            return dialog;
        }
    }

    private static void showTipFragment(@androidx.annotation.Nullable androidx.fragment.app.FragmentManager fm, @androidx.annotation.NonNull String tag,
                                        @androidx.annotation.Nullable CharSequence title, @androidx.annotation.Nullable CharSequence message, long duration) {
        // A tip requested after state save is dropped, not queued, since committing then would
        // throw.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // One tip per tag: a dialog fragment already under the tag is dismissed first, while a
        // fragment of another kind under the same tag is left alone.
        androidx.fragment.app.Fragment old = fm.findFragmentByTag(tag);
        if (old instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) old).dismissAllowingStateLoss();
        }
        TipFragment tip = new TipFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putCharSequence(TipFragment.ARG_TITLE, title);
        args.putCharSequence(TipFragment.ARG_MESSAGE, message);
        args.putLong(TipFragment.ARG_DURATION, duration);
        // Title, message and duration go in arguments, not fields, so the fragment manager
        // restores them when it recreates the tip.
        tip.setArguments(args);
        tip.show(fm, tag);
    }

    public static void showTip(androidx.fragment.app.FragmentManager fm, java.lang.String tag, java.lang.String title, java.lang.String message, int iconRes, int anchorId) {
        // Duration 0, so this tip stays until it is touched outside or dismissed.
        showTipFragment(fm, tag, title, message, 0);
    }

    /**
     * An int duration picks this overload and a long one picks the next; both behave the same.
     */
    public static void showTip(androidx.fragment.app.FragmentManager fm, java.lang.String tag, java.lang.String title, java.lang.String message, int iconRes, int anchorId, int arrowDirection, int duration) {
        showTipFragment(fm, tag, title, message, duration);
    }

    public static void showTip(androidx.fragment.app.FragmentManager fm, java.lang.String tag, java.lang.String title, java.lang.String message, int iconRes, int anchorId, int arrowDirection, long duration) {
        showTipFragment(fm, tag, title, message, duration);
    }

    public static void showTip(androidx.fragment.app.FragmentActivity activity, androidx.fragment.app.FragmentManager fm, java.lang.String tag, int titleRes, int messageRes, int iconRes, int anchorId, int arrowDirection, long duration) {
        if (activity == null) {
            return;
        }
        // A resource id of 0 gives a null title or message instead of a lookup.
        showTipFragment(fm, tag, titleRes == 0 ? null : activity.getString(titleRes), messageRes == 0 ? null : activity.getString(messageRes), duration);
    }

    public static void show(us.zoom.androidlib.app.ZMActivity activity, androidx.fragment.app.FragmentManager fm, java.lang.String tag, int titleRes, int messageRes, int iconRes, int anchorId, int arrowDirection, long duration) {
        showTip(activity, fm, tag, titleRes, messageRes, iconRes, anchorId, arrowDirection, duration);
    }

    public static void showTipWithAnchor(androidx.fragment.app.FragmentManager fm, java.lang.String tag, java.lang.String title, java.lang.String message, int iconRes, int anchorId, boolean dismissOnTouchOutside) {
        // TipFragment always closes on an outside touch whatever dismissOnTouchOutside says, and
        // this tip has no timeout.
        showTipFragment(fm, tag, title, message, 0);
    }
}
