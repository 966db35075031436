// Stand-in for the native meeting engine type ChannelPreviewMemberItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ChannelPreviewMemberItem {
    public ChannelPreviewMemberItem(long a0) {
    }
    public ChannelPreviewMemberItem() {
    }
}
