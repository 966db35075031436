package com.belrozo.videobox.conference.context.eventmodule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ChatMessageData;

/**
 * Cache chat messages. Tracks the number of messages added since the last tick.
 * If enough messages were received or the increase of messages has slowed down,
 * the listener will be called to handle the chat messages in cache.
 */
public class ChatMessageCachePolicy extends TimedCachePolicy {
    private static final String TAG = "ZmUserMsgPolicy";

    /** a flush is forced once this many messages are pending */
    private static final int MAX_PENDING_MESSAGES = 400;

    private static final long FLUSH_WINDOW_MS = 5;

    /** the last count of messages stored in pendingMessages */
    private long lastPendingCount = 0;

    /**
     * This listener will handle the chat messages in cache.
     * enoughBatchedEvents is true if many messages were pending or MAX_PENDING_MESSAGES
     * was reached, and false if the messages are flushed because their increase slowed down.
     */
    public interface ChatMessagesListener {
        void onChatMessagesReceived(int priority, boolean enoughBatchedEvents,
                @NonNull List<ChatMessageData> messages);
    }

    private @Nullable ChatMessagesListener listener;

    /** the array to save all caching chat message */
    private @NonNull List<ChatMessageData> pendingMessages = new ArrayList<>();

    public ChatMessageCachePolicy() {
        super();
    }

    public ChatMessageCachePolicy(int priority) {
        super(priority);
    }

    public ChatMessageCachePolicy(int priority, long delay) {
        super(priority, delay);
    }

    /**
     * Save the message in the pending list while the policy is started.
     * @return if the message is not saved in the pending list, this method will
     * return FALSE.
     */
    public boolean cacheMessage(boolean hasExtObj, String senderJid, long senderTimeMills,
                                   String senderDisplayName, long serverTimeMills, String plainText,
                                   String msgId, long curTime) {
        if (!started) {
            return false;
        }
        ChatMessageData message = new ChatMessageData(hasExtObj, senderJid, senderTimeMills, senderDisplayName,
                serverTimeMills, plainText, msgId, curTime);
        pendingMessages.add(message);
        return true;
    }

    /**
     * start the policy and set the listener.
     * @param callback the listener that receives the cached messages.
     */
    public void start(@NonNull ChatMessagesListener callback) {
        ZMLog.d(TAG, "start mStarted =%b", started);
        if (started) {
            return;
        }
        super.startTimer();
        this.listener = callback;
    }

    /** stop the policy and clear the status */
    @Override
    public void stopTimer() {
        ZMLog.d(TAG, "end mStarted =%b", started);
        if (!started) {
            return;
        }
        super.stopTimer();
        // lastPendingCount is reset here as well as in clearPending().
        lastPendingCount = 0;
        pendingMessages.clear();
        listener = null;
    }

    @Override
    public void onTick() {
        int count = this.pendingMessages.size();
        if (count == 0) {
            return;
        }
        ZMActivity curActivity = ZMActivity.getFrontActivity();
        if (curActivity != null && curActivity.getClass() == ConfActivityHelper.getConfActivityClass()) {
            // On the first tick inside the conference activity, the delay is switched and this
            // tick flushes nothing. Later ticks use the new delay because the handler re-arms with
            // delayMs.
            if (delayMs == initialDelayMs) {
                delayMs = CommonConst.CHAT_DELAY_IN_CONF_MS;
                return;
            }
        } else {
            // Outside the conference activity, the delay goes back to its constructed value.
            if (delayMs != initialDelayMs) {
                delayMs = initialDelayMs;
            }
        }
        // Example with delayMs 300: slow means fewer than 30 new messages since the last tick. The
        // batched flush needs over 60 pending, or 400 at any speed.
        boolean slowMode = (count - lastPendingCount) < delayMs / (FLUSH_WINDOW_MS * 2);
        //Flush with enoughBatchedEvents = true if many messages are pending or the cap is reached
        if ((slowMode && count > delayMs / FLUSH_WINDOW_MS) || count >= MAX_PENDING_MESSAGES) {
            if (listener != null) {
                // Priority is always passed as 1 here, not the priority field.
                listener.onChatMessagesReceived(1, true, this.pendingMessages);
            }
            this.pendingMessages.clear();
        } else if (slowMode) {
            //Flush the remaining messages once the cached messages no longer increase quickly
            if (listener != null) {
                listener.onChatMessagesReceived(1, false, this.pendingMessages);
            }
            // The listener got the live list, which is cleared here, so it must copy what it
            // keeps.
            this.pendingMessages.clear();
        }
        // Stores 0 after a flush, so the next tick measures only new growth.
        this.lastPendingCount = this.pendingMessages.size();
    }

    /** clear all cached messages */
    public void clearPending() {
        ZMLog.d(TAG, "clearCachedChatMessages: ");
        this.pendingMessages.clear();
        // Resetting the count keeps the next tick from seeing a negative growth.
        lastPendingCount = 0;
    }
}
