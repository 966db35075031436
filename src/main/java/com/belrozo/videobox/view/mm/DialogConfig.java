/*
 * Holds the settings for a dialog that shows a message list: context, adapter, size, gravity,
 * margin, cancelability, tag, theme and an item listener. Callers fill it through the setters or
 * setAll and read it back through the getters; nothing here acts on the values.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;

import us.zoom.androidlib.R;

class DialogConfig {
    private Context context;

    private MessageListAdapter adapter;

    /**
     * Width, height, gravity and margin stay 0 until a setter or setAll gives them a value.
     */
    private int width;

    private int height;

    private int gravity;

    private int margin;

    private boolean cancelable;

    private Object tag;

    /**
     * Starts as the library's transparent material dialog style until setTheme replaces it.
     */
    private int theme = R.style.ZMDialog_Material_Transparent;

    private MessageListAdapter.MessageItemListener listener;

    /**
     * Cancelable starts true; every other flag and number keeps its Java default.
     */
    public DialogConfig(Context context) {
        this.context = context;
        cancelable = true;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getWidth() {
        return width;
    }

    public Context getContext() {
        return context;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public Object getTag() {
        return tag;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Sets the four layout values and the listener together, and is the only way to set the
     * listener. It leaves context, adapter, cancelability, tag and theme untouched.
     */
    public void setAll(int width, int height, int gravity, int margin,
                       MessageListAdapter.MessageItemListener listener) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.margin = margin;
        this.listener = listener;
    }

    public MessageListAdapter.MessageItemListener getListener() {
        return listener;
    }

    public int getMargin() {
        return margin;
    }

    public int getTheme() {
        return theme;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
