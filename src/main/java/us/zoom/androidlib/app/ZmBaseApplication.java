/*
 * Application base that publishes itself as a process-wide static Context and relays activity and
 * configuration events. onCreate stores the instance, then registers one lifecycle callback that
 * forwards each of the seven activity events to the ZmActivityLifecycleMgr singleton.
 * Configuration changes go to ZmResConfigurationUtils after the superclass has handled them.
 */
package us.zoom.androidlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.utils.ZmResConfigurationUtils;

public class ZmBaseApplication extends Application {
    /**
     * Null until onCreate runs or setApplication is called; being static, it lives as long as the
     * process.
     */
    @Nullable
    private static Context mApplication = null;

    @Nullable
    public static Context getApplication() {
        return mApplication;
    }

    /**
     * Replaces the stored Context with any value, including null, which getApplication then
     * returns.
     */
    public static void setApplication(Context application) {
        ZmBaseApplication.mApplication = application;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and before the callbacks are registered, so code running
        // from this point can already read getApplication.
        mApplication = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Flags that an activity has been created before the manager is told about it.
                ZMActivity.setHasActivityCreated(true);
                ZmActivityLifecycleMgr.getInstance().onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityDestroyed(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityPaused(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                ZmActivityLifecycleMgr.getInstance().onActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityStarted(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ZmActivityLifecycleMgr.getInstance().onActivityStopped(activity);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZmResConfigurationUtils.setConfiguration(newConfig);
    }
}
