/*
 * Keeps the action sheet items in a RecyclerView in step with meeting changes. setSessionState, or
 * its alias setUser, records the instance type, user and event the sheet is built for, and
 * attachView stores the list weakly. Observers registered through observeLiveData call
 * refreshAdapterData whenever a change concerns that user, me, or the whole meeting.
 * refreshAdapterData rebuilds the items from the recorded state through ActionSheetBuilder and
 * hands them to the adapter. release removes the observers, the view and the recorded user.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheetAdapter;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ActionSheetBuilder;
import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.ChatMessagesInfo;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.StatusChange;

public class PlistActionRecyclerViewHandler {
    private static final String TAG = "ZmPlistActionRecyclerViewHandler";
    /**
     * This flag is passed through to ActionSheetBuilder. reset leaves it alone; only
     * setDataChanged and deactivate change it.
     */
    private boolean dataChanged;
    /**
     * Together with instType and userId, this identifies what the sheet is built for. All three
     * start at 0 and go back to 0 on reset.
     */
    private long eventId = 0;
    private int instType = 0;
    @NonNull
    private ConfLiveDataObserver liveDataHolder = new ConfLiveDataObserver();
    @Nullable
    private WeakReference<RecyclerView> recyclerViewRef;
    private long userId = 0;

    /**
     * Does nothing unless a view is attached, still alive, and backed by a
     * ZmBaseActionSheetAdapter. An empty item list leaves the adapter's previous items in place
     * rather than clearing them.
     */
    private void refreshAdapterData() {
        WeakReference<RecyclerView> weakReference = this.recyclerViewRef;
        if (weakReference != null) {
            RecyclerView recyclerView = (RecyclerView) weakReference.get();
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof ZmBaseActionSheetAdapter) {
                    ArrayList<ActionSheetItem> items = ActionSheetBuilder.buildActionItems(this.instType, this.userId, this.eventId, this.dataChanged);
                    if (items.size() != 0) {
                        ((ZmBaseActionSheetAdapter) adapter).setData(items);
                    }
                }
            }
        }
    }

    /**
     * Clears the reference but keeps the field, so later refreshes find null and skip.
     */
    public void detachView() {
        ZMLog.d(TAG, "dettachView", new Object[0]);
        WeakReference<RecyclerView> weakReference = this.recyclerViewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    /**
     * Any earlier reference is cleared first, so only the latest view receives refreshes.
     */
    public void attachView(@NonNull RecyclerView recyclerView) {
        WeakReference<RecyclerView> weakReference = this.recyclerViewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("attachView view=");
        sb.append(recyclerView);
        ZMLog.d(str, sb.toString(), new Object[0]);
    }

    public void clearLiveData() {
        this.liveDataHolder.clear();
    }

    /**
     * Registers the three observer groups on the shared holder. clearLiveData, removeObservers or
     * release removes them again.
     */
    public void observeLiveData(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        observeUserEvents(fragmentActivity, lifecycleOwner);
        observeCommands(fragmentActivity, lifecycleOwner);
        observeConfPrivilege(fragmentActivity, lifecycleOwner);
    }

    /**
     * dataChanged is not reset here.
     */
    public void reset() {
        this.instType = 0;
        this.userId = 0;
        this.eventId = 0;
    }

    public void setDataChanged(boolean changed) {
        this.dataChanged = changed;
    }

    private void observeUserEvents(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfLiveDataType.ON_IDP_VERIFY_RESULT, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // A null value is reported through ZmExceptionDumpUtils instead of causing a
                // refresh; every observer below follows the same pattern.
                if (num == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_IDP_VERIFY_RESULT");
                } else {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        hashMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ConfViewState>() {
            @Override
            public void onChanged(ConfViewState confViewState) {
                if (confViewState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                } else if (confViewState.getEventType() == 2) {
                    handleUsersChanged(confViewState.getInstType(), confViewState.getUserIds());
                }
            }
        });
        hashMap.put(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED, new Observer<ChatMessagesInfo>() {
            @Override
            public void onChanged(ChatMessagesInfo chatMessagesInfo) {
                if (chatMessagesInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CHAT_MESSAGES_RECEIVED");
                    return;
                }
                LinkedList<ChatMessage> messages = chatMessagesInfo.getMessages();
                // Up to 100 messages are scanned for one whose sender or receiver is the sheet's
                // user, and the scan stops at the first match. A larger batch refreshes without
                // scanning. Example: 3 messages that do not involve the user cause no refresh,
                // while 150 messages always refresh.
                if (messages.size() <= 100) {
                    int msgInstType = chatMessagesInfo.getInstType();
                    Iterator<ChatMessage> it = messages.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            ChatMessage chatMessage = it.next();
                            if (MeetingUtil.isSameUser(msgInstType, chatMessage.getSenderId(), PlistActionRecyclerViewHandler.this.instType, PlistActionRecyclerViewHandler.this.userId) || MeetingUtil.isSameUser(msgInstType, chatMessage.getReceiverId(), PlistActionRecyclerViewHandler.this.instType, PlistActionRecyclerViewHandler.this.userId)) {
                                PlistActionRecyclerViewHandler.this.refreshAdapterData();
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        this.liveDataHolder.addConfLiveDataObservers(fragmentActivity, lifecycleOwner, hashMap);
    }

    /**
     * Recording a new user does not refresh by itself; the items change on the next
     * setActive(true) or matching event.
     */
    public void setSessionState(int newInstType, long newUserId, long newEventId) {
        this.instType = newInstType;
        this.userId = newUserId;
        this.eventId = newEventId;
    }

    private void observeCommands(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        // This code refreshes for any user, not only for the sheet's user.
        sparseArray.put(1, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                } else {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        // Codes 50, 51 and 27 refresh only when the message is about myself, whoever the sheet
        // shows.
        sparseArray.put(50, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                } else if (MeetingUtil.isMyself(cmdMessage.getInstType(), cmdMessage.getUserId())) {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        sparseArray.put(51, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                } else if (MeetingUtil.isMyself(cmdMessage.getInstType(), cmdMessage.getUserId())) {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        sparseArray.put(27, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_BO_MODERATOR_CHANGED");
                } else if (MeetingUtil.isMyself(cmdMessage.getInstType(), cmdMessage.getUserId())) {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        // Codes 96, 28, 41 and 42 refresh only when the message is about the sheet's user.
        sparseArray.put(96, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_IDP_IDENTITY_CHANGED");
                } else {
                    handleUserChanged(cmdMessage.getInstType(), cmdMessage.getUserId());
                }
            }
        });
        sparseArray.put(28, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CC_PRIVILEGE_CHANGED");
                } else {
                    handleUserChanged(cmdMessage.getInstType(), cmdMessage.getUserId());
                }
            }
        });
        // Codes 5 and 10 carry user lists and go through handleUsersChanged.
        sparseArray.put(5, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange statusChange) {
                if (statusChange == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                } else {
                    handleUsersChanged(statusChange.getInstType(), statusChange.getUserIds());
                }
            }
        });
        sparseArray.put(10, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange statusChange) {
                if (statusChange == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                } else {
                    handleUsersChanged(statusChange.getInstType(), statusChange.getUserIds());
                }
            }
        });
        sparseArray.put(41, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_RAISE_HAND");
                } else {
                    handleUserChanged(cmdMessage.getInstType(), cmdMessage.getUserId());
                }
            }
        });
        sparseArray.put(42, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_LOWER_HAND");
                } else {
                    handleUserChanged(cmdMessage.getInstType(), cmdMessage.getUserId());
                }
            }
        });
        this.liveDataHolder.addUserCmdObservers(fragmentActivity, lifecycleOwner, sparseArray);
    }

    /**
     * Uses the same cap as the chat observer: up to 100 ids are scanned for the sheet's user, and
     * more than that refresh at once. An empty list refreshes nothing. Example: ids [7, 9] refresh
     * once if isSameUser matches 9 against the stored state; 101 ids refresh with no lookup.
     */
    private void handleUsersChanged(int changedInstType, @NonNull List<Long> userIds) {
        if (userIds.size() <= 100) {
            Iterator<Long> it = userIds.iterator();
            while (true) {
                if (it.hasNext()) {
                    long longValue = it.next().longValue();
                    if (MeetingUtil.isSameUser(changedInstType, longValue, this.instType, this.userId)) {
                        refreshAdapterData();
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            refreshAdapterData();
        }
    }

    /**
     * Single-user form: refreshes only when isSameUser matches the stored instance type and user.
     */
    private void handleUserChanged(int changedInstType, long changedUserId) {
        if (MeetingUtil.isSameUser(changedInstType, changedUserId, this.instType, this.userId)) {
            refreshAdapterData();
        }
    }

    /**
     * Codes 158, 29 and 30 refresh on any non-null value, true or false.
     */
    private void observeConfPrivilege(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(158, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_PARTICIPANT_RENAME_STATUS_CHANGED");
                } else {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        sparseArray.put(29, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_MEETING_CHAT_PRIVILEGE_STATUS_CHANGED");
                } else {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        sparseArray.put(30, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_MEETING_PANELIST_CHAT_PRIVILEGE_STATUS_CHANGED");
                } else {
                    PlistActionRecyclerViewHandler.this.refreshAdapterData();
                }
            }
        });
        this.liveDataHolder.addConfCmdObservers(fragmentActivity, lifecycleOwner, sparseArray);
    }

    // The video menu drives the handler with these.
    public void observe(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        observeLiveData(fragmentActivity, lifecycleOwner);
    }

    /**
     * Removes the observers only; the view and the recorded user are kept.
     */
    public void removeObservers() {
        clearLiveData();
    }

    /**
     * Alias of setSessionState, with no refresh.
     */
    public void setUser(int newInstType, long newUserId, long newEventId) {
        setSessionState(newInstType, newUserId, newEventId);
    }

    // Active, the menu rebuilds its items from the current user.
    public void setActive(boolean active) {
        // Only true rebuilds the items; false does nothing, and the observers keep running.
        if (active) {
            refreshAdapterData();
        }
    }

    /**
     * Clears only the dataChanged flag; the observers, view and user stay.
     */
    public void deactivate() {
        setDataChanged(false);
    }

    /**
     * Removes the observers, drops the view reference and zeroes the user fields. dataChanged is
     * left as it was.
     */
    public void release() {
        clearLiveData();
        detachView();
        reset();
    }
}
