// Stand-in for the obfuscated ChannelPreviewMemberItem: one cell of a channel preview's member row, a member or the "+N more" count.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos;

public class ChannelPreviewMemberItem {
    private final IMProtos.BuddyPreviewInfo member;
    private final long moreCount;

    public ChannelPreviewMemberItem(IMProtos.BuddyPreviewInfo member) {
        this.member = member;
        this.moreCount = 0;
    }
    public ChannelPreviewMemberItem(long moreCount) {
        this.member = null;
        this.moreCount = moreCount;
    }
    public IMProtos.BuddyPreviewInfo getMember() {
        return member;
    }
    public long getMoreCount() {
        return moreCount;
    }
}
