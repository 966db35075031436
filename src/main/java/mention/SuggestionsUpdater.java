/*
 * Holds one suggestions result and its bucket name so that the adapter update can run later as a
 * Runnable. When run, it adds them to the editor's adapter against its mentions text field.
 */
package mention;

import com.linkedin.android.spyglass.suggestions.SuggestionsAdapter;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.ui.RichEditorView;

public final class SuggestionsUpdater implements Runnable {

    public final RichEditorView editorView;

    public final SuggestionsResult result;

    public final String bucket;

    public SuggestionsUpdater(RichEditorView editorView, SuggestionsResult result, String bucket) {
        this.editorView = editorView;
        this.result = result;
        this.bucket = bucket;
    }

    @Override
    public final void run() {
        SuggestionsAdapter suggestionsAdapter = this.editorView.mSuggestionsAdapter;
        // If the adapter is null at run time, the captured result is dropped without error.
        if (suggestionsAdapter != null) {
            suggestionsAdapter.addSuggestions(this.result, this.bucket, this.editorView.mMentionsEditText);
        }
    }
}
