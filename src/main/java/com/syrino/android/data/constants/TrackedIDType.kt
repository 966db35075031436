/*
 * Lists the string keys lint accepts for a String marked @TrackedIDType; all ten companion
 * constants appear in the @StringDef, so each is a valid value.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * SOURCE retention keeps this a compile-time check only, and the values are ordinary Strings at
 * runtime.
 */
@Retention(SOURCE)
@StringDef(
        TrackedIDType.FLEX_SPACE_MEMBER,
        TrackedIDType.FLEX_SPACE_MODERATOR,
        TrackedIDType.FLEX_SPACE_HOST,
        TrackedIDType.POST_COMMENT,
        TrackedIDType.POST_SAVED,
        TrackedIDType.COMMENT_REPLY,
        TrackedIDType.COMMENT_CHEER,
        TrackedIDType.POST_CHEER,
        TrackedIDType.MEMBER_FOLLOW,
        TrackedIDType.MEMBER_BLACKLIST)
annotation class TrackedIDType {

    companion object {
        /**
         * Callers get the literal string value, so changing any of these strings changes the key
         * that is used.
         */
        const val FLEX_SPACE_MEMBER = "flex-space-member"
        const val FLEX_SPACE_MODERATOR = "flex-space-moderator"
        const val FLEX_SPACE_HOST = "flex-space-host"
        const val POST_COMMENT = "post-comment"
        const val POST_SAVED = "post_saved"
        const val POST_CHEER = "post-cheer"
        const val COMMENT_CHEER = "comment-cheer"
        const val COMMENT_REPLY = "comment-reply"
        const val MEMBER_FOLLOW = "member-follow"
        const val MEMBER_BLACKLIST = "member-blacklist"
    }
}
