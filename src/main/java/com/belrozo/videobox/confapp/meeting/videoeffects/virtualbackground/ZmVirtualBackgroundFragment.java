/*
 * Virtual-background screen: shows a five-column grid of backgrounds and sends taps on it to
 * ZmVirtualBackgroundMgr. Selecting or removing an item needs the video view's render info, and
 * the grid refreshes only when the manager reports a change. The add entry checks storage
 * permission, then opens the system document picker for one JPEG or PNG, which reports back
 * through onActivityResult. Request code 1000 ties the permission reply and the picker result to
 * this flow. A permission reply is handled later through the event task manager, and a grant
 * reopens the picker.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;

import java.util.ArrayList;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmActivityUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;

public class ZmVirtualBackgroundFragment extends ZmAbsVideoEffectsFragment {
    private static final int MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1;
    /**
     * Same value as the literal 1000 used for the permission request, the permission reply check
     * and the picker result check.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;
    private static final String TAG = "ZmVirtualBackgroundFragment";
    private static final boolean USE_SYSTEM_PHOTO_PICKER = true;

    public class OnItemClickListener implements ZmVirtualBackgroundRecyclerAdapter.OnItemClickListener {
        /**
         * Private, so only the enclosing fragment creates it.
         */
        private OnItemClickListener() {
        }

        @Override // com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundRecyclerAdapter.OnItemClickListener
        public void onItemClick(@NonNull ConfVideoBackgroundItem item) {
            // The add entry opens the picker even in edit mode; other items are ignored while edit
            // mode is on.
            if (item.isAddBtn()) {
                ZmVirtualBackgroundFragment.this.onClickAddBtn();
            } else if (!ZmVideoEffectsMgr.getInstance().isInEditMode()) {
                ZmSingleRenderView videoView = ZmVirtualBackgroundFragment.this.getVideoView();
                // Without a video view nothing is selected; the grid refreshes only when
                // onSelectItem returns true.
                if (videoView != null && ZmVirtualBackgroundMgr.getInstance().onSelectItem(item, videoView.getRenderInfo())) {
                    ZmVirtualBackgroundFragment.this.refreshItems();
                }
            }
        }

        @Override // com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundRecyclerAdapter.OnItemClickListener
        public void onItemRemove(@NonNull ConfVideoBackgroundItem item) {
            // Removal is not gated by edit mode, but it needs the video view's render info just
            // like selection.
            ZmSingleRenderView videoView = ZmVirtualBackgroundFragment.this.getVideoView();
            if (videoView != null && ZmVirtualBackgroundMgr.getInstance().onRemoveItem(item, videoView.getRenderInfo())) {
                ZmVirtualBackgroundFragment.this.refreshItems();
            }
        }
    }

    @NonNull
    public static ZmVirtualBackgroundFragment newInstance() {
        return new ZmVirtualBackgroundFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            // Five columns, orientation 1 (vertical), not reversed.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
            ZmVirtualBackgroundRecyclerAdapter adapter = new ZmVirtualBackgroundRecyclerAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener());
            this.mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    @NonNull
    public String onGetName() {
        return TAG;
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Deferred through the event task manager under this fragment's tag; the listener it
        // receives is cast back to this fragment.
        getNonNullEventTaskManagerOrThrowException().pushLater(TAG, new EventAction(TAG) {
            @Override // us.zoom.androidlib.data.event.EventAction
            public void run(@NonNull IUIElement listener) {
                ((ZmVirtualBackgroundFragment) listener).handleRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    private void handleRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Arrays are read pairwise by index, so each grant result must line up with its permission
        // name.
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length; i++) {
                // Only a granted storage permission for request code 1000 reopens the picker.
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED && requestCode == 1000) {
                    onClickAddBtn();
                }
            }
        }
    }

    private void onClickAddBtn() {
        ZMLog.i(TAG, "onClickAddBtn");
        // The picker opens only when checkAndRequestPermission returns true; the request code 1000
        // lets a later grant call this method again from handleRequestPermissionResult.
        if (ZmPermissionUtils.checkAndRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 1000)) {
            try {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                ZmActivityUtils.startActivityForResult(this, intent, 1000);
            } catch (ActivityNotFoundException e) {
                ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed, no system photo picker");
            } catch (Exception e2) {
                ZMLog.e(TAG, e2, "onClickAddBtn, choosePhoto failed");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.i(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are only logged.
        if (requestCode != 1000 || resultCode != Activity.RESULT_OK) {
            ZMLog.i(TAG, "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK");
        } else {
            // Both the returned intent and the video view are needed, since adding an item uses
            // the view's render info.
            ZmSingleRenderView videoView = getVideoView();
            if (data == null || videoView == null) {
                ZMLog.i(TAG, "onActivityResult, data == null || videoView == null");
                return;
            }
            ArrayList<String> images = new ArrayList<>();
            ZMLog.i(TAG, "onActivityResult, system image picker");
            // ClipData wins when present: each non-null URI in it is used and getData is ignored.
            // Otherwise the single getData URI is used, so one pick gives a list of one string.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    if (item != null) {
                        Uri uri = item.getUri();
                        if (uri != null) {
                            images.add(uri.toString());
                        }
                    }
                }
            } else {
                Uri uri2 = data.getData();
                if (uri2 != null) {
                    images.add(uri2.toString());
                }
            }
            // With no usable URI nothing is added; the grid refreshes only when onAddItem returns
            // true.
            if (images.isEmpty()) {
                ZMLog.i(TAG, "onActivityResult, images == null || images.isEmpty()");
            } else if (ZmVirtualBackgroundMgr.getInstance().onAddItem(images, videoView.getRenderInfo())) {
                refreshItems();
            }
        }
    }
}
