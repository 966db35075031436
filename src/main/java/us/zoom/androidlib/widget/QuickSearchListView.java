package us.zoom.androidlib.widget;

public class QuickSearchListView extends android.widget.LinearLayout {
    public QuickSearchListView(android.content.Context a0) {
        super(a0);
    }
    public QuickSearchListView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public QuickSearchListView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public java.lang.Object getItemAtPosition(int a0) {
        return null;
    }
    public void onResume() {
    }
    public void setCategoryTitle(char a0, java.lang.Object a1) {
    }
    public void setAdapter(com.belrozo.videobox.conference.ui.adapter.SelectHostAdapter a0) {
    }
    public android.widget.AdapterView<?> getListView() {
        return null;
    }
    public boolean isQuickSearchEnabled() {
        return false;
    }
    public void setQuickSearchEnabled(boolean a0) {
    }
    public void hideDiver() {
    }
    public void setTransparentBg() {
    }
}
