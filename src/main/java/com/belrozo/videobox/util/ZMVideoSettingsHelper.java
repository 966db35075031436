/*
 * Reads and writes video-effect and audio settings, stored as integer and boolean policies in
 * ZMPolicyDataHelper and as flags on the VideoSessionMgr. The studio-effect and video-filter
 * getters fall back to a default and write it back when the stored value is missing or fails its
 * validator. The auto-connect-audio getter moves a legacy preference into int policy 361 and
 * reconciles that value with boolean policy 54. The VideoSessionMgr accessors drop writes, and
 * report false, when BuilderAppender returns no manager.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.proguard.StudioEffectPolicyValidator;
import us.zoom.proguard.VideoFilterPolicyValidator;
import app.helpers.BuilderAppender;

public class ZMVideoSettingsHelper {
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_LOW = 2;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int SETTING_OFF = 0;
    public static final int SETTING_ON = 1;
    public static final int SETTING_THREE = 3;
    public static final int SETTING_TWO = 2;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * When no VideoSessionMgr is available, the value is silently dropped.
     */
    public static void setStudioEffectSetting(boolean z) {
        VideoSessionMgr mgr = BuilderAppender.getVideoSessionMgr();
        if (mgr != null) {
            mgr.setStudioEffectSettingPersistImpl(z);
        }
    }

    public static void setVideoFilterSetting(boolean z) {
        VideoSessionMgr mgr = BuilderAppender.getVideoSessionMgr();
        if (mgr != null) {
            mgr.setVideoFilterSettingPersistImpl(z);
        }
    }

    /**
     * Returns policy 363 when the query succeeds and StudioEffectPolicyValidator accepts it.
     * Otherwise it stores 1 and returns 1, so later reads find that default.
     */
    public static int getStudioEffectPolicy() {
        ZMPolicyDataHelper.IntQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryIntPolicy(363);
        if (queryResult.isSuccess()) {
            int result = queryResult.getResult();
            if (StudioEffectPolicyValidator.isValid(result)) {
                return result;
            }
        }
        setStudioEffectPolicy(1);
        return 1;
    }

    /**
     * Same pattern on policy 362 with VideoFilterPolicyValidator, but the default written back and
     * returned is 2.
     */
    public static int getVideoFilterPolicy() {
        ZMPolicyDataHelper.IntQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryIntPolicy(362);
        if (queryResult.isSuccess()) {
            int result = queryResult.getResult();
            if (VideoFilterPolicyValidator.isValid(result)) {
                return result;
            }
        }
        setVideoFilterPolicy(2);
        return 2;
    }

    /**
     * False both when the manager reports false and when there is no manager, so the two cases
     * look the same to callers.
     */
    public static boolean isStudioEffectSettingPersisted() {
        VideoSessionMgr mgr = BuilderAppender.getVideoSessionMgr();
        if (mgr == null) {
            return false;
        }
        return mgr.isStudioEffectSettingPersist();
    }

    public static boolean isVideoFilterSettingPersisted() {
        VideoSessionMgr mgr = BuilderAppender.getVideoSessionMgr();
        if (mgr == null) {
            return false;
        }
        return mgr.isVideoFilterSettingPersist();
    }

    public static int getAutoConnectAudioPolicy() {
        // -1 marks an absent legacy preference; any other value wins over the stored policy.
        int readIntValue = PreferenceUtil.readIntValue("conf_auto_connect_audio", -1);
        ZMPolicyDataHelper.IntQueryResult intResult = ZMPolicyDataHelper.getInstance().queryIntPolicy(361);
        int result = 0;
        int result2 = intResult.isSuccess() ? intResult.getResult() : 0;
        ZMPolicyDataHelper.BooleanQueryResult booleanResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(54);
        boolean result3 = booleanResult.isSuccess() ? booleanResult.getResult() : false;
        // migrate the old preference value into the policy store
        if (readIntValue != -1) {
            PreferenceUtil.removeValue("conf_auto_connect_audio");
            ZMPolicyDataHelper.getInstance().setIntPolicy(361, readIntValue);
            result = readIntValue;
        } else {
            result = result2;
        }
        // Example: no preference, a failed 361 query (read as 0), and policy 54 true together
        // store 1 in 361 and return 1. Any nonzero result, or policy 54 false, is returned
        // unchanged.
        if (result != 0 || !result3) {
            return result;
        }
        ZMPolicyDataHelper.getInstance().setIntPolicy(361, 1);
        return 1;
    }

    public static int getPolicyFlag238() {
        ZMPolicyDataHelper.IntQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryIntPolicy(238);
        // A failed query is reported as 0.
        return queryResult.isSuccess() ? queryResult.getResult() : 0;
    }

    /** The reaction skin tone; it is stored as policy 238. */
    public static int getSkinTone() {
        return getPolicyFlag238();
    }

    public static void setStudioEffectPolicy(int i) {
        ZMPolicyDataHelper.getInstance().setIntPolicy(363, i);
    }

    public static void setVideoFilterPolicy(int i) {
        ZMPolicyDataHelper.getInstance().setIntPolicy(362, i);
    }

    public static void setPolicyFlag238(int i) {
        ZMPolicyDataHelper.getInstance().setIntPolicy(238, i);
    }

    public static void setAutoConnectAudioPolicy(int i) {
        // Keeping policy 54 in step with i means a later getAutoConnectAudioPolicy returns 0 after
        // setting 0, instead of raising it to 1.
        ZMPolicyDataHelper.getInstance().setBooleanPolicy(54, i == 1);
        ZMPolicyDataHelper.getInstance().setIntPolicy(361, i);
    }
}
