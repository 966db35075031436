/*
 * Bottom-sheet fragment base that sizes its dialog from the display and locks the sheet open.
 * onCreateDialog builds a bottom-centred dialog sized from the display, onViewCreated forces its
 * behavior expanded and undraggable, and onResume and onPause attach and detach a callback on that
 * behavior. A setup failure sets mNeedDismissWhenShow instead of crashing.
 */
package us.zoom.androidlib.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.R;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;

public abstract class ZMNewBaseBottomSheetFragment extends ZMBaseBottomSheetFragment {

    private static final String TAG = "ZMNewBaseBottomSheetFragment";

    private ImageView topBar;

    @Nullable
    private ZMBaseBottomSheetBehavior<FrameLayout> mBehavior;

    /**
     * Display height minus a tenth of the shorter display side; set in onCreateDialog and read
     * when the window is laid out.
     */
    public int mMaxHeight;

    private boolean topBarVisibility = true;

    @NonNull
    private ZMBaseBottomSheetBehavior.BottomSheetCallback mCallback = new ZMBaseBottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View view, int newState) {
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateDialog, object=" + this);
        try {
            Context context = this.getContext();
            if (context == null) {
                mNeedDismissWhenShow = true;
                return super.onCreateDialog(savedInstanceState);
            }
            int width;
            // Shorter display side; a portrait 1080x1920 display gives 1080, so mMaxHeight = 1920
            // - 108 = 1812.
            int portraitWidth = Math.min(ZmUIUtils.getDisplayHeight(context), ZmUIUtils.getDisplayWidth(context));
            mMaxHeight = ZmUIUtils.getDisplayHeight(context) - portraitWidth / 10;

            if (ZmUIUtils.isPortraitMode(context)) {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // In landscape the sheet is only as wide as the shorter side, e.g. 1080 px on a
                // 1920x1080 display.
                width = portraitWidth;
            }

            return new ZMBaseBottomSheetDialog(context, R.style.ZMRoundBottomSheetDialogTheme) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);

                    Window window = getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        // Done in onCreate, once the window exists; mMaxHeight is read at this
                        // moment.
                        window.setLayout(width, mMaxHeight);
                    }
                }
            };
        } catch (Exception e) {
            // Any exception falls back to the superclass dialog and flags it for dismissal when
            // shown.
            mNeedDismissWhenShow = true;
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause, object=" + this);

        try {
            // mBehavior stays null until onViewCreated obtains it, and also if that step failed.
            if (mBehavior == null) {
                return;
            }
            mBehavior.removeBottomSheetCallback(mCallback);
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume, object=" + this);

        try {
            if (mBehavior == null) {
                return;
            }
            mBehavior.addBottomSheetCallback(mCallback);
        }catch (Exception e){}
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onViewCreated, object=" + this);
        try {
            // A dialog of another type makes this cast throw, which lands in the catch and flags
            // dismissal.
            ZMBaseBottomSheetDialog dialog = (ZMBaseBottomSheetDialog) getDialog();
            if (dialog == null) {
                return;
            }

            mBehavior = dialog.getBehavior();
            mBehavior.setSkipCollapsed(true);
            // expanded
            mBehavior.setState(3);
            mBehavior.setDraggable(false);
        }catch (Exception e){
            mNeedDismissWhenShow = true;
        }

        // Runs even when behavior setup failed; the null check covers layouts without this view.
        topBar =  view.findViewById(R.id.zm_bottom_sheet_top_img);
        if(null != topBar){
            topBar.setVisibility(topBarVisibility ? View.VISIBLE : View.GONE);
        }
    }
}
