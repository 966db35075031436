package com.syrino.android.features.onboarding.models

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString

/**
 * The short line under the sign-in and sign-up forms telling the user that continuing means
 * accepting the terms. The sign-up and sign-in variants share one string for now.
 */
@Suppress("UNUSED_PARAMETER")
fun Network.buildShortTermsText(isSignUp: Boolean): MNString =
    MNString.fromStringRes(R.string.tos_agree_to_continue)
