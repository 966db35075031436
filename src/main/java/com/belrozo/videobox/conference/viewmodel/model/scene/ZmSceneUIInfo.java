/*
 * Identifies one page of the meeting UI as a driving, main or gallery scene, with the main or
 * gallery variant carried in data as a ZmMainSceneUIInfo or ZmGallerySceneUIInfo. Static factories
 * turn a page position, a gallery-view mode or the remembered last scene into an instance, and
 * getMeetingSceneInfo decides from live meeting state which main variant takes precedence.
 * Predicates test the outer type and inner variant, while isSceneAvailable and getDescription
 * dispatch to the inner object. Two static tables, shared by all instances and refilled by the
 * constructor, map scene types to page positions and back.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.util.SparseIntArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.builder.TextBuilder;
import app.drawing.FailableDoubleToIntAdapter;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiNotifier;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.util.VideoDisplayUtil;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.videomeetings.R;

public class ZmSceneUIInfo<T> {

    @Nullable
    private T data;
    public static final int TYPE_DRIVING = 1;
    public static final int TYPE_GALLERY = 3;
    @NonNull
    private static final SparseIntArray indexToScene = new SparseIntArray();
    public static final int TYPE_MAIN = 2;
    @NonNull
    private static final SparseIntArray sceneToIndex = new SparseIntArray();
    private final int sceneType;

    public static int toSceneIndex(int i) {
        // SparseIntArray returns 0 for a missing key, so an unknown scene type gets the same
        // position as type 1.
        return (int) sceneToIndex.get(i);
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmSceneUIType {
    }

    public ZmSceneUIInfo(int i, @Nullable T t) {
        // The shared scene type <-> page position tables are filled on each construction
        sceneToIndex.put(1, 0);
        sceneToIndex.put(2, 1);
        sceneToIndex.put(3, 2);
        indexToScene.put(0, 1);
        indexToScene.put(1, 2);
        indexToScene.put(2, 3);
        this.sceneType = i;
        this.data = t;
    }

    @NonNull
    public static ZmSceneUIInfo getGalleryViewSceneUIInfo(int i) {
        // Gallery-view mode 3 maps to main variant 4 rather than to a gallery page, mode 2 to the
        // second gallery and mode 1 to the first.
        if (i == 3) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(4, null));
        } else if (i == 2) {
            return new ZmSceneUIInfo(3, new ZmGallerySceneUIInfo(2, null));
        } else {
            if (i != 1) {
                // Any other mode is passed to throwNullPointException; if that call returns, the
                // first-gallery info is built.
                ZmExceptionDumpUtils.throwNullPointException("getGalleryViewSceneUIInfo galleryViewMode is NONE_GALLERY_VIEW");
            }
            return new ZmSceneUIInfo(3, new ZmGallerySceneUIInfo(1, null));
        }
    }

    public int getSceneKind() {
        // Result codes: 3 for main variant 4, 2 for the second gallery, 1 for a gallery scene with
        // any other gallery type, and 0 for everything else, including a gallery scene whose data
        // is not a ZmGallerySceneUIInfo.
        if (isStandbyScene()) {
            return 3;
        }
        if (!isGalleryScene() || !(this.data instanceof ZmGallerySceneUIInfo)) {
            return 0;
        }
        if (((ZmGallerySceneUIInfo) data).getGalleryType() == 2) {
            return 2;
        }
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmSceneUIInfo zmSceneUIInfo = (ZmSceneUIInfo) o;
        // Objects.equals reaches the inner equals, which looks only at the inner type, so scenes
        // with the same outer and inner types are equal whatever their payloads.
        if (this.sceneType != zmSceneUIInfo.sceneType || !Objects.equals(this.data, zmSceneUIInfo.data)) {
            return false;
        }
        return true;
    }

    /**
     * This and the four predicates below each require outer type 2 with ZmMainSceneUIInfo data,
     * then test one inner type: 8 here, 5 for immerse, 3 for share, 1 for normal and 4 for
     * standby.
     */
    public boolean isSpecialShareScene() {
        if (this.sceneType != 2 || !(this.data instanceof ZmMainSceneUIInfo) || ((ZmMainSceneUIInfo) data).getMainSceneType() != 8) {
            return false;
        }
        return true;
    }

    public boolean isImmerseScene() {
        if (this.sceneType != 2 || !(this.data instanceof ZmMainSceneUIInfo) || ((ZmMainSceneUIInfo) data).getMainSceneType() != 5) {
            return false;
        }
        return true;
    }

    public boolean isShareScene() {
        if (this.sceneType != 2 || !(this.data instanceof ZmMainSceneUIInfo) || ((ZmMainSceneUIInfo) data).getMainSceneType() != 3) {
            return false;
        }
        return true;
    }

    public boolean isNormalScene() {
        if (this.sceneType != 2 || !(this.data instanceof ZmMainSceneUIInfo) || ((ZmMainSceneUIInfo) data).getMainSceneType() != 1) {
            return false;
        }
        return true;
    }

    public boolean isStandbyScene() {
        if (this.sceneType != 2 || !(this.data instanceof ZmMainSceneUIInfo) || ((ZmMainSceneUIInfo) data).getMainSceneType() != 4) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = TextBuilder.newBuilder("ZmSceneUIInfo{mSceneUIType=");
        sb.append(this.sceneType);
        sb.append(", data=");
        Object obj = this.data;
        if (obj == null) {
            obj = "";
        }
        return FailableDoubleToIntAdapter.appendChar(sb, obj.toString(), '}');
    }

    public boolean matchesMainScene(boolean z, boolean z2) {
        if (this.sceneType != 2 || !(this.data instanceof ZmMainSceneUIInfo) || ((ZmMainSceneUIInfo) data).getMainSceneType() != 2) {
            return false;
        }
        // With z false any main variant-2 scene matches without a session lookup; with z true the
        // share session selected by z2 must also have an id above 0.
        if (!z || ShareUiNotifier.getInstance().getSessionInfo(z2).getSessionId() > 0) {
            return true;
        }
        return false;
    }

    public boolean isSceneAvailable(boolean z) {
        // Driving scenes are available only on the phone UI; an outer type whose data has the
        // wrong class, or any other type, is unavailable.
        if (this.sceneType == 2 && (this.data instanceof ZmMainSceneUIInfo)) {
            return ((ZmMainSceneUIInfo) data).isSceneAvailable(z);
        }
        if (this.sceneType == 1) {
            return VideoDisplayUtil.isPhoneUi();
        }
        if (this.sceneType == 3 && (this.data instanceof ZmGallerySceneUIInfo)) {
            return ((ZmGallerySceneUIInfo) data).isGalleryEnabled();
        }
        return false;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    public boolean isDrivingScene() {
        return this.sceneType == 1;
    }

    public boolean isGalleryScene() {
        return this.sceneType == 3;
    }

    @Nullable
    public T getData() {
        return this.data;
    }

    @NonNull
    public static ZmSceneUIInfo getSceneUIInfo(@IntRange(from = 0, to = 2) int i) {
        ZmSceneUIInfo zmSceneUIInfo;
        // Missing positions default to scene type 2, so an out-of-range index such as 5 yields a
        // main scene.
        int i2 = indexToScene.get(i, 2);
        ZMLog.d("ZmSceneUIInfo", "getSceneUIInfo mainPagePo = %d sceneUIType=%d", Integer.valueOf(i), Integer.valueOf(i2));
        if (i2 == 1) {
            zmSceneUIInfo = new ZmSceneUIInfo(1, null);
        } else if (i2 == 2) {
            // Meeting state wins for the main page; only when it names no variant does the default
            // conference's immerse mode choose between variant 5 and variant 1.
            zmSceneUIInfo = getMeetingSceneInfo();
            if (zmSceneUIInfo == null) {
                zmSceneUIInfo = new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn() ? 5 : 1, null));
            }
        } else if (ImmersiveStatusMgr.getInstance().isImmerseModeOn()) {
            zmSceneUIInfo = new ZmSceneUIInfo(3, new ZmGallerySceneUIInfo(2, null));
        } else {
            zmSceneUIInfo = new ZmSceneUIInfo(3, new ZmGallerySceneUIInfo(1, null));
        }
        return zmSceneUIInfo;
    }

    @Nullable
    private static ZmSceneUIInfo getMeetingSceneInfo() {
        // Checks run in priority order and the first match wins: off-air, an active share in an
        // active meeting, special share, host away, a share session with positive id for the
        // held-resource flag, then camera type 3; an off-air meeting that is also sharing gets
        // variant 6, not 3. Null means no variant is forced.
        if (MeetingUtil.isOffAir()) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(6, null));
        }
        if (MeetingStateUtils.isMeetingActive() && ShareSessionManager.getInstance().isShareActive()) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(3, null));
        }
        if (ShareStateHelper.isSpecialShareActive()) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(8, null));
        }
        if (MeetingUtil.isHostAway()) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(7, null));
        }
        if (ShareUiNotifier.getInstance().getSessionInfo(ConfUIStatusMgr.getInstance().isConfResourceHeld()).getSessionId() > 0) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(2, null));
        }
        if (CameraUtils.isTypeEnabled(3)) {
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(4, null));
        }
        return null;
    }

    @Nullable
    public String getDescription() {
        // A main scene returns the inner description, null for variants 0 and 8; a main scene
        // whose data is not a ZmMainSceneUIInfo falls through to null.
        if (this.sceneType == 1) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_driving);
        }
        if (this.sceneType == 2 && (this.data instanceof ZmMainSceneUIInfo)) {
            return ((ZmMainSceneUIInfo) data).getDescription();
        }
        if (this.sceneType == 3) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_gallery_video);
        }
        return null;
    }

    public boolean isRestorable(boolean z) {
        // Passing true forces the session check, so only main variant 2 with a share session id
        // above 0 is restorable.
        return matchesMainScene(true, z);
    }

    @NonNull
    public static ZmSceneUIInfo restoreOrCreate(@Nullable ZmSceneUIInfo zmSceneUIInfo, boolean z) {
        String str = "ZmSceneUIInfo";
        Object[] objArr = new Object[2];
        boolean z2 = false;
        objArr[0] = zmSceneUIInfo == null ? "" : zmSceneUIInfo.toString();
        if (zmSceneUIInfo != null) {
            z2 = zmSceneUIInfo.isSceneAvailable(z);
        }
        objArr[1] = Boolean.valueOf(z2);
        ZMLog.d(str, "LastScene = %s canRestore=%b", objArr);
        ZmSceneUIInfo meetingSceneInfo = getMeetingSceneInfo();
        // A forced meeting variant always replaces the last scene; otherwise the last scene is
        // kept if still available, and failing that a main scene is made, variant 5 only when the
        // default conference is in immerse mode and z is false, so z true with immerse on still
        // gives variant 1.
        if (meetingSceneInfo == null) {
            if (zmSceneUIInfo != null && zmSceneUIInfo.isSceneAvailable(z)) {
                return zmSceneUIInfo;
            }
            return new ZmSceneUIInfo(2, new ZmMainSceneUIInfo(ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn() && !z ? 5 : 1, null));
        }
        return meetingSceneInfo;
    }

    @Override
    public int hashCode() {
        // Matches equals; for the two inner info classes the data hash depends only on their type.
        return Objects.hash(new Object[]{Integer.valueOf(this.sceneType), this.data});
    }

    public boolean isMainScene() {
        return this.sceneType == 2;
    }

    public boolean isSecondaryScene() {
        // Same test as isGalleryScene; isDriveScene and isDriveMode below likewise repeat
        // isDrivingScene.
        return this.sceneType == 3;
    }

    public boolean isDriveScene() {
        return isDrivingScene();
    }

    public boolean isDriveMode() {
        return isDrivingScene();
    }

    // The webinar panel shows on the main and gallery scenes, not while driving.
    public boolean isWebinarPanelHidden() {
        return isDrivingScene();
    }

    // The scene info itself, or the main scene when the value is none.
    @NonNull
    public static ZmSceneUIInfo from(@Nullable Object info) {
        // Any value that is not already a ZmSceneUIInfo, null included, becomes the data of a new
        // type-2 scene, so equality then follows that value's equals.
        return info instanceof ZmSceneUIInfo ? (ZmSceneUIInfo) info : new ZmSceneUIInfo(2, info);
    }
}
