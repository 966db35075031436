/*
 * Shows a bottom sheet that previews a channel before the user joins it: a title, a description, a
 * member count, up to nine member entries plus an overflow entry, and up to five recent messages.
 * showPreviewWithName packs the group id, name, request key and tracking location into arguments.
 * onViewCreated registers three listeners, finds the room in the public room search data and asks
 * for preview group info. That reply reaches handlePreviewGroupInfo, which renders it and on
 * success asks for thread preview data, handled by handleThreadData. Joining sends the room back
 * through the parent fragment manager's result under the request key, and onDestroyView
 * unregisters the listeners and clears the preview groups.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.builder.TextBuilder;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;
import com.belrozo.videobox.util.ZmViewUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ChannelPreviewMemberItem;
import us.zoom.proguard.ChannelPreviewMembersAdapter;
import us.zoom.videomeetings.R;

public class ChannelPreviewSheetFragment extends ZMBaseBottomSheetFragment implements View.OnClickListener {
  /**
   * Serves as both the fragment tag passed to showNow and the tag that shouldShow checks.
   */
  private static final String TAG = "ZMChannelPreviewSheetFragment";

  @Nullable
  private MMZoomXMPPRoom room = null;
  private TextView titleView;
  @Nullable
  private TextView infoView;
  @Nullable
  private LinearLayout infoLayout;
  @Nullable
  private TextView membersView;
  @Nullable
  private Button joinButton;
  private Button closeButton;
  @Nullable
  private RecyclerView membersRecyclerView;
  @Nullable
  private ListView recentMessagesList;
  @Nullable
  private TextView recentMessagesErrorView;
  @Nullable
  private ProgressBar recentMessagesProgress;
  @Nullable
  private LinearLayout contentLayout;
  @Nullable
  private TextView contentErrorView;
  @Nullable
  private ProgressBar contentProgress;

  /**
   * Fragment result key; when null, neither the join result nor the empty result on destroy is
   * posted.
   */
  @Nullable
  private String requestKey;
  @Nullable
  private String groupId;
  @Nullable
  private String groupName;
  /**
   * Read with getInt, so it is 0 when the argument is missing; it is only passed to the event
   * tracking calls.
   */
  private int eventTrackLoc;

  @Nullable
  private ChannelPreviewMembersAdapter membersAdapter;

  public static final String ARG_REQ_KEY = "req_key";
  private static final String ARG_GROUP_ID = "groupid";
  private static final String ARG_GROUP_NAME = "groupname";
  public static final String ARG_ROOM = "room";
  public static final String ARG_EVENT_TRACK_LOC = "event_track_loc";


  /**
   * Caps the member entries taken from admins and members together; a further entry that counts
   * the rest may follow, so the adapter holds at most ten items.
   */
  private static final int MAX_MEMBER_PREVIEWS = 9;
  /**
   * Counts only messages that pass the hidden check in showRecentMessages.
   */
  private static final int MAX_RECENT_MESSAGES = 5;
  /**
   * A request key value that lets joinChannel go ahead without a room from the search results.
   */
  public static final String JOIN_FROM_CHAT = "join_from_chat";

  /**
   * Registered in onViewCreated and removed in onDestroyView; every preview info callback goes to
   * handlePreviewGroupInfo, which drops replies for other groups.
   */
  private ZoomMessengerUI.SimpleZoomMessengerUIListener messengerUiListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
    @Override
    public void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo groupInfo) {
      handlePreviewGroupInfo(groupInfo);
    }
  };

  /**
   * Join sends a result and dismisses; Close only dismisses.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.btnJoin) {
      joinChannel();
    } else if (id == R.id.btnClose) {
      dismiss();
    }
  }

  /**
   * Removes the same three listeners that onViewCreated added, so callbacks stop reaching a
   * fragment whose views are gone.
   */
  @Override
  public void onDestroyView() {

    ZoomMessengerUI.getInstance().removeListener(messengerUiListener);
    ThreadDataUI.getInstance().removeListener(threadDataListener);

    ZMBuddySyncInstance.getInsatance().removeListener(buddyListListener);
    // clean up
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger != null) {
      // Clears preview group data in the messenger when the sheet closes.
      zoomMessenger.deleteAllPreviewGroups();
    }
    // Posts an empty Bundle under the request key, including after a join has already posted the
    // room under that key.
    if (requestKey != null) {
      // report an empty result
      Bundle result = new Bundle();
      getParentFragmentManager().setFragmentResult(requestKey, result);
    }
    super.onDestroyView();
  }

  @Override
  public View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.zm_channel_preview_bottom_sheet, container, false);
  }

  /**
   * Binds the views and registers listeners before reading arguments. The early returns below
   * therefore still leave the listeners registered, and onDestroyView removes them.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView = (TextView) view.findViewById(R.id.channel_preview_title);
    infoView = (TextView) view.findViewById(R.id.channel_preview_info);
    infoLayout = (LinearLayout) view.findViewById(R.id.channel_preview_info_linear);
    membersView = (TextView) view.findViewById(R.id.channel_preview_members);
    joinButton = (Button) view.findViewById(R.id.btnJoin);
    closeButton = (Button) view.findViewById(R.id.btnClose);
    membersRecyclerView = (RecyclerView) view.findViewById(R.id.channel_preview_members_listview);
    recentMessagesList = (ListView) view.findViewById(R.id.channel_preview_recent_messages);
    recentMessagesErrorView = (TextView) view.findViewById(R.id.channel_preview_recent_messages_error);
    recentMessagesProgress = (ProgressBar) view.findViewById(R.id.channel_preview_recent_messages_progress);
    contentLayout = (LinearLayout) view.findViewById(R.id.channel_preview_content_linear);
    contentErrorView = (TextView) view.findViewById(R.id.channel_preview_content_error);
    contentProgress = (ProgressBar) view.findViewById(R.id.channel_preview_content_progress);

    if (joinButton != null) {
      joinButton.setOnClickListener(this);
    }
    if (closeButton != null) {
      closeButton.setOnClickListener(this);
    }
    // Listeners are added before fetchPreviewGroupInfo is called, so the reply can be handled when
    // it arrives.
    ZoomMessengerUI.getInstance().addListener(messengerUiListener);
    ThreadDataUI.getInstance().addListener(threadDataListener);

    ZMBuddySyncInstance.getInsatance().addListener(buddyListListener);

    Bundle bundle = getArguments();
    if (bundle != null) {
      groupId = bundle.getString(ARG_GROUP_ID, null);
      // Without a group id nothing is fetched and the title stays unset.
      if (ZmStringUtils.isEmptyOrNull(groupId)) {
        return;
      }
      groupName = bundle.getString(ARG_GROUP_NAME, null);
      requestKey = bundle.getString(ARG_REQ_KEY, null);
      eventTrackLoc = bundle.getInt(ARG_EVENT_TRACK_LOC);

      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }
      ZoomPublicRoomSearchData searchData = zoomMessenger.getPublicRoomSearchData();
      if (searchData == null) {
        return;
      }
      // The loop does not stop at a match, so if two rooms share the jid the last one wins.
      for (int i = 0; i < searchData.getRoomCount(); i++) {
        MMZoomXMPPRoom zoomXMPPRoom = searchData.getZoomXMPPRoomAt(i);
        if (zoomXMPPRoom != null) {
          if (TextUtils.equals(zoomXMPPRoom.getJid(), groupId)) {
            room = zoomXMPPRoom;
          }
        }
      }
      if (room != null) {
        // For a room named "design" the title reads "# design"; the plain group name is used only
        // when no room matched.
        String str = TextBuilder.c("# ").append(room.getName()).toString();
        titleView.setText(str);
      } else if (!ZmStringUtils.isEmptyOrNull(groupName)) {
        titleView.setText(groupName);
      }

      // The reply arrives asynchronously through messengerUiListener.
      zoomMessenger.fetchPreviewGroupInfo(groupId);
    }
  }

  /**
   * Three cases. A request key of "join_from_chat" with no room builds a room holding only the
   * group id and goes on. An empty key, or any other key with no room, just dismisses. A non-empty
   * key with a room goes straight to tracking and the result.
   */
  private void joinChannel() {
    if (ZmStringUtils.isEmptyOrNull(requestKey) || room == null) {
      // a join from chat has no search result, so the room is built from the group id
      if (JOIN_FROM_CHAT.equals(requestKey) && room == null) {
        room = new MMZoomXMPPRoom();
        room.setJid(groupId);
      } else {
        dismiss();
        return;
      }
    }
    ZoomLogEventTracking.eventTrackPreviewJoinChannel(eventTrackLoc);
    // return room
    Bundle result = new Bundle();
    result.putSerializable(ARG_ROOM, room);
    // The result holds the room under ARG_ROOM and is delivered through the parent fragment
    // manager under requestKey.
    getParentFragmentManager().setFragmentResult(requestKey, result);
    dismiss();
  }

  /**
   * Dismisses whenever the fragment pauses, so the sheet does not stay open once the host goes
   * into the background.
   */
  @Override
  public void onPause() {
    super.onPause();
    dismiss();
  }

  /**
   * Forwards every thread data callback to handleThreadData, which keeps only replies for this
   * channel.
   */
  private ThreadDataUI.SimpleThreadDataUIListener threadDataListener = new ThreadDataUI.SimpleThreadDataUIListener() {
    @Override
    public void OnGetThreadData(IMProtos.ThreadDataResult dataResult) {
      handleThreadData(dataResult);
    }
  };

  @NonNull
  private ZMBuddySyncInstance.ZMBuddyListListener buddyListListener = new ZMBuddySyncInstance.ZMBuddyListListener() {

    @Override
    public void onBuddyListUpdate() {
      onBuddyListUpdated(ChannelPreviewSheetFragment.this);
    }

    @Override
    public void onBuddyInfoUpdate(List<String> changedBuddies, List<String> disableFeatures) {
      onBuddyInfoUpdated(ChannelPreviewSheetFragment.this);
    }
  };

  /**
   * Lists the messages chosen by showRecentMessages, one summary line per message.
   */
  public class RecentMessageAdapter extends BaseAdapter {
    private List<ZoomMessage> messages = new ArrayList<>();
    private LayoutInflater inflater;

    public RecentMessageAdapter(Context context, List<ZoomMessage> items) {
      messages = items;
      inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      if (view == null) {
        view = inflater.inflate(R.layout.zm_channel_preview_recent_message_item, viewGroup, false);
      }
      TextView messageView = (TextView) view.findViewById(R.id.message);
      ZoomMessage msgItem = (ZoomMessage) getItem(i);
      // The summary is built from this fragment's group id and the message.
      messageView.setText(
          ZmViewUtil.getMessageSummary(getContext(), getGroupId(ChannelPreviewSheetFragment.this),
          msgItem, true, false));
      return view;
    }

    @Override
    public int getCount() {
      return messages.size();
    }

    @Override
    public Object getItem(int i) {
      return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
      // The item id is the position, so ids are not stable when the list changes.
      return i;
    }
  }

  /**
   * Static entry points that forward to the private handlers of the given fragment.
   */
  public static void dispatchPreviewGroupInfo(ChannelPreviewSheetFragment channelPreviewSheetFragment, IMProtos.PrevewGroupInfo groupInfo) {
    channelPreviewSheetFragment.handlePreviewGroupInfo(groupInfo);
  }

  public static void dispatchThreadData(ChannelPreviewSheetFragment channelPreviewSheetFragment, IMProtos.ThreadDataResult dataResult) {
    channelPreviewSheetFragment.handleThreadData(dataResult);
  }

  /**
   * Both buddy update paths only redraw the current adapter; they do not rebuild the member list.
   */
  public static void onBuddyInfoUpdated(ChannelPreviewSheetFragment channelPreviewSheetFragment) {
    channelPreviewSheetFragment.notifyMembersChanged();
  }

  public static void onBuddyListUpdated(ChannelPreviewSheetFragment channelPreviewSheetFragment) {
    channelPreviewSheetFragment.refreshMembers();
  }

  private void refreshMembers() {
    if (membersAdapter != null) {
      membersAdapter.notifyDataSetChanged();
    }
  }

  private void notifyMembersChanged() {
    if (membersAdapter != null) {
      membersAdapter.notifyDataSetChanged();
    }
  }

    /**
     * Fills admins first and then members until nine entries are taken, asking for a vCard refresh
     * on each. Example: 3 admins, 20 members, total 23 gives 3 admins and 6 members, then an
     * overflow entry of 23 − 9 = 14, so ten items. With a total of exactly 9 no overflow entry is
     * added.
     */
    private void renderGroupInfo(@NonNull IMProtos.PrevewGroupInfo groupInfo) {
        // Returns when the fragment has no context, because getString and the adapter below need
        // one.
        if (getContext() == null) {
            return;
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        String info = groupInfo.getDesc();
        if (TextUtils.isEmpty(info)) {
            if (infoLayout != null) {
                infoLayout.setVisibility(View.GONE);
            }
        } else {
            if (infoLayout != null) {
              infoLayout.setVisibility(View.VISIBLE);
            }
            if (infoView != null) {
              infoView.setText(info);
            }
        }
        long totalCount = groupInfo.getTotalMemberCount();
        if (membersView != null) {
          // Shows the server's total member count, not the number of entries listed.
          membersView.setText(getString(R.string.zm_mm_lbl_group_members_count_108993, totalCount));
        }
        List<IMProtos.BuddyPreviewInfo> membersList = groupInfo.getMembersList();
        List<IMProtos.BuddyPreviewInfo> adminsList = groupInfo.getAdminsList();
        List<ChannelPreviewMemberItem> memberInfos = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (!ZmCollectionsUtils.isListEmpty(adminsList)) {
            for (IMProtos.BuddyPreviewInfo adminInfo : adminsList) {
                memberInfos.add(new ChannelPreviewMemberItem(adminInfo));
                if (zoomMessenger != null) {
                    zoomMessenger.refreshBuddyVCard(adminInfo.getJid());
                }
                if (memberInfos.size() >= MAX_MEMBER_PREVIEWS) {
                    break;
                }
            }
        }
        // Members are read only when admins have not already filled all nine slots.
        if (memberInfos.size() < MAX_MEMBER_PREVIEWS && !ZmCollectionsUtils.isListEmpty(membersList)) {
            for (IMProtos.BuddyPreviewInfo memberInfo : membersList) {
                memberInfos.add(new ChannelPreviewMemberItem(memberInfo));
                if (zoomMessenger != null) {
                    zoomMessenger.refreshBuddyVCard(memberInfo.getJid());
                }
                if (memberInfos.size() >= MAX_MEMBER_PREVIEWS) {
                    break;
                }
            }
        }

        // the last entry shows how many members are not listed
        if (memberInfos.size() >= MAX_MEMBER_PREVIEWS && totalCount > MAX_MEMBER_PREVIEWS) {
            memberInfos.add(new ChannelPreviewMemberItem(totalCount - MAX_MEMBER_PREVIEWS));
        }

        // If there are no entries, the recycler view keeps its earlier adapter and membersAdapter
        // is not replaced.
        if (!ZmCollectionsUtils.isListEmpty(memberInfos)) {
            if (membersRecyclerView != null) {
                // Each call sets a new horizontal layout manager and a new adapter, so the buddy
                // listeners redraw the newest adapter.
                membersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                membersAdapter = new ChannelPreviewMembersAdapter(getContext());
                membersAdapter.addAll(memberInfos);
                membersRecyclerView.setAdapter(membersAdapter);
            }
        }
    }

  public static String getGroupId(ChannelPreviewSheetFragment channelPreviewSheetFragment) {
    return channelPreviewSheetFragment.groupId;
  }

  /**
   * Ignores results for other channels, and all results when no group id was given.
   */
  private void handleThreadData(IMProtos.ThreadDataResult result) {
    if (result == null || getContext() == null) {
      return;
    }
    if (TextUtils.isEmpty(groupId)) {
      return;
    }
    if (!TextUtils.equals(groupId, result.getChannelId())) {
      return;
    }

    // The spinner is hidden for every matching reply, whichever branch follows.
    if (recentMessagesProgress != null) {
      recentMessagesProgress.setVisibility(View.GONE);
    }
    // A permission denial is checked before the empty check, so it shows its own message even when
    // the id list is empty.
    if (result.getPreviewNoPermission()) {
      if (recentMessagesErrorView != null) {
        recentMessagesErrorView.setVisibility(View.VISIBLE);
      }
      if (recentMessagesList != null) {
        recentMessagesList.setVisibility(View.GONE);
      }
      if (recentMessagesErrorView != null) {
        recentMessagesErrorView.setText(R.string.zm_mm_channel_previw_recent_message_no_premission_311630);
      }
    } else if (ZmCollectionsUtils.isListEmpty(result.getThreadIdsList())) {
      if (recentMessagesErrorView != null) {
        recentMessagesErrorView.setVisibility(View.VISIBLE);
      }
      if (recentMessagesList != null) {
        recentMessagesList.setVisibility(View.GONE);
      }
      if (recentMessagesErrorView != null) {
        recentMessagesErrorView.setText(R.string.zm_mm_channel_preview_recent_message_empty_311630);
      }
    } else {
      // Passes a copy of the thread id list to showRecentMessages.
      showRecentMessages(new ArrayList<String>(result.getThreadIdsList()));
    }
  }

  /**
   * Checked the same way as thread data, by group id. A result of 0 renders the info and then asks
   * for recent messages, so messages load only after group info succeeds. Any other result shows
   * the content error and hides Join.
   */
  private void handlePreviewGroupInfo(IMProtos.PrevewGroupInfo groupInfo) {
    if (groupInfo == null || getContext() == null) {
      return;
    }
    if (TextUtils.isEmpty(groupId)) {
      return;
    }
    if (!TextUtils.equals(groupId, groupInfo.getGroupID())) {
      return;
    }
    if (contentProgress != null) {
      contentProgress.setVisibility(View.GONE);
    }
    if (groupInfo.getResult() == 0) {
      renderGroupInfo(groupInfo);

      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }
      ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
      if (threadDataProvider == null) {
        return;
      }

      // The reply arrives through threadDataListener and goes to handleThreadData.
      threadDataProvider.getThreadPreviewData(groupId);
    } else {
      if (contentErrorView != null) {
        contentErrorView.setVisibility(View.VISIBLE);
      }
      if (joinButton != null) {
        joinButton.setVisibility(View.GONE);
      }
    }
  }


  /**
   * Walks thread ids from the end and inserts each kept message at the front, so the output keeps
   * the input order. Example: ids a to g with none hidden gives g, f, e, d, c and then the list c,
   * d, e, f, g.
   */
  private void showRecentMessages(@NonNull List<String> threadIds) {
    if (getContext() == null) {
      return;
    }
    if (recentMessagesErrorView != null) {
      recentMessagesErrorView.setVisibility(View.GONE);
    }
    if (recentMessagesList != null) {
      recentMessagesList.setVisibility(View.VISIBLE);
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
    if (threadDataProvider == null) {
      return;
    }
    List<ZoomMessage> messages = new ArrayList<>();
    // walk from the newest thread back, keeping the original order
    for (int i = threadIds.size() - 1; i >= 0; i--) {
      String messageId = threadIds.get(i);
      ZoomMessage messageItem = threadDataProvider.getMessagePtr(groupId, messageId);
      if (messageItem != null) {
        MMMessageItem message = MMMessageItem.fromZoomMessage(messageItem, groupId, zoomMessenger, true,
                true, getContext(), null, null);
        // Hidden messages are skipped and do not count toward the limit.
        if (message != null && !message.isHidden()) {
          messages.add(0, messageItem);
        }

        // The limit is checked only after a non-null message, so missing messages never stop the
        // walk early.
        if (messages.size() >= MAX_RECENT_MESSAGES) {
          break;
        }
      }
    }
    if (recentMessagesList != null) {
      recentMessagesList.setAdapter(new RecentMessageAdapter(getContext(), messages));
    }
  }

  /**
   * Same as showPreviewWithName with no group name, so the title comes from a matching search
   * result or stays unset.
   */
  public static void showPreview(@Nullable FragmentManager fragmentManager,
                                 @NonNull String groupId, String reqKey,
                                 int eventTrackLoc) {
    showPreviewWithName(fragmentManager, groupId, null, reqKey,
        eventTrackLoc);
  }

  public static void showPreviewWithName(@Nullable FragmentManager fragmentManager,
                                         @NonNull String groupId,
                                         @Nullable String groupName, String reqKey, int eventTrackLoc) {
    // Builds and shows the sheet only when shouldShow allows it for this tag; tracking runs only
    // in that case.
    if (shouldShow(fragmentManager, TAG, null)) {
      ZoomLogEventTracking.eventTrackPreviewChannel(eventTrackLoc);
      ChannelPreviewSheetFragment fragment = new ChannelPreviewSheetFragment();
      Bundle bundle = com.facebook.d.b(ARG_GROUP_ID, groupId);
      if (!ZmStringUtils.isEmptyOrNull(groupName)) {
        bundle.putString(ARG_GROUP_NAME, groupName);
      }
      bundle.putString(ARG_REQ_KEY, reqKey);
      bundle.putInt(ARG_EVENT_TRACK_LOC, eventTrackLoc);
      fragment.setArguments(bundle);
      // showNow commits the transaction at once, before this method returns.
      fragment.showNow(fragmentManager, TAG);
    }
  }

}
