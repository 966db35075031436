/*
 * Declares the hashtab feature with its own Long-backed Id; EMPTY takes every other member from
 * Feature.EMPTY and uses id -1.
 */
package com.syrino.android.app.models.spaces.features.api

interface Hashtab<T> : Feature<T> {
    class Id(
        override val value: Long
    ): Feature.Id

    override val id: Id

    override fun toOwnableSpaceFeature(): String

    object EMPTY : Hashtab<Any>, Feature<Any> by Feature.EMPTY {
        override val id: Id = Id(-1)

        override fun toOwnableSpaceFeature(): String = ""
    }
}
