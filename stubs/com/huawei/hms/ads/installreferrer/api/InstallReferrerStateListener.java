// Stand-in for the Huawei install-referrer listener interface, which the Branch SDK's Huawei referrer class
// implements; that ad service is not served from Maven Central. Its client class is left absent, so Branch
// finds no Huawei referrer service and skips it.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
