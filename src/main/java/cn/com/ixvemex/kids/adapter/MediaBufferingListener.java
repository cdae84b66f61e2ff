/*
 * Buffering listener that hides the holder's loadingWheel once the player reports full buffering.
 */
package cn.com.ixvemex.kids.adapter;

import android.media.MediaPlayer;
import android.view.View;

class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	MediaBufferingListener(BlackboardAdapter.VideoPreparedListener holder){
		this.holder = holder;
	}
	final BlackboardAdapter.VideoPreparedListener holder;
	
	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		// Only exactly 100 percent hides the wheel; lower values leave it as it is.
		if (percent == 100) {
			holder.loadingWheel.setVisibility(View.GONE);
		}
	}
}
