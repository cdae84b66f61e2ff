/*
 * Backs a contact list with section headers, a fast-scroll index and prefix filtering. getView
 * shows a row's header only where it differs from the previous row's header, and it swaps in fixed
 * icons for built-in entries such as new friends and groups. getSections walks the current list
 * once to build section titles and two lookup tables between positions and sections. Filtering
 * reads copyUsers, a snapshot of the full list, and writes its results into users, the list the
 * ArrayAdapter displays. notifyDataSetChanged refreshes the snapshot except while filter results
 * are being published.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.domain.User;
import net.bravatra.library.easemob.utils.UserHelper;

/**
 * 联系人列表adapter
 */
public class ContactAdapter extends ArrayAdapter implements SectionIndexer {

    private static final String TAG = "ContactAdapter";
    /**
     * This is the same list object handed to ArrayAdapter, so clearing and refilling it changes
     * what the adapter shows.
     */
    List<User> users;
    /**
     * A snapshot of the unfiltered contacts. Every search starts from this list, so an earlier
     * query does not narrow a later one.
     */
    List<User> copyUsers;
    List<String> headers;
    private LayoutInflater inflater;
    private int layoutResId;
    private ContactFilter filter;
    /**
     * True only while publishResults calls notifyDataSetChanged, which keeps the filtered list
     * from overwriting copyUsers.
     */
    private boolean filtering;
    /**
     * Maps a row position to its section index; getSections fills it.
     */
    private SparseIntArray positionSections;
    /**
     * Maps a section index to the first row of that section; getSections fills it.
     */
    private SparseIntArray sectionPositions;

    public ContactAdapter(Context context, int layoutResId, List<User> users) {
        super(context, layoutResId, users);
        this.layoutResId = layoutResId;
        this.users = users;
        copyUsers = new ArrayList<User>();
        copyUsers.addAll(users);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int pos) {
        // Delegates to getUser, so callers get a User from the list the ArrayAdapter displays.
        return getUser(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder = null;
        if (convertView == null) {
            holder = new ContactHolder();
            convertView = inflater.inflate(layoutResId, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }
        User user = getUser(position);
        if (user == null) {
            Log.d(TAG, "" + position);
        }
        String username = user.getUsername();

        String header = user.getHeader();
        // A header line is set for the first row, for a null header, or when the header differs
        // from the previous row's header, so each group gets one title line. For example, headers
        // A, A, B show titles on rows 0 and 2. A null or empty header hides the title.
        if (position == 0 || header == null || !header.equals(getUser(position - 1).getHeader())) {
            if (TextUtils.isEmpty(header)) {
                holder.headerView.setVisibility(View.GONE);
            } else {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(header);
            }
        } else {
            holder.headerView.setVisibility(View.GONE);
        }

        // The usernames item_new_friends, item_groups, item_chatroom and item_robots mark built-in
        // entries that show their nick with a bundled icon instead of a loaded avatar. Only new
        // friends shows the unread badge, and only when its count is above zero.
        if (username.equals("item_new_friends")) {
            holder.nameView.setText(user.getNick());
            holder.avatarView.setImageResource(R.drawable.new_friends_icon);
            if (user.getUnreadMsgCount() > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
        } else if (username.equals("item_groups")) {
            holder.nameView.setText(user.getNick());
            holder.avatarView.setImageResource(R.drawable.groups_icon);
        } else if (username.equals("item_chatroom")) {
            holder.nameView.setText(user.getNick());
            holder.avatarView.setImageResource(R.drawable.groups_icon);
        } else if (username.equals("item_robots")) {
            holder.nameView.setText(user.getNick());
            holder.avatarView.setImageResource(R.drawable.groups_icon);
        } else {
            holder.nameView.setText(username);
            UserHelper
                    .displayAvatar(getContext(), username, holder.avatarView);
            // Ordinary contacts never show the unread badge; the null check allows layouts that
            // lack that view.
            if (holder.unreadView != null)
                holder.unreadView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Casts the ArrayAdapter item at this position. Positions index the displayed list, which may
     * be filtered.
     */
    public User getUser(int position) {
        return (User) super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getPositionForSection(int section) {
        // Reads the table built by getSections, which must run first; a section that is not in the
        // table returns 0.
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    @Override
    public Object[] getSections() {
        // The tables and the header list are rebuilt on every call, so they match the list at that
        // moment.
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();
        int count = getCount();
        headers = new ArrayList<String>();
        // Section 0 is the search entry and maps to position 0, so the loop starts at row 1.
        headers.add(getContext().getString(R.string.search_header));
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);
        for (int i = 1; i < count; i++) {
            String header = getUser(i).getHeader();
            EMLog.d(TAG, "contactadapter getsection getHeader:" + header + " name:" + getUser(i).getUsername());
            // A new section starts each time a row's header differs from the last title added. For
            // example, rows (search), A, A, B give the sections search, A and B, with A starting
            // at row 1 and B at row 3, and rows 1 and 2 in section 1.
            int section = headers.size() - 1;
            if (headers.get(section) != null && !headers.get(section).equals(header)) {
                headers.add(header);
                section++;
                sectionPositions.put(section, i);
            }
            positionSections.put(i, section);
        }
        return headers.toArray(new String[headers.size()]);
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and reused afterwards, and it keeps a reference to
        // the displayed users list.
        if (filter == null) {
            filter = new ContactFilter(users);

        }
        return filter;
    }

    @Override
    public void notifyDataSetChanged() {
        // Outside filtering, any change made to users is copied into copyUsers so that later
        // searches see it.
        super.notifyDataSetChanged();
        if (!filtering) {
            copyUsers.clear();
            copyUsers.addAll(users);
        }
    }

    private class ContactFilter extends Filter {

        List<User> users = null;

        public ContactFilter(List<User> users) {
            this.users = users;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (users == null) {
                users = new ArrayList<User>();
            }
            EMLog.d(TAG, "contacts original size: " + users.size());
            EMLog.d(TAG, "contacts copy size: " + copyUsers.size());

            // An empty or null query returns the whole snapshot.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyUsers;
                results.count = copyUsers.size();
            } else {
                String prefixString = prefix.toString();
                final int count = copyUsers.size();

                final ArrayList<User> newValues = new ArrayList<User>();

                for (int i = 0; i < count; i++) {
                    final User user = copyUsers.get(i);
                    final String username = user.getUsername();

                    // Matching is case-sensitive and checks the whole username before its words.
                    // For example, the query Li matches Li Ming and Wang Li, but not lily.
                    if (username.startsWith(prefixString)) {
                        newValues.add(user);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;

                        // 任一空格分隔的单词以前缀开头即匹配
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(user);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            EMLog.d(TAG, "contacts filter results size: " + results.count);
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread, and it rewrites the shared displayed list in
            // place.
            ContactAdapter.this.users.clear();
            ContactAdapter.this.users.addAll((List<User>) results.values);
            EMLog.d(TAG, "publish contacts filter results size: " + results.count);
            // A non-empty result notifies with filtering set, so copyUsers keeps the full
            // snapshot. An empty result invalidates instead, which leaves copyUsers untouched.
            if (results.count > 0) {
                filtering = true;
                notifyDataSetChanged();
                filtering = false;
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Views looked up once per inflated row and kept in its tag.
     */
    private static class ContactHolder {
        ImageView avatarView;
        TextView unreadView;
        TextView nameView;
        TextView headerView;
    }
}
