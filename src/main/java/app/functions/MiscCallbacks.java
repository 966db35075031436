/*
 * Bundles callbacks for playback, caching, login and predicates. It provides a standard easing
 * curve, a DRM session reference whose release has no effect, and a cache key factory. It also has
 * an RxJava source that drives Facebook login and a predicate that accepts everything. subscribe
 * is the only method with outside side effects; every other method depends only on its arguments.
 */
package app.functions;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.facebook.login.LoginManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookPresenter;

import app.bridge.BridgeLock;

import cache.CacheKeys;

import cf.LoginEmitterCallback;

import gl.FailablePredicates;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.apache.commons.lang3.function.FailablePredicate;

public final class MiscCallbacks
        implements Interpolator,
        DrmSessionManager.DrmSessionReference,
        CacheKeyFactory,
        ObservableOnSubscribe,
        FailablePredicate {

    public static final MiscCallbacks INSTANCE1 = new MiscCallbacks();
    public static final MiscCallbacks INSTANCE2 = new MiscCallbacks();
    public static final MiscCallbacks INSTANCE3 = new MiscCallbacks();
    public static final MiscCallbacks INSTANCE4 = new MiscCallbacks();
    public static final MiscCallbacks INSTANCE5 = new MiscCallbacks();
    public static final MiscCallbacks INSTANCE6 = new MiscCallbacks();
    public static final MiscCallbacks INSTANCE7 = new MiscCallbacks();

    @Override
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("standard")
                .get(input);
    }

    @Override
    public void release() {
        // Release only reads the marker, because there is no session state here to free.
        int i = BridgeLock.INIT_MARKER;
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        // Each subscription registers a new callback that forwards to this emitter, using the
        // callback manager of the current main activity.
        LoginManager.getInstance().registerCallback(MBApplication.getMainActivity()
                .getCallbackManager(), new LoginEmitterCallback(observableEmitter));
        // Login starts only after the callback is registered, so its outcome reaches the emitter.
        FacebookPresenter.login();
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        int i = CacheKeys.INIT_MARKER;
        String string = dataSpec.key;
        // An explicit key wins: key "a" gives "a" whatever the URI is. When the key is null, the
        // full URI text becomes the key, so requests for the same URI share one cache key.
        return string == null ? dataSpec.uri.toString() : string;
    }

    @Override
    public boolean test(Object obj) {
        int i = FailablePredicates.INIT_MARKER;
        // Accepts every object, including null.
        return true;
    }

    @Override
    public FailablePredicate and(FailablePredicate failablePredicate) {
        // Since test is always true, the combined predicate answers as the other predicate does.
        return FailablePredicates.and(this, failablePredicate);
    }

    @Override
    public FailablePredicate negate() {
        // The negation is a predicate that is always false.
        return FailablePredicates.negate(this);
    }

    @Override
    public FailablePredicate or(FailablePredicate failablePredicate) {
        // Combining with or always yields true, whatever the other predicate answers.
        return FailablePredicates.or(this, failablePredicate);
    }
}
