package com.syrino.android.features.live.components.cards

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class LiveSpacePreviewModel : BaseComponentModel<LiveSpacePreviewModel>()
{
    var cardModel: LiveSpacePreviewCard = LiveSpacePreviewCard(LiveSpaceData())

    /** Height of the video card; the width follows the stream's aspect ratio. */
    var cardHeight: MNDimen = MNDimen.fromDimensionRes(R.dimen.live_video_card_height)
}
