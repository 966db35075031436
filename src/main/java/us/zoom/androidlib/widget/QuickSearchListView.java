/*
 * A LinearLayout that builds a single ListView in its constructor and forwards adapter, item
 * lookup, divider and background calls to it.
 */
package us.zoom.androidlib.widget;

// A list with a quick-search index; here the list alone (the index is not shown).
public class QuickSearchListView extends android.widget.LinearLayout {
    /**
     * Created in the three-argument constructor, which the other two reach by chaining, so it is
     * set for every instance.
     */
    private final android.widget.ListView listView;

    public QuickSearchListView(android.content.Context a0) {
        this(a0, null);
    }
    public QuickSearchListView(android.content.Context a0, android.util.AttributeSet a1) {
        this(a0, a1, 0);
    }
    public QuickSearchListView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
        listView = new android.widget.ListView(a0);
        // Full width; the height wraps the list's content.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    public java.lang.Object getItemAtPosition(int a0) {
        return listView.getItemAtPosition(a0);
    }
    public void onResume() {
    }
    public void setCategoryTitle(char a0, java.lang.Object a1) {
    }
    public void setAdapter(com.belrozo.videobox.conference.ui.adapter.SelectHostAdapter a0) {
        listView.setAdapter(a0);
    }
    /**
     * Hands out the inner list as a plain AdapterView, for example so callers can attach item
     * listeners.
     */
    public android.widget.AdapterView<?> getListView() {
        return listView;
    }
    public boolean isQuickSearchEnabled() {
        return false;
    }
    public void setQuickSearchEnabled(boolean a0) {
    }
    /**
     * Clears the divider drawable, so rows are drawn without lines between them.
     */
    public void hideDiver() {
        listView.setDivider(null);
    }
    public void setTransparentBg() {
        listView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
}
