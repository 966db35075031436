// Stand-in for the meeting engine type ActiveVideoCache: the active video user (and the one of the deck) per conference
// instance, and the change a screen has not shown yet.
package us.zoom.proguard;

import android.util.SparseArray;

public class ActiveVideoCache {
    private final SparseArray<Long> activeUsers = new SparseArray<>();
    private final SparseArray<Long> deckActiveUsers = new SparseArray<>();

    public void setActiveVideoUser(int a0, long a1) {
        activeUsers.put(a0, a1);
    }
    public void setDeckActiveVideoUser(int a0, long a1) {
        deckActiveUsers.put(a0, a1);
    }
    public long getActiveVideoUser(int a0) {
        return activeUsers.get(a0, 0L);
    }
    public long getDeckActiveVideoUser(int a0) {
        return deckActiveUsers.get(a0, 0L);
    }
    // The engine's active user when the screen's copy differs from it (the copy is then brought up to date).
    public static us.zoom.proguard.CmdMessage getPendingActiveVideo(int a0, us.zoom.proguard.ActiveVideoCache a1, us.zoom.proguard.ActiveVideoCache a2) {
        long current = a1.getActiveVideoUser(a0);
        if (current == 0L || current == a2.getActiveVideoUser(a0)) {
            return null;
        }
        a2.setActiveVideoUser(a0, current);
        return new CmdMessage(a0, current);
    }
    public static us.zoom.proguard.CmdMessage getPendingDeckActiveVideo(int a0, us.zoom.proguard.ActiveVideoCache a1, us.zoom.proguard.ActiveVideoCache a2) {
        long current = a1.getDeckActiveVideoUser(a0);
        if (current == 0L || current == a2.getDeckActiveVideoUser(a0)) {
            return null;
        }
        a2.setDeckActiveVideoUser(a0, current);
        return new CmdMessage(a0, current);
    }
}
