/*
 * Orders meeting participants by looking each item up in the default conference instance and
 * applying a fixed chain of tie-breakers. A linked item is ranked by the node it links to and
 * placed after that node's own item. Unknown users go last, then the order is myself, host, pure
 * computer audio, raised hand (earliest first), co-host, interpreter, audio status present, audio
 * type other than 2, unmuted, and finally collated screen name. The conference instance and status
 * are fetched once in the constructor and shared by every compare call.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.UserItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ParticipantComparator implements Comparator<UserItem> {
    public Collator collator;
    @NonNull
    public final IConfInst confInst;
    @Nullable
    public IConfStatus confStatus;

    public ParticipantComparator(Locale locale) {
        this.confInst = ConfInstMgr.getInstance().getBaseDefaultConfInst();
        // Status is requested with 1, the same value compare passes to the MeetingUtil host and
        // co-host checks.
        this.confStatus = ConfInstMgr.getInstance().getConfStatus(1);

        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(@NonNull UserItem o1, @NonNull UserItem o2) {
        // These lookups use each item's own id; for linked items they are replaced below by the
        // linked node's user, so every later rank check judges a linked item by the node it is
        // attached to.
        CmmUser user1 = confInst.getUserById(o1.id);
        CmmUser user2 = confInst.getUserById(o2.id);
        long nodeId1 = o1.id;
        long nodeId2 = o2.id;
        if (o1.isLinked()) {
            nodeId1 = o1.getLinkId();
            if (o2.isLinked()) {
                nodeId2 = o2.getLinkId();
                // Two items linked to the same node share every rank, so only their own screen
                // names decide; for example, two items that both have link id 7 are compared by
                // name alone.
                if (nodeId1 == nodeId2) {
                    return collator.compare(o1.screenName, o2.screenName);
                }
                user2 = confInst.getUserById(nodeId2);
            } else if (o2.id == nodeId1) {
                // o2 is the very node o1 links to, so o1 sorts after it and stays directly below
                // its target.
                return 1;
            }
            user1 = confInst.getUserById(nodeId1);
        } else if (o2.isLinked()) {
            nodeId2 = o2.getLinkId();
            if (o1.id == nodeId2) {
                // Mirror of the case above: o1 is the node o2 links to, so o1 comes first.
                return -1;
            }
            user2 = confInst.getUserById(nodeId2);
        }

        // Items whose node has no user in the conference instance rank after every known user, and
        // two unknown users tie at 0.
        if (user1 == null && user2 == null) {
            return 0;
        }
        if (user1 == null) {
            return 1;
        }
        if (user2 == null) {
            return -1;
        }

        // myself first
        if (confStatus != null) {
            // Each side is checked against the other, so two items that both count as myself fall
            // through to the host check.
            if (confStatus.isMyself(nodeId1) && !confStatus.isMyself(nodeId2)) {
                return -1;
            }

            if (confStatus.isMyself(nodeId2) && !confStatus.isMyself(nodeId1)) {
                return 1;
            }


        }
        // host
        boolean o1IsHost = MeetingUtil.isHost(1, nodeId1);
        boolean o2IsHost = MeetingUtil.isHost(1, nodeId2);
        if (o1IsHost && !o2IsHost) {
            return -1;
        }
        if (o2IsHost && !o1IsHost) {
            return 1;
        }


        // computer audio
        if (user1.isSharingPureComputerAudio() && !user2.isSharingPureComputerAudio()) {
            return -1;
        }
        if (user2.isSharingPureComputerAudio() && !user1.isSharingPureComputerAudio()) {
            return 1;
        }
        // raise hands next
        boolean o1RaiseHand = user1.getRaiseHandState();
        boolean o2RaiseHand = user2.getRaiseHandState();

        // If only one hand is raised, that item wins; if both are raised, the smaller raise time
        // comes first, e.g. times 100 and 250 give -1 for o1; equal times fall through to the
        // co-host check.
        if (o1RaiseHand != o2RaiseHand) {
            return o1RaiseHand ? -1 : 1;
        } else if (o1RaiseHand) {
            //both raised hand
            long compareTime = o1.getHandRaiseTime() - o2.getHandRaiseTime();
            if (compareTime > 0) {
                return 1;
            } else if (compareTime < 0) {
                return -1;
            }
        }

        // co-host
        boolean o1IsCoHost = MeetingUtil.isCoHost(1, nodeId1);
        boolean o2IsCoHost = MeetingUtil.isCoHost(1, nodeId2);
        if (o1IsCoHost && !o2IsCoHost) {
            return -1;
        }
        if (o2IsCoHost && !o1IsCoHost) {
            return 1;
        }
        // interpreter

        if (user1.isInterpreter() && !user2.isInterpreter()) {
            return -1;
        }
        if (user2.isInterpreter() && !user1.isInterpreter()) {
            return 1;
        }
        // audio
        ConfAppProtos.CmmAudioStatus audioStatus1 = user1.getAudioStatusObj();
        ConfAppProtos.CmmAudioStatus audioStatus2 = user2.getAudioStatusObj();
        // From here, a missing audio status ends the chain: the item without one goes last, and
        // two items without one tie at 0 without reaching the name comparison.
        if (audioStatus1 == null && audioStatus2 == null) {
            return 0;
        }
        if (audioStatus1 == null) {
            return 1;
        }
        if (audioStatus2 == null) {
            return -1;
        }

        // Audio type 2 ranks below any other type; within the same group, unmuted items come
        // before muted ones.
        if (audioStatus1.getAudiotype() != 2L && audioStatus2.getAudiotype() == 2L) {
            return -1;
        }
        if (audioStatus1.getAudiotype() == 2L && audioStatus2.getAudiotype() != 2L) {
            return 1;
        }
        if (!audioStatus1.getIsMuted() && audioStatus2.getIsMuted()) {
            return -1;
        }
        if (audioStatus1.getIsMuted() && !audioStatus2.getIsMuted()) {
            return 1;
        }

        // For a linked item, user1 or user2 was fetched by link id, so it is shown under the
        // linked user's screen name; other items use their own screenName.
        String name1 = o1.isLinked() ? user1.getScreenName() : o1.screenName;
        String name2 = o2.isLinked() ? user2.getScreenName() : o2.screenName;
        return collator.compare(name1, name2);
    }

}
