// Stand-in for androidx.appcompat.widget.p_2, a name that no appcompat version holds: the meeting
// module's reduced-UI switch (skip animations and extra pages, prefer the active speaker).
package androidx.appcompat.widget;

public final class p_2
{
    private static volatile boolean reducedUi;

    private p_2() {}

    public static boolean c()
    {
        return reducedUi;
    }

    public static void a(boolean enabled)
    {
        reducedUi = enabled;
    }
}
