package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.WebFileConstants

private fun webFileLink(slug: String, name: MNString): MNString =
    MNString.fromString("<a href=\"${Config.getServerUrl()}${WebFileConstants.WEBFILE_PATH}/$slug\">")
        .append(name)
        .append("</a>")

/**
 * Html for the consent checkbox: agreement to the terms of use and privacy policy, plus the
 * network's own external terms when it has them.
 */
fun Network.buildStrictTermsText(): MNString {
    val text = MNString.fromStringRes(
        R.string.strict_terms_template,
        webFileLink(WebFileConstants.WEBFILE_SLUG_TERMS_OF_USE, MNString.fromStringRes(R.string.terms)),
        webFileLink(WebFileConstants.WEBFILE_SLUG_PRIVACY_POLICY, MNString.fromStringRes(R.string.privacy_policy))
    )
    if (externalTermsUrl.isBlank()) return text
    return text.appendWithSpace(
        MNString.fromString("<a href=\"$externalTermsUrl\">${externalTermsName.ifBlank { name }}</a>")
    )
}

/** Consent line for emails about activity in the network; hosts and moderators also get admin updates. */
fun Network.buildActivityEmailConsentText(isHostOrModerator: Boolean): MNString =
    MNString.fromStringRes(
        if (isHostOrModerator) R.string.activity_email_consent_host_template else R.string.activity_email_consent_template,
        name
    )

/** Consent line for marketing emails from the network (and, for hosts and moderators, from the platform). */
fun Network.buildCommercialEmailConsentText(isHostOrModerator: Boolean): MNString =
    MNString.fromStringRes(
        if (isHostOrModerator) R.string.commercial_email_consent_host_template else R.string.commercial_email_consent_template,
        name
    )
