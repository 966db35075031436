package us.zoom.videomeetings.richtext.styles;

public class RichTextStyle<T0> {
    public java.lang.Object enabled;
    public android.widget.ImageView imageView;
    public android.widget.EditText editText;
    public RichTextStyle(android.content.Context a0) {
    }
    public RichTextStyle() {
    }
    public java.lang.Object createSpan() {
        return null;
    }
    public void refreshStyleAt(android.text.Editable a0, int a1) {
    }
    public void bindImageView(android.widget.ImageView a0) {
    }
    public android.widget.EditText getEditText() {
        return null;
    }
    public android.widget.ImageView getImageView() {
        return null;
    }
}
