package com.syrino.android.features.live.models

/**
 * The divider between the speakers and the viewers sections.
 */
class ParticipantSeparatorItem : ParticipantItem
