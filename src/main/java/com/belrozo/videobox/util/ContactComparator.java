/*
 * Orders contact items for display: favorites come first, then items whose type is not 2 ahead of
 * type-2 items. Between two non-type-2 items, one in a meeting precedes one that is not, and when
 * both are in a meeting a host (checked by jid) precedes a non-host. Every remaining tie,
 * including two type-2 items with the same favorite flag, falls to a locale collator on the name.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.ContactItem;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ContactComparator implements Comparator<ContactItem> {
    public Collator collator;

    public ContactComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // PRIMARY strength compares base letters only, so names that differ just in case or
        // accents, such as "Ana" and "ana", compare as equal.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(@NonNull ContactItem o1, @NonNull ContactItem o2) {
        if (o1.favorite != o2.favorite) {
            return o1.favorite ? -1 : 1;
        }

        if (o1.type != 2L && o2.type == 2L) {
            return -1;
        }

        if (o1.type == 2L && o2.type != 2L) {
            return 1;
        }

        if (o1.type != 2L) {
            if (o1.inMeeting && !o2.inMeeting) {
                return -1;
            }

            if (!o1.inMeeting && o2.inMeeting) {
                return 1;
            }

            if (o1.inMeeting) {
                boolean o1IsHost = MeetingUtil.isHostByJid(1, o1.jid);
                boolean o2IsHost = MeetingUtil.isHostByJid(1, o2.jid);
                if (o1IsHost != o2IsHost) {
                    return o1IsHost ? -1 : 1;
                }
            }
        }
        return collator.compare(o1.name, o2.name);
    }

}
