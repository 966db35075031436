package us.zoom.androidlib.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that is called from native code.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CallByNative {
}
