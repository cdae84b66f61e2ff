/*
 * Lists habit stages in a RecyclerView. Each row shows the stage and plan names, a status icon on
 * the plan text, and a nested GridView of that habit's articles driven by HabitAdapter2.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindViewHolder, and the item
 * count follows the habits list. A separate ids list of sequential integers is kept in step by
 * addItem and removeItem.
 */
package cn.com.ixvemex.kids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.ImagesShow;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.Habit_Data;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;

public class HabitAdapter extends RecyclerView.Adapter {

    /**
     * This is the number of ids the constructor seeds, giving ids 0 through 99.
     */
    private static final int INITIAL_COUNT = 100;
    private final List<Integer> ids;
    private int nextId=0;
    public ImagesShow.OnImageClickListener imageClickListener = null;
    final Context context;
    List<Habit_Data> habits;
    private final RecyclerView recyclerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SimpleViewHolder) holder, position);
    }

    public HabitAdapter(Context context, RecyclerView recyclerView,List<Habit_Data> habits) {
        this.context = context;
        this.habits=habits;

        // Each addItem call inserts the next id at the given index and signals an insertion there.
        ids = new ArrayList<>(INITIAL_COUNT);
        for (int i = 0; i < INITIAL_COUNT; i++) {
            addItem(i);
        }
        this.recyclerView = recyclerView;

    }

    public void addItem(int position) {
        // nextId only grows, so ids stay unique even after removals.
        final int id = nextId++;
        ids.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        ids.remove(position);
        notifyItemRemoved(position);
    }

    public SimpleViewHolder createHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.habit_grid_iteml, parent, false);
        return new SimpleViewHolder(v);
    }


    public void bindViewHolder(SimpleViewHolder holder, final int position) {
        // context is cast to Activity, so the adapter must be built with an Activity.
        int width = AndroidUtils.getCachedScreenWidth((Activity) context);
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(holder.habitItemLayout.getLayoutParams());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        // The grid area is three half-screen-width units tall: with a width of 720 the height is
        // (360 - 30) * 3 = 990, with margins of 15 on the left and right and 45 on top.
        layoutParams.height=(width/2-30)*3;
        layoutParams.setMargins(15,45,15,0);

        holder.nextItemLayout.setLayoutParams(layoutParams);

        LogUtils.error("Positon"+position);
        LogUtils.error("list.get(position).getArticles()"+habits.get(position).getArticles().size());
        List list = habits.get(position).getArticles();

        // A new HabitAdapter2 is built on every bind from the habit's article list.
        HabitAdapter2 habitAdapter = new HabitAdapter2(context, list);
        holder.gridView.setAdapter(habitAdapter);

        holder.mineItemText.setText(habits.get(position).getStage_name());

        holder.nextItemText.setText(habits.get(position).getPlan_name());
       // A status of 1 means in progress, and any other value shows the complete icon; a null
       // status throws here.
       if (habits.get(position).getStatus().equals("1")){

           setStatusIcon(R.drawable.habit_task_ing, holder);
       }else {
           setStatusIcon(R.drawable.habit_task_complete, holder);

       }


        final int id = ids.get(position);
        // The listener gets this adapter and the bound position, which getHabit can turn back into
        // the habit.
        holder.moreText.setOnClickListener(new HabitClickListener(this,position));
    }

    /**
     *  设置状态标
     */
    private void setStatusIcon(int drawable, SimpleViewHolder holder) {

        Drawable drawable1 = context.getResources().getDrawable(drawable);
        // Bounds must be set before setCompoundDrawables, which draws the drawable at its own
        // bounds; here they are its minimum size.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        holder.nextItemText.setCompoundDrawables(drawable1, null, null, null);
    }



    @Override
    public int getItemCount() {
        // The row count comes from habits, not from ids.
        return habits.size();
    }



    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final GridView gridView;
        public TextView  nextItemText;
        public TextView mineItemText;
        public TextView moreText;
        public RelativeLayout habitItemLayout;
        public RelativeLayout nextItemLayout;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            habitItemLayout=(RelativeLayout)itemView.findViewById(R.id.habit_grid_item_rl);
            nextItemLayout= (RelativeLayout)itemView.findViewById(R.id.next_item_rl);

            gridView = (GridView) itemView.findViewById(R.id.next_item);

            nextItemText = (TextView)itemView.findViewById(R.id.next_item_text);

            mineItemText = (TextView)itemView.findViewById(R.id.habit_mine_item);

            moreText=(TextView)itemView.findViewById(R.id.habit_item_more);


        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public  void setOnImageClickListener(ImagesShow.OnImageClickListener imageClickListener){
        this.imageClickListener=imageClickListener;
    }

    /**
     * 获取习惯详情
     */
    public Habit_Data getHabit(int position) {
        return habits.get(position);
    }
}
