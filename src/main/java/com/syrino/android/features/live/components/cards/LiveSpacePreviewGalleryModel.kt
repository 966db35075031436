/*
 * Model of the gallery component; its card model is a LiveSpacePreviewGalleryCard.
 */
package com.syrino.android.features.live.components.cards

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class LiveSpacePreviewGalleryModel : BasePromptCardModel<LiveSpacePreviewGalleryModel, LiveSpacePreviewGalleryCard>()
