// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each user's contacts and blacklist, in memory. Contacts are mutual. */
public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    private final Map<String, List<String>> contacts = new ConcurrentHashMap<>();
    private final Map<String, List<String>> blackLists = new ConcurrentHashMap<>();
    private EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return instance;
    }

    private List<String> list(Map<String, List<String>> lists, String user) {
        return lists.computeIfAbsent(user == null ? "" : user, u -> new CopyOnWriteArrayList<>());
    }

    private String loggedInUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public void removeContactListener() {
        contactListener = null;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<>(list(contacts, loggedInUser()));
    }

    /** Adds username and the logged-in user to each other's contacts; the listener hears of it. */
    public void addContact(String username, String reason) throws EaseMobException {
        String user = loggedInUser();
        if (!list(contacts, user).contains(username)) {
            list(contacts, user).add(username);
            list(contacts, username).add(user);
            if (contactListener != null) {
                contactListener.onContactAdded(Collections.singletonList(username));
            }
        }
    }

    public void deleteContact(String username) throws EaseMobException {
        String user = loggedInUser();
        list(contacts, user).remove(username);
        list(contacts, username).remove(user);
    }

    /** Messages from a blacklisted user are dropped (both, for blocking our own sends too, is not kept). */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        List<String> list = list(blackLists, loggedInUser());
        if (!list.contains(username)) {
            list.add(username);
        }
    }

    boolean isBlocked(String user, String sender) {
        return list(blackLists, user).contains(sender);
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        list(blackLists, loggedInUser()).remove(username);
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<>(list(blackLists, EMChatManager.getInstance().getCurrentUser()));
    }

    /** Replaces the logged-in user's blacklist with the given names. */
    public void saveBlackList(List<String> blackList) {
        List<String> list = list(blackLists, EMChatManager.getInstance().getCurrentUser());
        list.clear();
        list.addAll(blackList);
    }
}
