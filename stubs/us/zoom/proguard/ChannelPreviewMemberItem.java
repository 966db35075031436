// Stand-in for the native meeting engine type ChannelPreviewMemberItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class ChannelPreviewMemberItem {
    public ChannelPreviewMemberItem(long a0) {
    }
    public ChannelPreviewMemberItem() {
    }
}
