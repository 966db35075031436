/*
 * Declares the space page feature, which adds a status string; a page counts as hidden unless its
 * status is exactly "posted", so EMPTY, whose status is empty, is hidden.
 */
package com.syrino.android.app.models.spaces.features.api


interface SpacePage<T> : Feature<T> {
    class Id(
        override val value: Long
    ): Feature.Id

    override val id: Id

    val status: String
    val isHidden: Boolean get() = status != "posted"

    override fun toOwnableSpaceFeature(): String

    object EMPTY : SpacePage<Any>, Feature<Any> by Feature.EMPTY {
        override val id: Id = Id(-1)
        override val status: String = ""

        override fun toOwnableSpaceFeature(): String = ""
    }
}
