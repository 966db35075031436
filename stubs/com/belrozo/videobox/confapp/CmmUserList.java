// Stand-in for the native meeting engine's user list: users in the in-memory meeting and those who left it.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class CmmUserList {
    private final List<CmmUser> users = new ArrayList<>();
    private final List<CmmUser> leftUsers = new ArrayList<>();
    private long lastNodeId = 16777216L;

    public synchronized long nextNodeId() {
        lastNodeId += 1024;
        return lastNodeId;
    }

    // A user who joins: the engine tells the meeting (user event 0, joined).
    public void addUser(CmmUser user) {
        synchronized (this) {
            users.add(user);
            leftUsers.remove(user);
        }
        com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance().onUserEvent(1, 0, user.getNodeId(), 0, 0);
    }

    // A user who leaves: the engine tells the meeting (user event 1, left).
    public void removeUser(long nodeId) {
        synchronized (this) {
            CmmUser user = getUserById(nodeId);
            if (user == null) {
                return;
            }
            users.remove(user);
            leftUsers.add(user);
        }
        com.belrozo.videobox.conference.state.ConfControllerMgr.getInstance().onUserEvent(1, 1, nodeId, 0, 0);
    }

    public synchronized void clear() {
        leftUsers.addAll(users);
        users.clear();
    }

    public synchronized List<CmmUser> getUsers() {
        return new ArrayList<>(users);
    }

    public synchronized CmmUser getUserById(long nodeId) {
        for (CmmUser user : users) {
            if (user.getNodeId() == nodeId) {
                return user;
            }
        }
        return null;
    }

    public synchronized CmmUser getLeftUserById(long nodeId) {
        for (CmmUser user : leftUsers) {
            if (user.getNodeId() == nodeId) {
                return user;
            }
        }
        return null;
    }

    public synchronized int getUserCount() {
        return users.size();
    }

    public int size() {
        return getUserCount();
    }
}
