/*
 * Text-formatting menu bar that adds a font-size control to the color handling it inherits. Its
 * size table pairs a stored pixel value with the label shown to the user, and getSizeList turns
 * that table into popup models, used both to fill the size popup and to find the label for a
 * value. Picking a size in the popup writes the pixel value into configSaver's text-size LiveData.
 * The observer registered in initObserver then passes it to setTextSize, which updates the label
 * and, while the popup is open, its selection. initObserver needs a matching removeAllObserver,
 * because the observer is attached with observeForever.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuTextSizePopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class TextMenuBar extends CommonTextMenuBar {
    /**
     * Used when the config holds no text size yet; it is also the second table row, so it shows as
     * the label 16.
     */
    public static final int DEFAULT_TEXT_SIZE_PX = 44;
    public static final int DEFAULT_COLOR = 0xFF252A30;
    /**
     * Each row is {pixel value stored in the config, label shown}; setTextSize matches on the
     * first column, so 66 shows as 24.
     */
    @NonNull
    private static final int[][] mTextSizes = new int[][] {
            new int[] { 33,  12 },
            new int[] { DEFAULT_TEXT_SIZE_PX,  16 },
            new int[] { 66,  24 },
            new int[] {  99, 36 },
            new int[] { 132, 48 }
    };


    @Nullable
    private TextView mTvSize;

    /**
     * Created on the first size-label click and reused after that, so its data and listener are
     * set only once.
     */
    @Nullable
    private MenuTextSizePopup mTextSizePopop;
    /**
     * Kept in a field so removeAllObserver can detach the same instance that initObserver
     * registered.
     */
    @Nullable
    private Observer<Integer> mSizeObserver;

    public TextMenuBar(Context context, @NonNull NoteConfigSaver configSaver) {
        super(context, configSaver);
        init(context);
    }

    @NonNull
    private List<MenuTextSizePopup.SizePopupModel> getSizeList() {
        List<MenuTextSizePopup.SizePopupModel> textSizeList = new ArrayList<>();
        for (int[] textSize : mTextSizes) {
            // A new list is built on every call, e.g. row {33, 12} becomes a model with value 33
            // and label "12".
            textSizeList.add(new MenuTextSizePopup.SizePopupModel(textSize[0], String.valueOf(textSize[1])));
        }
        return textSizeList;
    }

    private void init(Context context) {
        mTvSize = getContentView().findViewById(ViewIds.tvSize);
        if (mTvSize != null) {
            mTvSize.setOnClickListener(this);
        }
    }

    /**
     * Looks up the table row whose pixel value equals value. A value not in the table, e.g. 50,
     * changes nothing; 99 sets the label to 36.
     */
    private void setTextSize(int value) {
        List<MenuTextSizePopup.SizePopupModel> sizePopupModels = getSizeList();
        MenuTextSizePopup.SizePopupModel model = null;
        for (MenuTextSizePopup.SizePopupModel sizePopupModel : sizePopupModels) {
            if (sizePopupModel.getValue() == value) {
                model = sizePopupModel;
                break;
            }
        }

        if (model != null) {
            if (mTvSize != null) {
                mTvSize.setText(String.valueOf(model.getShow()));
            }
            // The popup selection is synced only while the popup is showing; showTextSizePopup
            // sets it again before each show.
            if (mTextSizePopop != null && mTextSizePopop.isShowing()) {
                mTextSizePopop.setSelectedValue(model.getValue());
            }
        }
    }

    private void showTextSizePopup(@NonNull Context context, @NonNull View anchorView) {
        if (mTextSizePopop == null) {
            mTextSizePopop = new MenuTextSizePopup(context);
            mTextSizePopop.setData(getSizeList());
            mTextSizePopop.setListener(new MenuTextSizePopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(Integer value,String show) {
                    // Only the LiveData is written here; the label update reaches the bar through
                    // mSizeObserver.
                    configSaver.mTextSizeLiveData.setValue(value);
                }
            });
        }

        // Falls back to the default when no size is stored yet, so a row is still highlighted.
        Integer textSize = configSaver.mTextSizeLiveData.getValue();
        if (textSize == null) {
            textSize = DEFAULT_TEXT_SIZE_PX;

        }
        mTextSizePopop.setSelectedValue(textSize);

        // The anchor's top within its parent is passed as an extra vertical offset, together with
        // showLocX and showLocY from the parent class.
        int extraOffsetY = anchorView.getTop();
        PopupShowUtils.showBottomPopup(mTextSizePopop, context, anchorView, extraOffsetY,
                showLocX, showLocY);
    }

    @NonNull
    @Override
    public List<CommonPopupModel> getColorLists() {
        ArrayList<CommonPopupModel> colorLists = new ArrayList<>();
        // Each shared color row supplies three ints, passed in order to the CommonPopupModel
        // constructor.
        for (int[] colorList : CommonSimpleMenuBar.sColorList) {
            colorLists.add(new CommonPopupModel(colorList[0], colorList[1], colorList[2]));
        }
        return colorLists;
    }

    @Override
    public void initObserver() {
        super.initObserver();

        // Created once and reused, so repeated init and remove cycles work on a single observer
        // instance.
        if (mSizeObserver == null) {
            mSizeObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    setTextSize(integer);
                }
            };
        }

        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // removeAllObserver runs.
        configSaver.mTextSizeLiveData.observeForever(mSizeObserver);
    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);

        // super.onClick has already handled the parent's controls; a null view or context stops
        // only the size handling.
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        if (v == mTvSize) {
            showTextSizePopup(context, mTvSize);
        }
    }

    @Override
    public void removeAllObserver() {
        super.removeAllObserver();
        if (mSizeObserver != null) {
            configSaver.mTextSizeLiveData.removeObserver(mSizeObserver);
        }
    }

    @NonNull
    @Override
    public MutableLiveData<Integer> getColorLiveData() {
        // Returns configSaver's text-color LiveData as this bar's color source.
        return configSaver.mTextColorLiveData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_text_menu;
    }

    @Override
    public int getColorPopupSpanCount() {
        // The color grid uses four columns.
        return 4;
    }

    @Override
    public int getDefaultColor() {
        return DEFAULT_COLOR;
    }
}
