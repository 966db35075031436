/*
 * A vertically scrolling whiteboard toolbar that turns button taps into annotation tool, color and
 * pen-width choices, and mirrors the annotation state back onto its buttons. Taps on select,
 * freehand, shape, line and color open popups that are created lazily and kept in fields. Text,
 * sticky note and eraser taps pick a tool directly. Either way the choice goes through the
 * annotation manager's UI controller. Live-data observers, registered on attach and removed on
 * detach, push the current tool, color, pen width, undo/redo state, page count and edit privilege
 * back into the buttons. The moving-mode flag in the annotation data manager is shared between the
 * selector popup and the select button's icon.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.pages.IBasePages;
import com.belrozo.annotate.popup.pages.PagesDialog;
import com.belrozo.annotate.popup.pages.PagesPopup;
import com.belrozo.annotate.popup.pages.PagesView;
import com.belrozo.annotate.popup.toolbarpopup.ColorPopup;
import com.belrozo.annotate.popup.toolbarpopup.DrawPopup;
import com.belrozo.annotate.popup.toolbarpopup.LinePopup;
import com.belrozo.annotate.popup.toolbarpopup.SelectorPopup;
import com.belrozo.annotate.popup.toolbarpopup.ShapePopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

/**
 * Toolbar view; its child buttons come from the inflated layout, so every button field is null
 * until initView runs and stays null if the layout lacks that id.
 */
public class ZmCloudWhiteBoardToolbar extends ScrollView implements View.OnClickListener {
  @NonNull private static final String TAG = "ZmCloudWhiteBoardToolbar";

  /**
   * Packed color int used for the color button's first icon and whenever the view model holds no
   * color; it goes through updateColorUI like any reported color.
   */
  public static final int DEFAULT_COLOR = -14341584;
  /**
   * Default pen mode, sent when the draw popup reports -1 for its last pen mode.
   */
  private static final int DEFAULT_PEN_MODE = DrawPopup.PEN;
  /**
   * Default pen width, sent when the draw popup reports -1 for its last thickness.
   */
  private static final int DEFAULT_PEN_THICKNESS = 1;
  /**
   * Default shape tool, sent when the shape popup reports -1 for its selected value.
   */
  private static final int DEFAULT_SHAPE = ShapePopup.RECTANGLE;
  /**
   * Default line tool, sent when the line popup reports -1 for its selected value.
   */
  private static final int DEFAULT_LINE_MODE = LinePopup.LINE;

  @Nullable
  private ImageButton mColorBtn;
  @Nullable
  private ImageButton mDrawBtn;
  @Nullable
  private View mColorDisableView;
  @Nullable
  private ImageButton mEraserBtn;
  @Nullable
  private ImageButton mInsertImgBtn;
  @Nullable
  private ImageButton mLineBtn;
  @Nullable
  private ImageButton mNoteBtn;
  @Nullable
  private ImageButton mTextBtn;
  @Nullable
  private ImageButton mPagesBtn;
  @Nullable
  private ImageButton mReDoButton;
  @Nullable
  private ImageButton mSelectBtn;
  @Nullable
  private ImageButton mShapeBtn;
  @Nullable
  private ImageButton mUnDoBtn;

  /**
   * the container of the colors group
   */
  @Nullable
  private View mColorsGroup;

  /**
   * Last known display height; onConfigurationChanged compares the new height with it to decide
   * whether to redo the layout and dismiss the popups.
   */
  private int mDisplayHeight = 0;

  /**
   * Created on the first freehand tap and reused afterwards; updatePenWidthUI and
   * updateCurrentToolUI push state into it only while it is showing.
   */
  @Nullable
  private DrawPopup mDrawPopWindow = null;

  /**
   * the line popup window
   */
  @Nullable
  private LinePopup mLinePopWindow = null;

  /**
   * the shape popup window
   */
  @Nullable
  private ShapePopup mShapePopWindow = null;

  /**
   * the container of the toolbar buttons
   */
  @Nullable
  private LinearLayout mLlBtns;

  /**
   * the popup window to show the colors for select
   */
  @Nullable
  private ColorPopup mColorsPopWindow = null;

  /**
   * Created on the first select tap and reused; updateCurrentToolUI syncs it only while it is
   * showing.
   */
  @Nullable
  private SelectorPopup mSelectorPopWindow = null;

  /**
   * Cached only on tablets, where it holds a PagesPopup; on phones getOrCreateBasePages looks up
   * or builds a dialog on each call and leaves this null.
   */
  @Nullable
  private IBasePages mBasePages = null;

  /**
   * Owns the observer registrations made in reigisterViewModel; onDetachedFromWindow releases
   * them.
   */
  @NonNull private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

  /**
   * Resolved once during construction and left null unless the hosting activity passes the
   * instanceof check in initViewModel; while null, reigisterViewModel registers nothing.
   */
  @Nullable
  public ZmAnnoViewModel mViewModel;

  public ZmCloudWhiteBoardToolbar(Context context) {
    this(context, null);
  }

  public ZmCloudWhiteBoardToolbar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZmCloudWhiteBoardToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  /**
   * Every other constructor ends here, so initView runs exactly once per instance, after the
   * ScrollView is built and can take inflated children.
   */
  public ZmCloudWhiteBoardToolbar(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    initView(context);
  }

  /**
   * Clears the shared moving-mode flag and puts back the plain selector icon; does nothing when no
   * data manager is available. Drawing tools call it through updateCurrentToolUI so the select
   * button stops showing the moving icon.
   */
  private void closeMovingMode() {
    AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
    if (dataMgr != null) {
      dataMgr.setMovingMode(false);

      if (mSelectBtn != null) {
        mSelectBtn.setImageResource(SelectorPopup.getToolbarResIdOfSelectType(SelectorPopup.SELECTOR));
      }
    }
  }

  /**
   * Returns a non-null pages UI. Tablets get one PagesPopup that is kept in mBasePages. Phones
   * reuse a PagesDialog already in the activity's fragment manager under its tag, or get a new
   * uncached instance when none is found or there is no activity.
   */
  @NonNull
  private IBasePages getOrCreateBasePages(@NonNull Context context) {
    IBasePages basePages;
    if (AnnoUtil.isTablet(context)) {
      if (null == mBasePages) {
        mBasePages = new PagesPopup(context);
      }
      basePages = mBasePages;
    } else {
      basePages = null;
      FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
      if (activity != null) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PagesDialog.TAG_NAME);
        if (fragment instanceof PagesDialog) {
          basePages = (PagesDialog) fragment;
        }
      }
      if (basePages == null) {
        basePages = new PagesDialog();
      }
    }

    return basePages;
  }

  /**
   * Dismisses every popup known to the annotation manager; it is a no-op when the manager instance
   * is null.
   */
  private void hideAllMenuBar() {
    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr != null) {
      mgr.dismissAndRemoveAllPopup();
    }
  }

  /**
   * Unlike hideAllMenuBar, it dismisses only the toolbar popups; it is a no-op when the manager
   * instance is null.
   */
  private void hideAllToolbarPopup() {
    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr != null) {
      mgr.dismissAndRemoveToolbarPopup();
    }
  }

  /**
   * Initializes view
   */
  private void initView(@Nullable Context context) {
    if (context == null) {
      return;
    }
    // The layout has to be inflated into this view first, because every findViewById below depends
    // on it.
    inflate(context, R.layout.zm_whiteboard_toolbar, this);
    setVerticalScrollBarEnabled(false);
    setOverScrollMode(OVER_SCROLL_NEVER);
    // Sets the baseline height that onConfigurationChanged later compares against.
    mDisplayHeight = ZmUIUtils.getMetricHeight(context);

    // Runs before any observers exist; reigisterViewModel needs the resulting mViewModel later, on
    // attach.
    initViewModel();

    mLlBtns = (LinearLayout) findViewById(ViewIds.llBtns);

    mSelectBtn = (ImageButton) findViewById(ViewIds.selectBtn);
    if (mSelectBtn != null) {
      mSelectBtn.setOnClickListener(this);
    }

    mDrawBtn = (ImageButton) findViewById(ViewIds.freenhandBtn);
    if (mDrawBtn != null) {
      mDrawBtn.setOnClickListener(this);
    }

    mShapeBtn = (ImageButton) findViewById(ViewIds.shapeBtn);
    if (mShapeBtn != null) {
      mShapeBtn.setOnClickListener(this);
    }

    mLineBtn = (ImageButton) findViewById(ViewIds.lineBtn);
    if (mLineBtn != null) {
      mLineBtn.setOnClickListener(this);
    }

    mTextBtn = (ImageButton) findViewById(ViewIds.textBtn);
    if (mTextBtn != null) {
      mTextBtn.setOnClickListener(this);
    }

    mNoteBtn = (ImageButton) findViewById(ViewIds.stickyNoteBtn);
    if (mNoteBtn != null) {
      mNoteBtn.setOnClickListener(this);
    }

    mInsertImgBtn = (ImageButton) findViewById(ViewIds.insertImageBtn);
    if (mInsertImgBtn != null) {
      // The button is hidden from the start even though it gets a listener; refreshPrivilegeUI
      // never shows it, because it is not in that method's list.
      mInsertImgBtn.setVisibility(GONE);
      mInsertImgBtn.setOnClickListener(this);
    }

    mEraserBtn = (ImageButton) findViewById(ViewIds.eraserBtn);
    if (mEraserBtn != null) {
      mEraserBtn.setOnClickListener(this);
    }

    mColorBtn = (ImageButton) findViewById(ViewIds.colorsBtn);
    if (mColorBtn != null) {
      mColorBtn.setOnClickListener(this);
    }

    mColorDisableView = findViewById(ViewIds.colorDisableBtn);

    mUnDoBtn = (ImageButton) findViewById(ViewIds.undoBtn);
    if (mUnDoBtn != null) {
      mUnDoBtn.setOnClickListener(this);
    }

    mReDoButton = (ImageButton) findViewById(ViewIds.redoBtn);
    if (mReDoButton != null) {
      mReDoButton.setOnClickListener(this);
    }

    mPagesBtn = (ImageButton) findViewById(ViewIds.pagesBtn);
    if (mPagesBtn != null) {
      mPagesBtn.setOnClickListener(this);
    }

    mColorsGroup = findViewById(ViewIds.colorsGroup);
    mLlBtns = (LinearLayout) findViewById(ViewIds.llBtns);

    // Only the visual selection; no tool is sent to the controller here.
    if (mDrawBtn != null) {
      mDrawBtn.setSelected(true);
    }

    // Both undo and redo start disabled until the undo/redo observer reports a status.
    updateRedoAndDoBtnStateUI(false, false);
    // Sets the color icon from the default color; the colors popup does not exist yet, so only the
    // button changes.
    updateColorUI(DEFAULT_COLOR);

    // Called last so that a view-only user ends up with the editing buttons hidden, no matter what
    // was set above.
    refreshPrivilegeUI();
  }

  private void initViewModel() {
    FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
    if (activity instanceof ZMActivity) {
      mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
    }
  }

  /**
   * Sends the color to the controller and returns silently without a manager. The toolbar icon is
   * not touched here; it changes in updateColorUI when the color observer fires.
   */
  private void onColorSelected(int color) {
    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr == null) {
      return;
    }
    mgr.getAnnoUIControllerMgr().setColor(color);
  }

  private void onCurrentUserUpdate() {
    refreshPrivilegeUI();
  }

  /**
   * Sends the width to the controller and returns silently without a manager; the popup thickness
   * is synced later by updatePenWidthUI.
   */
  private void onScribbleThicknessClicked(int penWidth) {
    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr == null) {
      return;
    }
    mgr.getAnnoUIControllerMgr().setPenWidth(penWidth);
  }

  private void onShowHideToolMenu(boolean isShow) {
    if (isShow) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  /**
   * Ends any text or note edit in progress before switching tools. Any tool other than sticky note
   * posts (false, true), and any tool other than textbox posts (true, false). So picking the
   * eraser posts both, picking textbox posts only (false, true), and picking sticky note posts
   * only (true, false). These posts happen even when the manager is null and the tool itself is
   * never sent. toolType is an AnnoToolType ordinal.
   */
  private void onToolSelected(int toolType) {
    if (toolType != AnnoToolType.ANNO_TOOL_TYPE_STICKY_NOTE.ordinal()) {
      toFinishEdit(false, true);
    }

    if (toolType != AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX.ordinal()) {
      toFinishEdit(true, false);
    }

    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr == null) {
      return;
    }
    mgr.getAnnoUIControllerMgr().setAnnoTool(toolType);
  }

  private void onUpdateColor(int color) {
    updateColorUI(color);
  }

  private void onUpdateCurrentTool(@NonNull AnnoToolType toolType) {
    updateCurrentToolUI(toolType);
  }

  private void onUpdateCurrentToolWidth(int width) {
  }

  /**
   * Only the page count is used, to choose the pages button icon.
   */
  private void onUpdatePageList(@NonNull CopyOnWriteArrayList<AnnoNewPageInfo> list) {
    ZMLog.i(TAG, "updatePageList data.size=" + list.size());

    updatePagesButton(list.size());
  }

  private void onUpdatePenWidth(int width) {
    updatePenWidthUI(width);
  }

  private void onUpdateUndoRedoStatus(boolean undoAble, boolean redoAble) {
    updateRedoAndDoBtnStateUI(undoAble, redoAble);
  }

  /**
   * Shows or hides the editing controls and dividers according to canModifyContent, then restyles
   * the toolbar. The pages button and the insert-image button are not in the list, so the pages
   * button stays visible in view-only mode and insert-image stays hidden. Entries whose view was
   * not found are skipped.
   */
  private void refreshPrivilegeUI() {
    List<View> list = new ArrayList<>();
    list.add(mSelectBtn);
    list.add(mDrawBtn);
    list.add(mShapeBtn);
    list.add(mLineBtn);
    list.add(mTextBtn);
    list.add(mNoteBtn);
    list.add(mEraserBtn);
    list.add(mColorsGroup);
    list.add(mUnDoBtn);
    list.add(mReDoButton);

    // The dividers are not kept in fields, so they are looked up again on each refresh.
    View divider = findViewById(ViewIds.divider);
    View divider2 = findViewById(ViewIds.divider2);
    list.add(divider);
    list.add(divider2);

    boolean isCanModify = AnnoUtil.canModifyContent();
    for (View view : list) {
      if (view != null) {
        view.setVisibility(isCanModify ? VISIBLE : GONE);
      }
    }

    Context context = getContext();
    if (context != null) {
      // The background drawable switches between the editable and the view-only style.
      if (isCanModify) {
        setBackgroundResource(R.drawable.zm_whiteboard_toolbar_bg);
      } else {
        setBackgroundResource(R.drawable.zm_whiteboard_toolbar_viewonly_bg);
      }

      int padding = 0;
      ViewParent viewParent = this.getParent();
      if (viewParent instanceof ConstraintLayout) {
        ConstraintLayout constraintLayout = (ConstraintLayout) viewParent;
        // Cloning the parent's current constraints first means applyTo changes only this view's
        // vertical bias and keeps every other constraint. View-only mode uses 0.7, which places
        // the toolbar lower than the centered 0.5.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        if (isCanModify) {
          set.setVerticalBias(this.getId(), 0.5f);
        } else {
          set.setVerticalBias(this.getId(), 0.7f);
        }
        set.applyTo(constraintLayout);
      }

      // Editable mode gets the small vertical padding; view-only mode resets it to 0 at top and
      // bottom.
      if (isCanModify) {
        padding = context.getResources().getDimensionPixelSize(R.dimen.zm_padding_smaller_size);
      }
      setPadding(0, padding, 0, padding);
    }
  }

  /**
   * Builds a map from live-data type to observer and hands it to mLiveDataImpl, with the activity
   * as owner. It returns without registering when there is no activity or no view model. The typed
   * observers drop null payloads, while the Void observers react on every change.
   * onDetachedFromWindow undoes this through unInitLiveDatas.
   */
  private void reigisterViewModel() {
    FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
    if (activity != null) {
      if (null == mViewModel) {
        return;
      }

      HashMap<ZmAnnoLiveDataType, Observer> liveMap = new HashMap<>();
      liveMap.put(ZmAnnoLiveDataType.AnnoNewShowHideToolMenu, new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean changed) {
          if (changed != null) {
            onShowHideToolMenu(changed);
          }
        }
      });
      liveMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePageList, new Observer<CopyOnWriteArrayList<AnnoNewPageInfo>>() {
        @Override
        public void onChanged(@Nullable CopyOnWriteArrayList<AnnoNewPageInfo> data) {
          if (data == null) {
            return;
          }
          onUpdatePageList(data);
        }
      });
      liveMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool, new Observer<AnnoToolType>() {
        @Override
        public void onChanged(@Nullable AnnoToolType toolType) {
          if (toolType == null) {
            return;
          }
          onUpdateCurrentTool(toolType);
        }
      });
      liveMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePenWidth, new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer thickness) {
          if (thickness == null) {
            return;
          }
          onUpdatePenWidth(thickness);
        }
      });
      liveMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth, new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer width) {
          if (width == null) {
            return;
          }
          onUpdateCurrentToolWidth(width);
        }
      });

      liveMap.put(ZmAnnoLiveDataType.AnnoNewUpdateColor, new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer color) {
          if (color == null) {
            return;
          }
          onUpdateColor(color);
        }
      });

      liveMap.put(ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus, new Observer<Pair<Boolean, Boolean>>() {
        @Override
        public void onChanged(@Nullable Pair<Boolean, Boolean> status) {
          if (status == null) {
            return;
          }
          // The pair's first value is the undo state and its second is the redo state.
          onUpdateUndoRedoStatus(status.first, status.second);
        }
      });

      // Closes every popup, not just the toolbar ones.
      liveMap.put(ZmAnnoLiveDataType.AnnoNewHideAllMenuBar, new Observer<Void>() {
        @Override
        public void onChanged(Void aVoid) {
          hideAllMenuBar();
        }
      });

      // A change of the current user reruns the privilege check, so buttons can appear or
      // disappear while the toolbar is attached.
      liveMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
        @Override
        public void onChanged(Void aVoid) {
          onCurrentUserUpdate();
        }
      });

      mLiveDataImpl.addObservers(activity, activity, mViewModel, true, liveMap);
    }
  }

  /**
   * Clears the selected state of the seven tool buttons; the color, undo, redo and pages buttons
   * are left as they are.
   */
  private void resetTools() {
    if (mSelectBtn != null) {
      mSelectBtn.setSelected(false);
    }
    if (mDrawBtn != null) {
      mDrawBtn.setSelected(false);
    }
    if (mShapeBtn != null) {
      mShapeBtn.setSelected(false);
    }
    if (mLineBtn != null) {
      mLineBtn.setSelected(false);
    }
    if (mTextBtn != null) {
      mTextBtn.setSelected(false);
    }
    if (mNoteBtn != null) {
      mNoteBtn.setSelected(false);
    }
    if (mEraserBtn != null) {
      mEraserBtn.setSelected(false);
    }
  }

  /**
   * SELECTOR turns moving mode off and picks the picker tool. Any other value turns moving mode on
   * and picks tool NONE. The flag is set before onToolSelected, so it already holds when
   * updateCurrentToolUI handles NONE and checks isMovingMode for the moving icon.
   */
  private void setSelectorOrMovingTool(int type) {
    boolean isSelectorTool = (type == SelectorPopup.SELECTOR);

    AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
    if (dataMgr != null) {
      dataMgr.setMovingMode(!isSelectorTool);
    }

    if (isSelectorTool) {
      onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal());
    } else {
      onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal());
    }
  }

  /**
   * The listener is set again on each show. A pick sends the color and closes the popup. After
   * showing, the current color from the view model, or DEFAULT_COLOR when none is stored, is sent
   * again, so the controller holds that color while the menu is open.
   */
  private void showColorMenu(@NonNull Context context, @NonNull View anchor) {
    if (mColorsPopWindow == null) {
      mColorsPopWindow = new ColorPopup(context);
    }

    mColorsPopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
      @Override
      public void onPopupFuncSelect(int value, int value2) {
        onColorSelected(value);

        if (mColorsPopWindow != null) {
          mColorsPopWindow.dismiss();
        }
      }
    });
    PopupShowUtils.showRightPopup(mColorsPopWindow, anchor);

    ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
    int color = DEFAULT_COLOR;
    if (viewModel != null) {
      LiveData<Integer> data = viewModel.getAnnoNewUpdateColor();
      if (data != null) {
        if (data != null && data.getValue() != null) {
          color = data.getValue();
        }
      }
    }
    onColorSelected(color);
  }

  /**
   * Opening the menu itself switches to a pen tool. After showing, it sends again the popup's last
   * pen mode and thickness, or the defaults when the popup reports -1. On a first open both report
   * -1, so DrawPopup.PEN and width 1 are sent.
   */
  private void showDrawMenu(@NonNull Context context, @NonNull View anchor) {
    if (mDrawPopWindow == null) {
      mDrawPopWindow = new DrawPopup(context);
    }

    mDrawPopWindow.setListener(new DrawPopup.OnDrawPopupListener() {
      @Override
      public void onDrawPenChange(int value) {
        // A pen pick sends the tool and closes the popup.
        onToolSelected(value);

        if (mDrawPopWindow != null) {
          mDrawPopWindow.dismiss();
        }
      }

      @Override
      public void onDrawThinnessChange(int value) {
        // A thickness change clears the selected state of all tool buttons and sends the width,
        // but leaves the popup open.
        resetTools();
        onScribbleThicknessClicked(value);
      }
    });
    PopupShowUtils.showRightPopup(mDrawPopWindow, anchor);

    int mode = mDrawPopWindow.getLastPenMode();
    if (mode != -1) {
      onToolSelected(mode);
    } else {
      onToolSelected(DEFAULT_PEN_MODE);
    }

    int thickness = mDrawPopWindow.getLastPenThickness();
    if (thickness != -1) {
      onScribbleThicknessClicked(thickness);
    } else {
      onScribbleThicknessClicked(DEFAULT_PEN_THICKNESS);
    }
  }

  /**
   * Same pattern as the draw menu: after showing, it sends again the last line type, or
   * LinePopup.LINE when getSelectedValue is -1.
   */
  private void showLineMenu(@NonNull Context context, @NonNull View anchor) {
    if (mLinePopWindow == null) {
      mLinePopWindow = new LinePopup(context);
    }
    mLinePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
      @Override
      public void onPopupFuncSelect(int value, int value2) {
        onToolSelected(value);
        if (mLinePopWindow != null) {
          mLinePopWindow.dismiss();
        }
      }
    });
    PopupShowUtils.showRightPopup(mLinePopWindow, anchor);

    int lastMode = mLinePopWindow.getSelectedValue();
    if (lastMode != -1) {
      onToolSelected(lastMode);
    } else {
      onToolSelected(DEFAULT_LINE_MODE);
    }
  }

  /**
   * The flag is inverted on purpose: show=true hides the overlay that disables the color button,
   * and show=false displays it. The color button itself is never hidden.
   */
  private void showOrHideColorBtn(boolean show) {
    if (null != mColorDisableView) {
      mColorDisableView.setVisibility(show ? GONE : VISIBLE);
    }
  }

  /**
   * Tablets get a popup that closes after an item click and is shown again at the same anchor when
   * the page data changes. Phones get a dialog shown through the activity's fragment manager.
   * Nothing is shown when the manager instance is null.
   */
  private void showPagesMenu(@NonNull Context context, @NonNull View anchor) {
    IBasePages basePages = getOrCreateBasePages(context);
    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr == null) {
      return;
    }
    mgr.getCloudWhiteboardPageMgr();

    if (basePages instanceof PagesPopup) {
      final PagesPopup pagesPopup = (PagesPopup) basePages;
      pagesPopup.setListener(new PagesView.PagesListener() {
        @Override
        public void afterClickItem() {
          pagesPopup.dismiss();
        }

        @Override
        public void afterDataChange() {
          PopupShowUtils.showRightPopup(pagesPopup, anchor);
        }
      });
      PopupShowUtils.showRightPopup(pagesPopup, anchor);
    } else if (basePages instanceof PagesDialog) {
      PagesDialog dialog = (PagesDialog) basePages;
      FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
      if (activity != null) {
        dialog.show(activity.getSupportFragmentManager());
      }
    }
  }

  /**
   * After showing, it forces the selector tool only when moving mode is off, so opening the menu
   * while moving leaves moving mode as it is.
   */
  private void showSelectorMenu(@NonNull Context context, @NonNull View anchor) {
    if (mSelectorPopWindow == null) {
      mSelectorPopWindow = new SelectorPopup(context);
    }
    mSelectorPopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
      @Override
      public void onPopupFuncSelect(int value, int value2) {
        setSelectorOrMovingTool(value);
        if (mSelectorPopWindow != null) {
          mSelectorPopWindow.dismiss();
        }
      }
    });
    PopupShowUtils.showRightPopup(mSelectorPopWindow, anchor);

    AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
    if (dataMgr != null && !dataMgr.isMovingMode()) {
      setSelectorOrMovingTool(SelectorPopup.SELECTOR);
    }
  }

  /**
   * A NONE value from the popup closes it without changing the tool. After showing, it sends again
   * the last shape, or RECTANGLE when getSelectedValue is -1.
   */
  private void showShapeMenu(@NonNull Context context, @NonNull View anchor) {
    if (mShapePopWindow == null) {
      mShapePopWindow = new ShapePopup(context);
    }
    mShapePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
      @Override
      public void onPopupFuncSelect(int value, int value2) {
        if (value != AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal()) {
          onToolSelected(value);
        }
        if (mShapePopWindow != null) {
          mShapePopWindow.dismiss();
        }
      }
    });
    PopupShowUtils.showRightPopup(mShapePopWindow, anchor);

    int lastMode = mShapePopWindow.getSelectedValue();
    if (lastMode != -1) {
      onToolSelected(lastMode);
    } else {
      onToolSelected(DEFAULT_SHAPE);
    }
  }

  /**
   * Posts the (isSaveEdit, forceEdit) pair to the finish-edit live data for the text and note
   * editors to consume; nothing is posted when either the view model or the live data is null.
   */
  private void toFinishEdit(boolean isSaveEdit, boolean forceEdit) {
    ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
    if (viewModel == null) {
      return;
    }
    ZmMutableLiveData<Pair<Boolean, Boolean>> mutableLiveData = viewModel.getAnnoNewFinishTextNoteEdit();
    if (mutableLiveData != null) {
      mutableLiveData.setValue(new Pair<>(isSaveEdit, forceEdit));
    }
  }

  /**
   * Rebuilds the color from its RGB parts, so the alpha becomes 255 before the palette lookup. For
   * example, 0x80FF0000 becomes 0xFFFF0000. The open popup's selection is updated only while it is
   * showing. The button icon changes only when the lookup returns a resource; a -1 result keeps
   * the previous icon.
   */
  private void updateColorUI(int colorInt) {
    int noAplhaColor = Color.rgb(Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
    ZMLog.i(TAG, "updateColorUI annoColor=%s noAplhaColor=%s", colorInt, noAplhaColor);

    if (mColorsPopWindow != null && mColorsPopWindow.isShowing()) {
      mColorsPopWindow.setSelectedValue(noAplhaColor);
    }
    int resId = ColorPopup.getToolbarResIdByColor(noAplhaColor);
    if (resId != -1) {
      if (mColorBtn != null) {
        mColorBtn.setImageResource(resId);
      }
    }
  }

  /**
   * Clears all tool selections, then for the reported tool's group sets the group icon, the
   * accessibility description, the selected state and the open popup's selection. It also shows or
   * blocks the color button. Drawing, shape, line, eraser, note and text tools leave moving mode;
   * picker and NONE do not. A null application goes to ZmExceptionDumpUtils and the method returns
   * with the buttons only reset.
   */
  private void updateCurrentToolUI(@NonNull AnnoToolType toolType) {
    Context context = ZmBaseApplication.getApplication();
    if (context == null) {
      ZmExceptionDumpUtils.throwNullPointException("updateCurrentToolUI");
      return;
    }
    Resources resources = context.getResources();

    resetTools();
    switch (toolType) {
      case ANNO_TOOL_TYPE_PEN:
      case ANNO_TOOL_TYPE_HIGHLIGHTER:
        if (mDrawBtn != null) {
          mDrawBtn.setImageResource(DrawPopup.getToolbarResIdByPenType(toolType.ordinal()));
          int descriptionResId = DrawPopup.getToolbarContentDesByPenType(toolType.ordinal());
          if (descriptionResId != -1) {
            // The description is the group label and the variant label joined by a comma; when the
            // variant lookup returns -1, the group label alone is used.
            String description = String
                .format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_draw_289013),
                    resources.getString(descriptionResId));
            mDrawBtn.setContentDescription(description);
          } else {
            mDrawBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_draw_289013));
          }

          mDrawBtn.setSelected(true);
        }
        if (mDrawPopWindow != null && mDrawPopWindow.isShowing()) {
          mDrawPopWindow.setPenMode(toolType.ordinal());
        }
        showOrHideColorBtn(true);
        closeMovingMode();
        break;
      case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
      case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
      case ANNO_TOOL_TYPE_AUTO_DIAMOND:
      case ANNO_TOOL_TYPE_AUTO_TRIANGLE:
        if (mShapeBtn != null) {
          mShapeBtn.setImageResource(ShapePopup.getToolbarResIdByShapeType(toolType.ordinal()));
          int descriptionResId = ShapePopup.getToolbarContentDesByShapeType(toolType.ordinal());
          if (descriptionResId != -1) {
            String description = String
                .format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_shape_289013),
                    resources.getString(descriptionResId));
            mShapeBtn.setContentDescription(description);
          } else {
            mShapeBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_shape_289013));
          }

          mShapeBtn.setSelected(true);
        }
        if (mShapePopWindow != null && mShapePopWindow.isShowing()) {
          mShapePopWindow.setSelectedValue(toolType.ordinal());
        }
        showOrHideColorBtn(true);
        closeMovingMode();
        break;
      case ANNO_TOOL_TYPE_PICKER:
        if (mSelectBtn != null) {
          mSelectBtn.setImageResource(SelectorPopup.getToolbarResIdOfSelectType(SelectorPopup.SELECTOR));
          // The icon is always the plain selector icon, while the description lookup is keyed by
          // the picker tool's ordinal.
          int descriptionResId = SelectorPopup.getToolbarContentDesOfSelectType(toolType.ordinal());
          if (descriptionResId != -1) {
            String description = String
                .format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_select_289013),
                    resources.getString(descriptionResId));
            mSelectBtn.setContentDescription(description);
          } else {
            mSelectBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_select_289013));
          }
          mSelectBtn.setSelected(true);
        }
        if (mSelectorPopWindow != null && mSelectorPopWindow.isShowing()) {
          mSelectorPopWindow.setSelectedValue(SelectorPopup.SELECTOR);
        }
        showOrHideColorBtn(false);
        break;
      case ANNO_TOOL_TYPE_NONE:
        // The select button is marked selected for NONE either way, but its icon and description
        // switch to the moving variant only while moving mode is on. The same Integer.MAX_VALUE
        // key is used for the icon lookup and for the popup selection.
        if (mSelectBtn != null) {
          AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
          if (dataMgr != null && dataMgr.isMovingMode()) {
            mSelectBtn.setImageResource(
                SelectorPopup.getToolbarResIdOfSelectType(Integer.MAX_VALUE));
            mSelectBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_select_289013));
          }

          mSelectBtn.setSelected(true);
        }
        if (mSelectorPopWindow != null && mSelectorPopWindow.isShowing()) {
          AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
          if (dataMgr != null && dataMgr.isMovingMode()) {
            mSelectorPopWindow.setSelectedValue(Integer.MAX_VALUE);
          }
        }
        showOrHideColorBtn(false);
        break;
      case ANNO_TOOL_TYPE_AUTO_LINE:
      case ANNO_TOOL_TYPE_AUTO_ARROW1:
      case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
        if (mLineBtn != null) {
          mLineBtn.setImageResource(LinePopup.getToolbarResIdByLineType(toolType.ordinal()));
          int descriptionResId = LinePopup.getToolbarContentDesByLineType(toolType.ordinal());
          if (descriptionResId != -1) {
            String description = String
                .format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_line_289013),
                    resources.getString(descriptionResId));
            mLineBtn.setContentDescription(description);
          } else {
            mLineBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_line_289013));
          }

          mLineBtn.setSelected(true);
        }
        if (mLinePopWindow != null && mLinePopWindow.isShowing()) {
          mLinePopWindow.setSelectedValue(toolType.ordinal());
        }
        showOrHideColorBtn(true);
        closeMovingMode();
        break;
      // Eraser, sticky note and textbox have no variants, so only the selected state changes and
      // the color button is blocked.
      case ANNO_TOOL_TYPE_ERASER:
        if (mEraserBtn != null) {
          mEraserBtn.setSelected(true);
        }
        showOrHideColorBtn(false);
        closeMovingMode();
        break;
      case ANNO_TOOL_TYPE_STICKY_NOTE:
        if (mNoteBtn != null) {
          mNoteBtn.setSelected(true);
        }
        showOrHideColorBtn(false);
        closeMovingMode();
        break;
      case ANNO_TOOL_TYPE_TEXTBOX:
        if (mTextBtn != null) {
          mTextBtn.setSelected(true);
        }
        showOrHideColorBtn(false);
        closeMovingMode();
        break;
      default:
        break;
    }
  }

  /**
   * The icon is looked up by page count minus one. Three pages give key 2, and an empty list gives
   * -1. A lookup result of -1 leaves the current icon.
   */
  private void updatePagesButton(int size) {
    if (null != mPagesBtn) {
      size = size - 1;
      int iconId = PagesView.getToolbarResIdByPageSize(size);
      if (iconId != -1) {
        mPagesBtn.setImageResource(iconId);
      }
    }
  }

  /**
   * There is no toolbar icon for width, so only an open draw popup is updated.
   */
  private void updatePenWidthUI(int width) {
    ZMLog.i(TAG, "updatePenWidthUI %s", width);

    if (mDrawPopWindow != null && mDrawPopWindow.isShowing()) {
      mDrawPopWindow.setPenThickness(width);
    }
  }

  /**
   * Takes the undo state first; onUpdateUndoRedoStatus passes the pair in that order.
   */
  private void updateRedoAndDoBtnStateUI(boolean canUndo, boolean canRedo) {
    if (mReDoButton != null) {
      mReDoButton.setEnabled(canRedo);
    }
    if (mUnDoBtn != null) {
      mUnDoBtn.setEnabled(canUndo);
    }
  }

  /**
   * Observers are registered on each attach, and onDetachedFromWindow removes them.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    reigisterViewModel();
  }

  /**
   * Returns without action for a null view, a repeated fast click, a missing context or a missing
   * annotation manager. Select, freehand, shape, line and color open popups, while text, sticky
   * note and eraser pick their tool directly.
   */
  @Override
  public void onClick(@Nullable View view) {
    if (view == null) {
      return;
    }
    // Double click interval filter
    if (ZmUIUtils.isFastClick(view)) {
      return;
    }
    final Context context = this.getContext();
    if (context == null) {
      return;
    }
    ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
    if (mgr == null) {
      return;
    }

    int viewId = view.getId();

    if (viewId == ViewIds.selectBtn) {
      showSelectorMenu(context, view);
    } else if (viewId == ViewIds.freenhandBtn) {
      showDrawMenu(context, view);
    } else if (viewId == ViewIds.shapeBtn) {
      showShapeMenu(context, view);
    } else if (viewId == ViewIds.lineBtn) {
      showLineMenu(context, view);
    } else if (viewId == ViewIds.textBtn) {
      onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX.ordinal());
    } else if (viewId == ViewIds.stickyNoteBtn) {
      onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_STICKY_NOTE.ordinal());
    } else if (viewId == ViewIds.insertImageBtn) {
      // the insert image button does nothing on click
    } else if (viewId == ViewIds.eraserBtn) {
      onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_ERASER.ordinal());
    } else if (viewId == ViewIds.colorsBtn) {
      showColorMenu(context, view);
    } else if (viewId == ViewIds.undoBtn) {
      // Posts (true, true) to the finish-edit data before undo is sent to the controller; redo
      // does the same.
      toFinishEdit(true, true);

      mgr.getAnnoUIControllerMgr().undo();
    } else if (viewId == ViewIds.redoBtn) {
      toFinishEdit(true, true);

      mgr.getAnnoUIControllerMgr().redo();
    } else if (viewId == ViewIds.pagesBtn) {
      // Asks for the page snapshots first, then ends edits, then opens the pages UI.
      mgr.getCloudWhiteboardPageMgr().requestShowPageSnapshot();

      toFinishEdit(true, true);
      showPagesMenu(context, view);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Context context = getContext();
    if (context == null) {
      return;
    }

    // Compares against the stored height and only acts when it changed. It then reapplies the bias
    // and padding and dismisses the toolbar popups, which were anchored to the old positions of
    // the buttons.
    int newDisplayHeight = ZmUIUtils.getDisplayHeight(context);
    if (newDisplayHeight != mDisplayHeight) {
      mDisplayHeight = newDisplayHeight;
      //refresh layout
      refreshPrivilegeUI();

      hideAllToolbarPopup();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Releases the observers added in reigisterViewModel.
    mLiveDataImpl.unInitLiveDatas();
  }

  /**
   * Public entry point that goes through onToolSelected, so pending text and note edits end as
   * they do for a user pick. The moving-mode flag is not changed here.
   */
  public void switchToSelectMode() {
    onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal());
  }
}
