/*
 * A plain View with the three standard constructors; the two listener setters and bindFile keep
 * nothing and all return null.
 */
package com.belrozo.videobox.view.mm;

public class MMZoomFileView extends android.view.View {
    public MMZoomFileView(android.content.Context a0) {
        super(a0);
    }
    public MMZoomFileView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MMZoomFileView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public java.lang.Object setOnClickOperatorListener(com.belrozo.videobox.view.mm.MMContentAllFilesListView a0) {
        return null;
    }
    public java.lang.Object setOnMoreShareActionListener(com.belrozo.videobox.view.mm.MMContentFilesAdapter a0) {
        return null;
    }
    public java.lang.Object bindFile(java.lang.Object a0, boolean a1, java.lang.String a2, boolean a3) {
        return null;
    }
    /**
     * Callbacks a file view can raise: getItem takes an int and returns a FileListItem,
     * onShowAllShareAction passes a string and two string lists, and onChanged takes nothing;
     * nothing in this view calls them.
     */
    public interface ShareActionListener {
        us.zoom.proguard.FileListItem getItem(int a0);
        void onShowAllShareAction(java.lang.String a0, java.util.ArrayList<String> a1, java.util.ArrayList<String> a2);
        void onChanged();
    }
}
