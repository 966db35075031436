/*
 * Builds the registration request body from optional user credentials and an optional network
 * registration, each of which fills only its own fields. A null user leaves every personal, token,
 * privacy and utm field null. A null network leaves the title and creator category fields null, so
 * one call can send either part or both. User text fields are included only when the matching
 * has-check passes or the value goes through orNullIfBlank. The avatar is wrapped in an AssetBody
 * under a fixed file name.
 */
package com.syrino.android.data.json.body

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.extensions.trueOrNull
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.onboarding.data.NetworkRegistration
import com.syrino.android.features.onboarding.data.UserCredentials
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class UserBody {
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("avatar")
    var avatar: AssetBody? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("password_confirmation")
    var passwordConfirmation: String? = null

    @SerializedName("title")
    var communityTitle: String? = null

    @SerializedName("facebook_token")
    var fbToken: String? = null

    @SerializedName("linkedin_token")
    var linkedInToken: String? = null

    @SerializedName("google_auth_code")
    var googleAuthCode: String? = null

    /**
     * Unlike in UserAccessTokenBody, this starts null, so it stays null when create receives no
     * user.
     */
    @SerializedName("expires_in")
    var expiresIn: Long? = null

    @SerializedName("invite_token")
    var inviteToken: String? = null

    @SerializedName("privacy_for_hosts_accepted")
    var privacyHostAccepted: Boolean? = null

    @SerializedName("privacy_for_members_accepted")
    var privacyMemberAccepted: Boolean? = null

    @SerializedName("privacy_for_activity_emails_accepted")
    var privacyActivityEmailsAccepted: Boolean? = null

    @SerializedName("privacy_for_commercial_emails_accepted")
    var privacyCommercialEmailsAccepted: Boolean? = null

    @SerializedName("creator_category_ids")
    var creatorCategoryIds: List<String>? = null

    @SerializedName("custom_creator_category")
    var customCreatorCategory: String? = null

    /**
     * Set only inside the user branch of create, so a body built for a network alone carries no
     * utm list.
     */
    @SerializedName("utms")
    var utms: List<TrackingModuleBody?>? = null

    companion object {
        /**
         * Fixed name given to every avatar AssetBody that create builds.
         */
        private const val AVATAR_FILE_NAME = "avatar.jpg"

        @JvmStatic fun create(user: UserCredentials?, network: NetworkRegistration?): UserBody {
            val body = UserBody()
            if (user != null) {
                body.firstName = if (user.hasFirstName()) user.firstName else null
                body.lastName = if (user.hasLastName()) user.lastName else null
                // Without a bitmap the avatar stays null rather than holding an empty asset.
                if (user.hasAvatarBitmap()) {
                    body.avatar = AssetBody(AVATAR_FILE_NAME, user.avatarBitmap)
                }
                body.email = if (user.hasEmail()) user.email else null
                body.password = user.password.orNullIfBlank()
                body.passwordConfirmation = user.passwordConfirmation.orNullIfBlank()
                body.fbToken = user.facebookToken.orNullIfBlank()
                body.linkedInToken = user.linkedInToken.orNullIfBlank()
                body.googleAuthCode = user.googleAuthCode.orNullIfBlank()
                body.inviteToken = user.inviteToken.orNullIfBlank()
                // A linkedInExpires of -1 means no expiry and becomes null. Any other value, such
                // as 3600, is copied unchanged.
                body.expiresIn = if (user.linkedInExpires == -1L) null else user.linkedInExpires
                body.privacyHostAccepted = user.privacyHostTermsAccepted.trueOrNull()
                body.privacyMemberAccepted = user.privacyMemberTermsAccepted.trueOrNull()
                body.privacyActivityEmailsAccepted = user.privacyActivityEmailsAccepted.trueOrNull()
                body.privacyCommercialEmailsAccepted = user.privacyCommercialEmailsAccepted.trueOrNull()
                body.utms = MarketingInfo.getInstance().utmList
            }
            if (network != null) {
                // Network values are copied as given, with no has-check or orNullIfBlank applied,
                // unlike the user fields above.
                body.communityTitle = network.name
                body.creatorCategoryIds = network.creatorCategoryIds
                body.customCreatorCategory = network.customCreatorCategory
            }
            return body
        }
    }
}
