/*
 * Shows one event, named by the ID extra, as a header with an image and description above a
 * staggered grid of articles, with paging on scroll. loadActivityData asks Api.showActivity for
 * currentPage, and HotActivityResponseCallback handles the reply. bindHotInfo fills the header,
 * the join state and totalPages, and appendArticles extends the grid. When a scroll stops at the
 * end of the list, the next page is requested while pages remain. The join button leads, through
 * SelectTypePopup, to recording, camera or gallery, and then to PublishActivity with the event id.
 * The share button posts the event link.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.ArticleAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.Articles;
import net.bravatra.library.entity.Hot_Info;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.SelectTypePopup;
import net.bravatra.library.utils.ShareHelper;

public class HotActivity extends MyBaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		SelectTypePopup.PopupTypeCallback {

	private TextView hotMessage;

	private ImageView headImage;

	private TextView medalsMoreText;

	StaggeredGridView gridView;

	ArticleAdapter adapter;

	/**
	 * Backs the grid after its header, so grid position n maps to articles.get(n - 1).
	 */
	List<Articles> articles;

	Hot_Info hotInfo;

	private RelativeLayout joinButton;

	/**
	 * Set true before each further page request.
	 */
	boolean loadingMore;

	/**
	 * Stays 0 until bindHotInfo runs, so scroll paging requests nothing before then (0 >= 2 is
	 * false).
	 */
	private int totalPages;

	private static String DEFAULT_TITLE = "热门活动";

	/**
	 * Updated on every onScroll and read when scrolling stops.
	 */
	private boolean atListEnd;

	Dialog loadingDialog;

	private RelativeLayout rootLayout;

	private String activityId;

	private int status;

	private static final int REQUEST_CAMERA = 2001;

	private static final int REQUEST_GALLERY = 2002;

	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.hot_activity);
		setTitle(DEFAULT_TITLE);
		if (loadingDialog == null)
			loadingDialog = AndroidUtils.createLoadingDialog(this);

		loadingDialog.show();

		// Configured before any share action so shareActivity can use ShareHelper.
		ShareHelper.configureShareSdk(this);

		activityId = getIntent().getStringExtra("ID");

		initViews();

		loadActivityData();
	}

	private void initViews() {

		setRightImageResource(R.drawable.share);
		
		setRightImageVisibility(View.VISIBLE);

		rootLayout = (RelativeLayout) findViewById(R.id.hot_activity_rl);
		gridView = (StaggeredGridView) findViewById(R.id.hot_gridview);
		joinButton = (RelativeLayout) findViewById(R.id.btn_join);
		// Added as the grid's header view, which is why grid position 0 is the header rather than
		// an article.
		View view = getLayoutInflater().inflate(R.layout.hot_head, null);
		gridView.addHeaderView(view);
		gridView.setOnScrollListener(this);

		headImage = (ImageView) view.findViewById(R.id.hot_image);
		hotMessage = (TextView) view.findViewById(R.id.hot_massage);
		medalsMoreText = (TextView) view.findViewById(R.id.hot_medals_more);

		gridView.setOnItemClickListener(this);
		medalsMoreText.setOnClickListener(this);
		
		setRightImageOnClickListener(new HotActivityClickListener(this));
	}

	final void shareActivity() {
		String shareUrl = "http://cms.kidsapp.example/share/activity/act_id/"
				+ this.activityId;
		
		// Falls back to an empty image string when the event info has not loaded yet.
		ShareHelper.shareToAllPlatforms(this,"我在乐成长发现了一个好玩又能拿奖的活动，快来一起玩吧，等你哟！ ","乐成长：习惯养成，成长陪伴"
				,shareUrl,shareUrl, 0
				, hotInfo != null ? hotInfo.getPic() : "", null);
		
		ShareHelper.shareController.getConfig().closeToast();
		
		ShareHelper.shareController.openShare(this,
				new HotShareListener(HotActivity.this));
	}
	
	private void loadActivityData() {
		Api.showActivity(this, activityId, currentPage,
				new HotActivityResponseCallback(HotActivity.this, this));
	}

	final void bindHotInfo() {
		// Only status 1 wires the join button to onClick; any other status just swaps its
		// background, and taps do nothing.
		status = hotInfo.getStatus();
		if (status == 1)
			joinButton.setOnClickListener(HotActivity.this);
		else {
			joinButton.setBackgroundResource(R.drawable.habits_join_2);
		}
		hotMessage.setText(hotInfo.getDescription());
		ImageLoader.getInstance().displayImage(hotInfo.getPic(), headImage);
		// Page count from the server; onScrollStateChanged compares currentPage against it.
		totalPages = hotInfo.getPage();
	}

	void appendArticles(Hot_Info hotInfo) {
		List<Articles> newList = hotInfo.getArticles();
		// A null or empty page leaves the list and adapter unchanged.
		if (newList != null && !newList.isEmpty()) {
			articles.addAll(newList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// Position 0 is the header; for example, position 3 opens articles.get(2).
		if(position > 0){
			// 查看我的习惯详情帖子
			Intent intent = new Intent(HotActivity.this,
					BlackboardDetails.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("art_id", articles.get(position - 1).getArt_id());
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_join:
			SelectTypePopup.show(HotActivity.this, rootLayout,
					HotActivity.this);
			break;
		case R.id.hot_medals_more:
			Intent intent = new Intent(this, HomeWonderfulWeb.class);
			intent.putExtra("art_title", "获奖名单");
			// WebView常用参数
			intent.putExtra("ID", activityId);
			// Passing status makes HomeWonderfulWeb enable its script bridge only when the event
			// is joinable.
			intent.putExtra("STATUS", status);
			intent.putExtra("art_url", "http://cms.kidsapp.example/Wining/index/act_id/" + activityId);
			

			startActivity(intent);
			break;
		}
	}

	@Override
	public void onSelectType(int type) {
		LogUtils.debug("type" + type);
		// 1 starts recording (request 5008), 2 the camera, 3 the gallery picker; other values do
		// nothing.
		switch (type) {
		case 1:

			Intent recordIntent = new Intent();
			recordIntent.setClass(HotActivity.this, MediaRecorderActivity.class);
			startActivityForResult(recordIntent, 5008);
			break;
		case 2:

			PhotoUtils.startCameraForResult(HotActivity.this, REQUEST_CAMERA);
			break;
		case 3:

			Intent i = new Intent(HotActivity.this, GalleryFolder.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, REQUEST_GALLERY);

			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; only the camera and gallery request codes lead to
		// PublishActivity, tagged with the event id.
		if (resultCode == -1) {
			// 跳到编辑发布接口
			LogUtils.debug("resultCode" + resultCode + requestCode);
			switch (requestCode) {
			case REQUEST_CAMERA:
				if (PhotoUtils.cameraImageUri != null) {
					ArrayList<String> imgList = new ArrayList<String>();
					imgList.add(PhotoUtils.cameraImageUri.getPath());
					Intent intent = new Intent(HotActivity.this,
							PublishActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putStringArrayListExtra("IMAGE_LIST", imgList);
					intent.putExtra("isPushHabit", true);
					intent.putExtra("aid", activityId);
					startActivityForResult(intent, 2);
				}
				break;
			case REQUEST_GALLERY:
				Intent intent = new Intent(HotActivity.this,
						PublishActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putStringArrayListExtra("IMAGE_LIST",
						data.getStringArrayListExtra("data"));
				intent.putExtra("isPushHabit", true);
				intent.putExtra("aid", activityId);
				startActivityForResult(intent, 2);
				break;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

		// arg1 == 0 is SCROLL_STATE_IDLE. For example, with totalPages 3 and currentPage 2,
		// stopping at the end makes it 3 and loads; the next stop makes it 4 and loads nothing.
		if (atListEnd && arg1 == 0) {
			currentPage++;
			if (totalPages >= currentPage) {
				if (loadingDialog == null)
					loadingDialog = AndroidUtils
							.createLoadingDialog(HotActivity.this);

				loadingDialog.show();

				loadingMore = true;
				loadActivityData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 判断到达列表末尾
		atListEnd = (firstVisibleItem + visibleItemCount) == totalItemCount;
	}
}
