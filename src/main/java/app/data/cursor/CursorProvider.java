package app.data.cursor;

import android.database.Cursor;
import android.net.Uri;

/**
 * Returns a cursor for the given content URI; callers close it themselves.
 */
public interface CursorProvider {
    /**
     * Close the cursor in a finally block so that a failed read does not leak it.
     */
    Cursor queryUri(Uri contentUri);
}
