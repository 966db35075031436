/*
 * A compound view showing a horizontal strip of share-user avatars, next to either a total count
 * or a more icon. All three constructors funnel into init, which inflates the layout, finds the
 * children and gives the list an empty AvatarAdapter with a horizontal layout manager. showList
 * replaces the adapter data and switches between count and icon. refresh and update only notify
 * the adapter, for a full redraw or a single-item redraw. AvatarAdapter.convert loads each avatar
 * through the meeting service obtained from ZmBridgeDispatcher.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.AvatarImageRequest;
import us.zoom.proguard.ZmBridgeDispatcher;
import us.zoom.videomeetings.R;

public class ZmWhiteboardAvatarView extends ConstraintLayout {

    /**
     * 8f / 25f = 0.32. This value is the first argument of every AvatarImageRequest.CornerParam
     * built here.
     */
    public final static float CORNER_RADIUS_RATIO_DEF_VALUE = 8f / 25f;
    @Nullable
    private RecyclerView avatarList;
    @Nullable
    private TextView tvCount;
    @Nullable
    private AvatarAdapter mShareAdapter;
    @Nullable
    private ImageView mImgMore;

    public ZmWhiteboardAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public ZmWhiteboardAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmWhiteboardAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.zm_whiteboard_share_avatar_view, this);
        this.avatarList = this.findViewById(R.id.avatarList);
        this.tvCount = this.findViewById(R.id.tvCount);
        this.mImgMore = this.findViewById(R.id.imgMore);
        if (this.avatarList != null) {
            this.mShareAdapter = new AvatarAdapter(new ArrayList<>());
            this.avatarList.setAdapter(this.mShareAdapter);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and avatars are not laid out in
            // reverse.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
            this.avatarList.setLayoutManager(layoutManager);
        }

    }

    public void refresh() {
        if (this.mShareAdapter != null) {
            this.mShareAdapter.notifyDataSetChanged();
        }

    }

    public void showList(@NonNull List<ZmWhiteboardShareUserItem> shareUserItems, int totalCount) {
        this.showList(shareUserItems, totalCount, false);
    }

    /**
     * index is an adapter position, passed straight to notifyItemChanged.
     */
    public void update(int index) {
        if (mShareAdapter != null) {
            mShareAdapter.notifyItemChanged(index);
        }
    }

    /**
     * With a null list the count text is left as it was. isArrangeComing true hides the count and
     * shows the more icon; false does the reverse. For example, showList(items, 12) shows "12" and
     * hides the icon.
     */
    public void showList(@Nullable List<ZmWhiteboardShareUserItem> shareUserItems, int totalCount, boolean isArrangeComing) {
        if (this.mShareAdapter != null) {
            this.mShareAdapter.setList(shareUserItems);
        }
        if (shareUserItems != null && this.tvCount != null) {
            this.tvCount.setText(String.valueOf(totalCount));
        }

        if (this.tvCount != null) {
            this.tvCount.setVisibility(isArrangeComing ? View.GONE : View.VISIBLE);
        }

        if (this.mImgMore != null) {
            this.mImgMore.setVisibility(isArrangeComing ? View.VISIBLE : View.GONE);
        }

    }

    public static class AvatarAdapter extends BaseQuickAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {
        @NonNull
        private static final String TAG = "ZmWhiteboardAvatarView";
        /**
         * Built once and reused for every avatar. It stays null until an application context
         * exists.
         */
        private AvatarImageRequest.CornerParam mCornerParam;

        public AvatarAdapter(@Nullable List<ZmWhiteboardShareUserItem> data) {
            super(R.layout.zm_whiteboard_share_avatar_item, data);
            initCornerParam();
        }

        /**
         * Returns if the param is already built. If the application is not available yet, it
         * leaves the param null so convert can retry.
         */
        private void initCornerParam() {
            if (mCornerParam != null) {
                return;
            }
            Context context = ZmBaseApplication.getApplication();
            if (context == null) {
                return;
            }

            this.mCornerParam = new AvatarImageRequest.CornerParam(CORNER_RADIUS_RATIO_DEF_VALUE, context.getResources().getColor(R.color.zm_v1_white), true, 0);

        }

        /**
         * Changes only the right margin, and only when the layout params carry margins. Any other
         * params are left untouched.
         */
        private void setMargins(@Nullable ImageView imageView, int margin) {
            if (imageView == null) {
                return;
            }
            if (imageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                p.rightMargin = margin;
                imageView.requestLayout();
            }
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, @Nullable ZmWhiteboardShareUserItem item) {
            if (item == null) {
                return;
            }
            // 头像
            ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);

            // A missing avatar view or meeting service is reported through ZmExceptionDumpUtils,
            // and nothing is drawn for the item.
            if (ivAvatar == null) {
                ZmExceptionDumpUtils.throwNullPointException("convert ivAvatar is null");
            } else {
                IZmMeetingService meetingService = (IZmMeetingService) ZmBridgeDispatcher.getInstance().getService(IZmMeetingService.class);
                if (meetingService == null) {
                    ZmExceptionDumpUtils.throwNullPointException("convert meetingService is null");
                } else {
                    Context ctx = this.getContext();
                    if (ctx == null) {
                        return;
                    }
                    // avatar image size
                    int avatarWidth = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : ZmUIUtils.dip2px(ctx, 24);
                    int avatarHeight = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : ZmUIUtils.dip2px(ctx, 24);
                    // Covers the case where no application context existed when the adapter was
                    // constructed.
                    if (mCornerParam == null) {
                        initCornerParam();
                    }
                    AvatarImageRequest request = new AvatarImageRequest(ivAvatar, avatarWidth, avatarHeight, R.drawable.zm_ic_whiteboard_share_avatar_default, item.getShowAvatarPath(), item.getUserName(), item.getUserId(), this.mCornerParam);
                    meetingService.loadImage(request);
                    // The user name also serves as the avatar's accessibility description.
                    ivAvatar.setContentDescription(item.getUserName());
                }
            }
        }
    }
}
