// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the buffer of meeting events waiting to be sent. Events are kept in memory; the short
// field names are the ones the flush job reads.
package com.amazonaws.services.chime.sdk.meetings.ingestion

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAttributeName
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

// A meeting event and its attributes.
data class SDKEvent(val name: String, val eventAttributes: Map<EventAttributeName, Any>)

// A buffered event that failed to send earlier; ttl is the epoch millisecond it expires at.
data class DirtyMeetingEventItem(val id: String, val data: SDKEvent, val ttl: Long)

// How events are flushed.
data class IngestionConfiguration(val flushSize: Int = 20, val flushIntervalMs: Long = 5000L)

// What one send carries.
data class IngestionRecord(val type: String, val events: List<SDKEvent>)

// The store of events that could not be sent yet.
class DirtyEventDao {
    private val items = mutableListOf<DirtyMeetingEventItem>()

    @Synchronized
    fun insertDirtyMeetingEventItem(item: DirtyMeetingEventItem) {
        items.add(item)
    }

    @Synchronized
    fun listDirtyMeetingEventItems(size: Int): List<DirtyMeetingEventItem> = items.take(size)

    @Synchronized
    fun deleteDirtyEventsByIds(ids: List<String>): Int {
        val before = items.size
        items.removeAll { it.id in ids }
        return before - items.size
    }
}

// Sends records to the ingestion service; here they are kept as sent.
class EventReporter {
    val sentRecords = mutableListOf<IngestionRecord>()

    fun sendRecord(record: IngestionRecord): Boolean {
        sentRecords.add(record)
        return true
    }
}

class DefaultMeetingEventBuffer(
    @JvmField val d: IngestionConfiguration,
    @JvmField val f: DirtyEventDao,
    @JvmField val g: EventReporter,
    @JvmField val h: Logger
) {
    @JvmField val a_6: String = "DefaultMeetingEventBuffer"
}
