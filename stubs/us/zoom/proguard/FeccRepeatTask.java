// Stand-in for the meeting engine type FeccRepeatTask: while a far-end camera button stays pressed, repeats the move
// (action 2) to its container every 300 ms.
package us.zoom.proguard;

import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;

public class FeccRepeatTask implements Runnable {
    private int direction;
    private android.os.Handler handler;
    private java.lang.ref.WeakReference<Object> target;

    public void prepare(int a0, android.os.Handler a1, java.lang.Object a2) {
        direction = a0;
        handler = a1;
        target = new java.lang.ref.WeakReference<>(a2);
    }
    public void setDirection(int a0) {
        direction = a0;
    }
    @Override
    public void run() {
        Object container = target == null ? null : target.get();
        if (!(container instanceof BaseMeetingContainer) || handler == null) {
            return;
        }
        ((BaseMeetingContainer) container).onFeccClick(2, direction);
        handler.postDelayed(this, 300L);
    }
}
