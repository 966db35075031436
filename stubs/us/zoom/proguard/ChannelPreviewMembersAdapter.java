// Stand-in for the native meeting engine type ChannelPreviewMembersAdapter: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ChannelPreviewMembersAdapter {
    public ChannelPreviewMembersAdapter(android.content.Context a0) {
    }
    public ChannelPreviewMembersAdapter() {
    }
    public void notifyDataSetChanged() {
    }
    public void addAll(java.util.List<us.zoom.proguard.ChannelPreviewMemberItem> a0) {
    }
}
