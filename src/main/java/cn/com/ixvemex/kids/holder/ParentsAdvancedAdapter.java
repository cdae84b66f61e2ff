/*
 * Binds a list of AdvancedInfo stages to one layout per row. Each row shows a stage title and
 * remarks, five task rows with a status icon and plan name, and up to five gift slots.
 * RecyclerView's create and bind callbacks delegate to inflateViewHolder and bindViewHolder. These
 * fill the views held by a SimpleViewHolder and attach click handler objects built with this
 * adapter and the row position. The adapter also keeps two listener fields, plus scope, tips and
 * stageName, which are rewritten on every bind, and an id list pre-filled with 100 entries at
 * construction.
 */
package cn.com.ixvemex.kids.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.ImagesShow;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.AdvancedInfo;
import net.bravatra.library.entity.HabitPlanGiftInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;

public class ParentsAdvancedAdapter extends RecyclerView.Adapter {
    /**
     * The number of sequential ids the constructor places in itemIds.
     */
    private static final int INITIAL_COUNT = 100;
    final Context context;
    private final List<Integer> itemIds;
    ItemList<AdvancedInfo> advancedInfos;
    /**
     * The next id to give out; it only increases, so a removed id is not handed out again.
     */
    private int idCounter = 0;
    /**
     * Copied from each bound row, so it holds the stage name of whichever row was bound last, not
     * necessarily the one on screen or clicked.
     */
    String stageName;
    /**
     * Stays null until setOnItemClickListener assigns one.
     */
    public ImagesShow.OnImageClickListener itemClickListener = null;
    HabitClickListener habitClickListener;
    public static final int VIEW_TYPE_0=0;
    public static final int VIEW_TYPE_1=1;
    public static final int VIEW_TYPE_2=2;
    public static final int VIEW_TYPE_3=3;
    public static final int VIEW_TYPE_4=4;
    public static final int VIEW_TYPE_5=5;
    public static final int VIEW_TYPE_6=6;

    public  interface PositionCallback{
        void onPositionSelected(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        bindViewHolder((SimpleViewHolder) u,i);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. The constructor
     * looks up every view once, so binding only sets values. The task and gift views come in five
     * numbered sets, matching the five plan entries and five gift slots that binding fills.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout giftContainer ;
        private LinearLayout gift0Layout;
        private LinearLayout gift1Layout;
        private LinearLayout gift2Layout;
        private LinearLayout gift3Layout;
        private LinearLayout gift4Layout;
        private ImageView gift0Image;
        private ImageView gift1Image;
        private ImageView gift2Image;
        private ImageView gift3Image;
        private ImageView gift4Image;
        private TextView gift0Name;
        private TextView gift1Name;
        private TextView gift2Name;
        private TextView gift3Name;
        private TextView gift4Name;
        public final LinearLayout planContainer;
        public final TextView habitName;
        public final TextView habitExplain;
        public final TextView checkExplain;
        public final TextView explainArticle;
        public final TextView forMore;
        public final TextView task0Check;
        public final ImageView task0State;
        public final TextView task0Content;
        public final TextView task1Check;
        public final ImageView task1State;
        public final TextView task1Content;
        public final TextView task2Check;
        public final ImageView task2State;
        public final TextView task2Content;
        public final TextView task3Check;
        public final ImageView task3State;
        public final TextView task3Content;
        public final TextView task4Check;
        public final ImageView task4State;
        public final TextView task4Content;
        public SimpleViewHolder(View view) {
            super(view);
            planContainer = (LinearLayout) view.findViewById(R.id.ll_parents_advanced);
            habitName = (TextView) view.findViewById(R.id.habitName);
            habitExplain = (TextView) view.findViewById(R.id.habiteExplain);
            checkExplain = (TextView) view.findViewById(R.id.checkExplain);
            explainArticle= (TextView) view.findViewById(R.id.explainArticle);
            forMore= (TextView) view.findViewById(R.id.forMore);
            task0Check = (TextView) view.findViewById(R.id.habit_task_0_check);
            task0State = (ImageView) view.findViewById(R.id.habit_task_0_state);
            task0Content = (TextView) view.findViewById(R.id.habit_task_0_content);
            task1Check = (TextView) view.findViewById(R.id.habit_task_1_check);
            task1State = (ImageView) view.findViewById(R.id.habit_task_1_state);
            task1Content = (TextView) view.findViewById(R.id.habit_task_1_content);
            task2Check = (TextView) view.findViewById(R.id.habit_task_2_check);
            task2State = (ImageView) view.findViewById(R.id.habit_task_2_state);
            task2Content = (TextView) view.findViewById(R.id.habit_task_2_content);
            task3Check = (TextView) view.findViewById(R.id.habit_task_3_check);
            task3State = (ImageView) view.findViewById(R.id.habit_task_3_state);
            task3Content = (TextView) view.findViewById(R.id.habit_task_3_content);
            task4Check = (TextView) view.findViewById(R.id.habit_task_4_check);
            task4State = (ImageView) view.findViewById(R.id.habit_task_4_state);
            task4Content = (TextView) view.findViewById(R.id.habit_task_4_content);
            giftContainer = (LinearLayout) view.findViewById(R.id.ll_gift);
            gift0Layout = (LinearLayout) view.findViewById(R.id.gift_0);
            gift1Layout = (LinearLayout) view.findViewById(R.id.gift_1);
            gift2Layout = (LinearLayout) view.findViewById(R.id.gift_2);
            gift3Layout = (LinearLayout) view.findViewById(R.id.gift_3);
            gift4Layout = (LinearLayout) view.findViewById(R.id.gift_4);
            gift0Image = (ImageView) view.findViewById(R.id.gift_0_img);
            gift1Image = (ImageView) view.findViewById(R.id.gift_1_img);
            gift2Image = (ImageView) view.findViewById(R.id.gift_2_img);
            gift3Image = (ImageView) view.findViewById(R.id.gift_3_img);
            gift4Image = (ImageView) view.findViewById(R.id.gift_4_img);
            gift0Name = (TextView) view.findViewById(R.id.gift_0_name);
            gift1Name = (TextView) view.findViewById(R.id.gift_1_name);
            gift2Name = (TextView) view.findViewById(R.id.gift_2_name);
            gift3Name = (TextView) view.findViewById(R.id.gift_3_name);
            gift4Name = (TextView) view.findViewById(R.id.gift_4_name);
        }
    }


    public interface HabitClickListener{
        void setOnclick(int position,int index);
    }

    /**
     * Pre-fills itemIds through addItem, giving ids 0 to 99 in order and leaving idCounter at 100.
     * The ItemList is held by reference, so its size is always the item count.
     */
    public ParentsAdvancedAdapter(Context context, ItemList<AdvancedInfo> ItemList) {
        this.context = context;
        this.advancedInfos = ItemList;
        itemIds = new ArrayList<>(INITIAL_COUNT);
        // Pre-fill the id list with sequential ids
        for (int i = 0; i < INITIAL_COUNT; i++) {
            addItem(i);
        }
    }

    /**
     * Example: after construction, addItem(5) inserts id 100 at index 5 and shifts ids 5 to 99 up
     * one place. Positions beyond the list size throw IndexOutOfBoundsException.
     */
    public void addItem(int position) {
        final int id = idCounter++;
        itemIds.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // The int argument picks List.remove by index, so the entry at this position is removed
        // whatever id it holds.
        itemIds.remove(position);
        notifyItemRemoved(position);
    }

    public SimpleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_parents_advanced, parent, false);
        SimpleViewHolder viewHolder=new SimpleViewHolder(view);
        return viewHolder;
    }
    /**
     * Overwritten on every bind with the bound row's values, so they describe the most recently
     * bound row.
     */
    public String scope,tips;
    public void bindViewHolder(final SimpleViewHolder holder, final int position) {
        AdvancedInfo info = advancedInfos.get(position);
        // A stage with an empty or null id hides its whole plan container with GONE and skips the
        // rest of binding, so none of its texts, icons, gifts or listeners are updated.
        if (TextUtils.isEmpty(info.getId())) {
            holder.planContainer.setVisibility(View.GONE);
        } else {
            holder.planContainer.setVisibility(View.VISIBLE);
            holder.habitName.setText(info.getStage_name());
            holder.habitExplain.setText(info.getStage_remark());
            holder.explainArticle.setText(info.getStage_remark_2());
            // Status "2" shows the complete icon and "1" the in-progress icon. Any other value,
            // null included, shows the fail icon with the common text colour, and calling equals
            // on the literal keeps a null status from throwing. The same pattern repeats for plan
            // entries 1 to 4, so getPlan() must hold at least five entries.
            if (("2").equals(info.getPlan().get(0).getStatus())) {
                holder.task0State.setImageResource(R.drawable.habit_task_complete);
            } else if ("1".equals(info.getPlan().get(0).getStatus())) {
                holder.task0State.setImageResource(R.drawable.habit_task_ing);
            } else {
                holder.task0State.setImageResource(R.drawable.habit_task_fail);
                holder.task0Content.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            if ("2".equals(info.getPlan().get(1).getStatus())) {
                holder.task1State.setImageResource(R.drawable.habit_task_complete);
            } else if ("1".equals(info.getPlan().get(1).getStatus())) {
                holder.task1State.setImageResource(R.drawable.habit_task_ing);
            } else {
                holder.task1State.setImageResource(R.drawable.habit_task_fail);
                holder.task1Content.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            if ("2".equals(info.getPlan().get(2).getStatus())) {
                holder.task2State.setImageResource(R.drawable.habit_task_complete);
            } else if ("1".equals(info.getPlan().get(2).getStatus())) {
                holder.task2State.setImageResource(R.drawable.habit_task_ing);
            } else {
                holder.task2State.setImageResource(R.drawable.habit_task_fail);
                holder.task2Content.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            if ("2".equals(info.getPlan().get(3).getStatus())) {
                holder.task3State.setImageResource(R.drawable.habit_task_complete);
            } else if ("1".equals(info.getPlan().get(3).getStatus())) {
                holder.task3State.setImageResource(R.drawable.habit_task_ing);
            } else {
                holder.task3State.setImageResource(R.drawable.habit_task_fail);
                holder.task3Content.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            if ("2".equals(info.getPlan().get(4).getStatus())) {
                holder.task4State.setImageResource(R.drawable.habit_task_complete);
            } else if ("1".equals(info.getPlan().get(4).getStatus())) {
                holder.task4State.setImageResource(R.drawable.habit_task_ing);
            } else {
                holder.task4State.setImageResource(R.drawable.habit_task_fail);
                holder.task4Content.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
            // Plan names fill the five task rows in index order, entry 0 in the first row and
            // entry 4 in the last.
            holder.task0Content.setText(info.getPlan().get(0).getPlan_name());
            holder.task1Content.setText(info.getPlan().get(1).getPlan_name());
            holder.task2Content.setText(info.getPlan().get(2).getPlan_name());
            holder.task3Content.setText(info.getPlan().get(3).getPlan_name());
            holder.task4Content.setText(info.getPlan().get(4).getPlan_name());
            if (info.getGift()!=null&&info.getGift().size()>0){

            }
            // The check explanation and each task check view get their own listener class, built
            // with this adapter and the bound position, so the position is fixed at bind time.
            holder.checkExplain.setOnClickListener(new ParentsSecondActionListener(this,position));
            holder.task0Check.setOnClickListener(new ParentsThirdActionListener(this,position));
            holder.task1Check.setOnClickListener(new ParentsFourthActionListener(this,position));
            holder.task2Check.setOnClickListener(new ParentsFifthActionListener(this,position));
            holder.task3Check.setOnClickListener(new ParentsSixthActionListener(this,position));
            holder.task4Check.setOnClickListener(new ParentsSeventhActionListener(this,position));
            // A null gift list counts as no gifts.
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            int giftCount = info.getGift() == null ? 0 : info.getGift().size();
            if (giftCount == 0) {
                holder.giftContainer.setVisibility(View.INVISIBLE);
            } else {
                holder.giftContainer.setVisibility(View.VISIBLE);
            }
            tips=info.getTips();
            scope=info.getScope();
            stageName = info.getStage_name();
            // The container carries its row position as a tag and is handed to each
            // GiftClickListener, so the position travels with that view.
            holder.planContainer.setTag(position);
            // Gift slots are filled only for indexes below the gift count, and gifts past the
            // fifth are ignored. Slots not filled here are hidden.
            if (giftCount > 0) {
                // Example: with three gifts, slots 0 to 2 are bound and slots 3 and 4 are set
                // INVISIBLE.
                bindGift(holder.gift0Layout, holder.gift0Name, holder.gift0Image, info, 0,holder.planContainer);
            } else {
                holder.gift0Layout.setVisibility(View.INVISIBLE);
            }
            if (giftCount > 1) {
                // Logs the position and stage name whenever a second gift is bound.
                LogUtils.e("postion"+position);
                LogUtils.e("stageName"+advancedInfos.get(position).getStage_name());
                bindGift(holder.gift1Layout, holder.gift1Name, holder.gift1Image, info, 1,holder.planContainer);
            } else {
                holder.gift1Layout.setVisibility(View.INVISIBLE);
            }
            if (giftCount > 2) {
                bindGift(holder.gift2Layout, holder.gift2Name, holder.gift2Image, info, 2,holder.planContainer);
            } else {
                holder.gift2Layout.setVisibility(View.INVISIBLE);
            }
            if (giftCount > 3) {
                bindGift(holder.gift3Layout, holder.gift3Name, holder.gift3Image, info, 3,holder.planContainer);
            } else {
                holder.gift3Layout.setVisibility(View.INVISIBLE);
            }
            if (giftCount > 4) {
                bindGift(holder.gift4Layout, holder.gift4Name, holder.gift4Image, info, 4,holder.planContainer);
            } else {
                holder.gift4Layout.setVisibility(View.INVISIBLE);
            }
            // The article text and the more link each get a separate listener, also fixed to the
            // bound position.
            holder.explainArticle.setOnClickListener(new ParentsFirstActionListener(this,position));
            holder.forMore.setOnClickListener(new ParentsFirstActionAltListener(this,position));
            int id = itemIds.get(position);
        }

    }

    /**
     * Callers pass only an index below the gift count, so the gift list is non-null and get
     * succeeds here. Setting the slot VISIBLE undoes an INVISIBLE left by an earlier bind of a
     * recycled holder. The image is loaded from its litpic URL with shared display options, and a
     * GiftClickListener is built with the adapter, the gift and the tagged plan container.
     */
    private void bindGift(View giftLayout, TextView giftName, ImageView giftImage, AdvancedInfo info, final int index, View planContainer) {
        HabitPlanGiftInfo giftInfo = info.getGift().get(index);
        giftLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(giftInfo.getLitpic(), giftImage, DisplayUtils.getDisplayImageOptions());
        giftName.setText(giftInfo.getGift_name());
        giftLayout.setOnClickListener(new GiftClickListener(this,giftInfo,planContainer));
    }

    @Override
    public int getItemCount() {
        // Counts every stage, including those with an empty id, which bind as a hidden row.
        return advancedInfos.size();
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(ImagesShow.OnImageClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces any earlier habit listener; the field stays null until this is called.
     */
    public void setOnHabitClickListener(HabitClickListener habitClickListener) {
        this.habitClickListener = habitClickListener;
    }
}
