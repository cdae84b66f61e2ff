package cn.com.ixvemex.kids.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while the list flings and stops videos that scroll off screen. The header
 * video of HomeLook's current post is stopped and its first thumbnail restored once the first
 * visible row index reaches 2. An inline video in the adapter is reset when the first visible row
 * equals its position or that position plus 3.
 */
class VideoScrollListener implements AbsListView.OnScrollListener {
    final HomeLook homeLook;

    VideoScrollListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume();
        } else if (scrollState == SCROLL_STATE_FLING) {
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only an exact index of 2 triggers this, and only while the header player is running a
        // post that has a video URL.
        if (firstVisibleItem == 2 && homeLook.videoView.isPlaying() && !TextUtils.isEmpty(homeLook.blackboard.getVideo())) {
            // Rewinding before stopping makes a later play start from the beginning.
            homeLook.videoView.seekTo(0);
            homeLook.videoView.stopPlayback();
            homeLook.loadingWheel.setVisibility(View.GONE);
            homeLook.videoControlView.setVisibility(View.VISIBLE);
            homeLook.videoControlView.setImageResource(R.drawable.video_play_start);
            // The thumbnail is drawn only when the post has at least one small image.
            if (homeLook.blackboard != null && homeLook.blackboard.getLit_pic().size() > 0) {
                ImageLoader.getInstance().displayImage(homeLook.blackboard.getLit_pic().get(0), homeLook.thumbnailView);
            }
        }

        // For example, with a playing position of 5, this fires when the first visible row is 5 or
        // 8; -1 means nothing is playing and always skips the reset.
        if ((homeLook.blackboardAdapter.getPlayingPosition() + 3 == firstVisibleItem || homeLook.blackboardAdapter.getPlayingPosition() == firstVisibleItem) && homeLook.blackboardAdapter.getPlayingPosition() != -1) {
            homeLook.blackboardAdapter.setVideoError(true);
            homeLook.blackboardAdapter.setVideoStarted(false);
            // Setting -1 marks that nothing plays; notifyDataSetChanged then redraws the rows with
            // the new video state.
            homeLook.blackboardAdapter.setPlayingPosition(-1);
            homeLook.blackboardAdapter.notifyDataSetChanged();
        }
    }
}
