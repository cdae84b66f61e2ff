/*
 * Shows the novice guide, either full-screen on first show or inside the base activity's
 * sub-content frame with a title otherwise. Either way it records in AppConfig that the guide has
 * been shown.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.AppConfig;
import cn.com.ixvemex.kids.common.MyBaseActivity;

/**
 *用户引导页
 */
public class GuideNovice extends MyBaseActivity implements View.OnClickListener{
	
	private ImageView guideImage;
	private ImageView startButton;
	private ImageView closeButton;
	
	/**
	 * Read from the "isFirstShow" extra. It defaults to false when the extra is absent, which
	 * selects the titled sub-content layout.
	 */
	private boolean firstShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName="用户引导页";
		firstShow = this.getIntent().getBooleanExtra("isFirstShow", false);
		if(firstShow) {
			setContentView(R.layout.activity_guide_novice);
		}else {
			setSubContentView(R.layout.activity_guide_novice);
			setTitle("玩法指南");
		}
		
		initViews();
	}
	
	private void initViews() {
		guideImage = (ImageView) findViewById(R.id.iv_guide);
		startButton = (ImageView) findViewById(R.id.btn);
		closeButton = (ImageView) findViewById(R.id.close);
		// Outside the first show, only the start button can dismiss the page.
		if(!firstShow) closeButton.setVisibility(View.GONE);
		
		startButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the guide as shown however the page ends, including back navigation, not only
		// through the buttons.
		AppConfig.getInstance().setNoviceGuideShown("1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
		case R.id.close:
				AppConfig.getInstance().setNoviceGuideShown("1");
			finish();
			break;
		
		}
	}

}
