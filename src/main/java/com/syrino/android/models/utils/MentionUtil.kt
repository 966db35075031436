package com.syrino.android.models.utils

import android.text.TextUtils
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.data.models.MemberMention

/**
 * Member mentions in posts and comments. In stored content a mention is an anchor that links to the
 * member's page in the network and carries the member id.
 */
object MentionUtil
{
    private val ANCHOR_ID = Regex("""<a[^>]*data-user-id="(\d+)"""")

    /** The anchor for one mention, for example @Jane Doe linking to member 42 of network 7. */
    @JvmStatic
    fun createMentionAnchor(networkId: Long, memberId: Long, fullName: String): String =
        "<a class=\"mention\" data-user-id=\"$memberId\" href=\"/spaces/$networkId/members/$memberId\">@${TextUtils.htmlEncode(fullName)}</a>"

    /** The ids of the members that the anchors in the content mention, each once. */
    @JvmStatic
    fun findMemberIdsFromMentionAnchors(content: String?): List<Long> =
        ANCHOR_ID.findAll(content.orEmpty()).mapNotNull { it.groupValues[1].toLongOrNull() }.distinct().toList()

    /** The ids of the members mentioned in the text being edited, each once. */
    @JvmStatic
    fun getMentionMemberIdsFromMentionsText(mentionsText: MentionsEditable): List<Long> =
        mentionsText.mentionSpans.mapNotNull { (it.mention as? MemberMention)?.memberId }.distinct()
}
