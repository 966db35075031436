// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the app that reports metrics (protobuf message in the SDK, a plain value here).
package com.google.firebase.perf.v1;

public final class ApplicationInfo
{
    private final String googleAppId;
    private final AndroidApplicationInfo androidAppInfo;

    private ApplicationInfo(Builder builder)
    {
        googleAppId = builder.googleAppId;
        androidAppInfo = builder.androidAppInfo;
    }

    public String getGoogleAppId() { return googleAppId; }
    public AndroidApplicationInfo getAndroidAppInfo() { return androidAppInfo; }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public static final class Builder
    {
        private String googleAppId = "";
        private AndroidApplicationInfo androidAppInfo;

        public Builder setGoogleAppId(String value) { googleAppId = value; return this; }
        public Builder setAndroidAppInfo(AndroidApplicationInfo.Builder value) { androidAppInfo = value.build(); return this; }
        public ApplicationInfo build() { return new ApplicationInfo(this); }
    }
}
