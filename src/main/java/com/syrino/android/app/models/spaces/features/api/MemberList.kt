/*
 * Declares the member list feature with its own Long-backed Id; EMPTY delegates the remaining
 * members to Feature.EMPTY, overriding only the id (-1) and string form.
 */
package com.syrino.android.app.models.spaces.features.api

interface MemberList<T> : Feature<T> {
    class Id(
        override val value: Long
    ): Feature.Id

    override val id: Id

    override fun toOwnableSpaceFeature(): String

    object EMPTY : MemberList<Any>, Feature<Any> by Feature.EMPTY {
        override val id: Id = Id(-1)

        override fun toOwnableSpaceFeature(): String = ""
    }
}
