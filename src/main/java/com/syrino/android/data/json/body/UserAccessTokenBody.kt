/*
 * Builds the sign-in token request either from onboarding credentials or from a mobile user access
 * token alone. Each instance reads the utm list from the MarketingInfo singleton when it is
 * constructed, and starts with dontCreate true and expiresIn 0. createFromCredentials copies each
 * credential field, turns a linkedInExpires of -1 into null, and sets dontCreate to the opposite
 * of its create flag. createFromMobileUserAccessToken sets only the token, so every other field
 * keeps its default.
 */
package com.syrino.android.data.json.body

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.extensions.trueOrNull
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.onboarding.data.UserCredentials
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class UserAccessTokenBody {
    @SerializedName("email")
    @JvmField
    var email: String? = null

    @SerializedName("password")
    @JvmField
    var password: String? = null

    @SerializedName("facebook_token")
    @JvmField
    var facebookToken: String? = null

    @SerializedName("linkedin_token")
    @JvmField
    var linkedInToken: String? = null

    @SerializedName("google_auth_code")
    @JvmField
    var googleAuthCode: String? = null

    /**
     * Starts at 0, not null. createFromMobileUserAccessToken leaves it at 0, while
     * createFromCredentials always overwrites it with null or the LinkedIn expiry.
     */
    @SerializedName("expires_in")
    @JvmField
    var expiresIn: Long? = 0

    @SerializedName("invite_token")
    @JvmField
    var inviteToken: String? = null

    @SerializedName("referral_token")
    @JvmField
    var referralToken: String? = null

    @SerializedName("privacy_for_hosts_accepted")
    @JvmField
    var privacyHostAccepted: Boolean? = null

    @SerializedName("privacy_for_members_accepted")
    @JvmField
    var privacyMemberAccepted: Boolean? = null

    @SerializedName("privacy_for_activity_emails_accepted")
    @JvmField
    var privacyActivityEmailsAccepted: Boolean? = null

    @SerializedName("privacy_for_commercial_emails_accepted")
    @JvmField
    var privacyCommercialEmailsAccepted: Boolean? = null

    @SerializedName("mobile_user_access_token")
    @JvmField
    var mobileUserAccessToken: String? = null

    /**
     * True by default, so a body from either factory asks for no new account unless
     * createFromCredentials is called with create = true.
     */
    @SerializedName("dont_create")
    @JvmField
    var dontCreate = true

    /**
     * The field initializer runs once per instance, so it reads the singleton's utm list at the
     * moment the body is constructed.
     */
    @SerializedName("utms")
    @JvmField
    var utms = MarketingInfo.getInstance().utmList

    companion object {
        @JvmStatic @JvmOverloads fun createFromCredentials(user: UserCredentials, create: Boolean = false): UserAccessTokenBody {
            val body = UserAccessTokenBody()
            body.email = user.email.orNullIfBlank()
            body.password = user.password.orNullIfBlank()
            body.facebookToken = user.facebookToken.orNullIfBlank()
            body.linkedInToken = user.linkedInToken.orNullIfBlank()
            body.googleAuthCode = user.googleAuthCode.orNullIfBlank()
            // A value of -1 marks no LinkedIn expiry and is sent as null. For example, -1 gives
            // null and 3600 gives 3600.
            body.expiresIn = if (user.linkedInExpires == -1L) null else user.linkedInExpires
            body.inviteToken = user.inviteToken.orNullIfBlank()
            body.referralToken = user.referralToken.orNullIfBlank()
            body.mobileUserAccessToken = user.mobileUserAccessToken.orNullIfBlank()
            body.privacyHostAccepted = user.privacyHostTermsAccepted.trueOrNull()
            body.privacyMemberAccepted = user.privacyMemberTermsAccepted.trueOrNull()
            body.privacyActivityEmailsAccepted = user.privacyActivityEmailsAccepted.trueOrNull()
            body.privacyCommercialEmailsAccepted = user.privacyCommercialEmailsAccepted.trueOrNull()
            body.dontCreate = !create
            return body
        }

        /**
         * The token is stored as given, even null or blank, because this path does not pass it
         * through orNullIfBlank as the credentials path does.
         */
        @JvmStatic fun createFromMobileUserAccessToken(token: String?): UserAccessTokenBody {
            val body = UserAccessTokenBody()
            body.mobileUserAccessToken = token
            return body
        }
    }
}
