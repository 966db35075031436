/*
 * Holds the post card for a feed card model and passes every card assignment to the base model.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.models.PostCard

open class PostCardCompositeModel<M: PostCardCompositeModel<M, PC>, PC: PostCard> : BaseCardModel<M, PC>() {
    /*==========
     * Model
     *==========*/

    @Suppress("UNCHECKED_CAST")
    private var postCard: PC = PostCard.empty() as PC

    // The base setter still runs, so its card-update hook fires as before.
    override var cardModel: PC
        get() = postCard
        set(value) {
            // Stored first, so anything in the base setter that reads cardModel already sees the
            // new card.
            postCard = value
            super.cardModel = value
        }
    fun setCardModelAsPostCard(model: PostCard) {
        cardModel = model as PC
    }
}
