/*
 * Lists the user's messages as swipeable rows and marks them read or deletes them through Api.
 * initList turns messageList into MessageItem rows and collects the ids of unread messages into
 * the comma-separated selectedIds. MessageAdapter then draws each row inside a SlideView.
 * selectedIds is the shared state: tapping a row edits it, and leaving through back or the left
 * button sends it to Api.readMessage. The right title button toggles edit mode, in which taps
 * check rows. Pressing it again with rows checked opens a delete confirmation.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomePersonal;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.PersonMessageDataInfo;
import net.bravatra.library.entity.PersonMessageInfo;
import net.bravatra.library.view.ListViewCompat;
import net.bravatra.library.view.SlideView;

public class PersonMessage extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SlideView.OnSlideListener {

    private static String TAG = "我的消息";

    private TextView titleView;
    private ImageView leftButton;
    Button rightButton;
    private ImageView rightIcon;

    ArrayList<PersonMessageDataInfo> messageList;

    ListViewCompat listView;
    MessageAdapter adapter;
    Dialog dialog;

    /**
     * This holds the row that onSlide last reported as opened, so that sliding a different row
     * closes it.
     */
    private SlideView openSlideView;
    Dialog pendingDialog = null;

    /**
     * Rows in the same order as messageList, so a list position is also an index here. Each item
     * keeps the SlideView it was last bound to.
     */
    List<MessageItem> items = new ArrayList<PersonMessage.MessageItem>();


    PersonMessageInfo messageInfo;

    /**
     * Comma-separated ids of unread messages, built in initList and sent by readAll. An empty
     * value means there is nothing to report, so leaving the screen then skips the request.
     */
    String selectedIds = "";

    boolean editMode = false;

    @Override
    public void onBackPressed()
    {
        // Mode "" keeps the current selectedIds, so the pending unread ids are reported before the
        // screen closes.
        if(selectedIds!=null&&!TextUtils.equals(selectedIds,"")){
            readAll("","");
        }

        Intent intent = new Intent(this, HomePersonal.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSubContentView(R.layout.activity_message);


        loadMessages();

        initTitleBar();

    }

    final void initList() {

        listView = (ListViewCompat) findViewById(R.id.list);

        LayoutInflater inflater = LayoutInflater.from(this);

        // A blank_text view is added beside the list and registered as its empty view, so the list
        // shows it only when the adapter has no rows.
        View view = inflater.inflate(R.layout.blank_text, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        view.setVisibility(View.GONE);
        ViewGroup root = (ViewGroup) listView.getParent();
        root.addView(view);
        listView.setEmptyView(view);


        // Each unread message with a non-empty id is appended with a trailing comma, except the
        // last message, which gets none. For example, unread 5 and 7 followed by a read 9 give
        // "5,7,".
        for(int i=0;i<messageList.size();i++){
            PersonMessageDataInfo tmp = messageList.get(i);
            if(i==messageList.size()-1){
                if(!TextUtils.equals(tmp.getMess_id(),"")&&tmp.getMess_id()!=null&&tmp.getIsread().equals("0")){
                    selectedIds += tmp.getMess_id();
                }

            }else{
                if(!TextUtils.equals(tmp.getMess_id(),"")&&tmp.getMess_id()!=null&&tmp.getIsread().equals("0")){
                    selectedIds += tmp.getMess_id()+",";
                }

            }
            MessageItem item = new MessageItem();
            // Type "1" messages become system rows with no icon. Every other type also copies the
            // sender's name, relation and face.
            if (TextUtils.equals(tmp.getType(), "1")) {
                item.title = "系统消息";
                item.msg = tmp.getContent();
                item.time = getStrTime(tmp.getTime());
                item.mess_id = tmp.getMess_id();
                item.type = tmp.getType();
                item.isread = tmp.getIsread();
            } else {
                item.iconRes = tmp.getFrom_id_face();
                item.title = "家人通知";
                item.msg = tmp.getContent();
                item.time = getStrTime(tmp.getTime());
                item.mess_id = tmp.getMess_id();
                item.type = tmp.getType();
                item.isread = tmp.getIsread();
                item.from_id_name = tmp.getFrom_id_name();
                item.from_id_realtion = tmp.getFrom_id_realtion();
                item.from_id_face = tmp.getFrom_id_face();
            }


            items.add(item);
        }
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }



    /**
     * cc_time is read as decimal seconds, multiplied by 1000 to get milliseconds, and formatted in
     * the default time zone. For example, "86400" is 86400000 ms, which under UTC gives
     * 1970年01月02日. Input that is not a number makes Long.valueOf throw NumberFormatException.
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }



    @TargetApi(16)
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的消息");
        leftButton = (ImageView) findViewById(R.id.left);
        leftButton.setOnClickListener(this);

        rightButton = (Button) findViewById(R.id.right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("编辑");
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first press enters edit mode: the button shows the collect_bitmap image with
                // no text, and the adapter redraws to show check icons. A later press joins the
                // checked ids, each followed by a comma (checked 3 and 8 give "3,8,"). If any are
                // checked it asks for confirmation; otherwise it leaves edit mode and restores the
                // "编辑" label.
                if(!editMode){
                    editMode = true;
                    rightButton.setBackgroundResource(R.drawable.collect_bitmap);
                    rightButton.setText("");
                    adapter.notifyDataSetChanged();

                }else{
                    String ids = "";
                    for(int i=0;i<items.size();i++){
                        MessageItem tmp = items.get(i);
                        if(tmp.isCheck){
                            ids += tmp.mess_id +",";
                        }
                    }
                    if(!ids.equals("")){
                        showDeleteAllDialog(ids);
                    }else{
                        editMode = false;
                        rightButton.setBackgroundDrawable(null);
                        rightButton.setText("编辑");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        rightIcon = (ImageView) findViewById(R.id.iv_right);
        // 设置ImageView可放大缩小
        rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // 获取Bitmap图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.person_message_del);
        // 为ImageView设置要显示的位图
        rightIcon.setImageBitmap(bitmap);

    }


    private void loadMessages(){
        // The activity is passed both as the request context and to the callback that receives the
        // message list.
        Api.getMessages(this,new PersonMessageListCallback(PersonMessage.this,this));

    }


    /**
     * 处理Item点击事件
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e(TAG, "onItemClick position=" + position);
        SlideView slideView = items.get(position).slideView;
        // The tap is handled only when this row's SlideView is not opened, closeIfOpened returns
        // true, the row has no horizontal scroll, and any row recorded in openSlideView is
        // scrolled back to 0.
        if (!slideView.isOpened() && slideView.closeIfOpened() && slideView.getScrollX()==0 &&
                (openSlideView == null || openSlideView.getScrollX()==0)) {
            MessageItem msg = items.get(position);
            if(editMode){
                // Toggles the check, then rescans all rows to choose the button's look: the image
                // when anything is checked, the text "完成" when nothing is.
                msg.isCheck = !msg.isCheck;
                String ids = "";
                for(int i=0;i<items.size();i++){
                    MessageItem tmp = items.get(i);
                    if(tmp.isCheck!=false){
                        ids += tmp.mess_id +",";
                    }
                }
                if(!ids.equals("")){
                    rightButton.setText("");
                    rightButton.setBackgroundResource(R.drawable.collect_bitmap);
                }else{
                    rightButton.setBackgroundDrawable(null);
                    rightButton.setText("完成");
                }

                adapter.notifyDataSetChanged();
            }

            // With mode "", readAll leaves selectedIds unchanged and sends it as it stands; the
            // tapped id is passed but not used.
            if(msg.isread.equals("0")){
                readAll("",msg.mess_id);


                // String.split drops trailing empty strings, so "5,7," splits into ["5","7"] and
                // is rejoined as "5,7". This removes a trailing comma and keeps every id. An empty
                // selectedIds stays empty.
                String[] ids = selectedIds.split(",");
                selectedIds = "";
                if(ids!=null){
                    for(int i=0;i<ids.length;i++){

                        if(i==ids.length-1){
                            selectedIds += ids[i];
                        }else{
                            selectedIds += ids[i]+",";
                        }

                    }
                }
                // The row is marked read locally so the redraw hides its unread dot.
                msg.isread = "1";
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Draws the items list, using each row's position as its id.
     */
    class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        MessageAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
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
            // Recycled rows arrive as SlideViews. New ones wrap an inflated list_item, store a
            // MessageViewHolder in their tag, and report slides to the activity.
            SlideView slideView = (SlideView) convertView;
            if (slideView == null) {
                View itemView = inflater.inflate(R.layout.list_item, null);

                slideView = new SlideView(PersonMessage.this);
                slideView.addContent(itemView);

                MessageViewHolder holder = new MessageViewHolder(slideView);
                slideView.setOnSlideListener(PersonMessage.this);
                slideView.setTag(holder);
            }

            MessageViewHolder holder = (MessageViewHolder) slideView.getTag();
            MessageItem item = items.get(position);
            // Binding the item to this view lets onItemClick query its slide state. snapClose
            // stops a recycled view from showing the previous row's swipe state.
            item.slideView = slideView;
            item.slideView.snapClose();
            // The check icon appears only in edit mode, and the image drawn depends on isCheck.
            if(editMode){
                holder.person_message_check_icon.setVisibility(View.VISIBLE);
                if(item.isCheck){
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://2130837894", holder.person_message_check_icon);
                }else{
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://2130837902", holder.person_message_check_icon);
                }
            }else{
                holder.person_message_check_icon.setVisibility(View.GONE);
            }

            // Type "2" rows show the sender's name and face, or a default image when the face is
            // empty or null. The text is built as "A 的 B C D" from the user name, relation, sender
            // name and content. Every other type shows the fixed team title and the bare content.
            if(TextUtils.equals(item.type,"2")){
                holder.title.setText(item.from_id_name);

                holder.icon.setVisibility(View.VISIBLE);
                if(TextUtils.equals(item.from_id_face,"")||item.from_id_face==null){
                    ImageLoader.getInstance().displayImage("drawable://2130837782", holder.icon);
                }else{
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.from_id_face, holder.icon);
                }

                String userName = UserInfoStore.getInstance().getUserName();
                String realName = item.from_id_realtion;
                String sonName = item.from_id_name;
                String content = item.msg;
                holder.msg.setText(userName+" 的 "+realName+" "+sonName+" "+content);
            }else{
                holder.icon.setVisibility(View.GONE);
                holder.title.setText("小树团队");
                holder.msg.setText(item.msg);
            }

            if(TextUtils.equals(item.isread,"0")){
                holder.dot.setVisibility(View.VISIBLE);
            }else{
                holder.dot.setVisibility(View.GONE);
            }


            holder.time.setText(item.time);

            // Each row's right_holder shares the activity as its listener, and onClick opens the
            // single-delete dialog for it.
            holder.rightHolder.setOnClickListener(PersonMessage.this);

            return slideView;
        }

    }

    @Override
    public void onSlide(View view, int status) {
        // Closes the previously opened row when a different row starts sliding, so at most one row
        // stays recorded as open.
        if (openSlideView != null && openSlideView != view) {
            openSlideView.close();
        }

        // 2: the slide view has been opened
        if (status == 2) {
            openSlideView = (SlideView) view;
        }
    }

    @Override
    @TargetApi(16)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // This is the same exit path as onBackPressed: unread ids are reported if any are
                // pending, then RESULT_OK is returned.
                if(selectedIds!=null&&!TextUtils.equals(selectedIds,"")){
                    readAll("","");
                }

                Intent intent = new Intent(this, HomePersonal.class);
                setResult(RESULT_OK, intent);

                finish();
                break;
            case R.id.right_holder:

                showDeleteOneDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Per-row state copied from PersonMessageDataInfo. isread "0" marks an unread message, and
     * isCheck holds the edit-mode selection.
     */
    public class MessageItem {
        public String iconRes;
        public String title;
        public String msg;
        public String time;
        public String mess_id;
        public String type;
        public String isread;
        public SlideView slideView;
        public boolean isCheck;

        public String from_id;
        public String from_id_face;
        public String from_id_name;
        public String from_id_realtion;
    }

    /**
     * Caches the child views of one list_item so rebinding a recycled row skips the lookups.
     */
    private static class MessageViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView msg;
        public TextView time;
        public ImageView dot;
        public ImageView person_message_check_icon;
        public ViewGroup rightHolder;

        MessageViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            msg = (TextView) view.findViewById(R.id.msg);
            time = (TextView) view.findViewById(R.id.time);
            dot = (ImageView) view.findViewById(R.id.dot);
            person_message_check_icon = (ImageView) view.findViewById(R.id.person_message_check_icon);
            rightHolder = (ViewGroup) view.findViewById(R.id.right_holder);
        }
    }



    /**
     * 显示删除确认提示框
     */
    void showDeleteAllDialog(String ids){
        // A dialog is built only while the dialog field is null, so a call does nothing while one
        // exists. The ids are captured into the confirm listener when the dialog is built. The
        // dialog ignores back presses and outside touches, so only its buttons can act on it.
        if (dialog == null) {
            dialog = new Dialog(PersonMessage.this, R.style.dialog);
            dialog.setContentView(R.layout.dialog);

            final TextView textView = (TextView) dialog.findViewById(R.id.hint);
            textView.setText("确实要删除全部选中信息吗？");
            dialog.findViewById(R.id.cancel).setOnClickListener(
                    new MessageDismissListener(PersonMessage.this));
            dialog.findViewById(R.id.confirm).setOnClickListener(
                    new MessageDeleteSelectedListener(PersonMessage.this,ids));

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.show();
        }
    }

    /**
     * This uses the same dialog field as the delete-all dialog, so at most one confirmation exists
     * at a time.
     */
    private void showDeleteOneDialog(){
        if (dialog == null) {
            dialog = new Dialog(PersonMessage.this, R.style.dialog);
            dialog.setContentView(R.layout.dialog);

            final TextView textView = (TextView) dialog.findViewById(R.id.hint);
            textView.setText("确实要删除该条信息吗？");
            dialog.findViewById(R.id.cancel).setOnClickListener(
                    new MessageCancelListener(PersonMessage.this));
            dialog.findViewById(R.id.confirm).setOnClickListener(
                    new MessageItemDeleteListener(PersonMessage.this));

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.show();
        }
    }

    /**
     * 删除Item
     *
     */

    public void deleteMessage(String mode,String ids) {

        // Mode "id" also stores ids in selectedIds. Either way, the ids argument is what
        // Api.deleteMessage receives.
        if(mode.equals("id")){
            selectedIds = ids;
        }
        Api.deleteMessage(this,ids,new MessageDeleteCallback(PersonMessage.this,this));

    }


    public void readAll(String mode,String ids){

        // Only mode "id" replaces selectedIds with the argument. Api.readMessage is always sent
        // selectedIds, never the ids argument directly.
        if(mode.equals("id")){
            selectedIds = ids;
        }


        Api.readMessage(this,selectedIds,new MessageRefreshCallback(PersonMessage.this,this));

    }

}
