/*
 * Launches activities from an Activity, Fragment or Context, and refuses the launch when the
 * source activity's exact class was registered through addBlackListSourceActivity. A refused
 * launch prints the call stack instead. After a successful start, each method notifies
 * ZmActivityLifecycleMgr with the source activity. The two Activity overloads catch
 * ActivityNotFoundException and report false. The Fragment and Context overloads let it propagate.
 * The registered classes live in one static HashSet shared by every method, with no
 * synchronization.
 */
package us.zoom.androidlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;

@SuppressLint("StartActivity")
public class ZmActivityUtils {
    private static final String TAG = "ZmActivityUtils";

    /**
     * Returns true only when the intent was handed to the activity and the lifecycle manager was
     * notified. It returns false for a null argument, a blocked class, or no matching activity.
     */
    public static boolean startActivity(@Nullable Activity activity, @Nullable Intent intent) {
        if (intent == null || activity == null) return false;
        // The set is matched on the runtime class itself, so a subclass of a registered class is
        // not blocked.
        if (mBlackListSourceActivity.contains(activity.getClass())) {
            ZmAppUtils.printFunctionCallStack("startActivity(@Nullable Activity activity, @Nullable Intent intent) it can not start another activity with " + activity.getClass());
            return false;
        }
        try {
            activity.startActivity(intent);
            // Runs only after startActivity returned without throwing, so a failed launch is never
            // reported to the lifecycle manager.
            ZmActivityLifecycleMgr.getInstance().onAfterStartActivity(activity);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "");
            return false;
        }
        return true;
    }

    /**
     * The lifecycle manager is notified only when the context is an Activity. An
     * ActivityNotFoundException reaches the caller.
     */
    public static void startActivityByContext(@Nullable Context context, @Nullable Intent intent) {
        if (intent == null) return;
        if(context == null) return ;
        // Uses the context's own class, so a wrapper context around a blocked activity is not
        // matched.
        if (mBlackListSourceActivity.contains(context.getClass())) {
            ZmAppUtils.printFunctionCallStack("startActivityForeground(Context context, Intent intent) it can not start another activity with " + context.getClass());
            return;
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ZmActivityLifecycleMgr.getInstance().onAfterStartActivity((Activity) context);
        }
    }

    /**
     * Checks the host activity against the set and returns false when the fragment has no
     * activity. The result is delivered to the fragment's onActivityResult.
     */
    public static boolean startActivityForResult(@Nullable Fragment fragment, @Nullable Intent intent, int requestCode) {
        if (intent == null || fragment == null) return false;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return false;
        if (mBlackListSourceActivity.contains(activity.getClass())) {
            ZmAppUtils.printFunctionCallStack("startActivityForResult(Fragment fragment, Intent intent, int requestCode) it can not start another activity with " + activity.getClass());
            return false;
        }
        fragment.startActivityForResult(intent, requestCode);
        ZmActivityLifecycleMgr.getInstance().onAfterStartActivity(activity);
        return true;
    }

    /**
     * Same steps and checks as startActivityByContext.
     */
    public static void startActivityForeground(@Nullable Context context, @Nullable Intent intent) {
        if (intent == null) return;
        if (context == null) return;
        if (mBlackListSourceActivity.contains(context.getClass())) {
            ZmAppUtils.printFunctionCallStack("startActivityForeground(Context context, Intent intent) it can not start another activity with " + context.getClass());
            return;
        }
        context.startActivity(intent);
        if(context instanceof Activity){
            ZmActivityLifecycleMgr.getInstance().onAfterStartActivity((Activity) context);
        }
    }

    /**
     * Returns nothing, so a caller cannot tell a refused or skipped launch from a started one.
     */
    public static void startActivity(@Nullable Fragment fragment, @Nullable Intent intent) {
        if (intent == null || fragment == null) return;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;
        if (mBlackListSourceActivity.contains(activity.getClass())) {
            ZmAppUtils.printFunctionCallStack("startActivity(@Nullable Fragment fragment, @Nullable Intent intent) it can not start another activity with " + activity.getClass());
            return;
        }
        fragment.startActivity(intent);
        ZmActivityLifecycleMgr.getInstance().onAfterStartActivity(activity);
    }

    /**
     * Like the Activity startActivity overload, but the request code returns the result to the
     * activity's onActivityResult.
     */
    public static boolean startActivityForResult(@Nullable Activity activity, @Nullable Intent intent, int requestCode) {
        if (intent == null || activity == null) return false;
        if (mBlackListSourceActivity.contains(activity.getClass())) {
            ZmAppUtils.printFunctionCallStack("startActivityForResult Activity activity, Intent intent, int requestCode it can not start another activity with " + activity.getClass());
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            ZmActivityLifecycleMgr.getInstance().onAfterStartActivity(activity);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "");
            return false;
        }
        return true;
    }

    /**
     * Entries are never removed, and adding the same class twice has no extra effect.
     */
    private static HashSet<Class<?>> mBlackListSourceActivity = new HashSet<>();
    public static void addBlackListSourceActivity(@NonNull Class<?> clazz) {
        mBlackListSourceActivity.add(clazz);
    }
}
