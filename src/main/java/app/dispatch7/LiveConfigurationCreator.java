/*
 * Shared callback object with one preset instance for each kind from 0 to 4, though most of its
 * behaviour does not depend on kind. fromBundle and the one-argument apply ignore kind: the first
 * rebuilds a MediaItem.LiveConfiguration from a Bundle, and the second turns a CrashlyticsReport
 * into UTF-8 JSON bytes. accept is the only method that branches on kind.
 */
package app.dispatch7;

import android.os.Bundle;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.data.json.finance.BillingCountryData;
import com.syrino.android.features.payments.components.BillingAddressComposite;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;

import java.nio.charset.Charset;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

import functions.FailableBiFunctions;

public final class LiveConfigurationCreator implements Bundleable.Creator, Transformer, MNResponder, FailableBiFunction {

    public static final LiveConfigurationCreator FIRST = new LiveConfigurationCreator(0);
    public static final LiveConfigurationCreator SECOND = new LiveConfigurationCreator(1);
    public static final LiveConfigurationCreator THIRD = new LiveConfigurationCreator(2);
    public static final LiveConfigurationCreator FOURTH = new LiveConfigurationCreator(3);
    public static final LiveConfigurationCreator FIFTH = new LiveConfigurationCreator(4);

    public final int kind;

    public LiveConfigurationCreator(final int kind) {
        this.kind = kind;
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        return MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
    }

    /**
     * Kind 2 expects a BillingCountryData and returns its countryName. Every other kind expects an
     * IconGutterModel and returns Boolean.FALSE, so an input of the wrong type throws
     * ClassCastException.
     */
    @Override
    public Object accept(Object input) {
        switch (kind) {
            case 2 -> {
                BillingCountryData countryData = (BillingCountryData) input;
                BillingAddressComposite.Companion companion = BillingAddressComposite.Companion;
                return countryData.countryName;
            }
            default -> {
                IconGutterModel model = (IconGutterModel) input;
                TitleModel.Companion companion = TitleModel.Companion;
                return Boolean.FALSE;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        CrashlyticsReport report = (CrashlyticsReport) input;
        String json = new CrashlyticsReportJsonTransform().reportToJson(report);
        // The charset is named explicitly, so the bytes do not depend on the platform's default
        // encoding.
        return json.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public FailableBiFunction andThen(FailableFunction function) {
        // Delegates composition to FailableBiFunctions, passing this as the first stage and
        // function as the next.
        return FailableBiFunctions.andThen(this, function);
    }

    /**
     * Returns null for any pair of inputs, whatever kind is.
     */
    @Override
    public Object apply(Object t, Object u) {
        return null;
    }
}
