package com.belrozo.annotate;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * 用于更新并保存当前便签的全部属性配置
 */
public class NoteConfigSaver {
    /**
     * 便签文本加粗 按钮
     */
    @NonNull
    public final MutableLiveData<Boolean> mNoteBoldLiveData = new MutableLiveData<>();
    /**
     * 便签文本斜体 按钮
     */
    @NonNull
    public final MutableLiveData<Boolean> mNoteItalicLiveData = new MutableLiveData<>();
    /**
     * 便签文本下划线 按钮
     */
    @NonNull
    public final MutableLiveData<Boolean> mNoteUnderLineLiveData = new MutableLiveData<>();
    /**
     * 便签文本对齐 按钮
     */
    @NonNull
    public final MutableLiveData<Integer> mTextAlignLiveData = new MutableLiveData<>();
    /**
     * 便签文本背景色 按钮
     */
    @NonNull
    public final MutableLiveData<Integer> mBgColorLiveData = new MutableLiveData<>();
    /**
     * 便签文本字号 按钮
     */
    @NonNull
    public final MutableLiveData<Integer> mTextSizeLiveData = new MutableLiveData<>();
    /**
     * 便签文本字体颜色 按钮
     */
    @NonNull
    public final MutableLiveData<Integer> mTextColorLiveData = new MutableLiveData<>();
}
