// Stand-in for androidx.appcompat.widget.z_2, a name that no appcompat version holds: a posted
// task; kind 4 refreshes a list adapter.
package androidx.appcompat.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class z_2 implements Runnable
{
    private final Object target;
    private final int kind;

    public z_2(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (kind == 4 && target instanceof RecyclerView.Adapter)
        {
            ((RecyclerView.Adapter<?>) target).notifyDataSetChanged();
        }
    }
}
