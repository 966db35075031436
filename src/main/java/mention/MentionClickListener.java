/*
 * Turns a click on a suggestion row into a mention. The item at the clicked position in the
 * editor's suggestions adapter is inserted into its mentions text field, and the suggestion list
 * is then cleared.
 */
package mention;

import android.view.View;
import android.widget.AdapterView;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.linkedin.android.spyglass.ui.RichEditorView;

/**
 * Called when a suggestion in the editor's suggestions list is clicked.
 */
public final class MentionClickListener implements AdapterView.OnItemClickListener {

    public final RichEditorView editorView;

    public MentionClickListener(RichEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Mentionable result = (Mentionable) this.editorView.mSuggestionsAdapter.getItem(position);

        MentionsEditText mentionsEditText = this.editorView.mMentionsEditText;

        // If there is no edit text, the mention is not inserted and the suggestions stay in the
        // adapter.
        if (mentionsEditText != null) {
            mentionsEditText.insertMention(result);
            this.editorView.mSuggestionsAdapter.clear();
        }
    }
}
