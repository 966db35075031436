/*
 * On/off rich-text style driven by a toolbar image. Each tap flips enabled, refreshes the button,
 * applies the style over the current selection and announces the change for accessibility. The
 * constructor wires the tap handler only when an image view is given, and setEditText later
 * redirects where taps apply.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.proguard.ZmToggleStyleSpan;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;

public class ToggleStyle extends RichTextStyle<ZmToggleStyleSpan> {

    public ToggleStyle(@Nullable Context context, @Nullable EditText editText, @Nullable ImageView imageView) {
        super(context);
        this.editText = editText;
        this.imageView = imageView;
        if (this.imageView != null) {
            bindImageView(imageView);
        }
    }

    @Override
    public ZmToggleStyleSpan createSpan() {
        return new ZmToggleStyleSpan();
    }

    @Override
    public void bindImageView(@NonNull ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enabled = !enabled;
                ZMRichTextUtil.updateButtonState(ToggleStyle.this, enabled);
                if (editText != null) {
                    // Exceptions from applying the style are logged and do not stop the
                    // announcement.
                    try {
                        applyStyle(editText.getEditableText(), editText.getSelectionStart(), editText.getSelectionEnd());
                    } catch (Exception e) {
                        ZMLog.e("ZMRichText", e, "applyStyle error");
                    }
                }
                if (ToggleStyle.this.imageView == null) {
                    return;
                }
                // The image view's tag doubles as the style's spoken name. It must be null or a
                // CharSequence, and when it or the context is null, nothing is announced.
                CharSequence contentDescription = (CharSequence)ToggleStyle.this.imageView.getTag();
                if (contentDescription != null && context != null) {
                    // enabled already holds the new state, so the add message follows a tap that
                    // turned the style on.
                    if (enabled) {
                        ZmAccessibilityUtils.announceForAccessibilityCompat(v, context.getString(R.string.zm_richtext_menu_add_style_268214, contentDescription));
                    } else {
                        ZmAccessibilityUtils.announceForAccessibilityCompat(v, context.getString(R.string.zm_richtext_menu_remove_style_268214, contentDescription));
                    }
                }
            }
        });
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
