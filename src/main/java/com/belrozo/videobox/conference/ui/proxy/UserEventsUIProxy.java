/*
 * Groups eight conference UI proxies and speaks waiting-room arrivals and incoming chat messages
 * for screen-reader users. The children are created once in the constructor. setActivity binds
 * each child to the activity, then subscribes two observers through userLiveData: user events go
 * through dispatchUserEvents to announceUserEvents, and chat messages are announced directly.
 * release releases every child and empties the list, so a later setActivity binds no children.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.ChatMessageFormatter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.ChatMessagesInfo;
import us.zoom.proguard.UserEventsInfo;
import us.zoom.videomeetings.R;

/**
 * 会议中关于用户事件代理
 */
public class UserEventsUIProxy extends BaseConfUIProxy {
   private List<BaseConfUIProxy> proxies = new ArrayList<>();

   @NonNull
   private Observer<UserEventsInfo> userEventsObserver = new Observer<UserEventsInfo>() {
      @Override
      public void onChanged(UserEventsInfo userEvent) {
         if (userEvent == null) {
            ZmExceptionDumpUtils.throwNullPointException("mUserEventsObserver");
            return;
         }
         dispatchUserEvents(UserEventsUIProxy.this, userEvent);
      }
   };

   /**
    * This order is the order in which the children receive setActivity and release.
    */
   public UserEventsUIProxy() {
      proxies.add(new JoinConfirmProxy());
      proxies.add(new ConfDialogUIProxy());
      proxies.add(new ZmConfStatusUIProxy());
      proxies.add(new DialogUIProxy());
      proxies.add(new ZmConfStateUIProxy());
      proxies.add(new ShareUIProxy());
      proxies.add(new UserUIProxy());
      proxies.add(new AccessibilityUIProxy());
   }

   /**
    * chat消息观察者
    */
   @NonNull
   private Observer<ChatMessagesInfo> chatMessageObserver
           = new Observer<ChatMessagesInfo>() {
      @Override
      public void onChanged(ChatMessagesInfo chatMessages) {
         // Reports and stops when either the event or the activity is null. Each message is
         // formatted by ChatMessageFormatter, wrapped by ConfActivityHelper for accessibility and
         // announced on the activity. The spoken-feedback check runs once per message, and an
         // empty list announces nothing.
         ZMActivity activity = getActivity2();
         if (chatMessages == null || activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("mChatmessageReceivedObserver");
            return;
         }
         List<ChatMessageItem> chatMessageList = chatMessages.getMessages();
         for (ChatMessageItem msg : chatMessageList) {
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
               String message = ChatMessageFormatter.format(msg.getMessage(), false);
               String name = ConfActivityHelper.formatChatMessageForAccessibility(activity, message);
               ZmAccessibilityUtils.announceForAccessibilityCompat(activity, name, true);
            }
         }
      }
   };


   @Override
   public void setActivity(@NonNull ZMActivity activity) {
      super.setActivity(activity);
      for (BaseConfUIProxy proxy : proxies) {
         proxy.setActivity(activity);
      }

      // When no view model exists, the children stay bound but neither observer is added.
      ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
      if (viewModel == null) {
         ZmExceptionDumpUtils.throwNullPointException("attach");
         return;
      }

      ZmMutableLiveData userEvents = viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.ON_USER_EVENTS_AX);
      if (userEvents != null) {
         userLiveData.addObserver(userEvents, userEvents.wrapObserver(userEventsObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("attach");
      }

      ZmMutableLiveData chatlist
              = viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED_AX);

      if (chatlist != null) {
         userLiveData.addObserver(chatlist, chatlist.wrapObserver(chatMessageObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("attach");
      }
   }

   @Override
   public void release() {
      for (BaseConfUIProxy proxy : proxies) {
         proxy.release();
      }
      proxies.clear();
      super.release();
   }

   @NonNull
   @Override
   public String getProxyName() {
      return "ZmConfMainUIProxy";
   }

   public static void dispatchUserEvents(UserEventsUIProxy uiHost, UserEventsInfo data) {
      uiHost.announceUserEvents(data);
   }

   /**
    * A single user name takes priority: when it is present, the one-entered message uses it
    * whatever the count. Otherwise only a count above one produces a message. For example, no name
    * and a count of 3 gives the multiple-entered message formatted with 3, while a count of 0 or 1
    * leaves msg empty and nothing is spoken.
    */
   private void announceUserEvents(@NonNull UserEventsInfo data) {
      ZMActivity activity = getActivity2();
      if (activity == null) {
         return;
      }
      boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
      if (isSpokenFeedbackEnabled) {
         String msg = "";
         String singleUser = data.getSingleUserName();
         int nEnterCount = data.getEnterCount();
         if (singleUser != null) {
            msg = activity.getString(R.string.zm_waiting_room_one_entered_msg_153844, singleUser);
         } else if (nEnterCount > 1) {
            msg = activity.getString(R.string.zm_waiting_room_multiple_entered_msg_153844, nEnterCount);
         }
         if (!ZmStringUtils.isEmptyOrNull(msg)) {
            Window window = activity.getWindow();
            if (window == null) {
               return;
            }
            ZmAccessibilityUtils.announceForAccessibilityCompat(window.getDecorView(), msg);
         }
      }
   }

}
