/*
 * Sets up process-wide state when the app starts and hands it out through static getters. onCreate
 * stores the application context and resources, installs its own uncaught-exception handler,
 * creates the main coroutine scope and the navigation and event buses, and initializes third-party
 * SDKs. The analytics trackers are built lazily on first request and cached in static fields, and
 * the crash handler reads those fields. Fields set in onCreate stay null until it has run, and
 * both tracker getters need appContext to be set already.
 */
package com.syrino.android.contexts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.syrino.android.R;
import com.syrino.android.app.events.Event;
import com.syrino.android.app.events.EventBus;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.messages.Message;
import com.syrino.android.app.navigation.NavigationBus;
import com.syrino.android.app.navigation.commands.NavigationCommand;
import com.syrino.android.app.theme.AppContrastMode;
import com.syrino.android.app.time.DateTimeFormat;
import com.syrino.android.app.utils.FirebaseUtils;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.data.models.MarketingInfo;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.utils.FlipperHelper;

import app.actions2.Networks;

import io.branch.referral.Branch;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.apache.commons.lang3.StringUtils;

import lifecycle.ResumedCheck;

import timber.log.Timber;

/**
 * Tells lint to accept that Context and Activity references are held in static fields here.
 */
@SuppressLint("StaticFieldLeak")
public class MBApplication extends MultiDexApplication
{
    /**
     * Assigned in onCreate; null before then.
     */
    public static Resources appResources;
    public static Context appContext;
    /**
     * Written only through setMainActivity; getMainActivity logs a Crashlytics breadcrumb when it
     * is still null.
     */
    public static MainActivity mainActivity;
    public static boolean sIsForeground;
    /**
     * Filled only by getTracker, so the crash handler reports to this tracker only if something
     * asked for it earlier.
     */
    public static Tracker analyticsTracker;
    public static Tracker customAnalyticsTracker;
    public static NavigationBus navigationBus;
    public static EventBus eventBus;
    public static CoroutineScope coroutineScope;
    /**
     * The default handler that was in place before onCreate replaced it; it gets the crash when
     * the app is not resumed.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Builds the tracker only when AppConfig is valid, a current network exists and that network
     * has a customer analytics key. Otherwise it returns null and leaves the field null, so the
     * next call tries again.
     */
    public static Tracker getCustomTracker()
    {
        if (customAnalyticsTracker == null) {
            if (AppConfig.isValid()) {
                if (Networks.hasCurrent()) {
                    if (Networks.current().hasCustomerAnalyticsKey()) {
                        String analyticsKey = Networks.current().getCustomerAnalyticsKey();
                        customAnalyticsTracker = GoogleAnalytics.getInstance(MBApplication.getContext()).newTracker(analyticsKey);
                        customAnalyticsTracker.enableAdvertisingIdCollection(true);
                    }
                }
            }
        }
        return customAnalyticsTracker;
    }

    public static MainActivity getMainActivity()
    {
        if (mainActivity == null) {
            FirebaseCrashlytics log = FirebaseCrashlytics.getInstance();
            log.log("MBApplication.getMainActivity() is null");
        }
        return mainActivity;
    }

    /**
     * A null, empty or whitespace-only key leaves the field null, so the caller gets null and the
     * next call retries.
     */
    public static Tracker getTracker()
    {
        if (analyticsTracker == null) {
            String analyticsKey = AppConfig.getAnalyticsKey();
            if (StringUtils.isNotBlank(analyticsKey)) {
                analyticsTracker = GoogleAnalytics.getInstance(MBApplication.getContext()).newTracker(analyticsKey);
                analyticsTracker.enableAdvertisingIdCollection(true);
            }
        }
        return analyticsTracker;
    }

    public static void handleUncaughtException(Thread thread, Throwable e)
    {
        // While the app is resumed, the crash goes to every existing tracker and then to
        // App.beginCrash. Otherwise the main activity is finished, the previously installed
        // handler gets the crash, and the process ends.
        if (isResumed()) {
            Tracker tracker = analyticsTracker;
            if (tracker != null) {
                // null is passed as the handler to chain to, and the crash then goes on to the
                // custom tracker and App.beginCrash.
                Thread.UncaughtExceptionHandler handler = new ExceptionReporter(tracker, null, MBApplication.getContext());
                handler.uncaughtException(thread, e);
            }

            tracker = customAnalyticsTracker;
            if (tracker != null) {
                Thread.UncaughtExceptionHandler handler = new ExceptionReporter(tracker, null, MBApplication.getContext());
                handler.uncaughtException(thread, e);
            }

            App.beginCrash(e);
        }
        else {
            final Activity activity = MBApplication.getMainActivity();
            if (activity != null) {
                activity.finish();
            }

            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, e);
            }

            // Ends the process even when no previous handler exists or the previous handler
            // returns.
            System.exit(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Runs on every configuration change, such as locale or orientation, so DateTimeFormat's
        // lookup is reset each time.
        DateTimeFormat.resetLookup();
    }

    @SuppressLint("UnsafeOptInUsageWarning")
    @Override
    public void onCreate()
    {
        super.onCreate();

        appContext = getApplicationContext();
        appResources = getApplicationContext().getResources();

        // The old handler must be read before the new one is installed; in the reverse order
        // previousHandler would point to this class's own handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(MBApplication::handleUncaughtException);

        // A kotlinx main-thread scope that lasts for the whole process; the shown code never
        // cancels it.
        coroutineScope = CoroutineScopeKt.MainScope();

        navigationBus = new NavigationBus();
        eventBus = new EventBus();

        // Firebase is initialized before the launch-time monitor starts.
        FirebaseApp.initializeApp(this);
        FirebaseUtils.INSTANCE.startMonitor("app_launch_time");
        MarketingInfo.getInstance().initialize();

        // Loads the ThreeTenABP time-zone data before any date-time code runs.
        AndroidThreeTen.init(this);

        FontLoader.loadFonts();

        // The Facebook SDK must be initialized before app events are activated on the next line.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Flipper and the debug Timber tree are installed only in debug builds; otherwise no
        // Timber tree is planted here.
        if (Config.isDebug()) {
            FlipperHelper.setup();
            Timber.plant(new Log.MNDebugTree());
        }

        Branch.getAutoInstance(this);

        //Replaces Glide's default view tag id
        ViewTarget.setTagId(R.id.glide_tag);

        FirebaseApp.initializeApp(this);

        //Initializing Contrast Mode
        App.setAppContrastMode(AppContrastMode.Companion.fromUiMode(SharedPrefUtil.getInteger("pref_app_contrast_mode", AppContrastMode.FOLLOW_SYSTEM.getUiMode())));
    }

    public static Context getContext()
    {
        return appContext;
    }

    public static Message.Bus<Event> getEventBus()
    {
        return eventBus;
    }

    public static Message.Bus<NavigationCommand> getNavigationBus()
    {
        return navigationBus;
    }

    public static Resources getResource()
    {
        return appResources;
    }

    public static CoroutineScope getScope()
    {
        return coroutineScope;
    }

    /**
     * The check runs on the UI thread through AppUtil, while the caller, such as the crash
     * handler, may be on any thread.
     */
    public static boolean isResumed()
    {
        return AppUtil.runOnUiThreadWithResult(ResumedCheck.supplier);
    }

    public static void setMainActivity(MainActivity mainActivity)
    {
        MBApplication.mainActivity = mainActivity;
    }
}
