/*
 * Defines the common contract for a space feature (id, parent id, name, list position, enabled
 * flag, data updates and a string form) with sentinel EMPTY objects for "no feature" and "no id".
 */
package com.syrino.android.app.models.spaces.features.api

import app.features.actions.FeatureRefresher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

interface Feature<T> : Serializable {
    val id: Id
    val parentId: Long

    val name: MNString

    /**
     * The position within the list that the feature appears
     */
    val position: Int

    val isEnabled: Boolean

    fun updateData(data: T)

    fun toOwnableSpaceFeature(): String

    /**
     * Default implementation passes this feature, the handler and both callbacks unchanged to
     * FeatureRefresher.refreshFeatureParent, casting onError from its in-projected type to the
     * plain consumer type.
     */
    fun refreshParent(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        FeatureRefresher.refreshFeatureParent(
            this,
            handler,
            onSuccess,
            onError as MNConsumer<CommandError>
        )
    }

    interface Id {
        val value: Long

        object EMPTY : Id {
            override val value: Long
                get() = -1L
        }
    }

    /**
     * Sentinel feature: every value is -1, false or empty and updateData is a no-op, so callers
     * can hold a non-null feature that ignores updates.
     */
    object EMPTY : Feature<Any> {
        override val id: Id = Id.EMPTY
        override val parentId: Long = -1L
        override val position: Int = -1
        override val name = MNString.EMPTY
        override val isEnabled = false

        override fun updateData(data: Any) {
            // Do nothing
        }

        override fun toOwnableSpaceFeature(): String {
            return ""
        }
    }
}
