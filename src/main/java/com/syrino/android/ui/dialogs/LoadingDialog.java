/*
 * Shows a full-screen loading spinner on the main activity and keeps it in the static
 * currentFragment field, so callers can hide it later without holding a reference. Each show
 * variant builds a LoadingDialogFragment and passes the cancel handler and overlay style in its
 * argument bundle. show closes any tracked spinner before adding the new one. closeAfterDelay
 * stores an absolute close deadline in server time and posts a delayed close. The fragment's
 * onStart checks that deadline again, so a spinner started past it closes at once, and one started
 * before it waits only the remaining time.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

public class LoadingDialog
{
    /**
     * The spinner most recently shown. close(LoadingDialogFragment) sets it to null whenever it
     * dismisses any non-null fragment, and a failed show also clears it.
     */
    public static volatile LoadingDialogFragment currentFragment;
    /**
     * Server-time instant in milliseconds at which the spinner should close, or 0 for none.
     * onStart acts only on values above 0, and every close resets it to 0.
     */
    public static volatile long autoCloseTime;

    /**
     * Source-only int constants for the overlay drawn behind the spinner; onCreateView maps each
     * one to a background color.
     */
    @Retention (RetentionPolicy.SOURCE)
    public @interface Style
    {
        int BLACK_OVERLAY       = 0;
        int DARK_OVERLAY        = 1;
        int TRANSPARENT_OVERLAY = 2;
    }

    /**
     * Each convenience variant forwards to show with either no cancel handler or the given one,
     * plus a fixed overlay style.
     */
    public static boolean showBlack()
    {
        return show(null, Style.BLACK_OVERLAY);
    }

    public static boolean showBlack(MNAction cancelHandler)
    {
        return show(cancelHandler, Style.BLACK_OVERLAY);
    }

    public static boolean showDark()
    {
        return show(null, Style.DARK_OVERLAY);
    }

    public static boolean showDark(MNAction cancelHandler)
    {
        return show(cancelHandler, Style.DARK_OVERLAY);
    }

    public static boolean showTransparent()
    {
        return show(null, Style.TRANSPARENT_OVERLAY);
    }

    public static boolean showTransparent(MNAction cancelHandler)
    {
        return show(cancelHandler, Style.TRANSPARENT_OVERLAY);
    }

    /**
     * Shows a loading spinner during a transition.
     * The caller should ensure there is a matching hide within a timeout to avoid permanent spinners
     *
     * @param cancelHandler Callback to run on cancellation (optional).
     */
    public static boolean show(MNAction cancelHandler, @Style int style)
    {
        // The handler travels in the argument bundle through putSerializable, so MNAction values
        // must be Serializable. onCreateView reads the handler and style back from these
        // arguments.
        LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
        Bundle args = new Bundle();
        if (cancelHandler != null) args.putSerializable("cancel_handler", cancelHandler);
        args.putInt("dialog_style", style);
        loadingDialog.setArguments(args);

        FragmentActivity activity = MBApplication.getMainActivity();

        // Dismisses any spinner already tracked before the new one takes its place. This also
        // resets autoCloseTime, so an earlier deadline is not applied to this spinner in its
        // onStart.
        LoadingDialog.close();

        try
        {
            // The field is assigned before show, so it already points at the new fragment while
            // the fragment is being added. On any Throwable the field is reset, and false tells
            // the caller that nothing is on screen.
            currentFragment = loadingDialog;
            currentFragment.show(activity.getSupportFragmentManager());
            return true;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            currentFragment = null;
            return false;
        }
    }

    public static void close()
    {
        // Targets whatever spinner is currently tracked; with none tracked, it only resets
        // autoCloseTime.
        LoadingDialog.close(currentFragment);
    }

    public static void close(LoadingDialogFragment loadingDialog)
    {
        if (loadingDialog != null)
        {
            try
            {
                // This goes through MBDialog.dismiss, which takes the non-immediate path through
                // handleBackAction. Failures are logged and swallowed, and the finally block
                // clears currentFragment either way.
                loadingDialog.dismiss();
            }
            catch (Throwable e)
            {
                Timber.w(e);
            }
            finally
            {
                LoadingDialog.currentFragment = null;
            }
        }

        LoadingDialog.autoCloseTime = 0;
    }

    public static void closeAfterDelay(long millis)
    {
        // The deadline is stored in server time. For example, server time 10,000 with millis 2,000
        // gives an autoCloseTime of 12,000, which onStart compares against the current server
        // time.
        autoCloseTime = TimeKeeper.getInstance().getServerTimeMillis() + millis;
        // The no-argument Handler binds to the calling thread's looper, so this must be called
        // from a thread that has one, normally the main thread.
        Handler closeSpinnerHandler = new Handler();
        closeSpinnerHandler.postDelayed(LoadingDialog::close, millis);
    }

    public static LoadingDialogFragment getInstance()
    {
        return currentFragment;
    }

    public static class LoadingDialogFragment extends MBDialog
    {
        public static final int DEFAULT_STYLE = Style.BLACK_OVERLAY;

        public MNAction cancelHandler;
        /**
         * Overwritten from the dialog_style argument in onCreateView; this default applies only
         * when that argument is absent.
         */
        public int style = Style.DARK_OVERLAY;

        @Override
        public void onBackPressed()
        {
            // Back runs the optional cancel handler first, then closes this spinner through
            // close(LoadingDialogFragment), which also clears the tracked field and the deadline.
            if (cancelHandler != null)
            {
                cancelHandler.run();
            }
            close(this);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Replaces the TranslucentDialog theme set in MBDialog.onCreate with DimlessDialog. It
            // must run after super.onCreate for this override to win.
            setStyle(STYLE_NORMAL, R.style.DimlessDialog);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // A fragment created without arguments keeps a null cancel handler and the
            // DARK_OVERLAY default.
            if(getArguments() != null)
            {
                if (getArguments().containsKey("cancel_handler"))
                    cancelHandler = (MNAction) getArguments().getSerializable("cancel_handler");

                if (getArguments().containsKey("dialog_style"))
                    style = getArguments().getInt("dialog_style");
            }

            View view = inflater.inflate(R.layout.loading_dialog, container, false);
            FrameLayout spinnerBox = view.findViewById(R.id.spinner_box);

            // A style value outside the three constants matches no case and leaves the layout's
            // own background unchanged.
            switch (style)
            {
                case Style.BLACK_OVERLAY:
                    ViewKt.setBackgroundColorRes(view, R.color.black);
                    break;

                case Style.DARK_OVERLAY:
                    ViewKt.setBackgroundColorRes(view, R.color.grey_1_alpha50);
                    break;

                case Style.TRANSPARENT_OVERLAY:
                    ViewKt.setBackgroundColorRes(view, R.color.transparent);
                    break;
            }

            // The spinner box is painted grey_2 regardless of the overlay style.
            ColorPainter.paintBackground(spinnerBox, R.color.grey_2);

            return view;
        }

        @Override
        public void onStart()
        {
            super.onStart();

            // For example, a deadline of 12,000 seen at a server time of 11,500 posts a close 500
            // ms later, while a server time of 12,500 closes at once.
            long tmNow = TimeKeeper.getInstance().getServerTimeMillis();
            if (autoCloseTime > 0)
            {
                if (autoCloseTime < tmNow)
                {
                    // Calls the outer static close, which targets currentFragment and resets the
                    // deadline.
                    close();
                }
                else
                {
                    long tmCloseInXMs = autoCloseTime - tmNow;
                    Handler closeSpinnerHandler = new Handler();
                    closeSpinnerHandler.postDelayed(() -> close(), tmCloseInXMs);
                }
            }
        }

        @Override
        public boolean isViewAvailable()
        {
            // MBDialog ties availability to a ButterKnife binding, which this fragment never sets,
            // so here availability means that onCreateView has produced a view.
            return this.getView() != null;
        }
    }
}
