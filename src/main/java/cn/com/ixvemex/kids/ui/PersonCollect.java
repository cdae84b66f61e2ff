/*
 * Shows a list of collected items fetched through Api.getCollect, under a title bar whose left
 * image closes the screen and whose right button goes to an edit listener. onCreate sets up the
 * title bar, shows a loading dialog, sends the request and then binds dataList to
 * PersonCollectAdapter. The adapter keeps the same list object, so onActivityResult changes what
 * is shown by clearing dataList and notifying. The editMode flag decides whether rows show check
 * icons. Deletion goes through a confirm dialog whose confirm listener is given one id, and
 * deleteMessage sends Api.deleteCollect.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonCollectInfo;
import net.bravatra.library.utils.AndroidUtils;

/**
 * 个人收藏页Activity
 *
 */
public class PersonCollect extends MyBaseActivity implements View.OnClickListener {

    private static String collectTitle = "我的收藏";

    private final int type = 0;
    Dialog confirmDialog;
    private ListView listView;

    PersonCollectAdapter adapter;
    /**
     * The same ItemList instance is handed to the adapter in initListView, so clearing or filling
     * it here changes what the list displays once notifyDataSetChanged is called.
     */
    ItemList<PersonCollectInfo> dataList = new ItemList<PersonCollectInfo>();

    private TextView titleView;
    private ImageView leftButton;


    Button editButton;

    Dialog progressDialog = null;

    /**
     * Read by PersonCollectAdapter.getView on every row bind: when true, each row shows a checked
     * or unchecked icon from its item's isCheck flag; otherwise the icon is hidden.
     */
    boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.activity_collection);
        initTitleBar();
        // The loading dialog is shown before the collection request is sent, and it is kept in a
        // field so code outside onCreate can reach it.
        progressDialog = AndroidUtils.createLoadingDialog(this);
        progressDialog.show();
        loadCollections();
        initListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 0 triggers a refresh. The list is emptied and the
        // adapter notified first so old rows disappear, then the collection is fetched again.
        // Other request codes reach default and do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadCollections();
                default:
                    break;
            }
        }
    }


    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的收藏");
        leftButton = (ImageView) findViewById(R.id.left);
        leftButton.setOnClickListener(this);
        editButton = (Button) findViewById(R.id.right);
        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new PersonCollectEditClickListener(
                this));
    }


    /**
     * 初始化ListView
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_person_collect);
        // The blank_text view is added to the ListView's parent and registered as its empty view.
        // It starts GONE, and ListView makes it visible only while the adapter reports zero items.
        View view = LayoutInflater.from(this).inflate(R.layout.blank_text,
                null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(view);
        listView.setEmptyView(view);
        adapter = new PersonCollectAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PersonCollectItemClickListener(
                this));
    }

    /**
     * 获取用户收藏列表
     */
    final void loadCollections() {
        // The result of the request goes to PersonCollectListCallback, which is built with this
        // activity for both arguments.
        Api.getCollect(this, new PersonCollectListCallback(this, this));
    }

    @TargetApi(16)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 弹出dialog
     */
    void showDeleteDialog(final String id) {
        // The dialog is built and shown only while confirmDialog is null, so a call while one
        // already exists does nothing. The confirm listener keeps the id passed when the dialog
        // was built.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(PersonCollect.this,
                    R.style.dialog);
            confirmDialog.setContentView(R.layout.dialog);
            TextView hint = ((TextView) confirmDialog.findViewById(R.id.hint));
            hint.setText("确实要删除全部选中信息吗？");
            confirmDialog.findViewById(R.id.cancel).setOnClickListener(
                    new PersonCollectCancelEditListener(this));
            confirmDialog.findViewById(R.id.confirm).setOnClickListener(
                    new PersonCollectDeleteListener(this, id));
            // Back presses and outside touches are both disabled, so the dialog closes only
            // through the listeners on its cancel and confirm buttons.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    public void deleteMessage(String id2, String id) {
        // The deletion request is sent for id, and its result goes to PersonCollectDeleteCallback,
        // which is built with this activity.
        Api.deleteCollect(this, id,
                new PersonCollectDeleteCallback(this, this));

    }

    public class PersonCollectAdapter extends
            DataListAdapter<PersonCollectInfo> {

        ItemList<PersonCollectInfo> items;

        public PersonCollectAdapter(Context context,
                                    ItemList<PersonCollectInfo> items) {
            super(context, items);
            this.items = items;
        }

        @Override
        public int getCount() {

            // Count and items come straight from the shared list, so the adapter reflects
            // dataList's current size at each layout pass. getItemId uses the position itself as
            // the id.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder;
            // A recycled row reuses the ItemViewHolder stored as its tag, so the findViewById
            // lookups run only when a new row is inflated.
            if (convertView == null) {
                holder = new ItemViewHolder();

                convertView = LayoutInflater.from(this.context).inflate(
                        R.layout.activity_collection_item, null);
                holder.checkIcon = (ImageView) convertView
                        .findViewById(R.id.iv_person_collect_check_icon);
                holder.picView = (ImageView) convertView
                        .findViewById(R.id.person_message_pic);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_person_message_title);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_person_collect_msg);
                holder.itemLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_person_collect_item);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            PersonCollectInfo info = this.items.get(position);
            // Because rows are recycled, both branches set the icon's visibility and image
            // explicitly; otherwise a reused row could keep the state of the item it showed
            // before.
            if (editMode) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                if (info.isCheck()) {
                    holder.checkIcon.setImageResource(R.drawable.person_check);
                } else {
                    holder.checkIcon
                            .setImageResource(R.drawable.person_no_check);
                }
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.equals(info.getLitpic(), "")
                    && info.getLitpic() != null) {
                ImageLoader.getInstance().displayImage(info.getLitpic(), holder.picView);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837743", holder.picView);
            }
            holder.titleView.setText(info.getTitle());
            holder.contentView.setText(info.getContent());
            return convertView;
        }

        /**
         * Holds the child views of one activity_collection_item row, looked up once when the row
         * is inflated.
         */
        private class ItemViewHolder {
            ImageView checkIcon;
            ImageView picView;
            TextView titleView;
            TextView contentView;
            RelativeLayout itemLayout;
        }
    }
}
