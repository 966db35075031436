package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PollCard

/**
 * Model of a poll card in a feed: the poll post and the screen hosting it.
 */
open class PollCompositeModel<M : PollCompositeModel<M, PC>, PC : PollCard> : PostCardCompositeModel<M, PC>()
