/*
 * Shows a crash report. show stores the throwable in the dialog's arguments under "exception" and
 * displays the dialog. onCreateView reads the throwable back and writes a read-only console dump:
 * a header, the app name and version info, the exception text and stack trace when present, and
 * the collected logs. The exit button ends the process.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.ConsoleView;
import com.syrino.android.ui.views.CustomTextView;

public class CrashDialog extends MBDialog
{
    @BindView(R.id.exit_button) public CustomTextView mExitButton;
    @BindView(R.id.console) public ConsoleView mConsole;

    public static void show(Throwable exception)
    {
        final CrashDialog dialog = new CrashDialog();
        final Bundle args = new Bundle();

        // The key "exception" must match the one read back in onCreateView; Throwable is
        // Serializable, so it can be stored in the Bundle directly.
        args.putSerializable("exception", exception);
        dialog.setArguments(args);

        FragmentNavigator.showDialog(dialog);
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.crash_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // System.exit(0) terminates the whole process rather than just closing the dialog.
        ViewHelper.setOnClickToViews(clickedView -> System.exit(0), mExitButton);

        // Echo and input are turned off so the console only shows the dump, and auto-scroll is off
        // while the lines below are written.
        mConsole.setEchoEnabled(false);
        mConsole.setInputEnabled(false);
        mConsole.setAutoScroll(false);

        // Stays null when there are no arguments or no "exception" key. In that case both
        // exception sections are skipped, and only the header, version info and logs are written.
        Throwable exception = null;
        if (getArguments() != null && getArguments().containsKey("exception"))
        {
            exception = (Throwable) getArguments().getSerializable("exception");
        }

        mConsole.writeLine("Application Crash Dump --------------------------------------------------------");
        mConsole.writeLine();

        mConsole.writeLine(String.format("%s (%s)", "Example Hub", "com.example.hub"));
        mConsole.writeLine(AppUtil.getFullVersionInfo());
        mConsole.writeLine();

        if (exception != null)
        {
            mConsole.writeLine("Dumping Exception -------------------------------------------------------------");
            mConsole.writeLine();
            mConsole.writeLine(exception.toString());
            mConsole.writeLine();
        }

        if (exception != null)
        {
            mConsole.writeLine("Stack Trace -------------------------------------------------------------------");
            mConsole.writeLine();
            mConsole.writeLine(Log.getStackTraceString(exception));
            mConsole.writeLine();
        }

        mConsole.writeLine("Dumping Logs ------------------------------------------------------------------");
        mConsole.writeLine();
        mConsole.writeLine(DebugHelper.getLogs());
        mConsole.writeLine();

        return view;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The keyboard is hidden every time the dialog stops, after the base onStop has run.
        AppUtil.hideKeyboard();
    }
}
