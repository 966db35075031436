/*
 * Read-only RecyclerView adapter for whiteboard share users, showing name, role label and avatar
 * from the dcs item layout. Unlike the other share adapter it has no arrow, no child click view
 * and no enabled state. The avatar is loaded through the meeting service with one corner parameter
 * that is built from the application context and then reused.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class ZmWhiteboardShareDCSAdapter extends BaseQuickAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {

    /**
     * Null until the application context is available; convert retries creating it before loading
     * an avatar.
     */
    private AvatarLoadParam.CornerParam mCornerParam;

    public ZmWhiteboardShareDCSAdapter(@Nullable List<ZmWhiteboardShareUserItem> data) {
        super(R.layout.zm_whiteboard_share_dcs_item, data);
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
        // Created once with the white color resource, and later calls return early.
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

        // Only name and role label are bound, so these rows offer no role editing.
        holder.setText(R.id.tvUserName, item.getUserName())
                .setText(R.id.tvUserPermission, ZmWhiteboardShareHelper.getUserRoleString(context, item.getRole()));

        ImageView imageView = (ImageView) holder.getView(R.id.ivAvatar);
        IZmMeetingService service = ZmBridgeDispatcher.getInstance().getService(IZmMeetingService.class);
        if (service == null) {
            // A missing meeting service is reported and the avatar load is skipped, but the text
            // above is already set.
            ZmExceptionDumpUtils.throwNullPointException("ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }
        // Before layout the view reports 0, so a 24dp fallback is used instead, for example 48px
        // at density 2.
        int imgWidth = imageView.getWidth() > 0 ? imageView.getWidth() :  ZmUIUtils.dip2px(context, 24.0F);
        int imgHeight = imageView.getHeight() > 0 ? imageView.getHeight() :  ZmUIUtils.dip2px(context, 24.0F);
        if(mCornerParam == null){
            initCornerParam();
        }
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
