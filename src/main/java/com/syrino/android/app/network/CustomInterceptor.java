/*
 * OkHttp interceptor that rebuilds every outgoing request with JSON accept and content headers, an
 * optional Geo-Position, the app's REST user agent and the effective language tag, then hands it
 * on down the chain.
 */
package com.syrino.android.app.network;

import com.syrino.android.app.utils.LocationTracker;
import com.syrino.android.models.utils.LocaleUtil;
import com.syrino.android.presenters.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CustomInterceptor implements Interceptor
{
    public CustomInterceptor()
    {
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
            .addHeader("Accept", "application/json");

        // Any URL whose text contains "multipart" gets no JSON Content-Type, leaving the type to
        // the request body.
        if (!original.url().toString().contains("multipart"))
        {
            requestBuilder.addHeader("Content-Type", "application/json");
        }

        // A location override takes priority; otherwise the real location is sent only when
        // tracking is enabled and a location exists, and with neither, no Geo-Position header is
        // added.
        if (LocationTracker.isLocationOverridden())
        {
            requestBuilder.addHeader("Geo-Position", LocationTracker.locationOverride);
        }
        else if (LocationTracker.isEnabled()
             && LocationTracker.isLocationAvailable())
        {
            requestBuilder.addHeader("Geo-Position", LocationTracker.getLocationString());
        }

        // addHeader appends rather than replaces, so the existing User-Agent must be removed first
        // or both values would be sent.
        requestBuilder.removeHeader("User-Agent");

        requestBuilder.addHeader("User-Agent", NetworkUtil.USER_AGENT_REST);

        requestBuilder.addHeader("Accept-Language", LocaleUtil.getEffectiveLanguageTag());

        return chain.proceed(requestBuilder.build());
    }

}
