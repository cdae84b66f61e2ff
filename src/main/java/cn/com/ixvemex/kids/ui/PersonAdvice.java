/*
 * Feedback screen: it shows the app version, the Android release and the current network kind,
 * lets the user pick a feedback type in a radio group and type text, and sends all three through
 * Api.updateSettings. FeedbackRadioListener and LimitTextWatcher are each built with this activity
 * and attached in initViews. feedbackType starts null, and onClick refuses to submit until it is
 * non-null. The environment text sent with the feedback is rebuilt on each tap, so it reflects the
 * network at submit time, not the labels filled in when the screen opened.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.tag.RadioGroup;

/**
 * 意见反馈
 * 
 */

public class PersonAdvice extends MyBaseActivity implements View.OnClickListener {
	private TextView versionText;
	private TextView labelText;
	private TextView sysVersionText;
	private TextView netText;
	RadioGroup adviceTypeGroup;
	EditText adviceEditText;
	TextView adviceTextNum;
	private Button submitButton;
	RadioButton otherRadio;
	String feedbackType = null;

	final int maxTextLength = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.activity_person_advice);
		setupTitleBar();
		initViews();
	}

	private void setupTitleBar() {
		setTitle("意见反馈");
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonVisibility(View.GONE);
	}

	/**
	 * All views are looked up before any listener is attached. The three info labels are filled
	 * once, for example "2.3.1,", "9" and ",网络wifi", and are not refreshed afterwards.
	 */
	private void initViews() {
		adviceEditText = (EditText) findViewById(R.id.et_person_advice_feedback);
		adviceTextNum = (TextView) findViewById(R.id.tv_person_advice_text_num);
		submitButton = (Button) findViewById(R.id.bt_person_advice);
		submitButton.setOnClickListener(this);
		adviceTypeGroup = (RadioGroup) findViewById(R.id.advice_radiogroup);
		otherRadio = (RadioButton) findViewById(R.id.r4);
		adviceTypeGroup.setOnCheckedChangeListener(new FeedbackRadioListener(this));
		versionText = (TextView) findViewById(R.id.tv_person_advice_verson);
		versionText.setText(getAppVersionName() + ",");
		netText = (TextView) findViewById(R.id.tv_person_advice_net);
		netText.setText(",网络" + getCurrentNetType(this));
		sysVersionText = (TextView) findViewById(R.id.tv_person_advice_sys_verson);
		sysVersionText.setText(Build.VERSION.RELEASE);
		adviceEditText.addTextChangedListener(new LimitTextWatcher(this));
	}

	/**
	 * Reads versionName from this package's PackageInfo. Any exception is printed and the method
	 * returns "" instead.
	 */
	private String getAppVersionName() {
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取当前的网络类型
	 */
	public static String getCurrentNetType(Context context) {
		// Maps the active network to a label. No active network gives the literal string "null",
		// Wi-Fi gives "wifi", and mobile is split by subtype into "2G", "3G" or "4G". Any other
		// mobile subtype, such as HSPA+, or any other transport, such as Ethernet, falls through
		// and returns "". Example: mobile with NETWORK_TYPE_LTE returns "4G".
		String type = "";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, and the first branch
		// handles that case.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			type = "null";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_CDMA
					|| subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				type = "2G";
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
					|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				type = "3G";
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				type = "4G";
			}
		}
		return type;
	}

	private void updateNetworkState() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobile = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		netText.setText(mobile.toString());

		NetworkInfo.State wifi = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		netText.setText(wifi.toString());
	}

	private String getVersionNameOrEmpty(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(getPackageName(),
							PackageManager.GET_ACTIVITIES);
			String appVersionName = packageInfo.versionName;
			if (TextUtils.isEmpty(appVersionName)) {
				return "";
			} else {
				return appVersionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_person_advice:
			// Builds, for example, "使用环境:版本2.3.1,Android,9,网络wifi" from fresh calls. A type is
			// always required, but non-blank text is required only when the "other" radio is
			// checked, so other types may be submitted with empty text.
			String advice_enviroment = "使用环境:" + "版本" + getAppVersionName() + "," + "Android"
					+ "," + Build.VERSION.RELEASE + "," + "网络"
					+ getCurrentNetType(this);
			String advice_content = adviceEditText.getText().toString();
			if (feedbackType != null) {
				if (otherRadio.isChecked()) {
					// trim() makes whitespace-only input count as empty, which triggers the
					// empty-content toast.
					if (advice_content.trim().length() > 0) {
						submitFeedback(advice_enviroment, feedbackType,
								advice_content);
					} else {
						ToastUtils.showToast("输入内容不能为空!");
					}
				} else {
					// 提交到服务器的方法
					submitFeedback(advice_enviroment, feedbackType,
							advice_content);
				}
			} else {
				ToastUtils.showToast("请选择反馈类型");
			}
			break;
		default:
			break;
		}
	}

	private void submitFeedback(String advice_enviroment, String feedbackType,
			String advice_content) {
		// The arguments reach Api.updateSettings in the order environment, type, content.
		// AdviceSubmitCallback is given this activity for both of its arguments.
		Api.updateSettings(this, new AdviceSubmitCallback(this, this),
				advice_enviroment, feedbackType, advice_content);
	}
}
