/*
 * Acts on Android views and activities through two methods: loadImage fills the image view of an
 * AvatarImageRequest from a file on disk or from a drawable resource, and showWebPage starts an
 * ACTION_VIEW intent for a url. Neither keeps state between calls. Every other method returns a
 * constant or does nothing, whatever its arguments.
 */
package us.zoom.module.api.meeting;

public class IZmMeetingService {
    public boolean requestWhiteboardPermission(com.belrozo.annotate.newannoview.ZmBaseAnnoCloudView a0, java.lang.String a1, int a2) {
        return false;
    }
    // Shows the avatar file when it exists, else the request's default drawable.
    public void loadImage(us.zoom.module.data.model.AvatarImageRequest request) {
        // A null request returns at once, so the caller's view keeps whatever it already showed.
        if (request == null) {
            return;
        }
        // A null path, a missing file or a path to a directory all fail this test and fall back to
        // defaultResId; the file is decoded at its stored size, and width, height and cornerParam
        // are not read.
        if (request.avatarPath != null && new java.io.File(request.avatarPath).isFile()) {
            request.imageView.setImageBitmap(android.graphics.BitmapFactory.decodeFile(request.avatarPath));
        } else {
            request.imageView.setImageResource(request.defaultResId);
        }
    }
    // Opens the url in the in-app browser page of the given activity.
    public void showWebPage(us.zoom.androidlib.app.ZMActivity activity, java.lang.String url, java.lang.String title) {
        // A null activity or url means no intent is started; a null title is still allowed and is
        // put as a null extra.
        if (activity == null || url == null) {
            return;
        }
        // ACTION_VIEW lets the system pick the activity that handles the parsed url, and the title
        // rides along as EXTRA_TITLE for whichever activity receives it.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.putExtra(android.content.Intent.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
    public boolean isBOModerator() {
        return false;
    }
    public boolean isHost() {
        return false;
    }
    public boolean isHostCohost() {
        return false;
    }
    public boolean isDisplayAsHostCoHost() {
        return false;
    }
    public void showWaitingRoomNotification() {
    }
    public boolean isWaitingNFNeedShow() {
        return false;
    }
    public boolean isInSilentMode() {
        return false;
    }
    public void showBOActDisclaimerDialog(androidx.fragment.app.FragmentManager a0) {
    }
    public boolean needPromptViewBOActDisclaimer() {
        return false;
    }
    public boolean needPromptStopShareWhenSwitchRoom() {
        return false;
    }
    public java.lang.String getHostScreenName() {
        return "";
    }
    public java.lang.String getMasterScreenName(long a0) {
        return "";
    }
    public boolean isBOWaitUserAdded(java.util.List<String> a0, java.util.List<String> a1) {
        return false;
    }
    public boolean isBOWaitUserCountChanged(java.util.List<String> a0, java.util.List<String> a1, java.util.List<String> a2) {
        return false;
    }
    public java.lang.String getJoinBOBid() {
        return "";
    }
}
