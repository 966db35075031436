/*
 * Wraps a SegmentData record as an observable Segment whose properties read from the current
 * spaceData; name comes from the data's title. siloName does not come from the record: each read
 * asks Network.intermediate(true). refresh fetches the segment by id, replaces spaceData, stores
 * this instance in the Spaces cache and then calls onSuccess. On error, the old data stays in
 * place and only onError runs. The companion's cacheAndRun runs the same three steps for an
 * instance and data supplied by the caller.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.presenters.utils.SubscriptionHandler

class SegmentImpl(
    private var spaceData: SegmentData
) : BaseObservable(), Segment {

    override val type: String
        get() = "Segment"

    /**
     * The stored id is converted with toLong on every read.
     */
    override val id: Long
        get() = spaceData.id.toLong()

    override val creatorId: Long
        get() = spaceData.creatorId

    override val description: String
        get() = spaceData.description

    override val name: String
        get() = spaceData.title

    /**
     * This is the same for every segment, since it comes from Network.intermediate(true) rather
     * than this segment's data.
     */
    override val siloName: MNString
        get() = Network.intermediate(true).segmentSiloName

    override val theme: ThemeData
        get() = spaceData.theme

    override val location: String
        get() = spaceData.location

    /**
     * Validity follows whichever data is current, so it can change after refresh.
     */
    override val isValid: Boolean
        get() = spaceData.isNotEmpty()

    override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.getSegment(handler, id, {
            // The data is replaced before caching and before onSuccess, so both see the fetched
            // values.
            spaceData = it
            Spaces.cache(this)
            onSuccess.run()
        }, onError)
    }

    override val createdAt: String
        get() {
            // The timestamps are returned as the stored strings, with no parsing or formatting.
            return spaceData.createdAt
        }

    override val lastActivityAt: String
        get() {
            return spaceData.lastActivityAt
        }

    override val updatedAt: String
        get() {
            return spaceData.updatedAt
        }

    companion object {
        // The success step of refresh: swap in the fetched data, cache the space, then run onSuccess.
        @JvmStatic
        fun cacheAndRun(space: SegmentImpl, onSuccess: MNAction, data: SegmentData) {
            space.spaceData = data
            Spaces.cache(space)
            onSuccess.run()
        }
    }
}
