/*
 * Hosts one single-line text field inside a frame layout and reads or writes its text. The field
 * is created lazily, so getText, setText and getEditText share one creation path, and whichever
 * runs first adds the field as the bar's child. The listener setter stores nothing and returns
 * null, and the listener class's callbacks have empty bodies, so this class raises no search
 * events.
 */
package com.belrozo.videobox.view;

public class ZMSearchBar extends android.widget.FrameLayout {
    public ZMSearchBar(android.content.Context a0) {
        super(a0);
    }
    public ZMSearchBar(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMSearchBar(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public java.lang.String getText() {
        return getEditText().getText().toString();
    }
    public void setText(java.lang.String text) {
        getEditText().setText(text);
    }
    // The search field, created on first use and shown filling the bar.
    public android.widget.EditText getEditText() {
        // The null check keeps one field per bar, so later calls reuse it instead of adding
        // another child.
        if (editText == null) {
            editText = new android.widget.EditText(getContext());
            editText.setSingleLine();
            addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return editText;
    }
    private android.widget.EditText editText;
    public java.lang.Object setOnSearchBarListener(com.belrozo.videobox.view.ZMSearchBar.SearchBarListener a0) {
        return null;
    }
    public static class SearchBarListener {
        public void onClearSearch() {
        }
        public void beforeTextChanged(CharSequence a0, int a1, int a2, int a3) {
        }
        public void onTextChanged(CharSequence a0, int a1, int a2, int a3) {
        }
        public void afterTextChanged(android.text.Editable a0) {
        }
        public boolean onEditorAction(android.widget.TextView a0, int a1, android.view.KeyEvent a2) {
            return false;
        }
    }
}
