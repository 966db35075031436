package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Choices offered while creating a network, such as the creator categories.
 */
class OnboardingData : JsonData() {
    @SerializedName("creator_categories") @JvmField var creatorCategories: List<SelectableCategoryData> = listOf()

    override fun isEmpty() = creatorCategories.isEmpty()
}
