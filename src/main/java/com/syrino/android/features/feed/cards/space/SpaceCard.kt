package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard

open class SpaceCard(feedData: FeedData)
    : FeedCard(feedData)
{
    /**
     * Read on each access, so it always reflects the current feedData.space.
     */
    val space: Space get() = feedData.space

    override fun toString(): String {
        return String.toFancyString(
            linkedMapOf(
                "Feed ID" to feedData.id,
                "Space Name" to space.name,
                "Class Type" to this::class.java.simpleName,
            )
        )
    }

    companion object {
        @JvmStatic
        fun create(feedData: FeedData): SpaceCard {
            // Only a SolmeBex gets a member or non-member card, chosen by isMember; every other
            // space type, EMPTY sentinel or AboutSpace falls back to a plain SpaceCard.
            return when (val space = feedData.space) {
                is SolmeBex -> when {
                    space.isMember -> MemberCard(feedData)
                    else -> NonMemberCard(feedData)
                }
                is Network,
                is LiveSpace,
                is Segment -> empty(feedData)
                // These EMPTY values are matched by equality before the AboutSpace type check, so
                // a sentinel never reaches the SolmeBex branch above.
                Network.EMPTY,
                SolmeBex.EMPTY,
                LiveSpace.EMPTY,
                Space.EMPTY,
                NonOwnableSpace.EMPTY,
                OwnableSpace.EMPTY,
                is AboutSpace -> empty(feedData)
                else -> empty(feedData)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): SpaceCard {
            return SpaceCard(feedData)
        }
    }
}
