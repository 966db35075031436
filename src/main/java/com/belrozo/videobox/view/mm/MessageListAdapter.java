/*
 * An empty outer class holding only the empty nested MessageItemListener class.
 */
package com.belrozo.videobox.view.mm;

public class MessageListAdapter {
    public static class MessageItemListener {
    }
}
