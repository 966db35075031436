/*
 * Tracks whether the conference's immersive layout mode is on and drives the local immersive view
 * from layout events, conference-status events and layout-package download events. Each handler
 * updates shared state: crop mode, host layout id, per-layout download progress, and the enabled,
 * reload and version-tip flags. When the host layout's package is present, the layout XML is
 * loaded and the UI is told to enable, update or reload immersive mode. When the package is
 * missing, a download is started, and the switch finishes when a download event for that layout
 * succeeds.
 */
package com.belrozo.videobox.conference.module;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.events.ZmImmersiveEventSender;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.LayoutDownloadEvent;

/**
 * One eagerly created instance holds all state and is reached through getInstance; the private
 * constructor keeps others from creating more.
 */
public class ImmersiveStatusMgr {
    private static final String TAG = "ZmImmersiveStatusMgr";

    private static ImmersiveStatusMgr INSTANCE = new ImmersiveStatusMgr();

    /**
     * -1 means no crop mode has been read yet, so the first onLayoutChanged records the conference
     * value and fires the crop-mode notifications, unless the conference also reports -1.
     */
    private int cropMode = -1;

    /**
     * Mirrors the conference flag read in onImmerseModeChanged; applyImmersiveLayout does nothing
     * while it is false.
     */
    private boolean immerseModeOn = false;

    /**
     * Set only after applyImmersiveLayout loads the layout XML, and cleared by exitImmersive and
     * reset; it chooses between the update path and the first-time apply path.
     */
    private boolean immersiveEnabled = false;

    private boolean immersiveLocked = false;

    /**
     * Set when the host layout id changes while immersive is enabled, so the next
     * updateImmersiveLayout sends a reload instead of an update.
     */
    private boolean needReload = false;

    /**
     * Lets the incompatible-version tip show once, until apply, reload, mode-off or reset sets it
     * again.
     */
    private boolean shouldShowVersionTip = true;

    /**
     * Empty means there is no host layout; apply and update return early in that case.
     */
    @NonNull
    private String hostLayoutId = "";

    // [key->layoutId, value->percentage]
    @NonNull
    private HashMap<String, Integer> downloadProgress = new HashMap<>();

    private ImmersiveStatusMgr() {
    }

    /**
     * Records 0 for the failed layout, so getDownloadProgress reads 0 and onConfReady no longer
     * shows the bar; the tip is shown only when the failed layout is the current host layout.
     */
    private void onResDownloadFailed(int confInstType, @NonNull LayoutDownloadEvent res) {
        String id = res.getLayoutId();
        if (id.isEmpty()) {
            return;
        }

        downloadProgress.put(id, 0);

        if (id.equals(hostLayoutId)) {
            ZmImmersiveEventSender.showDownloadFailedTip(confInstType);
            ZmImmersiveEventSender.hideDownloadBar(confInstType);
        }
    }

    /**
     * Marks the layout as complete with 100. For the host layout it refreshes the resource base
     * path and hides the bar, then updates an already enabled view or applies the layout for the
     * first time.
     */
    private void onResDownloadSuccess(int confInstType, @NonNull LayoutDownloadEvent res) {
        String id = res.getLayoutId();
        if (id.isEmpty()) {
            return;
        }

        downloadProgress.put(id, 100);

        if (id.equals(hostLayoutId)) {
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(hostLayoutId);

            ZmImmersiveEventSender.hideDownloadBar(confInstType);

            if (immersiveEnabled) {
                updateImmersiveLayout(confInstType);
            } else {
                applyImmersiveLayout(confInstType);
            }
        }
    }

    /**
     * Shows the bar again only while the host download is in progress, meaning a stored value
     * strictly between 0 and 100. For example, 37 shows it; 0 (failed), 100 (done) or no entry
     * does not.
     */
    private void onConfReady(int confInstType) {
        Integer value = downloadProgress.get(hostLayoutId);
        if (value == null) {
            return;
        }

        if (value > 0 && value < 100) {
            ZMLog.d(TAG, "processConfReady: progress=" + value);
            ZmImmersiveEventSender.showDownloadBar(confInstType);
        }
    }

    public static ImmersiveStatusMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Re-reads the conference flag. Turning the mode off leaves immersive if it is enabled, hides
     * the bar and re-arms the version tip. Turning it on does nothing more here; the layout is
     * applied later by event 85 or by a download success.
     */
    private void onImmerseModeChanged(int confInstType) {
        immerseModeOn = ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn();

        if (!immerseModeOn) {
            if (immersiveEnabled) {
                exitImmersive(confInstType);
            }

            ZmImmersiveEventSender.hideDownloadBar(confInstType);

            shouldShowVersionTip = true;
        }
    }

    /**
     * Work runs only for values that differ from the cached ones. A new host id refreshes the
     * resource base path, and if immersive is already enabled it marks needReload so the next
     * update does a full reload.
     */
    private void onLayoutChanged(int confInstType) {
        int newCropMode = ConfInstMgr.getInstance().getDefaultConfInst().getVideoLayoutCropMode();
        if (newCropMode != cropMode) {
            cropMode = newCropMode;
            CameraUtils.onCropModeChanged();

            ZmImmersiveEventSender.notifyCropModeChange(confInstType);
        }

        String newHostLayoutId = ConfInstMgr.getInstance().getDefaultConfInst().getHostVideoLayoutID();
        if (!newHostLayoutId.equals(hostLayoutId)) {
            hostLayoutId = newHostLayoutId;

            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(hostLayoutId);

            if (immersiveEnabled) {
                needReload = true;
            }
        }
    }

    /**
     * Returns false for every event while ZmImmersiveMgr reports immersive disabled, and for any
     * id other than 84 or 85. Both handled ids notify the gallery cache after the immersive work.
     */
    public boolean handleLayoutEvent(int confInstType, int eventId) {
        boolean processed = false;
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return processed;
        }

        switch (eventId) {
            case 84:
                onLayoutChanged(confInstType);
                ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
                processed = true;
                break;
            case 85:
                refreshImmersive(confInstType);
                ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
                processed = true;
                break;
        }

        return processed;
    }

    /**
     * Clears the erase-background and in-scene user sets first, so the layout is rebuilt from
     * fresh sets.
     */
    private void refreshImmersive(int confInstType) {
        ZmImmersiveMgr.getInstance().clearEraseBackgroundUserSet();
        ZmImmersiveMgr.getInstance().clearInSceneUserSet();

        if (immersiveEnabled) {
            updateImmersiveLayout(confInstType);
        } else {
            applyImmersiveLayout(confInstType);
        }
    }

    /**
     * Returns 0 when the host layout has no entry, for example before any download or after reset.
     */
    public int getDownloadProgress() {
        Integer progress = downloadProgress.get(hostLayoutId);
        return progress == null ? 0 : progress;
    }

    /**
     * Event 8 is handled but reported as unprocessed; only 187 returns true.
     */
    public <T> boolean onConfStatusEvent(int confInstType, @NonNull ConfStatusEvent event) {
        boolean processed = false;
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return processed;
        }

        switch (event.getEventType()) {
            case 8:
                onConfReady(confInstType);
                break;
            case 187:
                processed = true;
                onImmerseModeChanged(confInstType);
                break;
        }

        return processed;
    }

    public boolean isImmerseModeOn() {
        return immerseModeOn;
    }

    /**
     * First-time entry. It needs the mode on and a non-empty host id. A missing package starts a
     * download and returns, and the success event re-enters here. Only a successful XML load sets
     * immersiveEnabled. When MeetingStateUtils says to skip, the state becomes enabled but the UI
     * is not told.
     */
    private void applyImmersiveLayout(int confInstType) {
        if (!immerseModeOn) {
            return;
        }

        if (hostLayoutId.isEmpty()) {
            return;
        }

        boolean isPackageDownloaded = isPackageDownloaded(hostLayoutId);
        if (!isPackageDownloaded) {
            downloadLayout(confInstType, hostLayoutId);
            return;
        }

        ZmImmersiveEventSender.hideDownloadBar(confInstType);

        String xml = ConfInstMgr.getInstance().getDefaultConfInst().getFloatLayoutAsXml();
        boolean success = ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(xml);
        if (!success) {
            return;
        }

        shouldShowVersionTip = true;
        immersiveEnabled = true;

        if (MeetingStateUtils.shouldSkipImmersive()) {
            return;
        }

        ZmImmersiveEventSender.enableImmersiveMode(confInstType, true);
    }

    /**
     * Used once immersive is enabled, and it does not check immerseModeOn. Unlike apply, a failure
     * to start the download or to load the XML exits immersive.
     */
    private void updateImmersiveLayout(int confInstType) {
        if (hostLayoutId.isEmpty()) {
            return;
        }

        boolean isPackageDownloaded = isPackageDownloaded(hostLayoutId);
        if (!isPackageDownloaded) {
            if (!downloadLayout(confInstType, hostLayoutId)) {
                exitImmersive(confInstType);
            }

            return;
        }

        ZmImmersiveEventSender.hideDownloadBar(confInstType);

        String xml = ConfInstMgr.getInstance().getDefaultConfInst().getFloatLayoutAsXml();
        boolean success = ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(xml);
        if (!success) {
            exitImmersive(confInstType);
            return;
        }

        // needReload is consumed here, so one layout-id change causes exactly one reload.
        if (needReload) {
            needReload = false;
            shouldShowVersionTip = true;

            ZmImmersiveEventSender.reloadImmersiveMode(confInstType);
        } else {
            ZmImmersiveEventSender.updateImmersiveMode(confInstType);
        }
    }

    /**
     * Always returns true; statuses other than 0, 3 and 4 are ignored.
     */
    public boolean onDownloadEvent(int confInstType, @NonNull LayoutDownloadEvent res) {
        switch (res.getStatus()) {
            case 0:
                onResDownloadSuccess(confInstType, res);
                break;
            case 3:
                updateProgress(res);
                break;
            case 4:
                onResDownloadFailed(confInstType, res);
                break;
        }

        return true;
    }

    public boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    /**
     * Only forwards to the event sender; no lock state is stored here.
     */
    public void setGalleryLocked(int confInstType, boolean locked) {
        if (locked) {
            ZmImmersiveEventSender.lockImmersiveGalleryView(confInstType);
        } else {
            ZmImmersiveEventSender.unlockImmersiveGalleryView(confInstType);
        }
    }

    /**
     * Clamps to 1..100, so an in-progress entry is never 0, which is kept for failure. For
     * example, 0 or -5 become 1, 150 becomes 100, and 42 stays.
     */
    private void updateProgress(@NonNull LayoutDownloadEvent res) {
        String id = res.getLayoutId();
        int per = res.getProgress();
        per = per <= 0 ? 1 : per;
        per = per >= 100 ? 100 : per;

        downloadProgress.put(id, per);
    }

    public int getCropMode() {
        return cropMode;
    }

    /**
     * Also clears the host id, so the next onLayoutChanged treats the conference id as new and
     * refreshes the base path. It then clears ZmImmersiveMgr data and tells the UI to disable.
     */
    private void exitImmersive(int confInstType) {
        immersiveEnabled = false;
        hostLayoutId = "";

        ZmImmersiveEventSender.hideDownloadBar(confInstType);

        ZmImmersiveMgr.getInstance().clearData();

        ZmImmersiveEventSender.disableImmersiveMode(confInstType, true);
    }

    @NonNull
    public String getHostLayoutId() {
        return hostLayoutId;
    }

    /**
     * Without a conference context this reports false, which sends callers to downloadLayout; that
     * call also returns false in this case.
     */
    private boolean isPackageDownloaded(@NonNull String layoutId) {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return false;
        }

        return confContext.isImmersePackageDownloaded(layoutId);
    }

    /**
     * Returns false with no conference context or an incompatible layout. Otherwise it returns
     * true after requesting the download, seeding progress and showing the bar.
     */
    private boolean downloadLayout(int confInstType, @NonNull String layoutId) {
        if (ConfInstMgr.getInstance().getDefaultConfContext() == null) {
            return false;
        }

        boolean isSceneCtrl = ZmImmersiveMgr.getInstance().isSceneController();
        boolean isEnable = ZmNativeUIMgr.getInstance().isLayoutCompatible(layoutId, isSceneCtrl);
        if (!isEnable) {
            if (shouldShowVersionTip) {
                shouldShowVersionTip = false;

                ZmImmersiveEventSender.showVersionIncompatibleTip(confInstType);
            }

            return false;
        }

        // Both callers pass hostLayoutId as layoutId, so the request and the progress entry refer
        // to the same layout.
        ConfInstMgr.getInstance().getDefaultConfInst().downloadVideoLayout(hostLayoutId);

        // Seeding 1 lets onConfReady treat the download as in progress before the first progress
        // event arrives.
        downloadProgress.put(layoutId, 1);

        ZmImmersiveEventSender.showDownloadBar(confInstType);

        return true;
    }

    /**
     * Only stored and read back through isImmersiveLocked; no other method here uses it.
     */
    public void setImmersiveLocked(boolean isLocked) {
        immersiveLocked = isLocked;
    }

    /**
     * Restores every field to its initial value and clears all recorded progress; unlike
     * exitImmersive, it sends no UI events.
     */
    public void reset() {
        cropMode = -1;
        immerseModeOn = false;
        immersiveEnabled = false;
        immersiveLocked = false;
        needReload = false;
        shouldShowVersionTip = true;
        hostLayoutId = "";
        downloadProgress.clear();
    }

    public boolean isImmersiveLocked() {
        return immersiveLocked;
    }
}
