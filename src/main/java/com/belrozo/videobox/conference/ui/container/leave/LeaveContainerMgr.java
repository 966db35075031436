/*
 * Keeps one process-wide list of ZmLeaveContainer objects and picks the active one by tag. Each
 * add, refresh or remove re-sorts the list with LeaveContainerComparator and makes the first
 * container whose getTag equals the given tag active. addContainer and refreshContainer both
 * remove before adding, so a container appears at most once.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class LeaveContainerMgr {
    private static LeaveContainerMgr INSTANCE = new LeaveContainerMgr();
    @NonNull
    private LeaveContainerComparator comparator;
    @Nullable
    private ZmLeaveContainer activeContainer;

    @NonNull
    private List<ZmLeaveContainer> containers;

    private LeaveContainerMgr() {
        containers = new ArrayList<>();
        this.comparator = new LeaveContainerComparator();
    }

    public static LeaveContainerMgr getInstance() {
        return INSTANCE;
    }
    @Nullable
    public ZmLeaveContainer getActiveContainer() {
        ZMLog.d("ZmLeaveContainerMgr",
                "getmActiveLeaveContainer  mActiveLeaveContainer=" +
                        (activeContainer == null ? "" : activeContainer.toString()) +
                        " mActiveLeaveContainer.getmTag()==" +
                        (activeContainer == null ? null : activeContainer.getTag()));

        return activeContainer;
    }

    /**
     * Same result as getActiveContainer, including its debug log line.
     */
    @Nullable
    public ZmLeaveContainer getLeaveContainer() {
        return getActiveContainer();
    }
    public void removeContainer(@NonNull ZmLeaveContainer confViewContainer, @NonNull String tag) {
        containers.remove(confViewContainer);
        // Cleared first so that a removed container cannot stay active when no remaining tag
        // matches.
        if (confViewContainer.equals(activeContainer)) {
            activeContainer = null;
        }
        updateActiveContainer(tag);
    }

    public void addContainer(@NonNull ZmLeaveContainer container, @NonNull String tag) {
        containers.remove(container);
        containers.add(container);
        updateActiveContainer(tag);
    }

    private void updateActiveContainer(@NonNull String tag) {
        // An empty list always clears the active container.
        if (containers.isEmpty()) {
            activeContainer = null;
            return;
        }
        // Sorting before the search means that when several containers share a tag, the one that
        // sorts first wins; for example, a priority container beats a non-priority one with the
        // same tag.
        Collections.sort(containers, comparator);
        for (int i = 0; i < containers.size(); i++) {
            ZmLeaveContainer container = containers.get(i);
            // If no tag matches, activeContainer keeps its previous value.
            if (ZmStringUtils.isSameString(tag, container.getTag())) {
                activeContainer = container;
                break;
            }
        }
    }

    public void refreshContainer(@NonNull ZmLeaveContainer container, @NonNull String tag) {
        containers.remove(container);
        containers.add(container);
        updateActiveContainer(tag);
    }

    public static class LeaveContainerComparator implements Comparator<ZmLeaveContainer> {
        private LeaveContainerComparator() {
        }

        @Override
        public int compare(ZmLeaveContainer o1, ZmLeaveContainer o2) {
            // Priority containers sort first; ties fall back to ascending leave-type ordinal. For
            // example, ordinals 3 and 1 give 2, so the ordinal-1 container sorts ahead.
            if (o1.isPriority() && !o2.isPriority()) {
                return -1;
            } else if (!o1.isPriority() && o2.isPriority()) {
                return 1;
            } else {
                return o1.getLeaveType().ordinal() - o2.getLeaveType().ordinal();
            }
        }
    }
}
