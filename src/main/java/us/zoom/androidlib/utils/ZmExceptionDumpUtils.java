/*
 * Reports error conditions through a single switch, exceptionThrowEnable, which returns false. The
 * throw methods guarded by it therefore log through ZMLog.e, under a tag named for the exception
 * kind, instead of throwing. throwThrowable is the one unconditional throw. isDumped looks keys up
 * in a static set.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public class ZmExceptionDumpUtils {
    public static final String KEY_GL_RUN = "videorenderer.glrun.called.on.wrong.thread";
    public static boolean isDumped(@NonNull String key){
         return sDumpedExceptionSet.contains(key);
    }
    /**
     * The one switch read by every guarded method below.
     */
    private static final boolean exceptionThrowEnable() {
        return false;
    }

    private final static HashSet<String> sDumpedExceptionSet = new HashSet<String>();
    public static void throwIllegalThreadStateException(@NonNull String errMsg) {
        if(exceptionThrowEnable()) {
            throw new IllegalThreadStateException(errMsg);
        }
        String TAG = "IllegalThreadStateException";
        ZMLog.e(TAG, errMsg);
    }

    /**
     * Not guarded by the switch: it always throws, wrapping the argument in a RuntimeException.
     */
    public static void throwThrowable(@NonNull Throwable throwable){
        throw new RuntimeException(throwable);
    }
    public static void throwNullPointException(@NonNull String errMsg) {
        if(exceptionThrowEnable()) {
            throw new NullPointerException(errMsg);
        }
        String TAG = "NullPointException";
        ZMLog.e(TAG, errMsg);
    }

    public static void throwRuntimeException(@NonNull RuntimeException runTimeException) {
        if(exceptionThrowEnable()) {
            throw runTimeException;
        }
        String TAG = "RuntimeException";
        ZMLog.e(TAG, runTimeException.toString());
    }


    /**
     * Logs ext under the tag "dump" while the switch is off.
     */
    public static void dump(@NonNull String key, @Nullable String ext){
        if(exceptionThrowEnable()) {
            throw new RuntimeException(ext);
        }else{
            ZMLog.e("dump", ext);
        }
    }
}
