/*
 * Walks a query cursor row by row and builds one TransportContext per row from the backend name,
 * the numeric priority mapped through PriorityMapping, and the extras decoded back to bytes. The
 * list keeps cursor order.
 */
package app.events4;

import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows (_id, backend_name, priority, extras) of the transport_contexts table into
 * transport contexts; extras are stored Base64-encoded.
 */
public final class TransportContextMapper implements SQLiteEventStore.Function<Cursor, List<TransportContext>> {
    public static final TransportContextMapper INSTANCE = new TransportContextMapper();
    public static final TransportContextMapper INSTANCE2 = new TransportContextMapper();

    @Override
    public List<TransportContext> apply(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        // moveToNext starts from the cursor's current position, so a fresh cursor yields every
        // row. An empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            // A null extras column gives null extras, not an empty array.
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    }
}
