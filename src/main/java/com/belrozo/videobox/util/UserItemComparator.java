/*
 * Sorts participant items by data cached in each item's UserViewInfo, so comparisons make no
 * conference lookups of their own. fillUserItemInfos, or fillParticipantInfos for green-room
 * items, copies the user, myself, host, co-host, link and screen-name values into the view info.
 * compare reads only what those methods stored and applies a rank chain like
 * ParticipantComparator's, ending with collated screen names. toJson2 turns the filled view infos
 * into a Gson JSON array.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.GreenRoomItem;
import com.belrozo.videobox.view.UserItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.UserViewInfo;

public class UserItemComparator implements Comparator<UserItem> {
    public Collator collator;

    public UserItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    /**
     * Fills green-room items from the CmmUser each item already holds. Unlike fillUserItemInfos,
     * myself, host and co-host are always looked up by userId, even for linked items, so a linked
     * green-room item keeps its own ranks rather than those of its link target.
     */
    public static void fillParticipantInfos(@NonNull List<GreenRoomItem> participants) {
        if (ZmCollectionsUtils.isListEmpty(participants)) {
            return;
        }
        for (GreenRoomItem greenRoomItem : participants) {
            UserViewInfo userViewInfo = greenRoomItem.getUserViewInfo();
            if (greenRoomItem.isLinked()) {
                userViewInfo.setLinked(true);
                userViewInfo.setLinkId(greenRoomItem.getLinkId());
                // The item's own screenName is kept as the sort name, so compare can order two
                // items linked to the same node.
                userViewInfo.setSortName(greenRoomItem.screenName);
            }
            CmmUser user = greenRoomItem.getUser();
            userViewInfo.setUser(user);
            userViewInfo.setMyself(MeetingUtil.isMyself(1, greenRoomItem.userId));
            userViewInfo.setId(greenRoomItem.userId);
            userViewInfo.setHost(MeetingUtil.isHost(1, greenRoomItem.userId));
            userViewInfo.setCoHost(MeetingUtil.isCoHost(1, greenRoomItem.userId));
            // Without a CmmUser the item's own screenName is shown; otherwise the user's name,
            // passed through ZmStringUtils.safeString.
            if (user == null) {
                userViewInfo.setScreenName(greenRoomItem.screenName);
            } else {
                userViewInfo.setScreenName(ZmStringUtils.safeString(user.getScreenName()));
            }
        }

    }

    /**
     * For a linked item every conference lookup uses the link id, so it takes the user, myself,
     * host and co-host values of the node it is attached to, while setId still stores the item's
     * own id.
     */
    public static void fillUserItemInfos(@NonNull ArrayList<UserItem> onlineUserList) {
        if (ZmCollectionsUtils.isListEmpty(onlineUserList)) {
            return;
        }
        // The instance and status are fetched once for the whole list rather than once per item.
        IConfInst confInst = ConfInstMgr.getInstance().getBaseDefaultConfInst();
        IConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus(1);
        for (UserItem userItem : onlineUserList) {
            UserViewInfo userViewInfo = userItem.getUserViewInfo();
            long nodeId = userItem.id;
            if (userItem.isLinked()) {
                nodeId = userItem.getLinkId();
                userViewInfo.setLinked(true);
                userViewInfo.setLinkId(userItem.getLinkId());
                userViewInfo.setSortName(userItem.screenName);
            }
            CmmUser user = confInst.getUserById(nodeId);
            userViewInfo.setUser(user);
            // With no conference status, the myself flag is left as the view info already held it.
            if (confStatus != null) {
                userViewInfo.setMyself(confStatus.isMyself(nodeId));
            }
            userViewInfo.setId(userItem.id);
            userViewInfo.setHost(MeetingUtil.isHost(1, nodeId));
            userViewInfo.setCoHost(MeetingUtil.isCoHost(1, nodeId));
            if (user == null) {
                userViewInfo.setScreenName(userItem.screenName);
            } else {
                userViewInfo.setScreenName(ZmStringUtils.safeString(user.getScreenName()));
            }
        }
    }

    /**
     * Returns null for an empty list; otherwise the view infos are added in list order, so the
     * JSON holds whatever the fill methods last stored.
     */
    @Nullable
    public static String toJson2(@NonNull ArrayList<UserItem> onlineUserList) {
        if (ZmCollectionsUtils.isListEmpty(onlineUserList)) {
            return null;
        }

        ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
        for (UserItem item : onlineUserList) {
            userViewInfos.add(item.getUserViewInfo());
        }

        Gson gson = new Gson();
        return gson.toJson(userViewInfos);
    }

    /**
     * Every rank below comes from the UserViewInfo getters, so items that no fill method has
     * processed are ordered only by what their view infos already hold.
     */
    @Override
    public int compare(@NonNull UserItem o1, @NonNull UserItem o2) {
        UserViewInfo userViewInfo1 = o1.getUserViewInfo();
        UserViewInfo userViewInfo2 = o2.getUserViewInfo();

        // linked items
        if (userViewInfo1.isLinked()) {
            if (userViewInfo2.isLinked()) {
                if (userViewInfo1.getLinkId() == userViewInfo2.getLinkId()) {
                    // Two items linked to the same node share every rank, so the sort names stored
                    // by the fill methods decide between them.
                    return collator.compare(userViewInfo1.getSortName(), userViewInfo2.getSortName());
                }
            } else if (userViewInfo2.getLinkId() == userViewInfo1.getId()) {
                return 1;
            }
        } else if (userViewInfo2.isLinked() && userViewInfo1.getLinkId() == userViewInfo2.getId()) {
            return -1;
        }
        // Items with no cached user go last, and two such items tie at 0 without reaching the
        // later checks.
        if (userViewInfo1.getUser() == null && userViewInfo2.getUser() == null) {
            return 0;
        }
        if (userViewInfo1.getUser() == null) {
            return 1;
        }
        if (userViewInfo2.getUser() == null) {
            return -1;
        }

        // myself first
        if (userViewInfo1.isMyself() && !userViewInfo2.isMyself()) {
            return -1;
        }
        if (!userViewInfo1.isMyself() && userViewInfo2.isMyself()) {
            return 1;
        }

        // host
        if (userViewInfo1.isHost() && !userViewInfo2.isHost()) {
            return -1;
        }
        if (userViewInfo2.isHost() && !userViewInfo1.isHost()) {
            return 1;
        }


        // computer audio
        if (userViewInfo1.isSharingComputerAudio() && !userViewInfo2.isSharingComputerAudio()) {
            return -1;
        }
        if (userViewInfo2.isSharingComputerAudio() && !userViewInfo1.isSharingComputerAudio()) {
            return 1;
        }
        // raise hands next
        if (userViewInfo1.isHandRaised() != userViewInfo2.isHandRaised()) {
            return userViewInfo1.isHandRaised() ? -1 : 1;
        } else if (userViewInfo1.isHandRaised()) {
            //both raised hand
            long compareTime = userViewInfo1.getHandRaiseTime() - userViewInfo2.getHandRaiseTime();
            // Both hands are raised: the smaller raise time comes first, e.g. 300 against 120
            // gives 1 and puts o2 ahead; equal times fall through to the co-host check.
            if (compareTime > 0) {
                return 1;
            } else if (compareTime < 0) {
                return -1;
            }
        }

        // co-host
        if (userViewInfo1.isCoHost() && !userViewInfo2.isCoHost()) {
            return -1;
        }
        if (userViewInfo2.isCoHost() && !userViewInfo1.isCoHost()) {
            return 1;
        }

        // interpreter
        if (userViewInfo1.isInterpreter() && !userViewInfo2.isInterpreter()) {
            return -1;
        }
        if (!userViewInfo1.isInterpreter() && userViewInfo2.isInterpreter()) {
            return 1;
        }
        // audio
        if (userViewInfo1.getAudioStatus() == null && userViewInfo2.getAudioStatus() == null) {
            // From here a missing audio status decides alone: two missing tie at 0, and one
            // missing goes last.
            return 0;
        }
        if (userViewInfo1.getAudioStatus() == null) {
            return 1;
        }
        if (userViewInfo2.getAudioStatus() == null) {
            return -1;
        }

        // Audio type 2 sorts after every other type, then unmuted comes before muted, ahead of the
        // final name comparison.
        if (userViewInfo1.getAudioType() != 2L && userViewInfo2.getAudioType() == 2L) {
            return -1;
        }
        if (userViewInfo1.getAudioType() == 2L && userViewInfo2.getAudioType() != 2L) {
            return 1;
        }
        if (!userViewInfo1.isMuted() && userViewInfo2.isMuted()) {
            return -1;
        }
        if (userViewInfo1.isMuted() && !userViewInfo2.isMuted()) {
            return 1;
        }
        // For a linked item filled by fillUserItemInfos, this is the linked user's screen name,
        // because that is the user setScreenName read; the item's own name is kept only as the
        // sort name.
        return collator.compare(userViewInfo1.getScreenName(), userViewInfo2.getScreenName());
    }

}
