/*
 * Binds a text-formatting menubar to LiveData held by a NoteConfigSaver. Clicks on the bold,
 * italic and underline icons toggle their LiveData, and alignment and color picks write new
 * values. Observers registered by initObserver push every change back into the icons' selected
 * state and images. The LiveData is the single source of truth: icons change only through the
 * observers, so initObserver must run for the bar to reflect anything. Every initObserver needs a
 * matching removeAllObserver, since observeForever registrations remain until removed.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.menupopup.AlignPopup;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import us.zoom.videomeetings.R;

public abstract class CommonTextMenuBar extends BaseMenuBar {

    @NonNull
    public final NoteConfigSaver configSaver;

    @Nullable
    private ImageView mIvBold;

    @Nullable
    private ImageView mIvItalic;

    @Nullable
    private ImageView mIvUnderLine;

    @Nullable
    private ImageView mIvAlign;

    @Nullable
    private AlignPopup mAlignPopup;

    @Nullable
    private Observer<Integer> mAlignObserver;

    @Nullable
    private Observer<Boolean> mBoldObserver;

    @Nullable
    private Observer<Boolean> mItalicObserver;

    @Nullable
    private Observer<Boolean> mUnderLineObserver;

    @Nullable
    private Observer<Integer> mColorObserver;

    public CommonTextMenuBar(Context context, @NonNull NoteConfigSaver noteConfigSaver) {
        super(context);
        this.configSaver = noteConfigSaver;
        // init runs after the base constructor, so the base has already wired ivMore and ivColor
        // and this step adds the text-style icons.
        init(context);
    }

    private void init(Context context) {
        View contentView = getContentView();
        mIvBold = contentView.findViewById(R.id.ivBold);
        mIvItalic = contentView.findViewById(R.id.ivItalic);
        mIvUnderLine = contentView.findViewById(R.id.ivUnderLine);
        mIvAlign = contentView.findViewById(R.id.ivAlign);
        if (mIvBold != null) {
            mIvBold.setOnClickListener(this);
        }
        if (mIvItalic != null) {
            mIvItalic.setOnClickListener(this);
        }
        if (mIvUnderLine != null) {
            mIvUnderLine.setOnClickListener(this);
        }
        if (mIvAlign != null) {
            mIvAlign.setOnClickListener(this);
        }
    }

    private void setAlign(int value) {
        // -1 means the value has no toolbar icon; the icon and the popup selection are then both
        // left unchanged.
        int imgId = AlignPopup.getToolbarResIdByAligh(value);
        if (imgId != -1) {
            if (mIvAlign != null) {
                mIvAlign.setImageResource(imgId);
            }
            if (mAlignPopup != null && mAlignPopup.isShowing()) {
                mAlignPopup.setSelectedValue(value);
            }
        }
    }

    private void setBold(boolean bold) {
        if (mIvBold != null) {
            mIvBold.setSelected(bold);
        }
    }

    private void setItalic(boolean italic) {
        if (mIvItalic != null) {
            mIvItalic.setSelected(italic);
        }
    }

    private void setUnderline(boolean underline) {
        if (mIvUnderLine != null) {
            mIvUnderLine.setSelected(underline);
        }
    }

    private void showAlignPopup(@NonNull Context context, @NonNull View anchorView) {
        if (mAlignPopup == null) {
            mAlignPopup = new AlignPopup(context);
        }
        // A pick only writes the LiveData; the align observer then updates the icon and the open
        // popup's selection.
        mAlignPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int index) {
                configSaver.mTextAlignLiveData.setValue(value);
            }
        });
        Integer alignValue = configSaver.mTextAlignLiveData.getValue();
        if (alignValue != null) {
            mAlignPopup.setSelectedValue(alignValue);
        }
        mAlignPopup.showMenubarPopup(anchorView, showLocX, showLocY);
    }

    @NonNull
    public abstract MutableLiveData<Integer> getColorLiveData();

    public abstract int getDefaultColor();

    @Override
    public int getColorPopupShowColor() {
        // Falls back to the subclass default while the color LiveData holds no value.
        if (getColorLiveData().getValue() != null) {
            return getColorLiveData().getValue();
        } else {
            return getDefaultColor();
        }
    }

    @Override
    public void onColorPopupSelected(int value) {
        getColorLiveData().setValue(value);
    }

    @Override
    public void setShowColor(int color) {
        // Writes only the LiveData instead of updating the icon directly, so every color change,
        // including the base popup's pick, goes through the observer.
        getColorLiveData().setValue(color);
    }

    public void initObserver() {
        if (mBoldObserver == null) {
            // Each observer is created once and reused, so removeAllObserver can unregister the
            // same instances. LiveData delivers its current value on registration, which brings
            // the icons in line at once.
            mBoldObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    setBold(aBoolean);
                }
            };
        }
        configSaver.mNoteBoldLiveData.observeForever(mBoldObserver);

        if (mItalicObserver == null) {
            mItalicObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    setItalic(aBoolean);
                }
            };
        }
        configSaver.mNoteItalicLiveData.observeForever(mItalicObserver);

        if (mUnderLineObserver == null) {
            mUnderLineObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    setUnderline(aBoolean);
                }
            };
        }
        configSaver.mNoteUnderLineLiveData.observeForever(mUnderLineObserver);

        if (mAlignObserver == null) {
            mAlignObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer value) {
                    setAlign(value);
                }
            };
        }
        configSaver.mTextAlignLiveData.observeForever(mAlignObserver);

        if (mColorObserver == null) {
            mColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer selectedColor) {
                    // Calls BaseMenuBar's setShowColor directly to update the icon. Calling the
                    // override here would set the LiveData again, which would notify this observer
                    // again in an endless loop.
                    CommonTextMenuBar.super.setShowColor(selectedColor);
                }
            };
        }
        getColorLiveData().observeForever(mColorObserver);
    }

    /**
     * Null fields mean initObserver never created that observer, so there is nothing to remove for
     * it.
     */
    public void removeAllObserver() {
        if (mBoldObserver != null) {
            configSaver.mNoteBoldLiveData.removeObserver(mBoldObserver);
        }
        if (mItalicObserver != null) {
            configSaver.mNoteItalicLiveData.removeObserver(mItalicObserver);
        }
        if (mUnderLineObserver != null) {
            configSaver.mNoteUnderLineLiveData.removeObserver(mUnderLineObserver);
        }
        if (mAlignObserver != null) {
            configSaver.mTextAlignLiveData.removeObserver(mAlignObserver);
        }
        if (mColorObserver != null) {
            getColorLiveData().removeObserver(mColorObserver);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        // The base handles the color and "more" icons first; the checks below cover only this
        // class's icons.
        super.onClick(v);
        if (v == mIvAlign) {
            showAlignPopup(context, mIvAlign);
        } else if (v == mIvBold) {
            // 是否加粗
            Boolean aBoolean = configSaver.mNoteBoldLiveData.getValue();
            // A null value means the state was never set, so the click is ignored instead of
            // guessing a starting state.
            if (aBoolean == null) {
                return;
            }
            configSaver.mNoteBoldLiveData.setValue(!aBoolean);
        } else if (v == mIvItalic) {
            // 是否斜体
            Boolean aBoolean = configSaver.mNoteItalicLiveData.getValue();
            if (aBoolean == null) {
                return;
            }
            configSaver.mNoteItalicLiveData.setValue(!aBoolean);
        } else if (v == mIvUnderLine) {
            // 是否下划线
            Boolean aBoolean = configSaver.mNoteUnderLineLiveData.getValue();
            if (aBoolean == null) {
                return;
            }
            configSaver.mNoteUnderLineLiveData.setValue(!aBoolean);
        }
    }
}
