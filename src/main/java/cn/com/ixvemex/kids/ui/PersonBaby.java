/*
 * Shows the signed-in user's baby in a header, using values cached in UserInfoStore, and below it
 * a grid of babies drawn from the shared otherBabies list. The list is requested through
 * Api.getMyInfo when the screen opens. A grid entry whose baby_id is "lastone" is drawn as a bind
 * tile. Tapping it starts PersonBindingInput for a result, and a successful return clears the list
 * and requests it again. Tapping a grid item opens PersonTimeAxis with the entry at that position.
 * Back and the title bar's left button both finish with RESULT_OK.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.FamilyAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;

public class PersonBaby extends MyBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static String defaultTitle = "我的宝宝";
	private RelativeLayout rootLayout;
	CircleImageView headImage;
	TextView nameText;
	TextView ageText;
	TextView constellationText;
	private GridView babyGrid;
	private PersonBabyInfo babyInfo;
	private FamilyAdapter babyAdapter;
	String babyId;
	private PersonOtherBabyInfo selectedBaby;
	private Bitmap headBitmap;
	// 星座相关
	private HashMap<String, Integer> starIconMap;
	private Drawable defaultDrawable;
	private ArrayList<String> focusNames;
	private final int ITEM_TYPE_NORMAL = 0;
	private final int ITEM_TYPE_BIND = 1;
	private final int ITEM_TYPE_LAST = 2;
	private GridView babyGridAdapterView;
	/**
	 * This is the backing list for both the grid adapter and onItemClick. An entry whose baby_id
	 * is "lastone" is the bind tile, not a real baby.
	 */
	ArrayList<PersonOtherBabyInfo> otherBabies = new ArrayList<PersonOtherBabyInfo>();
	PersonBabyInfo currentBabyInfo;
	BabyGridAdapter gridAdapter;

	/** 用来调转到绑定其它宝宝页面 */
	private final int bindRequestCode = 1;
	private int selectedIndex = -1;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.activity_person_baby);
		setupTitleBar();
		initViews();
	}

	private void initConstellationMap() {
		// Maps the twelve zodiac-sign names that may appear in a baby's star field to cl_1 through
		// cl_12. getView shows no icon for a name missing from this map.
		starIconMap = new HashMap<String, Integer>();
		starIconMap.put("白羊座", R.drawable.cl_1);
		starIconMap.put("金牛座", R.drawable.cl_2);
		starIconMap.put("双子座", R.drawable.cl_3);
		starIconMap.put("巨蟹座", R.drawable.cl_4);
		starIconMap.put("狮子座", R.drawable.cl_5);
		starIconMap.put("处女座", R.drawable.cl_6);
		starIconMap.put("天秤座", R.drawable.cl_7);
		starIconMap.put("天蝎座", R.drawable.cl_8);
		starIconMap.put("射手座", R.drawable.cl_9);
		starIconMap.put("摩羯座", R.drawable.cl_10);
		starIconMap.put("水瓶座", R.drawable.cl_11);
		starIconMap.put("双鱼座", R.drawable.cl_12);
	}

	private void setupTitleBar() {
		setTitle(PersonBaby.defaultTitle);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonVisibility(View.GONE);
		// The title bar's left button and onBackPressed both return RESULT_OK with an empty Intent
		// before finishing.
		setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent());
				PersonBaby.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent());
		this.finish();

	}

	private void initViews() {
		// The constellation map is built first because getView reads it. The header is filled only
		// when name, age, constellation and head URL in UserInfoStore are all non-empty; otherwise
		// the layout's defaults stay. The grid's list is requested last.
		initConstellationMap();
		rootLayout = (RelativeLayout) findViewById(R.id.rl_person_baby_bg);
		headImage = (CircleImageView) findViewById(R.id.civ_baby_head);
		headImage.setBorderColor(getResources().getColor(R.color.baby_circle_border));
		nameText = (TextView) findViewById(R.id.tv_person_baby_name);
		ageText = (TextView) findViewById(R.id.tv_person_baby_age);
		constellationText = (TextView) findViewById(R.id.tv_person_baby_constellation);

		babyGrid = (GridView) findViewById(R.id.gv_person_baby);
		babyGrid.setOnItemClickListener(this);

		screenWidth = AppUtils.getDisplayMetrics(PersonBaby.this).widthPixels;

		// This uses the same view id as babyGrid, so both fields refer to one GridView, which ends
		// up with the adapter and this activity as its item click listener.
		babyGridAdapterView = (GridView) findViewById(R.id.gv_person_baby);
		gridAdapter = new BabyGridAdapter();
		babyGridAdapterView.setAdapter(gridAdapter);
		babyGridAdapterView.setOnItemClickListener(this);

		if (!StringUtils.isEmpty(UserInfoStore.getInstance().getBabyName())
				&& !StringUtils.isEmpty(UserInfoStore.getInstance().getBabyAge())
				&& !StringUtils.isEmpty(UserInfoStore.getInstance().getBabyConstellation())
				&& !StringUtils.isEmpty(UserInfoStore.getInstance().getBabyHeadUrl())) {
			nameText.setText(UserInfoStore.getInstance().getBabyName());
			ageText.setText(UserInfoStore.getInstance().getBabyAge());
			constellationText.setText(UserInfoStore.getInstance().getBabyConstellation());
			ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getBabyHeadUrl(),
					headImage);
		}
		loadBabyList();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 加载宝宝列表 */
	private void loadBabyList() {
		// The response goes to a BabyInfoResponseHandler built from this activity. The request is
		// made once from initViews and again after a successful binding.
		Api.getMyInfo(this, new BabyInfoResponseHandler(PersonBaby.this, this));
	}

	/**
	 * As a field initializer, this handler exists before onCreate runs and is created on the
	 * thread that constructs the activity.
	 */
	Handler uiHandler = new PersonBabyHandler(this);

	public Drawable bitmapToDrawble(Bitmap bm, Context context) {
		return new BitmapDrawable(getResources(), bm);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position indexes otherBabies directly, and the entry at that position is passed
		// under the key baby_id_from_personbaby.
		Intent intent = new Intent(this, PersonTimeAxis.class);
		intent.putExtra("baby_id_from_personbaby", otherBabies.get(arg2));
		startActivity(intent);
	}

	class BabyGridAdapter extends BaseAdapter {

		final PersonBaby personBaby = PersonBaby.this;
		private int selectedPos = 0;

		public void setSelectPos(int pos) {
			selectedPos = pos;
		}

		public int getSelectPos() {
			return selectedPos;
		}

		private class ViewHolder {
			CircleImageView headImage;
			TextView nameText;
			ImageView sexIcon;
			ImageView starIcon;
			TextView starText;
			TextView ageText;
			RelativeLayout itemLayout;
			RelativeLayout lastBabyLayout;
		}

		@Override
		public int getCount() {
			// A null list is treated as empty.
			return otherBabies == null ? 0 : otherBabies.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the baby. Callers read otherBabies instead, and
			// getItemId is 0 for every row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through a ViewHolder stored as the view's tag. Every branch below
			// must therefore set each view it uses, or a reused row would keep the previous baby's
			// values. That is why the else paths clear images and set placeholder text.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(PersonBaby.this).inflate(
						R.layout.activity_person_baby_item, parent, false);
				holder = new ViewHolder();
				holder.headImage = (CircleImageView) convertView
						.findViewById(R.id.civ_baby_head_item);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_person_baby_focus_name);
				holder.sexIcon = (ImageView) convertView
						.findViewById(R.id.iv_person_baby_focus_sex);
				holder.starIcon = (ImageView) convertView
						.findViewById(R.id.iv_person_baby_focus_constellation_item);
				holder.starText = (TextView) convertView
						.findViewById(R.id.tv_person_baby_constellation_item);
				holder.ageText = (TextView) convertView
						.findViewById(R.id.tv_person_baby_age);
				holder.lastBabyLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_person_last_baby_bg);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_person_baby_bg_item);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RelativeLayout.LayoutParams babyItemParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			holder.itemLayout.setLayoutParams(babyItemParams);
			final PersonOtherBabyInfo currentBaby = otherBabies
					.get(position);

			// 是绑定项
			if (TextUtils.equals(currentBaby.getBaby_id(), "lastone")) {
				holder.lastBabyLayout.setVisibility(View.VISIBLE);
				holder.itemLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lastItemParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				holder.lastBabyLayout.setLayoutParams(lastItemParams);

				holder.lastBabyLayout
						.setOnClickListener(new BindBabyClickListener());
			} else {
				holder.lastBabyLayout.setVisibility(View.GONE);
				holder.itemLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.equals(currentBaby.getBaby_name(), "")
						&& currentBaby.getBaby_name() != null) {
					holder.nameText.setText(currentBaby.getBaby_name());
				} else {
					holder.nameText.setText("");
				}
				// With a face URL, the default background is cleared and the image is loaded.
				// Without one, any pending load for this reused view is cancelled before the
				// default avatar is shown, so a late image cannot land on this row.
				if (!TextUtils.equals(currentBaby.getFace(), "")
						&& currentBaby.getFace() != null) {
					// 清除默认背景
					holder.headImage.setBackground(null);
					ImageLoader.getInstance().displayImage(
							currentBaby.getFace(), holder.headImage);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(holder.headImage);
					holder.headImage.setImageDrawable(null);
					holder.headImage.setBackgroundResource(R.drawable.default_avatar);
				}
				// Sex "1" shows the boy icon, and any other value, including null, shows the girl
				// icon. TextUtils.equals already returns false for null.
				if (TextUtils.equals(currentBaby.getSex(), "1")
						&& currentBaby.getSex() != null)
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.boy_icon,
							holder.sexIcon);
				else
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.girl_icon,
							holder.sexIcon);
				if (!TextUtils.equals(currentBaby.getBirthday(), "")
						&& currentBaby.getBirthday() != null) {
					// The birthday must be a numeric string, because Long.parseLong throws
					// NumberFormatException otherwise. DisplayUtils.formatAge turns the number
					// into the age text.
					String age = DisplayUtils.formatAge(Long.parseLong(
							currentBaby.getBirthday()));
					holder.ageText.setText(age);
				} else {
					holder.ageText.setText("还未设定");
				}
				// The icon appears only for a star name found in starIconMap, while the text below
				// shows any non-empty star. A name not in the map therefore shows text with no
				// icon.
				if (currentBaby.getStar() != null
						&& !TextUtils.equals(currentBaby.getStar(), "")
						&& starIconMap.get(currentBaby.getStar())!=null) {
					ImageLoader.getInstance().displayImage(
							"drawable://" + starIconMap.get(currentBaby.getStar()),
							holder.starIcon);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(holder.starIcon);
					holder.starIcon.setImageDrawable(null);
				}
				if (!TextUtils.equals(currentBaby.getStar(), "")
						&& currentBaby.getStar() != null) {
					holder.starText.setText(currentBaby.getStar());
				} else {
					holder.starText.setText("还未设定");
				}
			}
			return convertView;
		}

		private void bindItem(int position, View convertView, ViewGroup parent) {

		}

		private void bindLastItem(int position, View convertView,
				ViewGroup parent) {
		}

	}

	private class BindBabyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Started with bindRequestCode, so onActivityResult can recognise the return and
			// reload the list.
			Intent intent = new Intent(PersonBaby.this,
					PersonBindingInput.class);
			startActivityForResult(intent, bindRequestCode);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case bindRequestCode:
			// Only a RESULT_OK return whose extras hold FROMBINDINGBABY equal to the string "true"
			// clears otherBabies and sends a new list request. Any other result leaves the grid as
			// it was.
			if (RESULT_OK == resultCode) {
				Bundle extras = data.getExtras();

				if (extras != null
						&& TextUtils.equals((String) extras
								.get("FROMBINDINGBABY"), "true")) {
					otherBabies.clear();
					loadBabyList();
					ToastUtils.showToast("成功绑定宝宝！");
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A click on the view with id left returns RESULT_OK and finishes, the same as back.
		switch (v.getId()) {
		case R.id.left:
			setResult(RESULT_OK, new Intent());
			this.finish();
			break;

		default:
			break;
		}
	}
}
