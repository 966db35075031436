/*
 * A FrameLayout that passes its constructor arguments to FrameLayout and otherwise keeps no state.
 * The filter and search responses, the group and buddy callbacks, every setter and the parent
 * lifecycle hooks all return without any effect, so calling them in any order changes nothing.
 */
package com.belrozo.videobox.view.mm;

public class MMSelectRecentSessionAndBuddyListView extends android.widget.FrameLayout {
    public MMSelectRecentSessionAndBuddyListView(android.content.Context a0) {
        super(a0);
    }
    public MMSelectRecentSessionAndBuddyListView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public MMSelectRecentSessionAndBuddyListView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void filter(java.lang.String a0) {
    }
    /**
     * Always 0, so a caller that checks it sees an empty list whatever filter ran before.
     */
    public int getCount() {
        return 0;
    }
    public void setIsWebSearchMode(boolean a0) {
    }
    public void onLocalSearchContactResponse(java.lang.String a0, java.util.List<String> a1) {
    }
    public void refreshData() {
    }
    public void onGroupAction(int a0, com.belrozo.videobox.ptapp.mm.GroupAction a1, java.lang.String a2) {
    }
    public void reloadAllItems() {
    }
    public void onGroupInfoUpdated(java.lang.String a0) {
    }
    public void onSearchBuddyByKeyResponse(java.lang.String a0, int a1) {
    }
    public void setParentFragment(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0) {
    }
    /**
     * Takes the fragment type itself rather than a listener interface, and like setParentFragment
     * it keeps nothing.
     */
    public void setListener(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0) {
    }
    public void setEmptyView(android.view.View a0) {
    }
    public void unselectBuddy(com.belrozo.videobox.view.mm.MMSelectContactsListItem a0) {
    }
    public void setContainsE2E(boolean a0) {
    }
    public void setContainsBlock(boolean a0) {
    }
    public void setmPreselected(java.util.ArrayList<String> a0) {
    }
    public void setmPreselectedDisable(boolean a0) {
    }
    public void setOnlySameOrg(boolean a0) {
    }
    /**
     * Returns null rather than this view, so a caller that uses the result must handle null.
     */
    public java.lang.Object setmIsExternalUsersCanAddExternalUsers(boolean a0) {
        return null;
    }
    public void setGroupId(java.lang.Object a0) {
    }
    public void setmContainMyNotes(boolean a0) {
    }
    public void onParentResume() {
    }
    public void onParentStart() {
    }
    public void onBuddyInfoUpdated(java.lang.String a0) {
    }
    /**
     * Stores nothing and returns null; the listener passed in is never called from this view.
     */
    public java.lang.Object setOnInformationBarriesListener(com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView.OnInformationBarriesListener a0) {
        return null;
    }
    /**
     * A class rather than an interface, so onInformationBarriesChanged has an empty default body
     * and a subclass overrides it only when needed.
     */
    public static class OnInformationBarriesListener {
        public void onInformationBarriesChanged(boolean a0) {
        }
    }
    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    public interface SessionListListener {
    }
}
