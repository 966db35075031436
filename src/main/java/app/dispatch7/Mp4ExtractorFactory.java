/*
 * Serves two roles and holds no state: it creates MP4 extractors and rebuilds HeartRating objects
 * from a Bundle, so PRIMARY and SECONDARY behave the same.
 */
package app.dispatch7;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Map;

import extractors.ExtractorFactoryHelper;

public final class Mp4ExtractorFactory implements Bundleable.Creator, ExtractorsFactory {

    public static final Mp4ExtractorFactory PRIMARY = new Mp4ExtractorFactory();
    public static final Mp4ExtractorFactory SECONDARY = new Mp4ExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // Hands itself to ExtractorFactoryHelper together with the uri and the response headers.
        return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new single-element array holding a fresh Mp4Extractor.
        return new Extractor[]{new Mp4Extractor()};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int flags = bundle.getInt(HeartRating.a(0), -1);
        // The key from HeartRating.a(0) must hold 0. A missing key reads as -1 and makes
        // checkArgument throw IllegalArgumentException.
        Assertions.checkArgument(flags == 0);
        boolean hasHeartRatingValue = bundle.getBoolean(HeartRating.a(1), false);
        // Key a(1) says whether a value was stored; only in that case is key a(2) read, defaulting
        // to false.
        return hasHeartRatingValue ? new HeartRating(bundle.getBoolean(HeartRating.a(2), false)) : new HeartRating();
    }
}
