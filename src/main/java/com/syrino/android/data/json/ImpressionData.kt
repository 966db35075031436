package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * When a card counts as seen for impression tracking, and how often impressions are sent.
 */
class ImpressionData : JsonData() {
    // Milliseconds between two sends of the recorded impressions.
    @SerializedName("record_interval") @JvmField var recordInterval: Long = 0L
    // Share of a card (0 to 1) that must be on screen for it to count as visible.
    @SerializedName("visible_percentage") @JvmField var visiblePercentage: Double = 0.5
    // Share of a card below which it counts as hidden again.
    @SerializedName("hidden_percentage") @JvmField var hiddenPercentage: Double = 0.0
    // Milliseconds a card must stay visible before it counts.
    @SerializedName("transition_time") @JvmField var transitionTime: Long = 0L

    override fun isEmpty() = recordInterval <= 0L
}
