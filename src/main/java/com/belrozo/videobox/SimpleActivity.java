package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Opens one of the module's screens, a fragment named by its class, with its arguments, full screen. The screen
 * hands its result to the fragment or activity that opened it for a request code; the activity closes with it.
 */
public class SimpleActivity extends us.zoom.androidlib.app.ZMActivity {
    private static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    private static final String ARG_FRAGMENT_ARGUMENTS = "fragmentArguments";
    private static final int CONTENT_ID = View.generateViewId();

    @NonNull
    private static Intent newIntent(@NonNull Context context, @NonNull String fragmentClass, @Nullable Bundle args) {
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, args);
        return intent;
    }

    // Opened from a fragment, which hears the result for the request code.
    private static void startFrom(@Nullable Fragment fragment, @NonNull String fragmentClass, @Nullable Bundle args, int requestCode) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivityForResult(newIntent(fragment.getContext(), fragmentClass, args), requestCode);
    }

    public static void show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, int a4, boolean a5, int a6) {
        startFrom(a0, a1, a2, a3);
    }
    public static java.lang.Object show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3) {
        startFrom(a0, a1, a2, a3);
        return null;
    }
    public static java.lang.Object show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4) {
        startFrom(a0, a1, a2, a3);
        return null;
    }
    public static void startForResult(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3) {
        startFrom(a0, a1, a2, a3);
    }
    public static java.lang.Object a(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4, boolean a5, int a6) {
        startFrom(a0, a1, a2, a3);
        return null;
    }
    public static java.lang.Object showForResult(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4, int a5) {
        startFrom(a0, a1, a2, a3);
        return null;
    }
    public static void show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4, int a5) {
        startFrom(a0, a1, a2, a3);
    }
    // Opened from an activity of the meeting (a1: its conference instance's session type), which hears the result.
    public static void show(android.app.Activity a0, java.lang.Object a1, java.lang.String a2, android.os.Bundle a3, int a4, int a5, boolean a6, int a7) {
        if (a0 == null) {
            return;
        }
        a0.startActivityForResult(newIntent(a0, a2, a3), a4);
    }
    public interface ActivityCallbacks {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        setContentView(content);
        // The screen is the only entry of the back stack: when it closes (finishFragment), so does the activity.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
        if (savedInstanceState != null) {
            return;
        }
        String fragmentClass = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
        if (fragmentClass == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGUMENTS));
        getSupportFragmentManager().beginTransaction()
                .add(CONTENT_ID, fragment, fragmentClass)
                .addToBackStack(fragmentClass)
                .commit();
    }
}
