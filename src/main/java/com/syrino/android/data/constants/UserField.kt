/*
 * Holds the string keys for user fields, each used wherever a value is marked @UserField. All
 * thirty companion constants appear in the @StringDef, so lint accepts every one. The string
 * value, not the constant name, is what the code uses.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

@Retention(SOURCE)
@StringDef(UserField.ID, UserField.EMAIL, UserField.FIRST_NAME, UserField.LAST_NAME, UserField.INTRODUCTION, UserField.HAS_GUESSED_LOCATION, UserField.MINI_BIO, UserField.LOCATION, UserField.LATITUDE, UserField.LONGITUDE, UserField.AVATAR_ID, UserField.TIME_ZONE, UserField.BACKGROUND_IMAGE_ID, UserField.AVATAR_BITMAP, UserField.BACKGROUND_BITMAP, UserField.CANNED_BACKGROUND_IMAGE_ID, UserField.PRIVACY_FOR_MEMBERS_ACCEPTED, UserField.PRIVACY_FOR_HOSTS_ACCEPTED, UserField.NOTIFICATION_DELIVERY, UserField.NOTIFICATION_SETTINGS, UserField.PERSONAL_LINK_IDS, UserField.SEGMENT_ID, UserField.SEGMENT_TITLE, UserField.AMBASSADOR_NEW_LEVEL_REACHED, UserField.COMPLETED_WELCOME_CHECKLIST, UserField.ENABLED_FEATURES_OVERRIDES, UserField.PRIVACY_FOR_ACTIVITY_EMAILS_ACCEPTED, UserField.PRIVACY_FOR_COMMERCIAL_EMAILS_ACCEPTED, UserField.SEEN_AUTOJOIN_SPACE_HINT, UserField.ONBOARDING_DATA)
annotation class UserField {

    companion object {
        const val ID = "id"
        const val EMAIL = "email"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        /**
         * The name and the value differ here: MINI_BIO holds "short_bio".
         */
        const val MINI_BIO = "short_bio"
        const val LOCATION = "location"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val INTRODUCTION  = "introduction"

        const val HAS_GUESSED_LOCATION = "has_guessed_location"

        const val AVATAR_ID = "avatar_id"
        /**
         * The two bitmap keys use hyphens, while every other key uses underscores, so they cannot
         * be built from the same pattern.
         */
        const val AVATAR_BITMAP = "avatar-bitmap"

        const val BACKGROUND_IMAGE_ID  = "background_image_id"
        const val BACKGROUND_BITMAP  = "background-bitmap"

        const val CANNED_BACKGROUND_IMAGE_ID  = "canned_background_image_id"
        const val TIME_ZONE = "time_zone"
        const val PRIVACY_FOR_MEMBERS_ACCEPTED = "privacy_for_members_accepted"
        const val PRIVACY_FOR_HOSTS_ACCEPTED = "privacy_for_hosts_accepted"
        const val NOTIFICATION_DELIVERY = "notification_delivery"
        const val NOTIFICATION_SETTINGS = "notification_settings"
        /**
         * PERSONAL_LINK_IDS holds "personal_embedded_link_ids", which is longer than the constant
         * name.
         */
        const val PERSONAL_LINK_IDS = "personal_embedded_link_ids"
        /**
         * Both segment keys carry a "primary_segment" prefix, and SEGMENT_TITLE maps to
         * "primary_segment_name", not "title".
         */
        const val SEGMENT_ID = "primary_segment_id"
        const val SEGMENT_TITLE = "primary_segment_name"
        const val AMBASSADOR_NEW_LEVEL_REACHED = "ambassador_new_level_reached"
        const val COMPLETED_WELCOME_CHECKLIST = "completed_welcome_checklist"
        const val ENABLED_FEATURES_OVERRIDES = "enabled_features_overrides"
        const val SEEN_AUTOJOIN_SPACE_HINT = "seen_autojoin_space_hint"
        const val PRIVACY_FOR_ACTIVITY_EMAILS_ACCEPTED = "privacy_for_activity_emails_accepted"
        const val PRIVACY_FOR_COMMERCIAL_EMAILS_ACCEPTED = "privacy_for_commercial_emails_accepted"
        const val ONBOARDING_DATA = "onboarding_data"
    }
}
