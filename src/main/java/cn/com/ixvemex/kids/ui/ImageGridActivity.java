/*
 * Hosts ImageGridFragment as the whole content view and adds it only when no fragment with the tag
 * exists, so recreation does not stack a second one. Resume and pause report the session and a
 * page named by the tag to the Umeng MobclickAgent analytics library.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.com.ixvemex.kids.fragment.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity
{
	private static final String FRAGMENT_TAG = "choose video";

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		if ( getSupportFragmentManager().findFragmentByTag( FRAGMENT_TAG ) == null )
		{
			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add( android.R.id.content, new ImageGridFragment(), FRAGMENT_TAG );
			ft.commit();
		}
	}

	@Override
	protected void onActivityResult( final int requestCode, final int resultCode, final Intent data )
	{
		// Calling super lets FragmentActivity pass the result on to the fragment that started the
		// request.
		super.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart( FRAGMENT_TAG );
		com.umeng.analytics.MobclickAgent.onResume(this );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd( FRAGMENT_TAG );
		com.umeng.analytics.MobclickAgent.onPause( this );
	}
}
