/*
 * Groups several stateless callbacks behind one class. It provides an overshooting easing curve
 * and a version extractor that reports a Context's target SDK level. It also has a database
 * open-failure handler that always throws, a long-valued bi-function that returns 0, and an
 * extractors factory whose no-argument form supplies no extractors. No method touches fields, so
 * the four instances are interchangeable and can be called in any order.
 */
package app.functions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import extractors.ExtractorsFactories;

import gl.ToLongBiFunctions;

import java.util.Map;

import org.apache.commons.lang3.function.FailableToLongBiFunction;

public final class ApplicationInfoReader
        implements Interpolator,
        SQLiteEventStore.Function,
        ExtractorsFactory,
        LibraryVersionComponent.VersionExtractor,
        FailableToLongBiFunction {

    public static final ApplicationInfoReader INSTANCE1 = new ApplicationInfoReader();
    public static final ApplicationInfoReader INSTANCE2 = new ApplicationInfoReader();
    public static final ApplicationInfoReader INSTANCE3 = new ApplicationInfoReader();
    public static final ApplicationInfoReader INSTANCE4 = new ApplicationInfoReader();

    @Override
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("overshoot")
                .get(input);
    }

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Returns the target SDK as decimal text, so 33 becomes "33", or an empty string when the
        // context has no application info; a non-Context argument fails the cast.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // Never returns normally: the given throwable becomes the cause of a
        // SynchronizationException, so the failure always propagates, and the encoding lookup
        // above has no effect on it.
        throw new SynchronizationException("Timed out while trying to open db.", th);
    }

    @Override
    public long applyAsLong(Object obj, Object obj2) {
        // Always 0, whatever the two inputs are.
        int i = ToLongBiFunctions.INIT_MARKER;
        return 0;
    }

    @Override
    public Extractor[] createExtractors() {
        // The empty array means this factory contributes no extractors through this form.
        return new Extractor[0];
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and header map are forwarded, together with this factory, to a shared helper
        // rather than examined here.
        return ExtractorsFactories.createExtractors(this, uri, map);
    }
}
