/*
 * A RecyclerView subclass whose three constructors pass the context, attributes and default style
 * straight through to RecyclerView.
 */
package us.zoom.androidlib.widget.recyclerview;

public class ZMRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public ZMRecyclerView(android.content.Context a0) {
        super(a0);
    }
    public ZMRecyclerView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMRecyclerView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
}
