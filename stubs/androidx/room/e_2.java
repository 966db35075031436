// Stand-in for androidx.room.e_2, a name that no Room version holds: a logged query waiting to be
// handed to the query callback (callback r, SQL s, bind arguments t).
package androidx.room;

import java.util.ArrayList;
import java.util.List;

public final class e_2
{
    public final RoomDatabase.QueryCallback r;
    public final String s;
    public final List<Object> t;

    public e_2(RoomDatabase.QueryCallback callback, String sql, List<Object> bindArgs)
    {
        this.r = callback;
        this.s = sql;
        this.t = new ArrayList<>(bindArgs);
    }
}
