/*
 * MeetingEventFlushJob drains batches of dirty meeting events in sizes of flushSize. Each batch is
 * filtered down to events carrying a timestamp, converted into one record and sent. When a send
 * succeeds the whole batch is deleted and the next batch is read. When a send fails only expired
 * items are deleted, and the loop stops.
 */
package app.meetings.flush

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAttributeName
import com.amazonaws.services.chime.sdk.meetings.ingestion.DefaultMeetingEventBuffer
import com.amazonaws.services.chime.sdk.meetings.internal.ingestion.IngestionEventConverter
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

class MeetingEventFlushJob(val buffer: DefaultMeetingEventBuffer) {
    suspend fun flush(scope: CoroutineScope) {
        try {
            var dirtyMeetingEventItems = buffer.f.listDirtyMeetingEventItems(buffer.d.flushSize)
            // Keep attempting to flush batched events until they're exhausted or a send fails.
            while (dirtyMeetingEventItems.isNotEmpty()) {
                // Check and filter out events which do not have required timestamp attribute
                val dirtyEventsWithTimestamps = dirtyMeetingEventItems.filter { item ->
                    item.data.eventAttributes.isNotEmpty() &&
                            item.data.eventAttributes[EventAttributeName.timestampMs] != null
                }
                val meetingEventRecord =
                    IngestionEventConverter.fromDirtyMeetingEventItems(dirtyEventsWithTimestamps, buffer.d)

                val shouldDeleteEvents = buffer.g.sendRecord(meetingEventRecord)
                // Delete only on successful events or expired events
                val eventIdsToDelete = if (shouldDeleteEvents) {
                    // On success, items dropped earlier for lacking a timestamp are deleted along
                    // with the rest, so they are never listed again.
                    dirtyMeetingEventItems.map { it.id }
                } else {
                    val nowMs = Calendar.getInstance().timeInMillis
                    val expiredDirtyEventItems = dirtyMeetingEventItems.filter {
                        // For example, an item with ttl 1000 and a current time of 1500 is expired
                        // and deleted; a ttl equal to the current time also counts as expired.
                        it.ttl <= nowMs
                    }
                    expiredDirtyEventItems.map { it.id }
                }
                buffer.f.deleteDirtyEventsByIds(eventIdsToDelete)
                // The next batch is read before the failure check, though after a failure it is
                // not used.
                dirtyMeetingEventItems = buffer.f.listDirtyMeetingEventItems(buffer.d.flushSize)
                // A failed send ends the flush, so unexpired items stay stored instead of being
                // retried in the same loop.
                if (!shouldDeleteEvents) {
                    break
                }
            }
        } catch (e: Exception) {
            // Any exception from listing, converting, sending or deleting ends the flush and is
            // logged, not rethrown.
            buffer.h.error(buffer.a_6, "Unable to create URL $e")
        }
    }
}
