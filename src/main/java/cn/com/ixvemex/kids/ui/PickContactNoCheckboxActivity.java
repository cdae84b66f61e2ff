/*
 * Contact picker that lists the application's cached users, minus four fixed entry keys, sorted by
 * UserNameComparator, with a sidebar for jumping through the list. A row tap goes through
 * PickContactItemClickListener to selectContact. selectContact returns the chosen username as the
 * "username" extra with RESULT_OK and closes the screen.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.ContactAdapter;
import cn.com.ixvemex.kids.common.BaseApplication;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.bravatra.library.domain.User;
import net.bravatra.library.view.Sidebar;

/**
 * 选人页面
 */
public class PickContactNoCheckboxActivity extends MyBaseActivity {

    private ListView contactListView;
    private Sidebar sidebar;
    protected ContactAdapter contactAdapter;
    private List<User> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);
        contactListView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(contactListView);

        contacts = new ArrayList<>();

        // The list is filled before the adapter is built around this same list object.
        loadContacts();
        contactAdapter = new ContactAdapter(this, R.layout.row_contact,
                contacts);
        contactListView.setAdapter(contactAdapter);
        contactListView
                .setOnItemClickListener(new PickContactItemClickListener(this));

    }

    /**
     * position indexes the adapter's rows; the result carries only the username.
     */
    protected void selectContact(int position) {
        setResult(RESULT_OK, new Intent().putExtra("username",
                contactAdapter.getUser(position).getUsername()));
        finish();
    }

    /**
     * Click handler named in the layout; it closes the screen without setting a result.
     */
    public void back(View view) {
        finish();
    }

    /**
     * 获取联系人列表，过滤掉特殊条目并排序
     */
    private void loadContacts() {
        // Cleared first, so calling this again never duplicates entries.
        contacts.clear();
        Map<String, User> users = BaseApplication
                .getInstance().getUsers();
        for (Map.Entry<String, User> entry : users
                .entrySet()) {
            // Keys for the four special rows are skipped, so only real users are listed.
            if (!entry.getKey().equals("item_new_friends")
                    && !entry.getKey().equals("item_groups")
                    && !entry.getKey().equals("item_chatroom")
                    && !entry.getKey().equals("item_robots")) {
                contacts.add(entry.getValue());
            }
        }
        // 排序
        Collections.sort(contacts, new UserNameComparator(this));
    }

}
