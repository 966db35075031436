// Stand-in for androidx.room.EmptyResultSetException of Room's RxJava 2 artifact (room-rxjava2), which no registry
// here serves: the error that Room's generated DAO code raises when a Single query finds no result.
package androidx.room;

public class EmptyResultSetException extends RuntimeException
{
    public EmptyResultSetException(String message)
    {
        super(message);
    }
}
