/*
 * Hosts the whiteboard annotation UI inside a FrameLayout whose root view comes from a subclass
 * through getView. init runs from every constructor: it builds the note and text editors, the four
 * contextual menu bars and an export listener. registerViewModel, called on attach, maps each
 * ZmAnnoLiveDataType to an observer, so events from the annotation engine reach the handlers that
 * open editors, pop menus, toggle the loading view or switch tools. onLayout passes the drawing
 * area below the top bar to AnnoDataMgr and to the subclass. Most handlers look up the
 * ZmAnnotationMgr singleton on each call and do nothing when it is null.
 */
package com.belrozo.annotate.newannoview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoNoteView;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.annotate.AnnoWindowInfo;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menubar.ConnectorMenuBar;
import com.belrozo.annotate.popup.menubar.MultiMenuBar;
import com.belrozo.annotate.popup.menubar.ScribbleMenuBar;
import com.belrozo.annotate.popup.menubar.ShapeMenuBar;
import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardBottombar;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardToolbar;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardTopbar;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMPopupWindow;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ZmBridgeDispatcher;
import us.zoom.videomeetings.R;

/**
 * Subclasses supply the layout through getView and react to size and picture-in-picture changes;
 * everything else is wired here.
 */
public abstract class ZmBaseAnnoCloudView extends FrameLayout {

    @NonNull
    private static final String TAG = "ZmBaseAnnoCloudView";

    /**
     * Request code handed to requestWhiteboardPermission when saving exported snapshots, so the
     * permission result can be matched to this request.
     */
    public static final int REQUEST_ANNO_NEW_SAVE_PHOTO = 1031;

    @Nullable
    public ZmCloudWhiteBoardTopbar mWhiteBoardTopbar;
    @Nullable
    public ZmCloudWhiteBoardToolbar mWhiteBoardToolbar;
    @Nullable
    public ZmCloudWhiteBoardBottombar mWhiteBoardBottombar;
    @Nullable
    public AnnoNoteView mNoteView;
    @Nullable
    public AnnoNoteView mTextBox;

    @Nullable
    public ConnectorMenuBar mLineToolBar;
    @Nullable
    public ScribbleMenuBar mScribbleToolBar;
    @Nullable
    public ShapeMenuBar mShapeToolBar;
    @Nullable
    public MultiMenuBar mMultiToolBar;

    @Nullable
    public View flLoading;

    @Nullable
    private ZMPopupWindow mBetaTipPopup;

    @Nullable
    private View mView;
    @Nullable
    public AnnoViewMgr mAnnoViewMgr;

    @Nullable
    private View ivNewTag;

    @Nullable
    public ZmAnnoListener mAnnoListener;

    @Nullable
    public ZmAnnoViewModel mViewModel;

    /**
     * Holds the observers added in registerViewModel; onDetachedFromWindow releases them through
     * unInitLiveDatas.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    public ZmBaseAnnoCloudView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public ZmBaseAnnoCloudView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ZmBaseAnnoCloudView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Stores each page's bitmap under its pageId, but asks for storage permission and saves only
     * when isDone is true. For example, pages 1 and 2 with isDone false and page 3 with isDone
     * true store three snapshots and save once. If the permission call returns false, the
     * snapshots stay stored and nothing is written to the album.
     */
    private void exportSingleDone(long pageId, @NonNull Bitmap bitmap, boolean isDone) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        annotationMgr.getAnnoSnapDataInfo().putSnapShot(pageId, bitmap);

        if (isDone) {
            IZmMeetingService meetingService = ZmBridgeDispatcher.getInstance().getService(IZmMeetingService.class);
            if (meetingService == null) {
                ZmExceptionDumpUtils.throwNullPointException("exportSingleDone");
                return;
            }
            // A true result means the permission is already usable, so every stored snapshot is
            // saved to the album in one call.
            if (meetingService.requestWhiteboardPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    REQUEST_ANNO_NEW_SAVE_PHOTO)) {
                ZMLog.i(TAG, "exportSingleDone requestWhiteboardPermission successfully");

                ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
            } else {
                ZMLog.i(TAG, "exportSingleDone requestWhiteboardPermission failure");
            }
        }
    }

    /**
     * Called with the two flags of an AnnoNewFinishTextNoteEdit pair, each flag checked on its
     * own. (true, false) ends only the text box edit and (true, true) ends both.
     */
    private void finishEdit(boolean isFinishTextEdit, boolean isFinishNoteEdit) {
        if (isFinishTextEdit) {
            if (mTextBox != null) {
                mTextBox.finishEdit();
            }
        }

        if (isFinishNoteEdit) {
            if (mNoteView != null) {
                mNoteView.finishEdit();
            }
        }
    }

    /**
     * Requires mView to be set, since every editor and bar except the menu bars is found by id in
     * it.
     */
    private void initAnnotateView(Context context) {
        if (mView == null) {
            return;
        }

        mNoteView = mView.findViewById(R.id.annoNoteView);
        if (mNoteView != null) {
            // When a note edit ends, its data always goes back to the anno window.
            // isCancelCurrentTool also moves the toolbar to select mode.
            mNoteView.setOnEditOverListener(new AnnoNoteView.OnEditOverListener() {
                @Override
                public void onEditOver(AnnotateTextData data, boolean isCancelCurrentTool) {
                    ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
                    if (annotationMgr != null) {
                        annotationMgr.getAnnoWindow().updateNoteAndText(data);
                        if (isCancelCurrentTool) {
                            if (mWhiteBoardToolbar != null) {
                                mWhiteBoardToolbar.switchToSelectMode();
                            }
                        }
                    }
                }
            });
        }

        mTextBox = mView.findViewById(R.id.annoTextBox);
        if (mTextBox != null) {
            mTextBox.setOnEditOverListener(new AnnoNoteView.OnEditOverListener() {
                @Override
                public void onEditOver(AnnotateTextData data, boolean isCancelCurrentTool) {
                    ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
                    if (annotationMgr != null) {
                        AnnoWindow annoWindow = annotationMgr.getAnnoWindow();
                        // A newly created text box is not pushed through updateNoteAndText. Its
                        // text reaches the window through editTextDidEndEditing in
                        // onTextBoxEndEditing instead.
                        if (!mTextBox.isNewCreate()) {
                            annoWindow.updateNoteAndText(data);
                        }
                        if (isCancelCurrentTool) {
                            if (mWhiteBoardToolbar != null) {
                                mWhiteBoardToolbar.switchToSelectMode();
                            }
                        }
                    }
                }
            });
        }

        // Menu bars are built in code, not found in the layout. They are shown later as popups
        // over the activity's decor view by the onShowContextualMenu handlers.
        mShapeToolBar = new ShapeMenuBar(context);
        mScribbleToolBar = new ScribbleMenuBar(context);
        mLineToolBar = new ConnectorMenuBar(context);
        mMultiToolBar = new MultiMenuBar(context);

        mWhiteBoardToolbar = mView.findViewById(R.id.whiteboardToolbar);
        mWhiteBoardBottombar = mView.findViewById(R.id.whiteboardBottombar);
        mWhiteBoardTopbar = mView.findViewById(R.id.whiteboardTopbar);
    }

    /**
     * Receives the width and the drawing height that onLayout computes, with the top bar's height
     * already taken off.
     */
    public abstract void updateDisplayWindowSize(int w, int h);

    public abstract void setPipMode(boolean inPipMode);

    @CallSuper
    public void init(Context context) {
        mView = getView(context);
        if (mView != null) {
            initAnnotateView(context);
            addView(mView);
        }

        ivNewTag = mView.findViewById(R.id.ivNewTag);
        flLoading = mView.findViewById(R.id.flLoading);
        if (flLoading != null) {
            flLoading.setVisibility(GONE);
        }

        // The view model is obtained only when the hosting activity is a ZMActivity.
        // registerViewModel applies the same check, so both stay inactive for any other host.
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        if (activity instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
        }

        // Export callbacks may arrive on a worker thread. View.post moves exportSingleDone onto
        // the UI thread, where the snapshot store and the permission request run. On the main
        // thread it is called directly.
        mAnnoListener = new ZmAnnoListener() {
            @Override
            public void onExportSingleDone(long pageId, @NonNull Bitmap bitmap, boolean isDone) {
                if (!ZmAppUtils.isMainThread()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            exportSingleDone(pageId, bitmap, isDone);
                        }
                    });
                } else {
                    exportSingleDone(pageId, bitmap, isDone);
                }
            }
        };
    }

    /**
     * Supplies the root layout. The ids looked up in init and initAnnotateView are expected inside
     * it.
     */
    public abstract View getView(Context context);

    /**
     * Forwards the stop only once mAnnoViewMgr has been assigned; onDetachedFromWindow calls this
     * before the view leaves the window.
     */
    public void onAnnoStop() {
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.onAnnoStop();
        }
    }

    /**
     * Observers are added on every attach, and each attach is paired with unInitLiveDatas in
     * onDetachedFromWindow.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        registerViewModel();
    }

    /**
     * The open menu bars were placed from a rect computed for the old layout. When any of the four
     * is showing, the window's selection is cancelled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mBetaTipPopup != null) {
            mBetaTipPopup.dismiss();
        }


        if ((mShapeToolBar != null && mShapeToolBar.isShowing())
                || (mMultiToolBar != null && mMultiToolBar.isShowing())
                || (mScribbleToolBar != null && mScribbleToolBar.isShowing())
                || (mLineToolBar != null && mLineToolBar.isShowing())) {

            ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
            if (annotationMgr != null) {
                annotationMgr.getAnnoWindow().cancelSelect();
            }
        }
    }

    /**
     * Annotation is stopped while the view is still attached, and the live data observers are
     * released last.
     */
    @Override
    public void onDetachedFromWindow() {
        onAnnoStop();
        super.onDetachedFromWindow();

        mLiveDataImpl.unInitLiveDatas();
    }

    /**
     * Reacts only when the bounds changed. For example, bounds (0, 0, 1080, 1920) with a 150-pixel
     * top bar give a screen rect of (0, 150, 1080, 1920) and a display size of 1080 by 1770.
     * Without a top bar the full bounds are used.
     */
    @CallSuper
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            AnnoDataMgr annoDataMgr = AnnoUtil.getAnnoDataMgr();
            if (annoDataMgr != null) {
                ZMLog.i(TAG, "setScreenRect left=%s top=%s right=%s bottom=%s", left, top, right, bottom);

                // The drawing area starts below the top bar.
                int topbarHeight = mWhiteBoardTopbar == null ? 0 : PopupShowUtils.getViewHeight(mWhiteBoardTopbar);
                annoDataMgr.setScreenRect(left, topbarHeight, right, bottom);

                updateDisplayWindowSize(right - left, bottom - topbarHeight);
            }
        }
    }

    /**
     * Builds one observer per event type and hands the whole map to the live data manager.
     * Observers with a payload return early on null. Void observers cannot carry a value, so they
     * skip the check and always call their handler.
     */
    public void registerViewModel() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        HashMap<ZmAnnoLiveDataType, Observer> observerHashMap = new HashMap<>();

        // The boxed integer coordinates are widened to the float parameters of onNewNote. The
        // textbox observer below does the same.
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewCreateNote, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> pair) {
                if (pair == null) {
                    return;
                }

                onNewNote(pair.first, pair.second);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewCreateTextbox, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> pair) {
                if (pair == null) {
                    return;
                }

                onNewTextbox(pair.first, pair.second);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                onTextBoxEndEditing();
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewLoadBegin, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                onLoadBegin();
            }
        });

        // A null error code is dropped, so a successful load must post 0 explicitly to hide the
        // loading view.
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewLoadEnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer errorCode) {
                if (errorCode == null) {
                    return;
                }

                onLoadEnd(errorCode);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuScribble, new Observer<ScribbleEvent>() {
            @Override
            public void onChanged(@Nullable ScribbleEvent scribbleEvent) {
                if (scribbleEvent == null) {
                    return;
                }
                onShowContextualMenuScribble(scribbleEvent.left, scribbleEvent.top, scribbleEvent.right,
                        scribbleEvent.bottom, scribbleEvent.color32, scribbleEvent.thickness);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuShape, new Observer<ShapeEvent>() {
            @Override
            public void onChanged(@Nullable ShapeEvent shapeEvent) {
                if (shapeEvent == null) {
                    return;
                }
                onShowContextualMenuShape(shapeEvent.left, shapeEvent.top, shapeEvent.right, shapeEvent.bottom,
                        shapeEvent.color32, shapeEvent.transparency, shapeEvent.annoShapeType);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuLine, new Observer<LineEvent>() {
            @Override
            public void onChanged(@Nullable LineEvent lineEvent) {
                if (lineEvent == null) {
                    return;
                }
                onShowContextualMenuLine(lineEvent.left, lineEvent.top, lineEvent.right, lineEvent.bottom,
                        lineEvent.lineColor, lineEvent.lineThickness, lineEvent.startLineHeadType,
                        lineEvent.endLineHeadType, lineEvent.dashStyle, lineEvent.lineType);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuMulti, new Observer<MultiEvent>() {
            @Override
            public void onChanged(@Nullable MultiEvent multiEvent) {
                if (multiEvent == null) {
                    return;
                }
                onShowContextualMenuMulti(multiEvent.left, multiEvent.top, multiEvent.right, multiEvent.bottom,
                        multiEvent.color32, multiEvent.isGroup, multiEvent.isMultiColor, multiEvent.multiAlignment,
                        multiEvent.multiDistribute);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuText, new Observer<TextEvent>() {
            @Override
            public void onChanged(@Nullable TextEvent textEvent) {
                if (textEvent == null) {
                    return;
                }
                onShowContextualMenuText(textEvent.left, textEvent.top, textEvent.right, textEvent.bottom,
                        textEvent.textColor, textEvent.fontSize, textEvent.textAlignment, textEvent.bold,
                        textEvent.italic, textEvent.underLine, textEvent.text);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuNote, new Observer<NoteEvent>() {
            @Override
            public void onChanged(@Nullable NoteEvent noteEvent) {
                if (noteEvent == null) {
                    return;
                }
                onShowContextualMenuNote(noteEvent.left, noteEvent.top, noteEvent.right, noteEvent.bottom,
                        noteEvent.bgColor, noteEvent.fontSize, noteEvent.textAlignment, noteEvent.bold,
                        noteEvent.italic, noteEvent.underLine, noteEvent.text);
            }
        });

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                onCurrentUserUpdate();
            }
        });

        // Both booleans are unboxed when finishEdit is called, so neither element of the pair may
        // be null.
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit, new Observer<Pair<Boolean, Boolean>>() {
            @Override
            public void onChanged(@Nullable Pair<Boolean, Boolean> pair) {
                if (pair == null) {
                    return;
                }

                finishEdit(pair.first, pair.second);
            }
        });

        mLiveDataImpl.addObservers((ZMActivity) activity, activity, mViewModel, true, observerHashMap);
    }

    /**
     * Shows the view-only tip at the top of the screen, offset by a dimension resource. It appears
     * only on non-tablets and only while the manager's flag is unset. Setting the flag afterwards
     * limits the tip to one showing per manager.
     */
    private void showMobileTipToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (AnnoUtil.isTablet(context)) {
            return;
        }

        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        if (annotationMgr.isHadShowMobileTip()) {
            return;
        }

        int yOff = (int) context.getResources().getDimension(R.dimen.zm_margin_super_large_size);

        ZMToast.show(context, context.getString(R.string.zm_whiteboard_viewonly_tip_289013),
                Toast.LENGTH_LONG, Gravity.TOP, 0, yOff);
        annotationMgr.setHadShowMobileTip(true);

    }

    /**
     * The current pan offsets and zoom factor are copied into the note view before the touch, so
     * it can place itself for the present view. The coordinates are truncated to int.
     */
    public void onNewNote(float x, float y) {
        if (mNoteView == null) {
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annotationMgr.getAnnoDataMgr().getAnnoWindowInfo();
        mNoteView.setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY, annoWindowInfo.zoomFactor);
        mNoteView.onNoteTouchDown((int) x, (int) y);
    }

    /**
     * Same sequence as onNewNote, for the text box editor.
     */
    public void onNewTextbox(float x, float y) {
        if (mTextBox == null) {
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annotationMgr.getAnnoDataMgr().getAnnoWindowInfo();
        mTextBox.setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY, annoWindowInfo.zoomFactor);
        mTextBox.onTextBoxTouchDown((int) x, (int) y);
    }

    /**
     * Reads the text box's current content and passes its text array together with the full data
     * object to the window.
     */
    public void onTextBoxEndEditing() {
        if (mTextBox == null) {
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        AnnoWindow annoWindow = annotationMgr.getAnnoWindow();
        AnnotateTextData data = mTextBox.createAnnotateTextData();
        annoWindow.editTextDidEndEditing(data.getTextShortArr(), data);
    }

    /**
     * Shows the loading overlay and hides the new tag while a board loads.
     */
    private void onLoadBegin() {
        if (flLoading != null) {
            flLoading.setVisibility(View.VISIBLE);
        }

        if (ivNewTag != null) {
            ivNewTag.setVisibility(GONE);
        }
    }

    /**
     * Any non-zero code shows the load failure text followed by the code in brackets, for example
     * "... [5]", and keeps the new tag hidden. Zero shows the mobile tip and makes the new tag
     * visible. The loading overlay is hidden in both cases.
     */
    private void onLoadEnd(int errorCode) {
        if (flLoading != null) {
            flLoading.setVisibility(View.GONE);
        }

        if (errorCode != 0) {
            if (getContext() != null) {
                String toastText = getContext().getString(R.string.zm_whiteboard_tip_load_fail_289013)
                        + " " + "[" + errorCode + "]";
                ZMToast.show(getContext(), toastText, Toast.LENGTH_LONG);
            }
        } else {
            showMobileTipToast();
        }

        if (ivNewTag != null) {
            ivNewTag.setVisibility(errorCode == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Needs the activity and its window because the popup is anchored on the decor view. The float
     * rect is truncated to int and adjusted by offsetMenubarRect before showTopPopup positions the
     * bar against it.
     */
    private void onShowContextualMenuScribble(float left, float top, float right,
                                              float bottom, int color32, int thickness) {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (mScribbleToolBar == null || activity == null || activity.getWindow() == null) {
            return;
        }

        mScribbleToolBar.setShowColor(color32);
        mScribbleToolBar.setThickness(thickness);
        Rect rc = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenubarRect(activity, rc);
        PopupShowUtils.showTopPopup(mScribbleToolBar, activity.getWindow().getDecorView(), rc);
    }

    /**
     * color02 carries the event's transparency and sets the fill mode; type is the event's shape
     * type.
     */
    private void onShowContextualMenuShape(float left, float top, float right,
                                           float bottom, int color32, int color02,
                                           int type) {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (mShapeToolBar == null || activity == null || activity.getWindow() == null) {
            return;
        }
        mShapeToolBar.setType(type);
        mShapeToolBar.setShowColor(color32);
        mShapeToolBar.setFillMode(color02);
        Rect rc = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenubarRect(activity, rc);
        PopupShowUtils.showTopPopup(mShapeToolBar, activity.getWindow().getDecorView(), rc);

    }

    /**
     * The event's dash style arrives as arrowStyle and goes to setLineType. The start and end head
     * types set the bar's start and end points.
     */
    private void onShowContextualMenuLine(float left, float top, float right,
                                          float bottom, int lineColor, int width,
                                          int htStart, int htEnd, int arrowStyle,
                                          int lineType) {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (mLineToolBar == null || activity == null || activity.getWindow() == null) {
            return;
        }

        mLineToolBar.setShowColor(lineColor);
        mLineToolBar.setLineType(arrowStyle);
        mLineToolBar.setThickness(width);
        mLineToolBar.setStartPoint(htStart);
        mLineToolBar.setEndPoint(htEnd);
        Rect rc = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenubarRect(activity, rc);
        PopupShowUtils.showTopPopup(mLineToolBar, activity.getWindow().getDecorView(), rc);
    }

    /**
     * With a multi-colour selection the bar switches to its colourful indicator, so color32 is
     * ignored. Otherwise it shows color32.
     */
    private void onShowContextualMenuMulti(float left, float top, float right,
                                           float bottom, int color32, boolean isGroup,
                                           boolean isMultiColor, int alignment, int distribution) {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (mMultiToolBar == null || activity == null || activity.getWindow() == null) {
            return;
        }

        if (isMultiColor) {
            mMultiToolBar.changeToColorful();
        } else {
            mMultiToolBar.setShowColor(color32);
        }

        mMultiToolBar.setGroupState(isGroup);

        Rect rc = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenubarRect(activity, rc);
        PopupShowUtils.showTopPopup(mMultiToolBar, activity.getWindow().getDecorView(), rc);
    }

    /**
     * Shows no popup. Instead it opens the text box editor over the given rect with the current
     * pan and zoom. Width and height come from the rect, for example left 100 and right 400 give a
     * width of 300.
     */
    private void onShowContextualMenuText(float left, float top, float right,
                                          float bottom, int textColor, int fontSize,
                                          int paragraphStyle, boolean isBold, boolean isItalic,
                                          boolean isUnderline, String inputText) {

        if (mTextBox == null) {
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annotationMgr.getAnnoDataMgr().getAnnoWindowInfo();
        mTextBox.setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY, annoWindowInfo.zoomFactor);
        mTextBox.onTouchDown((int) left, (int) top, (int) (right - left), (int) (bottom - top),
                inputText, isBold, isItalic, isUnderline,
                paragraphStyle, textColor, fontSize, false);
    }

    /**
     * Same as the text handler, but for the note editor, with noteColor passed where the text
     * handler passes the text colour.
     */
    private void onShowContextualMenuNote(float left, float top, float right,
                                          float bottom, int noteColor, int fontSize,
                                          int paragraphStyle, boolean isBold, boolean isItalic,
                                          boolean isUnderline, String inputText) {
        if (mNoteView == null) {
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annotationMgr.getAnnoDataMgr().getAnnoWindowInfo();
        mNoteView.setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY, annoWindowInfo.zoomFactor);
        mNoteView.onTouchDown((int) left, (int) top, (int) (right - left), (int) (bottom - top),
                inputText, isBold, isItalic, isUnderline,
                paragraphStyle, noteColor, fontSize, false);

    }

    /**
     * Edit mode is set the same way for every user. A user who cannot modify content is put in
     * moving mode and given no tool; one who can is given the pen. The tool is passed as the
     * enum's ordinal.
     */
    private void onCurrentUserUpdate() {

        boolean canEditAnno = AnnoUtil.canModifyContent();
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.setEditModel(true, false);
        }

        AnnoDataMgr annoDataMgr = AnnoUtil.getAnnoDataMgr();
        if (annoDataMgr != null) {
            annoDataMgr.setMovingMode(!canEditAnno);
        }

        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr != null) {
            if (canEditAnno) {
                annotationMgr.getAnnoUIControllerMgr().setAnnoTool(AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal());
            } else {
                annotationMgr.getAnnoUIControllerMgr().setAnnoTool(AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal());
            }
        }

    }
}
