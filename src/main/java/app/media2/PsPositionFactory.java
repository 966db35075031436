/*
 * Puts several unrelated callback roles into one stateless class, so that any of its four
 * identical static instances can be passed wherever a listener, bundle creator, consumer,
 * extractors factory or deferred handler is expected. No fields are shared between calls, so each
 * instance can serve any role. The bundle decoder rebuilds position info from six keyed numeric
 * fields. The extractor methods yield a single PS extractor, and the consumer casts its argument
 * and reports DRM key removal.
 */
package app.media2;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Shared implementation of several callbacks: creates PS extractors, decodes
 * {@link Player.PositionInfo}s and notifies DRM key removal.
 */
public final class PsPositionFactory
    implements FeatureManager.Callback, Bundleable.Creator, Consumer,
        ExtractorsFactory, Deferred.DeferredHandler{

    public static final PsPositionFactory firstFactory = new PsPositionFactory();
public static final PsPositionFactory secondFactory = new PsPositionFactory();
public static final PsPositionFactory thirdFactory = new PsPositionFactory();
public static final PsPositionFactory fourthFactory = new PsPositionFactory();

  @Override
  public final void handle(Provider deferred){
  }

  /**
   * The argument must be a DRM event dispatcher: any other object fails with ClassCastException,
   * and null fails with NullPointerException.
   */
  @Override
  public final void accept(Object t){
      ((DrmSessionEventListener.EventDispatcher) t).drmKeysRemoved();
  }

  @Override
  public final Bundleable fromBundle( Bundle bundle) {
    // Window and period UIDs are left null. Each of the six keyed fields falls back to -1 for
    // indices or to C.TIME_UNSET for positions when the bundle lacks it, so an empty bundle gives
    // position info in which every field is unset.
    Player.PositionInfo position =
        new Player.PositionInfo(
            /* windowUid= */ null,
            bundle.getInt(Player.PositionInfo.keyForField(0), /* defaultValue= */ -1),
            /* periodUid= */ null,
            bundle.getInt(Player.PositionInfo.keyForField(1), /* defaultValue= */ -1),
            bundle.getLong(Player.PositionInfo.keyForField(2), /* defaultValue= */ C.TIME_UNSET),
            bundle.getLong(Player.PositionInfo.keyForField(3), /* defaultValue= */ C.TIME_UNSET),
            bundle.getInt(Player.PositionInfo.keyForField(4), /* defaultValue= */ -1),
            bundle.getInt(Player.PositionInfo.keyForField(5), /* defaultValue= */ -1));
    return position;
  }

  @Override
  public final void onCompleted(boolean l){
      // Forwards the completion flag unchanged and adds no logic of its own.
      InstrumentManager.a(l);
  }

  @Override
  public final Extractor[] createExtractors(){
      // Builds a new PS extractor on every call, so callers never share parsing state.
      return new Extractor[] {new PsExtractor()};
  }

  @Override
  public final Extractor[] createExtractors(Uri uri, Map map){
    // Delegates to the ExtractorsFactory default instead of choosing extractors here by URI or
    // response headers.
    return ExtractorsFactory.super.createExtractors(uri,map);
  }

}
