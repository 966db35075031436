/*
 * Fills each row of a whiteboard collaborator list from a ZmWhiteboardContactUser: the display
 * name, a radio button whose checked state mirrors the item's flag, and an avatar loaded through
 * the meeting service. The select view is registered as a child click target, so taps on it go to
 * the adapter's child-click handling rather than the row click. One corner setting is built once
 * from the application context and shared by every row, and it is retried on bind if the context
 * was missing at construction.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;

import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.AvatarLoadRequest;
import us.zoom.proguard.ZmBridgeDispatcher;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class ZmWhiteboardContactAdapter extends BaseQuickAdapter<ZmWhiteboardContactUser, BaseViewHolder> {

    /**
     * Shared by all rows so each bind does not build a new one; it stays null if no application
     * context existed when the adapter was created.
     */
    private AvatarLoadRequest.CornerParam mCornerParam;

    /**
     * The item layout and the clickable select view are fixed here, so callers supply only the
     * user list.
     */
    public ZmWhiteboardContactAdapter(@Nullable List<ZmWhiteboardContactUser> data) {
        super(R.layout.zm_whiteboard_collaborator_item, data);
        addChildClickViewIds(ViewIds.select);
        initCornerParam();
    }

    private void initCornerParam() {
        if (mCornerParam != null) {
            return;
        }
        // Uses the application context, not a view context, because no row view exists yet at
        // construction time.
        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            return;
        }
        mCornerParam = new AvatarLoadRequest.CornerParam(0.32f,
                context.getResources().getColor(R.color.zm_v1_white), true,0);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ZmWhiteboardContactUser item) {
        if (item == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        helper.setText(ViewIds.tvUserName, item.getDisplayName());
        // set selected
        View selectView = helper.getView(ViewIds.select);
        if (selectView instanceof RadioButton) {
            ((RadioButton) selectView).setChecked(item.isChecked());
        }

        // load avatar
        ImageView ivAvatar = helper.getView(ViewIds.ivAvatar);
        // The service is looked up on every bind; if it is null, the name and checked state are
        // already set and only the avatar is skipped.
        IZmMeetingService meetingService =
                ZmBridgeDispatcher.getInstance().getService(IZmMeetingService.class);
        if (meetingService == null) {
            ZmExceptionDumpUtils.throwNullPointException(
                    "ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }
        // Before layout a view reports width and height 0, so a 24 dp fallback keeps the load
        // request from asking for a zero-sized image.
        int w = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : ZmUIUtils.dip2px(context, 24);
        int h = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : ZmUIUtils.dip2px(context, 24);
        // Covers the case where construction ran before an application context was available.
        if (mCornerParam == null) {
            initCornerParam();
        }
        meetingService.loadImage(new AvatarLoadRequest(ivAvatar,
                w, h,
                R.drawable.zm_ic_whiteboard_share_avatar_default,
                ZmAnnotateGlobalInst.getInstance().getAvatarPath(item.getId()),
                item.getDisplayName(),
                item.getId(),
                mCornerParam));

        // Gives screen readers the user's name, since the avatar image itself has no text.
        ivAvatar.setContentDescription(item.getDisplayName());
    }

}
