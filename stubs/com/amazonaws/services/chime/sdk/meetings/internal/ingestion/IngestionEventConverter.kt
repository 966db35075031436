// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: turns buffered meeting events into one ingestion record.
package com.amazonaws.services.chime.sdk.meetings.internal.ingestion

import com.amazonaws.services.chime.sdk.meetings.ingestion.DirtyMeetingEventItem
import com.amazonaws.services.chime.sdk.meetings.ingestion.IngestionConfiguration
import com.amazonaws.services.chime.sdk.meetings.ingestion.IngestionRecord

object IngestionEventConverter {
    @JvmStatic
    fun fromDirtyMeetingEventItems(items: List<DirtyMeetingEventItem>, config: IngestionConfiguration): IngestionRecord =
        IngestionRecord("Meet", items.map { it.data })
}
