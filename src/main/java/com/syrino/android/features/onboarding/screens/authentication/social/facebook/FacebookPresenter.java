/*
 * Starts a Facebook login with the public profile and email read permissions from the main
 * activity, and offers the login result as an Observable.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.facebook;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.syrino.android.contexts.MBApplication;

import app.functions.MiscCallbacks;

import io.reactivex.Observable;

import java.util.Arrays;

public class FacebookPresenter
{
    public static int requestCode = 3;

    public static void login()
    {
        LoginManager.getInstance().logInWithReadPermissions(
                MBApplication.getMainActivity(),
                Arrays.asList("public_profile", "email")
        );
    }

    public static Observable<LoginResult> authenticate()
    {
        // Resetting here undoes any change made to the public requestCode elsewhere each time
        // authenticate is called.
        FacebookPresenter.requestCode = 3;

        return Observable.create(MiscCallbacks.INSTANCE1);
    }
}
