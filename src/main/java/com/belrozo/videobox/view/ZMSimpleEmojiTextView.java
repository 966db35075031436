/*
 * A ZMEllipsisTextView that passes all text through EmojiManager.formatEmojiText in setText, and
 * listens for emoji package installs only while attached to a window. After an install, the
 * current text is formatted again with the last argument true. The result then goes back through
 * setText, which formats it once more with false. Download start and failure events are ignored.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.emoji.EmojiManager;
import us.zoom.androidlib.data.emoji.EmojiPackageInstallListener;
import us.zoom.androidlib.widget.ZMEllipsisTextView;

public class ZMSimpleEmojiTextView extends ZMEllipsisTextView implements EmojiPackageInstallListener {

    public ZMSimpleEmojiTextView(Context context) {
        super(context);
    }

    public ZMSimpleEmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSimpleEmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        // Registered on attach and removed on detach, so a detached view receives no install
        // callbacks.
        EmojiManager.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        EmojiManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEmojiPkgInstalled() {
        final CharSequence text = getText();
        setText(EmojiManager.getInstance().formatEmojiText(getTextSize(), text, true));
    }

    @Override
    public void onEmojiPkgDownload() {
    }

    @Override
    public void onEmojiPkgDownloadFailed() {
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The current text size is passed so the formatted emoji match the surrounding text.
        text = EmojiManager.getInstance().formatEmojiText(getTextSize(), text, false);
        super.setText(text, type);
    }
}
