/*
 * Runs Google Sign-In through the main activity and passes the account's server auth code,
 * requested for the web client id in resources, to the caller. The client is built once, lazily,
 * from the application context. Each start signs out first, so the account picker shows again and
 * the last account is not reused.
 */
package com.syrino.android.features.onboarding

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString

object GoogleSignInHandler {
  private val signInClient by lazy {
    val appContext = MBApplication.getContext()
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestServerAuthCode(appContext.resolveString(R.string.default_web_client_id))
        .requestEmail()
        .build()
    GoogleSignIn.getClient(appContext, gso)
  }

  fun startSignIn(onSuccess: MNConsumer<String?>, onError: MNConsumer<CommandError>) {
    signInClient.signOut()
    MBApplication.getMainActivity().startActivityForFragmentResult(
        signInClient.signInIntent
    ) { _, _, data: Intent? ->
      // Hand the server auth code of the signed in account to the caller
      try {
        // The result code is ignored and only the intent is read. getResult throws ApiException
        // when sign-in fails.
        val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        // serverAuthCode may be null and is passed on as it is.
        onSuccess.accept(account?.serverAuthCode)
      } catch (e: ApiException) {
        onError.accept(CommandError(e))
      }
    }
  }
}
