/*
 * Turns numeric whiteboard share settings into display strings and closes every share-related
 * dialog at once. getShareLinkString maps an access scope plus a link permission to a sentence,
 * and getUserRoleString maps a role number to its label. Both return an empty string for values
 * they do not cover. Both use the same permission numbering: 2 edit, 3 comment and 4 view.
 * hideAllShareDialog works only on the activity's support FragmentManager, since it finds the
 * dialogs there by tag.
 */
package com.belrozo.annotate.share;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

public class ZmWhiteboardShareHelper {
    /**
     * 根据访问范围与链接权限获取分享链接的描述文字
     * 未匹配到链接权限时，会依次落入下一个访问范围的判断
     */
    public static String getShareLinkString(@NonNull Context context, int accountLevelRestriction, int linkLevelRestriction, @Nullable String myCompany) {
        // Scope 0 picks the invited strings, 1 the my_org strings, which take myCompany as a
        // format argument, and 2 the anyone strings.
        switch (accountLevelRestriction) {
            case 0: {
                if (linkLevelRestriction == 4) {
                    return context.getString(R.string.zm_wb_share_dialog_link_invited_view_289013);
                } else if (linkLevelRestriction == 3) {
                    return context.getString(R.string.zm_wb_share_dialog_link_invited_comment_289013);
                } else if (linkLevelRestriction == 2) {
                    return context.getString(R.string.zm_wb_share_dialog_link_invited_edit_289013);
                }
            }
            // Reached directly and by fall-through from case 0. The link checks repeat unchanged,
            // so fall-through never produces a match: scope 0 with link 1 misses here and in case
            // 2 and ends at the empty-string return.
            case 1: {
                if (linkLevelRestriction == 4) {
                    return context.getString(R.string.zm_wb_share_dialog_link_my_org_view_289013, myCompany);
                } else if (linkLevelRestriction == 3) {
                    return context.getString(R.string.zm_wb_share_dialog_link_my_org_comment_289013, myCompany);
                } else if (linkLevelRestriction == 2) {
                    return context.getString(R.string.zm_wb_share_dialog_link_my_org_edit_289013, myCompany);
                }
            }
            case 2: {
                if (linkLevelRestriction == 4) {
                    return context.getString(R.string.zm_wb_share_dialog_link_anyone_view_289013);
                } else if (linkLevelRestriction == 3) {
                    return context.getString(R.string.zm_wb_share_dialog_link_anyone_comment_289013);
                } else if (linkLevelRestriction == 2) {
                    return context.getString(R.string.zm_wb_share_dialog_link_anyone_edit_289013);
                }
            }
        }
        // Also reached for any scope other than 0, 1 or 2, e.g. scope 5 with link 4.
        return "";
    }

    /**
     * 仅 owner/editor/commenter/viewer 4 种情况
     */
    public static String getUserRoleString(@NonNull Context context, int userRole) {
        // Role 1 has no label here and returns empty like any unknown value; 2, 3 and 4 use the
        // same numbers as the link permissions above.
        switch (userRole) {
            case 0: {
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_owner_289013);
            }
            case 2: {
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_editor_289013);
            }
            case 3: {
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_commenter_289013);
            }
            case 4: {
                return context.getString(R.string.zm_whiteboard_share_dialog_permission_viewer_289013);
            }
        }
        return "";
    }


    /**
     * 隐藏所有 白板分享设置弹窗
     */
    public static void hideAllShareDialog(@NonNull FragmentActivity activity) {
        // Every lookup uses this one manager, so a dialog is found only if it was shown under its
        // TAG_NAME through the activity's support manager.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(ZmWhiteboardShareDialog.TAG_NAME);
        // instanceof is false for null, so an absent dialog is skipped, and the remaining dialogs
        // are still checked.
        if (fragment instanceof ZmWhiteboardShareDialog) {
            ((ZmWhiteboardShareDialog) fragment).dismiss();
        }
        fragment = fm.findFragmentByTag(ZmWhiteboardAccessAndPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardAccessAndPermissionDialog) {
            ((ZmWhiteboardAccessAndPermissionDialog) fragment).dismiss();
        }
        fragment = fm.findFragmentByTag(ZmWhiteboardPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardPermissionDialog) {
            ((ZmWhiteboardPermissionDialog) fragment).dismiss();
        }
        fragment = fm.findFragmentByTag(ZmWhiteboardSettingsDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardSettingsDialog) {
            ((ZmWhiteboardSettingsDialog) fragment).dismiss();
        }
        fragment = fm.findFragmentByTag(ZmWhiteboardTempPermissionsDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardTempPermissionsDialog) {
            ((ZmWhiteboardTempPermissionsDialog) fragment).dismiss();
        }
    }

}
