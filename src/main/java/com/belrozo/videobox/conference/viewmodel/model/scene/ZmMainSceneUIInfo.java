/*
 * Describes which main-scene variant is shown, by the TYPE_ constants, plus an optional payload.
 * getDescription maps the variant to a localized string from the application context, and
 * isSceneAvailable checks live meeting state for that variant through share, camera, immersive and
 * meeting helpers. The type is final and is the only input to equals and hashCode, so the payload
 * never affects identity, and ZmSceneUIInfo's equality inherits this through its data comparison.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.builder.TextBuilder;
import app.drawing.FailableDoubleToIntAdapter;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiNotifier;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.videomeetings.R;

public class ZmMainSceneUIInfo<T> {
    public static final int TYPE_HOST_AWAY = 7;
    public static final int TYPE_IMMERSE = 5;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_NORMAL = 4;
    public static final int TYPE_OFF_AIR = 6;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SHARE_ALT = 3;
    public static final int TYPE_SPECIAL = 8;
    public static final int TYPE_VIDEO = 1;
    @Nullable
    private T data;
    private final int mainSceneType;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmMainSceneUIType {
    }

    public ZmMainSceneUIInfo(int i, @Nullable T data) {
        this.mainSceneType = i;
        this.data = data;
    }

    @Nullable
    public String getDescription() {
        // Types 1, 4 and 5 share one description, and 2 and 3 share another; types 0 and 8 and any
        // unlisted value return null, so callers must handle a missing description.
        if (this.mainSceneType == 1 || this.mainSceneType == 4 || this.mainSceneType == 5) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_normal);
        }
        if (this.mainSceneType == 2) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_share);
        }
        if (this.mainSceneType == 3) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_share);
        }
        if (this.mainSceneType == 6) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_offair_267913);
        }
        if (this.mainSceneType == 7) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_host_will_be_back_267913);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (this.mainSceneType == ((ZmMainSceneUIInfo) o).mainSceneType) {
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = TextBuilder.newBuilder("ZmMainSceneUIInfo{mMainSceneUIType=");
        sb.append(this.mainSceneType);
        sb.append(", data=");
        Object obj = this.data;
        if (obj == null) {
            obj = "";
        }
        // A null payload prints as empty text; for example type 4 with no data passes the prefix
        // "ZmMainSceneUIInfo{mMainSceneUIType=4, data=", the text "" and '}' to appendChar, whose
        // result is returned.
        return FailableDoubleToIntAdapter.appendChar(sb, obj.toString(), '}');
    }

    public boolean isSceneAvailable(boolean z) {
        // A share scene counts only while the share session chosen by z has an id above 0; with id
        // 0 control falls through to the later checks, none of which match type 2, so the result
        // is false.
        if (this.mainSceneType == 2 && ShareUiNotifier.getInstance().getSessionInfo(z).getSessionId() > 0) {
            return true;
        }
        if (this.mainSceneType == 4) {
            return CameraUtils.isTypeEnabled(3);
        }
        if (this.mainSceneType == 5) {
            return ImmersiveStatusMgr.getInstance().isImmersiveLocked();
        }
        if (this.mainSceneType == 1) {
            return true;
        }
        if (this.mainSceneType == 6) {
            return MeetingUtil.isOffAir();
        }
        if (this.mainSceneType == 7) {
            return MeetingUtil.isHostAway();
        }
        // Types 0, 3 and 8, and any unlisted value, are never available.
        return false;
    }

    @Nullable
    public T getData() {
        return this.data;
    }

    public int getMainSceneType() {
        return this.mainSceneType;
    }

    /**
     * Counts TYPE_SHARE (2), TYPE_SHARE_ALT (3) and TYPE_IMMERSE (5).
     */
    public boolean isSharingOrImmerse() {
        int mainSceneType2 = getMainSceneType();
        if (mainSceneType2 == 2 || mainSceneType2 == 3 || mainSceneType2 == 5) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.mainSceneType)});
    }
}
