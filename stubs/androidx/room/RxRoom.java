// Stand-in for androidx.room.RxRoom of Room's RxJava 2 artifact (room-rxjava2), which no registry here serves: the
// Single that Room's generated DAO code returns for a query; the query runs when the Single is subscribed.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom
{
    public static <T> Single<T> createSingle(final Callable<T> callable)
    {
        return Single.fromCallable(callable);
    }
}
