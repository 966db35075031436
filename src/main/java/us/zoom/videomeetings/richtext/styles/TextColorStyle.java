/*
 * Colour style that records a chosen colour and applies it to the editor's current selection
 * through the shared span-merging logic. The colour is stored before spans are built because
 * createSpan reads it, and the base class's refreshStyleAt updates it through setColor.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ZmColorSpan;

public class TextColorStyle extends AbstractSpanStyle<ZmColorSpan> {

    @ColorInt
    private int color;

    public TextColorStyle(@Nullable Context context, @Nullable EditText editText, @Nullable ImageView imageView) {
        super(context);
        this.editText = editText;
        this.imageView = imageView;
    }
    
    public void applyColor(int color, boolean isTextColor) {
        ZMLog.i("ZMRichText", "isTextColor: " + isTextColor);
        enabled = true;
        // Without an image view the call ends here, leaving the stored colour and the text
        // unchanged; enabled has already been set.
        if (imageView == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        this.color = color;
        if (editText == null) {
            return;
        }
        Editable editable = editText.getEditableText();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // A collapsed selection, with start equal to end, still gets a zero-length span, which
        // widens as text is typed there because it is inclusive.
        if (selectionEnd >= selectionStart) {
            applyNewStyle(editable, selectionStart, selectionEnd, color);
        }
    }

    @Override
    public void bindImageView(@NonNull ImageView imageView) {
        // do nothing
    }

    @Override
    public ZmColorSpan createSpan() {
        return new ZmColorSpan(color);
    }

    @Override
    public ZmColorSpan createSpanForColor(int color) {
        return new ZmColorSpan(color);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
