/*
 * Turns a deep link into either a navigation Action or an ErrorType, and publishes both through
 * LiveData wrapped in LiveEvent. fetchDeepLink throttles the link and hands it to
 * DeepLinkRepository. The answer comes back through the chat listener that addChatListener
 * registers, which throttles again and sends a success to showLinkResult. showLinkResult checks
 * the link against ChatInfoRepository and leaves follow-up work in companion fields: checkSession
 * turns a waiting channel join into pendingAction, and consumePendingAction resolves that
 * message's session and posts it to resultData. No result arrives until addChatListener has run,
 * and removeChatListener or onCleared detaches the listener.
 */
package com.belrozo.videobox.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.listener.CallbackResult
import com.belrozo.videobox.ptapp.ChatProtEventType
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.UrlLaunchErrorCode
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.ChatSessionInfo
import us.zoom.proguard.DeepLinkInfo
import us.zoom.proguard.DeepLinkRepository
import us.zoom.proguard.LiveEvent

class DeepLinkViewModel(
    private val deepLinkRepository: DeepLinkRepository, private val chatInfoRepository: ChatInfoRepository
) : ViewModel() {

    /**
     * These fields belong to the class, not to one instance, so a pending or initial action set by
     * one DeepLinkViewModel is seen and consumed by any other.
     */
    companion object {
        private var initialAction: Action? = null

        private var pendingAction: Action? = null

        private var pendingSessionId: String? = null

        private var pendingJoinAction: Action? = null

        /**
         * Throttle windows in whole seconds: a link or event is dropped when the gap since the
         * previous one is at most this value.
         */
        private var linkThrottleSec = 1L

        private var errorThrottleSec = 2L

        private var savedAction: Action? = null
    }

    enum class ActionType {
        OpenAddContact,
        OpenJoinPublicChannel,
        OpenGroupChat,
        OpenChat,
        OpenGroupMessage,
        OpenMessage
    }

    enum class ErrorType {
        InvalidLink, OtherAccount, NoChannel, InvalidParameter, BrokenLink, Unknown
    }

    /**
     * noMessage is true when the message could not be confirmed to exist; groupName carries the
     * value resolvePublicChannel returns for a channel join.
     */
    data class Action(
        val actionType: ActionType,
        val sessionId: String? = null,
        val messageId: String? = null,
        val targetEmail: String? = null,
        val serverTime: Long = 0L,
        val groupName: String? = null,
        val zoomBuddy: ZoomBuddy? = null,
        val noMessage: Boolean = false
    )

    /**
     * Per-instance times in epoch seconds; starting at 0 lets the first event and the first link
     * through.
     */
    private var lastEventTime = 0L

    private var lastLinkTime = 0L

    /**
     * Values are set with postValue, so they can come from repository callbacks on any thread;
     * several posts made before the main thread runs deliver only the last one.
     */
    private val actionLiveData = MutableLiveData<LiveEvent<Action>>()
    val actionData: LiveData<LiveEvent<Action>> = actionLiveData

    private val errorLiveData = MutableLiveData<LiveEvent<ErrorType>>()
    val errorData: LiveData<LiveEvent<ErrorType>> = errorLiveData

    private val resultLiveData = MutableLiveData<LiveEvent<ChatSessionInfo>>()
    val resultData: LiveData<LiveEvent<ChatSessionInfo>> = resultLiveData

    private var chatProtListener: PTUI.SinkChatProtListener? = null

    override fun onCleared() {
        super.onCleared()

        removeChatListener()
    }

    /**
     * Unregisters the current listener if there is one; a second call finds null and does nothing.
     */
    fun removeChatListener() {
        chatProtListener?.let { deepLinkRepository.unregisterChatListener(it) }
        chatProtListener = null
    }

    fun addChatListener() {

        // Every callback first drops both pending actions, so a new link result cancels work left
        // over from the previous link.
        val listener = PTUI.SinkChatProtListener { eventType: ChatProtEventType?, deepLinkInfo: DeepLinkInfo?, errorCode: UrlLaunchErrorCode? ->

            pendingAction = null
            pendingJoinAction = null

            // A null error code ends here as InvalidLink, before the throttle clock is touched.
            if (errorCode == null) {
                errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
                return@SinkChatProtListener
            }

            val lastTime = lastEventTime
            // The clock moves before the check, so dropped events also push the window forward:
            // with events at 100, 102 and 104 seconds, the second is dropped (gap 2) and so is the
            // third (gap 2 from 102).
            lastEventTime = System.currentTimeMillis() / 1000

            if (lastEventTime - lastTime <= errorThrottleSec) return@SinkChatProtListener

            when (eventType) {
                //  Success
                ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION -> showLinkResult(deepLinkInfo)

                //  Login required or different account
                ChatProtEventType.PT_CHATPROTOCOL_SHOWLOGINUI, ChatProtEventType.PT_CHATPROTOCOL_SWITCHACCOUNTDLG -> {
                    errorLiveData.postValue(LiveEvent(ErrorType.OtherAccount))
                }

                //  Link launch failed
                ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED -> {
                    errorLiveData.postValue(LiveEvent(ErrorType.BrokenLink))
                }

                else -> {
                    //  Unknown generic error
                    errorLiveData.postValue(LiveEvent(ErrorType.Unknown))
                }
            }
        }
        chatProtListener = listener
        deepLinkRepository.registerChatListener(listener)

        // An action stored through setInitialAction before this call is delivered once and then
        // cleared; one stored later waits for the next addChatListener.
        initialAction?.let { actionLiveData.postValue(LiveEvent(it)) }
        initialAction = null
    }

    /**
     * Returns true when a pending action with a messageId was taken and its session lookup
     * started, whether or not the lookup succeeds; a pending action without a messageId is
     * discarded and false is returned.
     */
    fun consumePendingAction(): Boolean {
        val pendingIntent = pendingAction ?: return false
        pendingAction = null
        pendingSessionId = null

        if (pendingIntent.messageId != null) {
            // pendingSessionId marks the request as live; each callback posts a result only while
            // it is set and then clears it, so a request posts to resultData at most once.
            pendingSessionId = pendingIntent.sessionId

            chatInfoRepository.resolveChatSession(
                pendingIntent.sessionId, pendingIntent.messageId, pendingIntent.serverTime
            ) { sessionInfo, result ->
                if (result == CallbackResult.ERROR || sessionInfo == null) {
                    errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
                }
                else if (sessionInfo.sessionId != sessionInfo.chatId) {
                    //  Resolve again with the session's chat id
                    chatInfoRepository.resolveChatSession(
                        pendingIntent.sessionId, sessionInfo.chatId,
                        pendingIntent.serverTime
                    ) { matchedInfo, matchResult ->
                        if (matchResult == CallbackResult.ERROR || matchedInfo == null) {
                            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
                        } else if (pendingSessionId != null) {
                            pendingSessionId = null
                            resultLiveData.postValue(LiveEvent(matchedInfo))
                        }
                    }
                }
                else if (pendingSessionId != null) {
                    pendingSessionId = null
                    resultLiveData.postValue(LiveEvent(sessionInfo))
                }
            }
            return true
        }
        return false
    }

    fun setInitialAction(action: Action?) {
        initialAction = action
    }

    /**
     * With linkThrottleSec 1, a link at second 100 after one at 99 is dropped (gap 1), and one at
     * 101 passes (gap 2); a null link returns without touching the clock.
     */
    fun fetchDeepLink(link: String?) {
        if (link == null) return

        //  Minimize rapid requests
        val now = System.currentTimeMillis() / 1000
        if (now - lastLinkTime <= linkThrottleSec) return
        lastLinkTime = now

        deepLinkRepository.requestDeepLink(link)
    }

    /**
     * After a session is verified, turns a waiting pendingJoinAction into an OpenGroupMessage
     * pendingAction for consumePendingAction; on ERROR, or when no join is waiting, nothing
     * changes.
     */
    fun checkSession(sessionId: String?) {
        if (sessionId == null) return

        chatInfoRepository.verifySession(sessionId) { _, result ->
            if (result != CallbackResult.ERROR && pendingJoinAction != null) {
                val newAction = Action(
                    ActionType.OpenGroupMessage,
                    pendingJoinAction?.sessionId,
                    pendingJoinAction?.messageId,
                    null,
                    pendingJoinAction?.serverTime ?: 0L,
                    null,
                    null,
                    pendingJoinAction?.noMessage ?: true
                )
                pendingAction = newAction
                // Cleared so the same join is converted only once.
                pendingJoinAction = null
            }
        }
    }

    /**
     * The checks run in order and the first failure posts InvalidLink and stops, so a link without
     * a session id never reaches the repository lookups.
     */
    private fun showLinkResult(deepLinkInfo: DeepLinkInfo?) {
        if (deepLinkInfo == null) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        val hasSession = !deepLinkInfo.sessionId.isNullOrEmpty()
        val hasUser = !deepLinkInfo.targetEmail.isNullOrEmpty()
        val hasMessage = !deepLinkInfo.messageId.isNullOrEmpty()

        if (!hasSession && !hasUser) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        if (!hasSession && hasUser) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        if (chatInfoRepository.isVerifiedUser(deepLinkInfo.sessionId)) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        // A session that still needs adding is resolved as a public channel: success saves the
        // join in pendingJoinAction for checkSession and posts it, failure posts NoChannel.
        if (chatInfoRepository.needsToBeAdded(deepLinkInfo.sessionId)) {
            //  Should not contain user parameter
            if (hasUser) {
                errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
                return
            }

            chatInfoRepository.resolvePublicChannel(deepLinkInfo.sessionId) { session, result ->
                if (result == CallbackResult.ERROR) {
                    errorLiveData.postValue(LiveEvent(ErrorType.NoChannel))
                } else {
                    val newAction = Action(
                        ActionType.OpenJoinPublicChannel,
                        deepLinkInfo.sessionId,
                        deepLinkInfo.messageId,
                        null,
                        deepLinkInfo.serverTime,
                        session,
                        null,
                        false
                    )
                    pendingJoinAction = newAction
                    actionLiveData.postValue(LiveEvent(newAction))
                }
            }
            return
        }

        val isGroup = chatInfoRepository.isGroupSession(deepLinkInfo.sessionId)
        val buddy = chatInfoRepository.findBuddy(deepLinkInfo.sessionId)

        // Only a message id together with a nonzero server time counts as a message link; anything
        // else opens the chat itself.
        if (hasMessage && deepLinkInfo.serverTime != 0L) {
            //  Verify the message by session, message id and server time
            chatInfoRepository.verifyMessageTarget(
                deepLinkInfo.sessionId, deepLinkInfo.messageId, deepLinkInfo.serverTime
            ) { exists, _ ->
                if (exists == false) {
                    errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
                    return@verifyMessageTarget
                }
                val newAction = Action(
                    if (isGroup) ActionType.OpenGroupMessage else ActionType.OpenMessage,
                    deepLinkInfo.sessionId,
                    deepLinkInfo.messageId,
                    null,
                    deepLinkInfo.serverTime,
                    null,
                    buddy,
                    !(exists ?: false)
                )
                // Kept as pendingAction as well as posted, so consumePendingAction can resolve its
                // session later.
                pendingAction = newAction

                actionLiveData.postValue(LiveEvent(newAction))
            }
        } else
        {
            // Cleared because a plain chat link has no message to resolve later.
            pendingAction = null

            val newAction = Action(
                if (isGroup) ActionType.OpenGroupChat else  ActionType.OpenChat,
                deepLinkInfo.sessionId,
                null,
                null,
                0L,
                null,
                buddy,
                false
            )
            actionLiveData.postValue(LiveEvent(newAction))
        }
    }
}
