/*
 * Hosts an editable sticky note or text box as a child editor drawn over a zoomable surface,
 * keeping the note's rectangle in content coordinates and mapping to and from view pixels through
 * mScaleParams (scale first, then offset). A session starts when onNoteTouchDown or
 * onTextBoxTouchDown calls onTouchDown, which sets the rectangle and calls show() to create the
 * editor, attach LiveData observers and open the keyboard and menu bar. It then pushes the
 * formatting values into mNoteConfigSaver so those observers restyle the editor.
 * dispatchTouchEvent classifies each press against mCenterRect to move or corner-resize the
 * rectangle, or treats a short press as a click that keeps or ends editing. Ending through a click
 * or finishEdit runs hide(), which tears down observers and UI, hands an AnnotateTextData snapshot
 * to the OnEditOverListener, then clears the editor's text.
 */
package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Selection;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menubar.BaseMenuBar;
import com.belrozo.annotate.popup.menubar.CommonTextMenuBar;
import com.belrozo.annotate.popup.menubar.NoteMenuBar;
import com.belrozo.annotate.popup.menubar.TextMenuBar;
import com.belrozo.annotate.render.AnnotateTextData;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * isTextBox is fixed at construction: it stays false when the view is built without attributes,
 * and is otherwise read from the noteIsTextBox attribute with a default of true; it chooses the
 * editor sizing, input filter, padding, menu bar and colour handling everywhere below.
 */
public class AnnoNoteView extends FrameLayout {

    /**
     * Touch-area codes returned by getTouchArea and held in touchArea; CENTER, SIDE_CENTER and the
     * four side codes move the whole rectangle, the four corner codes resize it, and NONE makes
     * ACTION_MOVE return false.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 3;
    private static final int BOTTOM = 4;
    private static final int LEFT_TOP = 5;
    private static final int RIGHT_TOP = 6;
    private static final int LEFT_BOTTOM = 7;
    private static final int RIGHT_BOTTOM = 8;
    private static final int CENTER = 9;
    private static final int SIDE_CENTER = 16;
    private static final int NONE = 0;

    /**
     * In edit mode the frame is a wide white stroke under a thin blue one, with white corner
     * squares under smaller blue ones; outside edit mode only a thin white frame is drawn.
     */
    private final int BORDER_COLOR_WHITE = 0xFFFFFFFF, BORDER_COLOR_BLUE = 0xFF0E72ED;
    /**
     * 边框周围的触摸范围宽度
     */
    private final int SIDE_TOUCH_WIDTH = 60, SIDE_MOVE_AREA_MIN_LENGTH = 0;
    /**
     * True between show() and hide(); it enables the editor, picks the frame style in dispatchDraw
     * and lets touches inside mCenterRect reach the editor.
     */
    private boolean isEditMode;

    /**
     * Tolerance, in content units, for treating a press as a click; ACTION_MOVE compares the
     * distance from the down point on each axis against it.
     */
    private final int CLICK_SIZE = 60;
    /**
     * Initial rectangle sizes in content units, passed by onNoteTouchDown and onTextBoxTouchDown;
     * for a text box the height is soon replaced by the editor's wrapped height through its layout
     * listener.
     */
    private final int DEFAULT_NOTE_WIDTH = 200;
    private final int DEFAULT_NOTE_HEIGHT = 200;
    private final int DEFAULT_TEXT_BOX_WIDTH = 400;
    private final int DEFAULT_TEXT_BOX_HEIGHT = 110;
    private final int DEFAULT_NOTE_MIN_WIDTH = 200;
    private final int DEFAULT_NOTE_MIN_HEIGHT = 200;
    private final int DEFAULT_TEXT_BOX_MIN_WIDTH = 110;
    private final int DEFAULT_TEXT_BOX_MIN_HEIGHT = 110;

    /**
     * Minimum sizes; initParams overwrites the text-box minimum with 30 by 40 dp converted to
     * pixels.
     */
    private final Size mNoteMinSize = new Size(DEFAULT_NOTE_MIN_WIDTH, DEFAULT_NOTE_MIN_HEIGHT);
    private final Size mTextboxMinSize = new Size(DEFAULT_TEXT_BOX_MIN_WIDTH, DEFAULT_TEXT_BOX_MIN_HEIGHT);

    /**
     * 绘制边框所占的边距宽度
     */
    private int mSideMarginWidth;
    /**
     * 拖拽笔记时，触摸点第一次点击的 X
     */
    private int downX;
    /**
     * 拖拽笔记时，触摸点第一次点击的 Y
     */
    private int downY;
    /**
     * 拖拽笔记时，触摸点上一次的 X
     */
    private int lastX;
    /**
     * 拖拽笔记时，触摸点上一次的 Y
     */
    private int lastY;

    /**
     * 按下时触摸点所在的区域
     */
    private int touchArea;

    /**
     * Rectangle occupied by the note in content coordinates; it is filled as the background,
     * drives the editor's layout params and is shared by reference with NoteLengthFilter, so
     * resizing it here changes the space the filter allows.
     */
    @NonNull
    private final Rect mInputRect = new Rect();
    /**
     * mInputRect inset by 30 on every side, rebuilt together with it in setDefaultRectSize;
     * getTouchArea measures its hot bands from this rectangle, and while editing, touches inside
     * it are also forwarded to the editor.
     */
    @NonNull
    private final Rect mCenterRect = new Rect();

    /**
     * Current content-to-view mapping set by setScaleParams: a view pixel equals the content value
     * times scaleFactor plus the offset.
     */
    @NonNull
    private final ScaleParams mScaleParams = new ScaleParams();
    @NonNull
    private final Paint mBorderPaint = new Paint();

    @NonNull
    private final Paint mBgPaint = new Paint();

    /**
     * Reused on every draw and reset before each use, so no matrix is allocated per frame.
     */
    @NonNull
    private final Matrix mDrawMatrix = new Matrix();

    /**
     * Fill for mInputRect in dispatchDraw: transparent for text boxes and white for notes until
     * the background observer changes it; it is also copied into AnnotateTextData.
     */
    private int mBgColor;
    /**
     * 点击的状态
     */
    private boolean isClickState = false;
    /**
     * 移动或拖拽状态
     */
    private boolean isMoveOrDragState = false;
    /**
     * 是否为文本框
     */
    private boolean isTextBox = false;
    /**
     * 记录父视图高度
     */
    private int mMaxHeight;
    /**
     * 记录父视图宽度
     */
    private int mMaxWidth;

    /**
     * Milliseconds showSoftInput waits after requesting focus before asking the input method to
     * show the keyboard.
     */
    private static final long SHOW_SOFT_INPUT_DELAY = 200;

    /**
     * Observers are created lazily once and reused; initObserver attaches them on every show() and
     * removeAllObserver detaches them in hide(), so formatting changes only reach the editor while
     * a session is open.
     */
    @Nullable
    private Observer<Boolean> mBoldObserver;
    @Nullable
    private Observer<Boolean> mItalicObserver;
    @Nullable
    private Observer<Boolean> mUnderLineObserver;
    @Nullable
    private Observer<Integer> mAlignObserver;
    @Nullable
    private Observer<Integer> mBgColorObserver;
    @Nullable
    private Observer<Integer> mTextColorObserver;
    @Nullable
    private Observer<Integer> mTextSizeObserver;
    /**
     * Built once in showToolbar as the text-box or note variant and given mNoteConfigSaver, so its
     * controls change the same LiveData this view observes.
     */
    @Nullable
    private CommonTextMenuBar mMenuBar;

    /**
     * 笔记配置缓存，存储用户输入和修改所产生的数据
     */
    @NonNull
    public final NoteConfigSaver mNoteConfigSaver = new NoteConfigSaver();

    /**
     * Padding applied to all four sides of the editor and reported in AnnotateTextData;
     * initEdittext sets it to 5 dp for text boxes and 32 pixels for notes.
     */
    private int mPadding;

    /**
     * Created lazily by initEdittext on the first show() or hide(); show and hide use it directly
     * after that call, while the other methods check it for null.
     */
    @Nullable
    private AnnoEditText mInnerEdittext;

    @Nullable
    private ClipboardManager clipboardManager;
    @Nullable
    private ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener;
    /**
     * Text the paste callback fits into the editor; fillEditFromClipContent returns at once while
     * it is null.
     */
    private CharSequence mClipContent;
    /**
     * Whether the current session began as a new annotation; onTouchDown stores its newCreate
     * argument here, and both shown callers pass true.
     */
    private boolean mBNewCreate;

    public boolean isNewCreate() {
        return mBNewCreate;
    }

    /**
     * Every constructor delegates to initParams; only the attribute-set forms can make isTextBox
     * true.
     */
    public AnnoNoteView(@NonNull Context context) {
        super(context);
        initParams(context, null);
    }

    public AnnoNoteView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public AnnoNoteView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    /**
     * Places the editor at mInputRect's top-left through margins with the rectangle's width; a
     * text box keeps WRAP_CONTENT height so its layout listener can grow mInputRect, while a note
     * gets the rectangle's full height.
     */
    private void autoUpdateEditTextSize() {
        if (mInnerEdittext == null) {
            return;
        }
        if (isTextBox) {
            updateLayoutParams(mInnerEdittext, mInputRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    mInputRect.top, mInputRect.left);
        } else {
            updateLayoutParams(mInnerEdittext, mInputRect.width(), mInputRect.height(),
                    mInputRect.top, mInputRect.left);
        }
    }

    /**
     * 设置点击事件
     * 点击出现或消失笔记输入框和设置面板
     */
    private void doWhenClick(int x, int y) {
        // x and y are the down position in content coordinates; a click inside the note keeps or
        // restarts editing, and a click anywhere else ends editing and reports the result to the
        // listener.
        if (inInnerOfRect(mInputRect, x, y)) {
            show();
        } else {
            hide(true, true);
        }
    }

    /**
     * Returns an empty string when there is no editor or no Editable, so callers never see null.
     */
    @NonNull
    private String getText() {
        String content = "";
        if (mInnerEdittext != null) {
            Editable text = mInnerEdittext.getText();
            content = text != null ? text.toString() : "";
        }
        return content;
    }

    /**
     * 获取源数据中的触摸点所在区域
     *
     * @return 触摸点所在区域，该值为上方定义的触摸区域常量之一。
     */
    private int getTouchArea(int posX, int posY) {
        // Bands SIDE_TOUCH_WIDTH wide extend outward from each edge of mCenterRect; since
        // mCenterRect is inset 30 from mInputRect, a note with left edge 100 has its left band at
        // x 70 to 130, 30 units either side of the visible edge. Band limits are inclusive and the
        // interior is exclusive, so a point on a center-rect edge counts as a side.
        int left = mCenterRect.left;
        int right = mCenterRect.right;
        int top = mCenterRect.top;
        int bottom = mCenterRect.bottom;

        boolean isInHot4insideLeft = posX >= (left - SIDE_TOUCH_WIDTH) && posX <= left;
        boolean isInHot4insideHCenter = posX > left && posX < right;
        boolean isInHot4insideRight = posX >= right && posX <= (right + SIDE_TOUCH_WIDTH);
        boolean isInHot4insideTop = posY >= (top - SIDE_TOUCH_WIDTH) && posY <= top;
        boolean isInHot4insideVCenter = posY > top && posY < bottom;
        boolean isInHot4insideBottom = posY >= bottom && posY <= (bottom + SIDE_TOUCH_WIDTH);

        // Corners are tested first, so a point lying in two bands becomes a resize handle rather
        // than a side.
        if (isInHot4insideLeft && isInHot4insideTop) {
            return LEFT_TOP;
        } else if (isInHot4insideRight && isInHot4insideTop) {
            return RIGHT_TOP;
        } else if (isInHot4insideLeft && isInHot4insideBottom) {
            return LEFT_BOTTOM;
        } else if (isInHot4insideRight && isInHot4insideBottom) {
            return RIGHT_BOTTOM;
        } else if (isInHot4insideLeft && isInHot4insideVCenter) {
            // A side hit becomes SIDE_CENTER only near that side's midpoint; dispatchTouchEvent
            // moves the whole rectangle for either result.
            return isPointInMiddleLine(posY, top, bottom, 0) ? SIDE_CENTER : LEFT;
        } else if (isInHot4insideTop && isInHot4insideHCenter) {
            return isPointInMiddleLine(posX, left, right, 0) ? SIDE_CENTER : TOP;
        } else if (isInHot4insideRight && isInHot4insideVCenter) {
            return isPointInMiddleLine(posY, top, bottom, 0) ? SIDE_CENTER : RIGHT;
        } else if (isInHot4insideBottom && isInHot4insideHCenter) {
            return isPointInMiddleLine(posX, left, right, 0) ? SIDE_CENTER : BOTTOM;
        } else if (isInHot4insideHCenter && isInHot4insideVCenter) {
            // Inside the center rect the press drags the whole note, and while editing the same
            // event also reaches the editor.
            return CENTER;
        }
        return NONE;
    }

    /**
     * p 是否在起止点的中间或附近
     *
     * @return true 代表 p 点在中间或附近
     */
    private boolean isPointInMiddleLine(int p, int start, int end, int touchRange) {
        // The window is capped by the span length; with start 0, end 100 and touchRange 20 the
        // midpoint is 50, minDist is 20, and p qualifies when it lies strictly within 10 of the
        // midpoint, that is 41 to 59.
        int minDist = Math.min(touchRange, Math.abs(start - end));
        float middlePoint = (start + end) / 2.0f;
        return Math.abs(p - middlePoint) < minDist / 2.0f;
    }

    /**
     * Runs from the editor's paste callback before the editor's own paste handling; it lays out
     * mClipContent at the note's content width and drops its last character until the laid-out
     * height fits the content height, keeping the shortened text in mClipContent and putting it in
     * the editor.
     */
    public void fillEditFromClipContent() {
        if (null == mClipContent) {
            return;
        }

        int contentWidth = getContentWidth(mInputRect.width(), mInnerEdittext);
        int contentHeight = getContentHeight(mInputRect.height(), mInnerEdittext);
        StaticLayout layout =
                createNewStaticLayout(
                        mClipContent.toString(), mInnerEdittext.getPaint(),
                        contentWidth
                );
        // Example: with a content height of 136 and a clip that wraps to 4 lines of 40 pixels
        // (160), characters are removed one at a time until the text wraps to 3 lines (120).
        while (layout.getHeight() > contentHeight) {
            String s = mClipContent.toString().substring(0, mClipContent.toString().length() - 1);
            mClipContent = s;
            layout = createNewStaticLayout(s.toString(), mInnerEdittext.getPaint(),
                    contentWidth);
        }
        mInnerEdittext.setText(mClipContent.toString());
    }

    /**
     * deleteEdit becomes the listener's second argument and isEmit decides whether the listener
     * hears about the session at all; the menu bar's delete action passes false, so no data is
     * sent for it.
     */
    private void hide(boolean deleteEdit, boolean isEmit) {
        isEditMode = false;
        if (mInnerEdittext == null) {
            initEdittext();
        }
        mInnerEdittext.setEnabled(isEditMode);
        // The order is: disable and hide the view, drop focus and keyboard, dismiss the menu bar,
        // detach the formatting observers and clipboard listener, then redraw.
        setVisibility(GONE);
        mInnerEdittext.clearFocus();
        hideSoftInput(mInnerEdittext);
        hideToolbar();
        removeAllObserver();
        removeClipEvents();
        invalidate();

        // The snapshot is built here, before the text is cleared below; swapping the two would
        // hand the listener an empty string. No data is built at all when no listener is set.
        if (isEmit && mOnEditOverListener != null) {
            AnnotateTextData data = createAnnotateTextData();
            mOnEditOverListener.onEditOver(data, deleteEdit);
        }
        mInnerEdittext.setText("");
    }

    /**
     * Returns early for a null view or context; the keyboard is closed through the view's window
     * token.
     */
    private void hideSoftInput(@Nullable View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        InputMethodManager inputManager =
                (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Detaches the menu bar's own observers before dismissing it; showToolbar calls initObserver
     * again when the bar reappears, as after a drag.
     */
    private void hideToolbar() {
        if (this.mMenuBar != null) {
            this.mMenuBar.removeAllObserver();
            this.mMenuBar.dismiss();
        }
    }

    /**
     * Adds the editor as a child sized to mInputRect and installs the input rule for the mode;
     * when getContext() is null no editor is created.
     */
    private void initEdittext() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mInnerEdittext = new AnnoEditText(context);
        //多行输入，无需联想
        mInnerEdittext.setRawInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Text boxes wrap their height, cap input at 500 characters and use 5 dp padding; the
        // layout listener copies the editor's laid-out size back into mInputRect so the frame and
        // touch bands follow the text as it grows.
        if (isTextBox) {
            addView(mInnerEdittext, this.mInputRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mInnerEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            mPadding = dp2px(context, 5);
            mInnerEdittext.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int lineHeight = mInnerEdittext.getLineHeight();
                    // Height never drops below one line: an editor laid out 60 pixels tall with a
                    // lineHeight of 70 gives a mInputRect bottom of top plus 70.
                    setDefaultRectSize(mInputRect.left, mInputRect.top,
                            mInputRect.left + right - left,
                            mInputRect.top + Math.max(bottom - top, lineHeight));
                    invalidate();
                }
            });
        } else {
            // Notes keep a fixed box and rely on NoteLengthFilter, which reads this same
            // mInputRect object, to refuse text that would overflow it.
            addView(mInnerEdittext, mInputRect.width(), mInputRect.height());
            mPadding = 32;
            NoteLengthFilter filter = new NoteLengthFilter(this.mInnerEdittext, mInputRect);
            mInnerEdittext.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * Attaches one observer per formatting LiveData; LiveData delivers a value already set to a
     * newly attached observer, so show() reapplies the stored style, and later setValue calls from
     * onTouchDown or the menu bar restyle the editor.
     */
    private void initObserver() {
        if (mBoldObserver == null) {
            mBoldObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isBold) {
                    setBold(isBold);
                }
            };
        }
        mNoteConfigSaver.mNoteBoldLiveData.observeForever(mBoldObserver);

        if (mItalicObserver == null) {
            mItalicObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isItalic) {
                    setItalic(isItalic);
                }
            };
        }
        mNoteConfigSaver.mNoteItalicLiveData.observeForever(mItalicObserver);

        if (mUnderLineObserver == null) {
            mUnderLineObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isUnderline) {
                    setUnderline(isUnderline);
                }
            };
        }
        mNoteConfigSaver.mNoteUnderLineLiveData.observeForever(mUnderLineObserver);

        if (mAlignObserver == null) {
            mAlignObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer textAlign) {
                    setTextAlign(textAlign);
                }
            };
        }
        mNoteConfigSaver.mTextAlignLiveData.observeForever(mAlignObserver);

        if (mBgColorObserver == null) {
            mBgColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer bgColor) {
                    // For notes every background change also resets the text to opaque black, so a
                    // text colour set earlier does not survive a background change.
                    if (!isTextBox) {
                        setTextColor(0xFF000000);
                    }
                    setBgColor(bgColor);
                }
            };
        }
        mNoteConfigSaver.mBgColorLiveData.observeForever(mBgColorObserver);

        if (mTextColorObserver == null) {
            mTextColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer textColor) {
                    setTextColor(textColor);
                }
            };
        }
        mNoteConfigSaver.mTextColorLiveData.observeForever(mTextColorObserver);

        if (mTextSizeObserver == null) {
            mTextSizeObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer textSize) {
                    setTextSize(textSize);
                }
            };
        }
        mNoteConfigSaver.mTextSizeLiveData.observeForever(mTextSizeObserver);
    }

    /**
     * Reads isTextBox from the attributes first, because the initial background and everything
     * else below depend on it.
     */
    private void initParams(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.AnnoNoteView, 0, 0);
            isTextBox = typedArray.getBoolean(R.styleable.AnnoNoteView_noteIsTextBox, true);
            typedArray.recycle();
        }

        mBgColor = isTextBox ? 0 : 0xFFFFFFFF;
        mBorderPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mTextboxMinSize.width = dp2px(context, 30);
        mTextboxMinSize.height = dp2px(context, 40);

        // When an activity can be found from this view, its window is panned instead of resized
        // when the keyboard opens.
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (null != activity && null != activity.getWindow()) {
            Window window = activity.getWindow();
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            );
        }
    }

    private void registerClipEvents(Context context) {
    }

    /**
     * Without a context the dp value is returned unscaled; otherwise it is scaled by display
     * density and rounded half up, e.g. 5 dp at density 2.625 gives 13.125 + 0.5 = 13.625,
     * truncated to 13.
     */
    private static int dp2px(@Nullable Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

    /**
     * 移除所有注册的观察者回调，防止内存泄漏
     */
    private void removeAllObserver() {
        // The null checks cover hide() running before show() has ever created the observers.
        if (mBoldObserver != null) {
            mNoteConfigSaver.mNoteBoldLiveData.removeObserver(mBoldObserver);
        }
        if (mItalicObserver != null) {
            mNoteConfigSaver.mNoteItalicLiveData.removeObserver(mItalicObserver);
        }
        if (mUnderLineObserver != null) {
            mNoteConfigSaver.mNoteUnderLineLiveData.removeObserver(mUnderLineObserver);
        }
        if (mAlignObserver != null) {
            mNoteConfigSaver.mTextAlignLiveData.removeObserver(mAlignObserver);
        }
        if (mBgColorObserver != null) {
            mNoteConfigSaver.mBgColorLiveData.removeObserver(mBgColorObserver);
        }
        if (mTextSizeObserver != null) {
            mNoteConfigSaver.mTextSizeLiveData.removeObserver(mTextSizeObserver);
        }
        if (mTextColorObserver != null) {
            mNoteConfigSaver.mTextColorLiveData.removeObserver(mTextColorObserver);
        }
    }

    /**
     * Both the clipboard manager and its listener must exist; if either is null nothing is
     * removed.
     */
    private void removeClipEvents() {
        if (clipboardManager == null) {
            return;
        }
        if (onPrimaryClipChangedListener == null) {
            return;
        }
        clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    /**
     * 设置背景颜色
     *
     * @param bgColor 背景颜色
     */
    private void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
        invalidate();
    }

    /**
     * 设置字体加粗或取消加粗
     *
     * @param isBold 是否加粗
     */
    private void setBold(boolean isBold) {
        if (mInnerEdittext != null) {
            // Combines with the current style: bolding an italic face gives BOLD_ITALIC and
            // otherwise BOLD; unbolding BOLD_ITALIC keeps ITALIC, and any other style falls to
            // normal (0). The face is rebuilt from the default family for that style.
            int typeface = mInnerEdittext.getTypeface().getStyle();
            int bold = 0;
            if (isBold) {
                bold = typeface == Typeface.ITALIC ? Typeface.BOLD_ITALIC : Typeface.BOLD;
            } else if (typeface == Typeface.BOLD_ITALIC) {
                bold = Typeface.ITALIC;
            }
            mInnerEdittext.setTypeface(Typeface.defaultFromStyle(bold));
        }
    }

    /**
     * Writes both rectangles in content coordinates; for example left 100 and right 300 give a
     * mCenterRect running from 130 to 270.
     */
    private void setDefaultRectSize(int left, int top, int right, int bottom) {
        mInputRect.left = left;
        mInputRect.right = right;
        mInputRect.top = top;
        mInputRect.bottom = bottom;

        mCenterRect.left = left + 30;
        mCenterRect.right = right - 30;
        mCenterRect.top = top + 30;
        mCenterRect.bottom = bottom - 30;
    }

    /**
     * Stores the padding and applies it evenly; show() calls this with mPadding so the value
     * chosen in initEdittext takes effect.
     */
    private void setEditPadding(int padding) {
        mPadding = padding;
        if (mInnerEdittext != null) {
            mInnerEdittext.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * 设置字体倾斜或取消倾斜
     *
     * @param isItalic 是否倾斜
     */
    private void setItalic(boolean isItalic) {
        if (mInnerEdittext != null) {
            // Mirrors setBold: italicising BOLD gives BOLD_ITALIC, un-italicising BOLD_ITALIC
            // keeps BOLD, and other cases become plain ITALIC or normal.
            int typeface = mInnerEdittext.getTypeface().getStyle();
            int italic = 0;
            if (isItalic) {
                italic = typeface == Typeface.BOLD ? Typeface.BOLD_ITALIC : Typeface.ITALIC;
            } else if (typeface == Typeface.BOLD_ITALIC) {
                italic = Typeface.BOLD;
            }
            mInnerEdittext.setTypeface(Typeface.defaultFromStyle(italic));
        }
    }

    /**
     * In edit mode the cursor moves to the end of the new text, measured through getText() after
     * the set so any input-filter trimming is counted.
     */
    @SuppressLint("UnsafeSetSelection")
    private void setText(String text) {
        if (mInnerEdittext != null) {
            mInnerEdittext.setText(text);
            if (isEditMode) {
                mInnerEdittext.setSelection(getText().length());
            }
        }
    }

    /**
     * 设置内容文字水平方向的对齐方向
     *
     * @param textAlign 0 左对齐，1 居中，2 右对齐
     */
    private void setTextAlign(int textAlign) {
        // Text boxes always pin text to the top and vary only horizontally, while notes center
        // vertically; values other than 0, 1 or 2 leave the gravity unchanged.
        if (mInnerEdittext != null) {
            int align = 0;
            if (textAlign == 0) {
                align = isTextBox ? Gravity.TOP | Gravity.START :
                        Gravity.CENTER_VERTICAL | Gravity.START;
            } else if (textAlign == 1) {
                align = isTextBox ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            } else if (textAlign == 2) {
                align = isTextBox ? Gravity.TOP | Gravity.END :
                        Gravity.CENTER_VERTICAL | Gravity.END;
            }

            if (align != 0) {
                mInnerEdittext.setGravity(align);
            }
        }
    }

    /**
     * 设置字体颜色
     *
     * @param textColor 字体颜色
     */
    private void setTextColor(int textColor) {
        if (mInnerEdittext != null) {
            mInnerEdittext.setTextColor(textColor);
        }
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体大小
     */
    private void setTextSize(int textSize) {
        // The value is applied in raw pixels, so the number stored in the LiveData is used
        // directly as the pixel size.
        if (mInnerEdittext != null) {
            mInnerEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 设置下划线或取消下划线
     *
     * @param isUnderline 是否加下划线
     */
    private void setUnderline(boolean isUnderline) {
        // Only the underline bit of the paint flags changes; other flags are kept.
        if (mInnerEdittext != null) {
            if (isUnderline) {
                mInnerEdittext.setPaintFlags(
                        mInnerEdittext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                mInnerEdittext.setPaintFlags(mInnerEdittext.getPaintFlags() &
                        (~Paint.UNDERLINE_TEXT_FLAG));
            }
        }
    }

    /**
     * Creates the editor on first use, enables it and removes its background drawable so only
     * dispatchDraw's fill and frame show behind the text.
     */
    private void show() {
        isEditMode = true;

        if (mInnerEdittext == null) {
            initEdittext();
        }
        mInnerEdittext.setEnabled(isEditMode);
        mInnerEdittext.setBackground(null);
        setEditPadding(mPadding);

        // Posted so the layout params are applied after initEdittext's addView and the current
        // layout pass.
        mInnerEdittext.post(new Runnable() {
            @Override
            public void run() {
                autoUpdateEditTextSize();
            }
        });
        invalidate();
        setVisibility(VISIBLE);

        mInnerEdittext.requestFocus();
        showSoftInput(mInnerEdittext);
        showToolbar();
        // Attaching here delivers the current LiveData values, restyling a newly created editor
        // straight away.
        initObserver();
        if (getContext() != null) {
            registerClipEvents(getContext());
        }
        mInnerEdittext.setOnPasteCallback(this::fillEditFromClipContent);
    }

    /**
     * Focus is requested at once, but the keyboard request waits SHOW_SOFT_INPUT_DELAY on the
     * view's message queue.
     */
    private void showSoftInput(@Nullable final View view) {
        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, 2);
            }
        }, SHOW_SOFT_INPUT_DELAY);
    }

    /**
     * Returns when no activity is found; the menu bar is built once, and its delete listener and
     * observers are reset each time it is shown.
     */
    private void showToolbar() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        if (this.mMenuBar == null) {
            if (isTextBox) {
                this.mMenuBar = new TextMenuBar(activity, mNoteConfigSaver);
            } else {
                this.mMenuBar = new NoteMenuBar(activity, mNoteConfigSaver);
            }
        }

        this.mMenuBar.setListener(new BaseMenuBar.OnMenuBarListener() {
            @Override
            public void onDeleteClick() {
                // Deleting ends editing without emitting, so the listener receives no data for
                // this session.
                if (mInnerEdittext != null && isEditMode) {
                    hide(true, false);
                }
            }
        });
        this.mMenuBar.initObserver();
        if (mInnerEdittext != null) {
            // The note rectangle is converted from content to view pixels, e.g. left 100 with
            // scale 2 and offsetX 50 becomes 250, so the popup is placed against what is on
            // screen.
            Rect rect =
                    new Rect(getNTransformPosX(mInputRect.left),
                            getNTransformPosY(mInputRect.top),
                            getNTransformPosX(mInputRect.right),
                            getNTransformPosY(mInputRect.bottom));
            activity.getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_minus_size);
            // PopupShowUtils offsets the rectangle and then shows the menu bar above it, anchored
            // to this view.
            PopupShowUtils.offsetMenubarRect(activity, rect);
            PopupShowUtils.showTopPopup(this.mMenuBar, this, rect);
        }
    }

    /**
     * Reuses the existing params when present; margins are written only when the params are
     * MarginLayoutParams, which FrameLayout children get, placing the editor at the given
     * top-left.
     */
    private void updateLayoutParams(@NonNull View innerEdittext, int width, int height, int topMargin,
            int leftMargin) {
        ViewGroup.LayoutParams params = innerEdittext.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }

        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) params;
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
        }
        innerEdittext.setLayoutParams(params);
    }

    /**
     * With no editor an empty AnnotateTextData is returned. Otherwise position and size come from
     * mInputRect in content coordinates, text width is the measured width of the whole string as
     * one run, and text height is line count times line height, e.g. 3 lines at 53 pixels give
     * 159.
     */
    @NonNull
    public AnnotateTextData createAnnotateTextData() {
        AnnotateTextData mTextData = new AnnotateTextData();
        if (mInnerEdittext == null) {
            return mTextData;
        }
        String content = getText();
        mTextData.setText(content);
        mTextData.setPadding(mPadding);
        mTextData.setPosX(mInputRect.left);
        mTextData.setPosY(mInputRect.top);
        mTextData.setWidth(mInputRect.width());
        mTextData.setHeight(mInputRect.height());
        mTextData.setTextWidth((int) mInnerEdittext.getPaint().measureText(content));
        int lineHeight = mInnerEdittext.getLineHeight();

        mTextData.setTextHeight(mInnerEdittext.getLineCount() * lineHeight);
        // Unset LiveData values fall back to defaults: alignment 0 for text boxes and 1 for notes,
        // and font size 44.
        mTextData.setTextAlignment(getDefTextAlign(mNoteConfigSaver.mTextAlignLiveData.getValue()));
        mTextData.setFontSize(getDefTextSize(mNoteConfigSaver.mTextSizeLiveData.getValue()));
        mTextData.setTextLength(content.length());

        int color = mInnerEdittext.getCurrentTextColor();

        ZMLog.i(TAG, "createAnnotateTextData r:%s g:%s b:%s",
                Color.red(color), Color.green(color), Color.blue(color));

        mTextData.setTextColor(color);
        mTextData.setLineCount(mInnerEdittext.getLineCount());
        // Bold and italic are read back from the editor's typeface and underline from its paint
        // flags, so they reflect what the observers actually applied.
        mTextData.setBold(mInnerEdittext.getTypeface().isBold());
        mTextData.setItalic(mInnerEdittext.getTypeface().isItalic());
        mTextData.setUnderLine((mInnerEdittext.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        mTextData.setBgColor(mBgColor);

        ZMLog.i(TAG, "createAnnotateTextData mTextData=%s", mTextData.toString());
        return mTextData;
    }

    /**
     * Draws the fill and frame for mInputRect under the content-to-view matrix, then lets
     * FrameLayout draw the editor on top.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // 先缩放，再平移
        mDrawMatrix.reset();
        mDrawMatrix.setScale(mScaleParams.scaleFactor, mScaleParams.scaleFactor);
        mDrawMatrix.postTranslate(mScaleParams.offsetX, mScaleParams.offsetY);
        // setMatrix replaces the canvas matrix, so mInputRect maps to view pixels exactly as
        // getNTransformPosX and getNTransformPosY compute.
        canvas.setMatrix(mDrawMatrix);

        mBgPaint.setColor(mBgColor);
        canvas.drawRect(mInputRect, mBgPaint);
        int left = mInputRect.left;
        int top = mInputRect.top;
        int right = mInputRect.right;
        int bottom = mInputRect.bottom;

        // The edit frame sits 6 outside the rectangle: a 12-wide white stroke under a 3-wide blue
        // one, with 20-unit white squares at the frame corners and 12-unit blue ones on top.
        // mSideMarginWidth records 12 here and 3 otherwise; ACTION_MOVE uses it to keep the frame
        // inside the parent.
        if (isEditMode) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(12);
            mBorderPaint.setColor(BORDER_COLOR_WHITE);
            int s = 6;
            canvas.drawRect(left - s, top - s, right + s, bottom + s, mBorderPaint);

            mBorderPaint.setStrokeWidth(3f);
            mBorderPaint.setColor(BORDER_COLOR_BLUE);
            canvas.drawRect(left - s, top - s, right + s, bottom + s, mBorderPaint);

            mBorderPaint.setStyle(Paint.Style.FILL);
            mBorderPaint.setColor(BORDER_COLOR_WHITE);
            float xs = 10;
            float xc = 5;
            canvas.drawRoundRect(left - s - xs, top - s - xs, left - s + xs,
                    top - s + xs, xc, xc, mBorderPaint);
            canvas.drawRoundRect(right + s - xs, top - s - xs, right + s + xs,
                    top - s + xs, xc, xc, mBorderPaint);
            canvas.drawRoundRect(left - s - xs, bottom + s - xs, left - s + xs,
                    bottom + s + xs, xc, xc, mBorderPaint);
            canvas.drawRoundRect(right + s - xs, bottom + s - xs, right + s + xs,
                    bottom + s + xs, xc, xc, mBorderPaint);

            float xc2 = 3;
            float s3 = 6;
            mBorderPaint.setColor(BORDER_COLOR_BLUE);
            canvas.drawRoundRect(left - s - s3, top - s - s3, left - s + s3,
                    top - s + s3, xc2, xc2, mBorderPaint);
            canvas.drawRoundRect(right + s - s3, top - s - s3, right + s + s3,
                    top - s + s3, xc2, xc2, mBorderPaint);
            canvas.drawRoundRect(left - s - s3, bottom + s - s3, left - s + s3,
                    bottom + s + s3, xc2, xc2, mBorderPaint);
            canvas.drawRoundRect(right + s - s3, bottom + s - s3, right + s + s3,
                    bottom + s + s3, xc2, xc2, mBorderPaint);
            mSideMarginWidth = s * 2;
        } else {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(BORDER_COLOR_WHITE);
            float w = 3;
            mBorderPaint.setStrokeWidth(w);
            // Outset by 1 so the 3-wide stroke sits mostly outside the fill.
            left -= 1;
            top -= 1;
            right += 1;
            bottom += 1;
            canvas.drawRect(left, top, right, bottom, mBorderPaint);
            mSideMarginWidth = (int) w;
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Coordinates are truncated to int first; Rect.contains includes the left and top edges but
     * excludes the right and bottom.
     */
    private boolean inInnerOfRect(@NonNull Rect rect, float x, float y) {
        return rect.contains((int) x, (int) y);
    }


    /**
     * Works in content coordinates and returns true for every event except a move whose press
     * began outside all touch areas, so the gesture is kept here; the editor only sees events
     * while editing and inside mCenterRect.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int x = getTransformPosX((int) event.getX());
        int y = getTransformPosY((int) event.getY());
        int action = event.getAction();

        // Forwarding does not stop the move and click logic below, so a drag inside the text both
        // reaches the editor and moves the note.
        if (isEditMode && inInnerOfRect(mCenterRect, x, y)) {
            super.dispatchTouchEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                isClickState = true;
                // The area is fixed at the down point for the whole gesture.
                touchArea = getTouchArea(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == NONE) {
                    return false;
                }
                int left = mInputRect.left;
                int right = mInputRect.right;
                int top = mInputRect.top;
                int bottom = mInputRect.bottom;

                int dx = x - lastX;
                int dy = y - lastY;
                // Recomputed on every move from the total distance, so returning near the down
                // point restores the click state.
                isClickState = Math.abs(x - downX) < CLICK_SIZE &&
                        Math.abs(y - downY) < CLICK_SIZE;
                // Bounds: the frame margin is scaled to view pixels, then the parent's area inset
                // by it is mapped to content. Example: mSideMarginWidth 12, scale 2, offsets 0 and
                // a 1000 by 800 parent give vw 24, minLeft and minTop 12, maxRight 488 and
                // maxBottom 388.
                int vw = (int) (mSideMarginWidth * mScaleParams.scaleFactor);
                int minLeft = getTransformPosX(vw);
                int minTop = getTransformPosY(vw);
                int maxRight = getTransformPosX(mMaxWidth - vw);
                int maxBottom = getTransformPosY(mMaxHeight - vw);

                // Side and center areas translate the rectangle by the pointer delta, then any
                // overflowing edge pushes the rectangle back inside with its size kept.
                if ((touchArea == CENTER) || (touchArea == SIDE_CENTER) ||
                        (touchArea == LEFT) || (touchArea == TOP) ||
                        (touchArea == RIGHT) || (touchArea == BOTTOM)) {
                    left += dx;
                    top += dy;
                    right += dx;
                    bottom += dy;

                    if (left < minLeft) { // overflow left screen
                        right = minLeft + mInputRect.width();
                        left = minLeft;
                    }

                    if (top < minTop) { // overflow top screen
                        bottom = minTop + mInputRect.height();
                        top = minTop;
                    }

                    if (right > maxRight) { // overflow right screen
                        left = maxRight - mInputRect.width();
                        right = maxRight;
                    }

                    if (bottom > maxBottom) { // overflow bottom screen
                        top = maxBottom - mInputRect.height();
                        bottom = maxBottom;
                    }
                } else {
                    // Corners resize by the larger of |dx| and |dy| on both axes, with the
                    // direction set by the sign of dx alone. Example: RIGHT_BOTTOM with dx 5 and
                    // dy -8 gives a step of 8, so right and bottom both grow by 8.
                    int l = Math.abs(dx);
                    int t = Math.abs(dy);
                    l = t = Math.max(0, Math.max(l, t));
                    switch (touchArea) {
                        case LEFT_TOP:
                            if (dx > 0) {
                                left += l;
                                top += t;
                            } else {
                                left -= l;
                                top -= t;
                            }
                            break;
                        case LEFT_BOTTOM:
                            if (dx > 0) {
                                left += l;
                                bottom -= t;
                            } else {
                                left -= l;
                                bottom += t;
                            }
                            break;
                        case RIGHT_TOP:
                            if (dx > 0) {
                                right += l;
                                top -= t;
                            } else {
                                right -= l;
                                top += t;
                            }
                            break;
                        case RIGHT_BOTTOM:
                            if (dx > 0) {
                                right += l;
                                bottom += t;
                            } else {
                                right -= l;
                                bottom -= t;
                            }
                            break;
                        default:
                            break;
                    }

                    // Each edge is clamped on its own, so a resize near the parent's edge stops
                    // growing there.
                    left = Math.max(minLeft, left);
                    top = Math.max(minTop, top);
                    right = Math.min(maxRight, right);
                    bottom = Math.min(maxBottom, bottom);
                }

                isMoveOrDragState = true;
                hideToolbar();
                boolean setAble = true;
                // A note takes the new rectangle only if it keeps a positive content width and its
                // current text, wrapped at that width, fits the content height; otherwise the
                // rectangle stays as it was. Text boxes take any rectangle.
                if (!isTextBox && mInnerEdittext != null) {
                    int contentWidth = getContentWidth(right - left, mInnerEdittext);
                    int contentHeight = getContentHeight(bottom - top, mInnerEdittext);
                    setAble = contentWidth > 0;
                    if (setAble) {
                        StaticLayout layout = createNewStaticLayout(getText(),
                                mInnerEdittext.getPaint(), contentWidth);
                        setAble = layout.getHeight() <= contentHeight;
                    }
                }

                // The editor is resized to fill the rectangle, a text box included, until
                // ACTION_UP restores the text box's wrapped height.
                if (setAble) {
                    setDefaultRectSize(left, top, right, bottom);
                    if (mInnerEdittext != null) {
                        updateLayoutParams(mInnerEdittext, mInputRect.width(), mInputRect.height(),
                                mInputRect.top, mInputRect.left);
                    }
                }

                invalidate();
                // The last position is updated even when the new rectangle was refused, so the
                // next delta starts from here.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                touchArea = NONE;
                // A release counts as a click only when isClickState survived the moves, and the
                // click is judged at the down point.
                if (x - downX < CLICK_SIZE) {
                    if (isClickState) {
                        doWhenClick(downX, downY);
                    }
                }
                isClickState = false;
                // The menu bar hidden during the drag is shown again at the new position if
                // editing is still on.
                if (isMoveOrDragState && isEditMode) {
                    showToolbar();
                }
                isMoveOrDragState = false;
                if (isTextBox) {
                    if (mInnerEdittext != null) {
                        updateLayoutParams(mInnerEdittext, mInputRect.width(),
                                ViewGroup.LayoutParams.WRAP_CONTENT, mInputRect.top,
                                mInputRect.left);
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Returns bottom moved by height but never closer than minHeight to top; bottom 300, top 100,
     * height -250 and minHeight 110 give max(50, 210) = 210.
     */
    private int bottom(int bottom, int top, int height, int minHeight) {
        return Math.max(bottom + height, top + minHeight);
    }

    /**
     * Lays text out at the given width, left-aligned with normal line spacing and font padding
     * included; it measures whether text fits before it is accepted.
     */
    public static StaticLayout createNewStaticLayout(@NonNull String text, @NonNull TextPaint paint,
            int contentWidth) {
        return new StaticLayout(text, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                true);
    }

    /**
     * Returns left moved by width but at least minWidth short of right; left 100, right 300, width
     * 150 and minWidth 110 give min(250, 190) = 190.
     */
    private int left(int left, int right, int width, int minWidth) {
        return Math.min(left + width, right - minWidth);
    }

    /**
     * Ends an active session and reports its data to the listener; the menu bar is dismissed even
     * when no session was active.
     */
    public void finishEdit() {
        if (mInnerEdittext != null && isEditMode) {
            hide(true, true);
        }
        if (mMenuBar != null) {
            mMenuBar.dismiss();
        }
    }

    /**
     * Closes the keyboard when this view leaves the window, whether or not editing was ended.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideSoftInput(mInnerEdittext);
    }

    /**
     * Records the parent's size in view pixels after each layout; ACTION_MOVE converts it to
     * content bounds, and both stay 0 until the first layout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View view = (View) parent;
            mMaxHeight = view.getHeight();
            mMaxWidth = view.getWidth();
        }
    }

    /**
     * Compound paddings include any drawable sizes as well as padding; a height of 200 with 32 at
     * top and bottom gives 136, and small boxes can give zero or less.
     */
    public static int getContentHeight(int height, @NonNull EditText editText) {
        //内容高度 = 总高度 - 上边距 - 底边距
        return height - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
    }

    public static int getContentWidth(int width, @NonNull EditText editText) {
        //内容宽度 = 总宽度 - 左边距 - 右边距
        return width - editText.getCompoundPaddingStart() - editText.getCompoundPaddingEnd();
    }

    /**
     * Null means unset: text boxes default to left (0) and notes to centered (1).
     */
    private int getDefTextAlign(@Nullable Integer value) {
        return value != null ? value : (isTextBox ? 0 : 1);
    }

    /**
     * Null gives the fixed default of 44, which setTextSize applies as pixels.
     */
    private int getDefTextSize(@Nullable Integer value) {
        return value != null ? value : 44;
    }

    /**
     * Content to view: the value times scale plus offset, truncated; 100 with scale 2 and offset
     * 50 gives 250.
     */
    private int getNTransformPosX(int x) {
        return (int) (x * mScaleParams.scaleFactor + mScaleParams.offsetX);
    }

    private int getNTransformPosY(int y) {
        return (int) (y * mScaleParams.scaleFactor + mScaleParams.offsetY);
    }

    /**
     * View to content, the inverse, rounded to nearest; 250 with the same values gives 100.
     * scaleFactor must be non-zero, since it is the divisor.
     */
    private int getTransformPosX(int x) {
        return Math.round((x - mScaleParams.offsetX) / mScaleParams.scaleFactor);
    }

    private int getTransformPosY(int y) {
        return Math.round((y - mScaleParams.offsetY) / mScaleParams.scaleFactor);
    }

    /**
     * x and y arrive in view pixels and are converted to content coordinates for the new note's
     * top-left. Bold, italic, underline, alignment and background carry over from the last values
     * in mNoteConfigSaver, while the size always restarts at the default.
     */
    public void onNoteTouchDown(int x, int y) {
        int realX = getTransformPosX(x);
        int realY = getTransformPosY(y);
        Boolean isBold = mNoteConfigSaver.mNoteBoldLiveData.getValue();
        Boolean isItalic = mNoteConfigSaver.mNoteItalicLiveData.getValue();
        Boolean isUnderLine = mNoteConfigSaver.mNoteUnderLineLiveData.getValue();
        Integer textAlign = mNoteConfigSaver.mTextAlignLiveData.getValue();
        Integer bgColor = mNoteConfigSaver.mBgColorLiveData.getValue();

        // Background used when no background colour has been stored yet.
        int bg = 0xFFFFEB99;
        int def = getDefTextSize(null);
        boolean newCreate = true;
        String text = "";
        onTouchDown(
                realX, realY,
                DEFAULT_NOTE_WIDTH, DEFAULT_NOTE_HEIGHT,
                text,
                isBold != null ? isBold : false,
                isItalic != null ? isItalic : false,
                isUnderLine != null ? isUnderLine : false,
                getDefTextAlign(textAlign), bgColor != null ? bgColor : bg, def, newCreate);
    }

    /**
     * colorOrBgColor is the text colour for a text box and the background colour for a note.
     */
    public void onTouchDown(
            int x, int y, int width, int height, String text, boolean isBold, boolean isItalic,
            boolean isUnderLine,
            int textAlign, int colorOrBgColor, int textSize, boolean newCreate) {

        ZMLog.d(TAG, "onTouchDown x:" + x + " " + "y:" + y + " " +
                "w:" + width + " h:" + height + " size:" + textSize + " color:" + colorOrBgColor);

        mBNewCreate = newCreate;
        int right = x + width;
        int bottom = y + height;

        // show() runs before the LiveData values are set, so its freshly attached observers apply
        // them to the editor.
        setDefaultRectSize(x, y, right, bottom);
        show();
        // setText runs after show(), so isEditMode is already true and the cursor lands at the
        // end.
        setText(text);

        mNoteConfigSaver.mNoteBoldLiveData.setValue(isBold);
        mNoteConfigSaver.mNoteItalicLiveData.setValue(isItalic);
        mNoteConfigSaver.mNoteUnderLineLiveData.setValue(isUnderLine);
        mNoteConfigSaver.mTextAlignLiveData.setValue(textAlign);
        mNoteConfigSaver.mTextSizeLiveData.setValue(textSize);

        if (isTextBox) {
            // Text boxes are always transparent; the colour argument goes to the text instead.
            mNoteConfigSaver.mBgColorLiveData.setValue(Color.TRANSPARENT);
            mNoteConfigSaver.mTextColorLiveData.setValue(colorOrBgColor);
        } else {
            mNoteConfigSaver.mBgColorLiveData.setValue(colorOrBgColor);
        }
    }

    /**
     * x and y are passed to onTouchDown unchanged as the top-left. Style, alignment, colour and
     * size carry over from mNoteConfigSaver, with defColor used for the text when none is stored
     * and the size falling back to 44.
     */
    public void onTextBoxTouchDown(int x, int y) {
        Boolean isBold = mNoteConfigSaver.mNoteBoldLiveData.getValue();
        Boolean isItalic = mNoteConfigSaver.mNoteItalicLiveData.getValue();
        Boolean isUnderLine = mNoteConfigSaver.mNoteUnderLineLiveData.getValue();
        Integer textAlign = mNoteConfigSaver.mTextAlignLiveData.getValue();
        Integer textColor = mNoteConfigSaver.mTextColorLiveData.getValue();
        Integer textSize = mNoteConfigSaver.mTextSizeLiveData.getValue();
        int def = getDefTextSize(null);
        int defColor = 0xFF252A30;
        int color = textColor != null ? textColor : defColor;
        boolean newCreate = true;
        String text = "";
        onTouchDown(
                x, y,
                DEFAULT_TEXT_BOX_WIDTH, DEFAULT_TEXT_BOX_HEIGHT,
                text,
                isBold != null ? isBold : false,
                isItalic != null ? isItalic : false,
                isUnderLine != null ? isUnderLine : false,
                getDefTextAlign(textAlign),
                color,
                textSize != null ? textSize : def, newCreate);
    }

    public void setOnEditOverListener(@Nullable OnEditOverListener listener) {
        this.mOnEditOverListener = listener;
    }

    /**
     * Updates the mapping used for drawing, touch conversion and the popup position, then redraws;
     * scaleFactor must be non-zero because the view-to-content conversions divide by it.
     */
    public void setScaleParams(int offsetX, int offsetY, float scaleFactor) {
        mScaleParams.scaleFactor = scaleFactor;
        mScaleParams.offsetX = offsetX;
        mScaleParams.offsetY = offsetY;
        ZMLog.d(TAG, "setScaleParams offsetX:%s offsetY:%s scaleFactor:%s", offsetX, offsetY,
                scaleFactor);
        invalidate();
    }

    /**
     * Receives one snapshot per emitting hide(); while it is null, hide() builds no data.
     */
    @Nullable
    private OnEditOverListener mOnEditOverListener;

    /**
     * Refuses or trims inserted text so a note's text keeps fitting inside mInputRect; the
     * rectangle is the view's own object, so the limits follow every resize.
     */
    public static class NoteLengthFilter implements InputFilter {

        @NonNull
        private final EditText mEditText;
        @NonNull
        private final Rect mInputRect;

        public NoteLengthFilter(@NonNull EditText mEditText, @NonNull Rect mInputRect) {
            this.mEditText = mEditText;
            this.mInputRect = mInputRect;
        }

        @Override
        @Nullable
        public CharSequence filter(@Nullable CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            ZMLog.d(TAG, "filter() called with: source = [" + source + "], start = [" + start +
                    "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart +
                    "], dend = [" + dend + "]");
            // Only insertions are checked; deletions (end equal to start) fall through to null,
            // which keeps the change as typed.
            if (end > start) {
                String destTxt = dest.toString();
                // The candidate text is the current text with the source appended at the end,
                // whatever dstart is, and it is measured at the content width.
                String resultTxt = destTxt + source;
                //可用的内容宽度
                int contentWidth = getContentWidth(mInputRect.width(), mEditText);
                //可用的内容高度
                int contentHeight = getContentHeight(mInputRect.height(), mEditText);

                //获取当前输入框的布局
                Layout mEditLayout = mEditText.getLayout();
                // A null layout means the editor has not been laid out yet, so the input is
                // accepted.
                if (mEditLayout == null) {
                    return null;
                }
                StaticLayout layout =
                        createNewStaticLayout(resultTxt, mEditText.getPaint(), contentWidth);

                //输入空白字符且光标所在行已达到最大宽度，屏蔽当前字符
                if (source != null && source.toString().trim().isEmpty() &&
                        layout.getLineWidth(getCurrentCursorLine(mEditText)) >= contentWidth) {
                    return "";
                }
                //  高度不够时
                if (layout.getHeight() > contentHeight) {
                    int mEditLineCount = mEditLayout.getLineCount();
                    int contentLineCount = layout.getLineCount();
                    //行数不够,屏蔽当前字符
                    if (mEditLineCount < contentLineCount) {
                        return "";
                    }

                    // Counts how many source characters fit: the end offset of the editor's last
                    // current line in the candidate layout, minus the destination length left
                    // after the replaced range is removed. Example: dest "abc" with nothing
                    // replaced and that line ending at offset 5 gives 5 - 3 = 2, so a
                    // three-character source is cut to its first two.
                    int lastParagraphStopCharOffset =
                            layout.getLineEnd(mEditLineCount - 1) - ((dest.length() -
                                    (dend - dstart)));
                    // 达到最大高度但一个字符都无法输入时，屏蔽本次输入
                    if (lastParagraphStopCharOffset <= 0) {
                        return "";
                    }
                    // 新的字符可以适配当前的高度，不做过滤
                    if (lastParagraphStopCharOffset >= end - start) {
                        return null;
                    }
                    // 可以输入新的字符，但是由于输入的部分内容已经无法全部显示，所以只截取能显示的那部分
                    int target = lastParagraphStopCharOffset + start;
                    // If the cut would split a surrogate pair, the high surrogate is dropped too,
                    // and a result left empty is refused outright.
                    if (source != null && Character.isHighSurrogate(source.charAt(target - 1))) {
                        target--;
                        if (target == start) {
                            return "";
                        }
                    }
                    return source != null ? source.subSequence(start, target) : "";
                }
            }
            return null;
        }

        /**
         * Line index of the selection start, or -1 when there is no selection.
         */
        private int getCurrentCursorLine(@NonNull EditText editText) {
            int selectionStart = Selection.getSelectionStart(editText.getText());
            Layout layout = editText.getLayout();
            if (selectionStart != -1) {
                return layout.getLineForOffset(selectionStart);
            }
            return -1;
        }
    }

    private static final String TAG = "Annotate_Log_AnnoNoteView";

    /**
     * Receives the snapshot from hide(); the boolean is hide's deleteEdit argument, which both
     * emitting call sites here pass as true.
     */
    public interface OnEditOverListener {
        void onEditOver(AnnotateTextData data, boolean isNeedReserve);
    }

    /**
     * The private constructor limits creation to this class; the fields start as the identity
     * mapping and are set through setScaleParams.
     */
    public static class ScaleParams {

        public float scaleFactor = 1.0f;
        public int offsetX;
        public int offsetY;

        private ScaleParams() {
        }
    }

    /**
     * Mutable width and height pair; initParams overwrites the text-box minimum after
     * construction.
     */
    public static final class Size {

        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Returns right moved by width but at least minWidth beyond left; right 300, left 100, width
     * -250 and minWidth 110 give max(50, 210) = 210.
     */
    private int right(int right, int left, int width, int minWidth) {
        return Math.max(right + width, left + minWidth);
    }

    /**
     * Returns top moved by height but at least minHeight above bottom; top 100, bottom 300, height
     * 150 and minHeight 110 give min(250, 190) = 190.
     */
    private int top(int top, int bottom, int height, int minHeight) {
        return Math.min(top + height, bottom - minHeight);
    }

    /**
     * Editor that reports the context-menu paste action to a callback before performing the normal
     * paste.
     */
    public static class AnnoEditText extends AppCompatEditText {

        public AnnoEditText(@NonNull Context context) {
            super(context);
        }

        public AnnoEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public AnnoEditText(@NonNull Context context, @Nullable AttributeSet attrs,
                int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Nullable
        private OnPasteCallback mOnPasteCallback;

        @Override
        public boolean onTextContextMenuItem(int id) {
            // The callback runs first, and the regular paste handling then runs on whatever text
            // it left in the editor.
            if (id == android.R.id.paste && mOnPasteCallback != null) {
                mOnPasteCallback.onPaste();
            }
            return super.onTextContextMenuItem(id);
        }

        public void setOnPasteCallback(@Nullable OnPasteCallback onPasteCallback) {
            this.mOnPasteCallback = onPasteCallback;
        }
    }

    /**
     * Hook that show() sets on the editor so that a paste runs fillEditFromClipContent.
     */
    public interface OnPasteCallback {

        void onPaste();
    }

}
