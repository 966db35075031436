/*
 * Shows or hides a cloud document annotation view in a FrameLayout in response to conference UI
 * commands. On attach it binds a weak handler for four command types; the handler checks the
 * payload type and calls a sink method, which queues an EventAction on the activity's event task
 * manager instead of acting at once. When the action runs, it looks up the view with id
 * panelCloudDocument in the activity and calls the matching handler on that instance, which need
 * not be the one that queued the work. The child ZmAnnoCloudView is created lazily by
 * showCloudDocumentUI and discarded by hideCloudDocumentUI, and onPause and onResume forward to
 * ShareStateHelper only while that child exists.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.newannoview.ZmAnnoCloudView;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.util.ZmViewUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.videomeetings.R;

public class ZmCloudDocumentView extends FrameLayout {
    private static final String TAG = "ZmCloudDocumentView";

    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    @Nullable
    private ZmAnnoCloudView mAnnoCloudView;

    /**
     * Static, so every instance binds and unbinds the same four command types; filled once in the
     * static block below.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();

    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS);
    }

    /**
     * Acts only when the view lives in a ConfActivity; the toolbar is refreshed and then hidden
     * with a delay of 0.
     */
    private void checkToolbar() {
        ZMLog.d(TAG, "checkToolbar");
        Context context = this.getContext();
        if (context instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) context;
            confActivity.refreshToolbar();
            confActivity.hideToolbarDelayed(0);
        }
    }

    /**
     * Stops annotation before dropping the reference, so a later show builds a fresh
     * ZmAnnoCloudView instead of reusing a stopped one.
     */
    private void hideCloudDocumentUI() {
        ZMLog.d(TAG, "hideCloudDocumentUI");
        if (mAnnoCloudView != null) {
            mAnnoCloudView.onAnnoStop();
        }
        mAnnoCloudView = null;
        removeAllViews();
        this.setVisibility(View.GONE);
    }

    private void onActiveSourceChanged(@NonNull CloudDocumentStatusMgr.ActiveSourceInfo data) {
        ZMLog.d(TAG, "onActiveSourceChanged data: " + data);
        // An empty or null current document id means no document is shared, so the UI is hidden
        // and the share state cleared. With a document id, an existing ZmAnnotationMgr is marked
        // as presenter; only when there is none is the UI shown. refreshActiveSource runs after
        // either branch.
        if (ZmStringUtils.isEmptyOrNull(ShareStateHelper.getCurrentDocId())) {
            hideCloudDocumentUI();
            ShareStateHelper.clearShareState();
        } else {
            ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
            if (annoMgr != null) {
                annoMgr.getAnnoDataMgr().setIsPresenter(true);
            } else {
                onCloudDocumentUIChange(true);
            }
        }
        ShareStateHelper.refreshActiveSource();
    }

    private void onCloudDocumentUIChange(boolean data) {
        ZMLog.d(TAG, "onCloudDocumentUIChange data: " + data);
        if (data) {
            showCloudDocumentUI();
        } else {
            hideCloudDocumentUI();
        }
    }


    /**
     * The status Integer is passed through unboxed-free, so a null status reaches ShareStateHelper
     * as null.
     */
    private void onNotifyDocumentStatusChanged(String docId, Integer docStatus) {
        ZMLog.d(TAG, "onNotifyDocumentStatusChanged mAnnoCloudView: " + mAnnoCloudView);
        ShareStateHelper.notifyDocumentStatus(ZmUIUtils.getActivityFromView(this), docId, docStatus);
    }

    private void showCloudDocumentUI() {
        ZMLog.d(TAG, "showCloudDocumentUI");
        // An existing child is reused, so repeated show commands neither recreate it nor restart
        // annotation.
        if (mAnnoCloudView == null) {
            Context context = getContext();
            // Without a context no child can be built, so the container is hidden rather than left
            // visible and empty.
            if (context == null) {
                setVisibility(View.GONE);
                return;
            }
            mAnnoCloudView = new ZmAnnoCloudView(context);
            // Clears any leftover children so the new annotation view is the only one and fills
            // the container.
            removeAllViews();
            addView(mAnnoCloudView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        this.setVisibility(VISIBLE);
        requestLayout();
    }

    // The sink methods below defer the work to the activity's event queue
    private void sinkActiveSourceChanged(@NonNull final CloudDocumentStatusMgr.ActiveSourceInfo data) {
        ZMLog.i(TAG, "sinkActiveSourceChanged");
        // Without an activity the event is dropped; nothing is queued or retried.
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(ZmCloudDocumentView.this);
        if (zmActivity == null) {
            return;
        }
        // Queued under a fixed name; the action runs later against the activity passed as target.
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkCloudDocumentActiveSourceChanged", new EventAction("sinkCloudDocumentActiveSourceChanged") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        if (target instanceof ZMActivity) {
                            // The view is found again by id at run time instead of capturing this,
                            // so a view replaced or detached in the meantime is not acted on.
                            ZmCloudDocumentView cloudDocumentView = ((ZMActivity) target).findViewById(R.ViewIds.panelCloudDocument);
                            if (cloudDocumentView != null) {
                                cloudDocumentView.onActiveSourceChanged(data);
                            }
                        }
                    }
                });
    }

    private void sinkCloudDocumentCheckToolbar() {
        ZMLog.i(TAG, "sinkCloudDocumentCheckToolbar");
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(ZmCloudDocumentView.this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkCloudDocumentCheckToolbar", new EventAction("sinkCloudDocumentCheckToolbar") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        if (target instanceof ZMActivity) {
                            ZmCloudDocumentView cloudDocumentView = ((ZMActivity) target).findViewById(R.ViewIds.panelCloudDocument);
                            if (cloudDocumentView != null) {
                                cloudDocumentView.checkToolbar();
                            }
                        }
                    }
                });
    }

    private void sinkCloudDocumentUIChange(boolean data) {
        ZMLog.i(TAG, "sinkAllowWebinarReactionStatusChanged");
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(ZmCloudDocumentView.this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkCloudDocumentUIChange", new EventAction("sinkCloudDocumentUIChange") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        if (target instanceof ZMActivity) {
                            ZmCloudDocumentView cloudDocumentView = ((ZMActivity) target).findViewById(R.ViewIds.panelCloudDocument);
                            if (cloudDocumentView != null) {
                                cloudDocumentView.onCloudDocumentUIChange(data);
                            }
                        }
                    }
                });
    }


    private void sinkNotifyDocumentStatusChanged(String docId, Integer docStatus) {
        ZMLog.i(TAG, "sinkNotifyDocumentStatusChanged");
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(ZmCloudDocumentView.this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkNotifyDocumentStatusChanged", new EventAction("sinkNotifyDocumentStatusChanged") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        if (target instanceof ZMActivity) {
                            ZmCloudDocumentView cloudDocumentView = ((ZMActivity) target).findViewById(R.ViewIds.panelCloudDocument);
                            if (cloudDocumentView != null) {
                                cloudDocumentView.onNotifyDocumentStatusChanged(docId, docStatus);
                            }
                        }
                    }
                });
    }


    public ZmCloudDocumentView(@NonNull Context context) {
        super(context);
    }

    public ZmCloudDocumentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCloudDocumentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        ZMLog.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        // In the layout editor preview no handler is bound and ShareStateHelper is not touched.
        if (isInEditMode()) {
            return;
        }

        // The handler is kept across detach and attach; on reattach it is pointed back at this
        // view instead of being recreated.
        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }
        // Registers the handler for the four monitored command types under the View session type.
        UIHandlerBinder.bind(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);

        ShareStateHelper.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        ZMLog.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Matches the edit-mode skip in onAttachedToWindow, since no handler was bound in that
        // case.
        if (isInEditMode()) {
            return;
        }
        if (mWeakConfUIExternalHandler != null) {
            // The same binding call with a trailing true flag, using the same handler and command
            // set as onAttachedToWindow.
            UIHandlerBinder.bind(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }
    }

    /**
     * Forwards only while an annotation child exists; with the UI hidden, pause has no effect.
     */
    public void onPause() {
        if (mAnnoCloudView != null) {
            ShareStateHelper.onPauseShare();
        }
    }

    public void onResume() {
        if (mAnnoCloudView != null) {
            ShareStateHelper.onResumeShare();
        }
    }

    // Forwards the monitored conference UI commands to the referenced view
    public static class MyWeakConfUIExternalHandler extends WeakConfEventHandler<ZmCloudDocumentView> {

        /**
         * Held through WeakConfEventHandler, so a pending command does not by itself keep the view
         * alive.
         */
        public MyWeakConfUIExternalHandler(@NonNull ZmCloudDocumentView target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // A missing reference, a cleared referent or a view without context makes the command
            // count as not handled.
            if (mRef == null) {
                return false;
            }
            ZmCloudDocumentView view = mRef.get();
            if (view == null) {
                return false;
            }
            if (view.getContext() == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            T data = cmd.getData();

            // A payload of the wrong type falls through to return false; for example
            // CLOUD_DOCUMENT_UI_CHANGED with a non-Boolean payload is not handled.
            if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                if (data instanceof Boolean) {
                    view.sinkCloudDocumentUIChange((Boolean) data);
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED) {
                if (data instanceof CloudDocumentStatusMgr.ActiveSourceInfo) {
                    view.sinkActiveSourceChanged((CloudDocumentStatusMgr.ActiveSourceInfo) data);
                    return true;
                }
            } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                // instanceof can check only the raw Pair type, so the String and Integer element
                // types are assumed, not verified.
                if (data instanceof Pair) {
                    @SuppressWarnings("unchecked")
                    Pair<String, Integer> pair = (Pair<String, Integer>) data;
                    view.sinkNotifyDocumentStatusChanged(pair.first, pair.second);
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR) {
                // The toolbar command carries no payload that is read, so it is handled whatever
                // its data.
                view.sinkCloudDocumentCheckToolbar();
                return true;
            }
            return false;
        }
    }

}
