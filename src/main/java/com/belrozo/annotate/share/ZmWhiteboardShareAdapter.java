/*
 * RecyclerView adapter listing whiteboard share users, each with name, role label and an avatar
 * loaded through the meeting service. A row whose role cannot be changed hides its right arrow and
 * disables its permission area. The arrow is registered as a child click view so an attached
 * listener can react to it. One corner parameter, built from the application context, is reused
 * for every avatar load.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUtil;

import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.AvatarLoadParam;
import us.zoom.proguard.ZmBridgeDispatcher;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareAdapter extends BaseQuickAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {
    /**
     * Null until the application context is available; convert retries creating it before each
     * avatar load.
     */
    private AvatarLoadParam.CornerParam mCornerParam;

    public ZmWhiteboardShareAdapter(@Nullable List<ZmWhiteboardShareUserItem> data) {
        super(R.layout.zm_whiteboard_share_item, data);
        // Only taps on ivRightArrow are delivered to the adapter's item-child click listener.
        addChildClickViewIds(R.id.ivRightArrow);
        initCornerParam();
    }

    private void initCornerParam() {
        if (mCornerParam != null) {
            return;
        }

        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            return;
        }
        // Built once with the white color resource; later calls return early because the field is
        // already set.
        mCornerParam = new AvatarLoadParam.CornerParam(
                0.32F,
                context.getResources().getColor(R.color.zm_v1_white),
                true,
                0
        );
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, @Nullable ZmWhiteboardShareUserItem item) {
        if (item == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (context == null) {
            return;
        }

        // Editing is blocked if the current user may not change roles, if their role value is
        // greater than the item's, or if the item's role is 0. For example, current role 2 and
        // item role 1 is blocked, while current role 1 and item role 2 is editable when role
        // changes are allowed.
        boolean disableToEditRole =!AnnoUtil.canChangeCollaboratorsRole() || AnnoUtil.getCDCUserRole() > item.getRole() || item.getRole() == 0;
        holder.setText(R.id.tvUserName, item.getUserName())
                .setText(R.id.tvUserPermission, ZmWhiteboardShareHelper.getUserRoleString(context, item.getRole()))
                .setGone(R.id.ivRightArrow, disableToEditRole)
                .setEnabled(R.id.llPermission, !disableToEditRole);

        ImageView imageView = (ImageView) holder.getView(R.id.ivAvatar);
        IZmMeetingService service = ZmBridgeDispatcher.getInstance().getService(IZmMeetingService.class);
        if (service == null) {
            // Without the meeting service the avatar is not loaded and no content description is
            // set, but the name and role text are already bound.
            ZmExceptionDumpUtils.throwNullPointException("ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }
        // Before layout the view reports 0, so a 24dp fallback is used instead, for example 72px
        // at density 3.
        int imgWidth = imageView.getWidth() > 0 ? imageView.getWidth() :  ZmUIUtils.dip2px(context, 24.0F);
        int imgHeight = imageView.getHeight() > 0 ? imageView.getHeight() :  ZmUIUtils.dip2px(context, 24.0F);
        if(mCornerParam == null){
            initCornerParam();
        }
        // The request carries the default drawable, avatar path, name and user id along with the
        // shared corner parameter.
        service.loadImage(
                new AvatarLoadParam(
                        imageView,
                        imgWidth,
                        imgHeight,
                        R.drawable.zm_ic_whiteboard_share_avatar_default,
                        item.getShowAvatarPath(),
                        item.getUserName(),
                        item.getUserId(),
                        mCornerParam
                )
        );
        imageView.setContentDescription(item.getUserName());
    }
}
