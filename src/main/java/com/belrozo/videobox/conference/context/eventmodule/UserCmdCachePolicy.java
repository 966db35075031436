package com.belrozo.videobox.conference.context.eventmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class UserCmdCachePolicy extends TimedCachePolicy {
    private static final String TAG = "ZmUserCmdCachePolicy";

    // a flush is forced once this many items of one command are pending
    private static final int MAX_CACHED_EVENTS = 1000;
    /**
     * TRACKED_CMDS, BATCH_SIZES and TRACKED_CMD_IDS must list the same commands. An id missing
     * from BATCH_SIZES reads as batch size 0 in flush().
     */
    private static @NonNull final HashSet<Integer> TRACKED_CMDS = new HashSet<>();
    private static @NonNull SparseIntArray BATCH_SIZES = new SparseIntArray();

    static {
        TRACKED_CMDS.add(5);
        TRACKED_CMDS.add(82);
        TRACKED_CMDS.add(10);
        TRACKED_CMDS.add(13);
        TRACKED_CMDS.add(23);
        TRACKED_CMDS.add(18);
        TRACKED_CMDS.add(17);
        TRACKED_CMDS.add(16);
        TRACKED_CMDS.add(15);

        BATCH_SIZES.put(5, 5);
        BATCH_SIZES.put(82, 5);
        BATCH_SIZES.put(10, 5);
        BATCH_SIZES.put(13, 5);
        BATCH_SIZES.put(23, 5);
        BATCH_SIZES.put(18, 5);
        BATCH_SIZES.put(17, 5);
        BATCH_SIZES.put(16, 5);
        BATCH_SIZES.put(15, 5);
    }

    private static final @NonNull int[] TRACKED_CMD_IDS = new int[] {
        5, 82, 10, 13, 23, 18, 17, 16, 15
    };

    private @NonNull SparseArray<List<Long>> pendingTimestamps = new SparseArray<>();
    private @NonNull SparseIntArray lastFlushedCounts = new SparseIntArray();

    private @Nullable UsersStatusListener listener;

    public interface UsersStatusListener {
        void onUsersStatusChanged(int priority, boolean enoughBatchedEvents, int cmd,
                @NonNull final List<Long> timestamps);
    }

    /**
     * start the policy and set the listener to receive message
     */
    public void start(@NonNull UsersStatusListener listener) {
        ZMLog.d(TAG, "start mStarted =%b", started);
        if (started) {
            return;
        }
        // The timer starts before the lists and listener are set. That is fine because the first
        // tick is posted, not run inline.
        super.startTimer();
        // The lists are only created on start. stopTimer() clears them, so caching fails until the
        // next start().
        for (int cmd : TRACKED_CMD_IDS) {
            pendingTimestamps.put(cmd, new ArrayList<>());
        }
        this.listener = listener;
    }

    @Override
    public void onTick() {
        for (int cmd : TRACKED_CMD_IDS) {
            // All commands are flushed with the same priority field, which is read on each tick.
            flush(priority, cmd);
        }
    }

    /** stop the timer of the policy and clear all cached data */
    @Override
    public void stopTimer() {
        ZMLog.d(TAG, "end mStarted =%b", started);
        if (!started) {
            return;
        }
        super.stopTimer();
        lastFlushedCounts.clear();
        pendingTimestamps.clear();
        listener = null;
    }

    public UserCmdCachePolicy() {
        super();
    }

    public UserCmdCachePolicy(int priority) {
        super(priority);
    }

    public UserCmdCachePolicy(int priority, long delay) {
        super(priority, delay);
    }

    /**
     * Cache a value for a command tracked by the cache policy once the policy is started by
     * start(listener). The cached values are handed to the listener on the following ticks.
     * @param cmd status changed command
     * @param jid user id
     * @return false if the policy is not started or the command is not tracked
     */
    public boolean cacheUserStatus(int cmd, long jid) {
        if (!started) {
            return false;
        }
        if (TRACKED_CMDS.contains(cmd)) {
            List<Long> list = pendingTimestamps.get(cmd);
            if (list != null) {
                list.add(jid);
            } else {
                // A tracked command with no list means the cache was cleared while started is
                // still true.
                ZmExceptionDumpUtils.throwNullPointException("onUserStatusChanged");
                return false;
            }
            return true;
        }
        return false;
    }

    private void flush(int priority, int cmd) {
        List<Long> users = pendingTimestamps.get(cmd);
        int currentCount = users == null ? 0 : users.size();
        if (currentCount == 0) {
            return;
        }

        int batchEvents = BATCH_SIZES.get(cmd);
        //The number of items added since the last tick is below half of the batch rate.
        boolean slowMode = (currentCount - lastFlushedCounts.get(cmd, 0)) < delayMs / (batchEvents * 2);
        //Flush with enoughBatchedEvents = true if many items are pending or the cap is reached
        if ((slowMode && currentCount > delayMs / batchEvents) || currentCount >= MAX_CACHED_EVENTS) {
            if (listener != null) {
                // The listener gets the live list, which is cleared right after the call. It must
                // copy any items it keeps.
                listener.onUsersStatusChanged(priority, true, cmd, users);
            }
            users.clear();
        } else if (slowMode) {
            //Flush the remaining items once the cached items no longer increase quickly
            if (listener != null) {
                listener.onUsersStatusChanged(priority, false, cmd, users);
            }
            users.clear();
        }
        // After a flush this stores 0. Otherwise it stores the current count, so the next tick
        // measures only the growth since this one.
        lastFlushedCounts.put(cmd, users.size());
    }
}
