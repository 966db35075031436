package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.models.PostCard

/** Model of [UnimplementedCardComposite]; it only carries the post card that had no composite. */
class UnimplementedCardModel : PostCardCompositeModel<UnimplementedCardModel, PostCard>()
