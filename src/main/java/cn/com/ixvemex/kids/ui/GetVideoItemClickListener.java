/*
 * Handles a tap in the video list by returning the chosen item to the caller. It flashes the
 * item's md5, puts the md5 under PATH and the thumbnail under FILENAME in a result intent, sets
 * RESULT_OK and finishes.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.bravatra.library.entity.DownloadItem;

class GetVideoItemClickListener implements AdapterView.OnItemClickListener {

    final GetVideoActivity activity;

    GetVideoItemClickListener(GetVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.videos directly, so that list must be in the same order as the
        // adapter's rows.
        Toast.makeText(activity, activity.videos.get(position).getMd5(), Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.putExtra("PATH", activity.videos.get(position).getMd5());
        intent.putExtra("FILENAME", activity.videos.get(position).getThumbnail());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
