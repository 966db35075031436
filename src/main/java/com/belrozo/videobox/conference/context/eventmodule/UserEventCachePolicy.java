package com.belrozo.videobox.conference.context.eventmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.UserEventData;

public class UserEventCachePolicy extends TimedCachePolicy {
    private static final String TAG = "ZmUserEventCachePolicy";

    private @NonNull SparseIntArray eventCounts = new SparseIntArray();
    private @NonNull SparseArray<List<UserEventData>> pendingEvents = new SparseArray<>();
    private @Nullable UserEventsListener listener;
    private @NonNull SparseIntArray batchSizes = new SparseIntArray();
    private @NonNull SparseIntArray maxEventCounts = new SparseIntArray();

    public interface UserEventsListener {
        void onUserEvents(int priority, boolean enoughBatchedEvents, int cmd, @NonNull final List<UserEventData> events);
    }

    /**
     * Keys 0, 1 and 2 here must match the lists made in start() and the types flushed in onTick().
     */
    private void initBatchSettings() {
        batchSizes.put(0, 10);
        batchSizes.put(2, 5);
        batchSizes.put(1, 10);

        maxEventCounts.put(0, 1000);
        maxEventCounts.put(2, 1500);
        maxEventCounts.put(1, 1000);
    }

    /**
     * start the policy and set the listener to receive message
     */
    public void start(@NonNull UserEventsListener listener) {
        ZMLog.d(TAG, "start mStarted =%b", started);
        if (started) {
            return;
        }
        super.startTimer();
        pendingEvents.put(0, new ArrayList<>());
        pendingEvents.put(2, new ArrayList<>());
        pendingEvents.put(1, new ArrayList<>());
        this.listener = listener;
    }

    /** stop the timer of the policy and clear all cached data */
    @Override
    public void stopTimer() {
        ZMLog.d(TAG, "end mStarted =%b", started);
        if (!started) {
            return;
        }
        super.stopTimer();
        eventCounts.clear();
        pendingEvents.clear();
        listener = null;
    }

    @Override
    public void onTick() {
        flush(0);
        flush(1);
        flush(2);
    }

    public UserEventCachePolicy() {
        super();
        initBatchSettings();
    }

    public UserEventCachePolicy(int priority) {
        super(priority);
        initBatchSettings();
    }

    public UserEventCachePolicy(int priority, long delay) {
        super(priority, delay);
        initBatchSettings();
    }

    /**
     * Cache the user event once the policy is started by start(listener).
     * The cached events are handed to the listener on the following ticks, when the
     * pending count reaches the maximum of {@link #maxEventCounts} or the increase of
     * the event count slows down.
     */
    public boolean cacheUserEvent(int eventType, long timestamp, long userId, int from) {
        if (!started) {
            return false;
        }
        // Only event types 0, 1 and 2 have lists. Any other type reaches the exception dump.
        List<UserEventData> list = pendingEvents.get(eventType);
        if (list != null) {
            list.add(new UserEventData(timestamp, userId, from));
            return true;
        } else {
            ZmExceptionDumpUtils.throwNullPointException("onReceiveUserEvent");
            return false;
        }
    }

    private void flush(int eventType) {
        List<UserEventData> list = pendingEvents.get(eventType);
        int currentCount = list == null ? 0 : list.size();
        if (currentCount == 0) {
            return;
        }

        int batchEvents = batchSizes.get(eventType);
        //The number of events added since the last tick is below half of the batch rate.
        boolean slowMode = (currentCount - eventCounts.get(eventType, 0)) < delayMs / (batchEvents * 2);
        //Flush with enoughBatchedEvents = true if many events are pending or the cap is reached
        if ((slowMode && currentCount > delayMs / batchEvents)
                || currentCount >= maxEventCounts.get(eventType, 0)) {
            if (listener != null) {
                // The list is cleared after the call, so the listener must copy events it keeps.
                listener.onUserEvents(priority, true, eventType, list);
            }
            list.clear();
        } else if (slowMode) {
            //Flush the remaining events once the cached events no longer increase quickly
            if (listener != null) {
                listener.onUserEvents(priority, false, eventType, list);
            }
            list.clear();
        }
        // Stores 0 after a flush, else the count, so the next tick measures only the growth since
        // this one.
        eventCounts.put(eventType, list.size());
    }
}
