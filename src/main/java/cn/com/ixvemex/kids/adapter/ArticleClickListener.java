/*
 * Opens BlackboardDetails for one article when its view is tapped, passing that article's id as
 * art_id and GONEDELETE set to true.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.BlackboardDetails;

import net.bravatra.library.entity.Habit_Articles;

class ArticleClickListener implements View.OnClickListener {

    final HabitAdapter2 adapter;
    final int position;

    ArticleClickListener(HabitAdapter2 a, int position) {
        adapter = a;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BlackboardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The index is fixed when the listener is built, so this reads whichever article sits at
        // that slot in the adapter's list when the tap happens.
        Habit_Articles article = (Habit_Articles) adapter.articles.get(position);
        intent.putExtra("art_id", article.getArt_id());
        intent.putExtra("GONEDELETE", true);
        adapter.context.startActivity(intent);
    }
}
