/*
 * Routes clicks from the parents-advanced adapter by a type code. Type 0 opens HomePageArtWeb with
 * a fixed title and URL and the bottom hidden. Type 1 shows a dialog with the clicked item's stage
 * remark. Types 2 to 6 open HabitDetails for plan index type minus 2 of the clicked item. Position
 * indexes advancedList, and it must be valid for every type except 0.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;

import cn.com.ixvemex.kids.holder.ParentsAdvancedAdapter;

import net.bravatra.library.entity.AdvancedInfo;
import net.bravatra.library.entity.HabitPlanInfo;

class AdvancedItemClickListener implements ParentsAdvancedAdapter.HabitClickListener {
    final ParentsAdvanced activity;

    AdvancedItemClickListener(ParentsAdvanced activity) {
        this.activity = activity;
    }

    @Override
    public void setOnclick(int type, int position) {
        // Any type outside 0 to 6 matches no case, so the click does nothing.
        switch (type) {
            case 0: {
                // The position is ignored for this type; only the fixed extras are passed to the
                // web screen.
                Intent intent2 = new Intent(this.activity, HomePageArtWeb.class);
                intent2.putExtra("isShowBottom", false);
                intent2.putExtra("art_title", "专家团队");
                intent2.putExtra("art_url", "http://cms.app.example/team");
                this.activity.startActivity(intent2);
                break;
            }
            case 1: {
                // Shows the second stage remark of the item at this position.
                this.activity.showAdvancedDialog(this.activity.advancedList.get(position).getStage_remark_2());
                break;
            }
            case 2: {
                // Types 2 to 6 differ only in the plan index: type 2 reads plan 0 and type 6 reads
                // plan 4. Each sends the plan's name as the title and its pid as plan_id.
                Intent intent = new Intent(this.activity, HabitDetails.class);
                // The item must have at least one plan, because get(0) throws
                // IndexOutOfBoundsException on an empty plan list.
                intent.putExtra("habitDetailsTitle", this.activity.advancedList.get(position).getPlan().get(0).getPlan_name());
                intent.putExtra("plan_id", this.activity.advancedList.get(position).getPlan().get(0).getPid());
                this.activity.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent1 = new Intent(this.activity, HabitDetails.class);
                // Needs at least two plans on the item.
                intent1.putExtra("habitDetailsTitle", this.activity.advancedList.get(position).getPlan().get(1).getPlan_name());
                intent1.putExtra("plan_id", this.activity.advancedList.get(position).getPlan().get(1).getPid());
                this.activity.startActivity(intent1);
                break;
            }
            case 4: {
                Intent intent2 = new Intent(this.activity, HabitDetails.class);
                // Needs at least three plans on the item.
                intent2.putExtra("habitDetailsTitle", this.activity.advancedList.get(position).getPlan().get(2).getPlan_name());
                intent2.putExtra("plan_id", this.activity.advancedList.get(position).getPlan().get(2).getPid());
                this.activity.startActivity(intent2);
                break;
            }
            case 5: {
                Intent intent3 = new Intent(this.activity, HabitDetails.class);
                // Needs at least four plans on the item.
                intent3.putExtra("habitDetailsTitle", this.activity.advancedList.get(position).getPlan().get(3).getPlan_name());
                intent3.putExtra("plan_id", this.activity.advancedList.get(position).getPlan().get(3).getPid());
                this.activity.startActivity(intent3);
                break;
            }
            case 6: {
                Intent intent4 = new Intent(this.activity, HabitDetails.class);
                // Needs at least five plans on the item.
                intent4.putExtra("habitDetailsTitle", this.activity.advancedList.get(position).getPlan().get(4).getPlan_name());
                intent4.putExtra("plan_id", this.activity.advancedList.get(position).getPlan().get(4).getPid());
                this.activity.startActivity(intent4);
                break;
            }
        }
    }
}
