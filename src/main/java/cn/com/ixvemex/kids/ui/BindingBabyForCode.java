/*
 * Binds a baby to the current account using an invitation code and a relation. The code can arrive
 * prefilled from the launching intent. The relation is picked in BabyRelation and comes back
 * through onActivityResult. The complete button checks both fields and sends them with
 * Api.bindBaby. If the activity was opened with a code, leaving it by back or the left title
 * button returns to Login with the stack cleared.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.ToastUtils;

/**
 * 通过邀请码绑定 小孩
 */
public class BindingBabyForCode extends MyBaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private EditText codeInput;
	private RelativeLayout relationRow;
	private TextView relationText;

	public static final int REQUEST_BABY_RELATION = 1;

	/**
	 * 上级页面带过来的宝宝邀请码
	 */
	private String babyCode;
	/**
	 * Intent flag; when true, the complete button reads "绑定" instead of its layout text.
	 */
	private boolean isMyPerson = false;
	Handler handler = new BindingBabyHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "通过邀请码绑定宝宝界面";
		setContentView(R.layout.ui_binding_baby);

		isMyPerson = getIntent().getBooleanExtra("isMyPerson", false);
		babyCode = getIntent().getStringExtra("babyCode");

		setupTitleBar();
		initViews();
	}

	private void setupTitleBar() {
		setTitle("绑定宝宝");
		setRightButtonText("确定");
		setRightButtonVisibility(View.VISIBLE);
		setRightButtonOnClickListener(new BindingBabyNoOpClickListener(this));
		backButton = (ImageView) findViewById(R.id.left);
		backButton.setOnClickListener(this);


	}

	private void initViews() {
		Button completeButton = (Button) findViewById(R.id.btn_complete);
		codeInput = (EditText) findViewById(R.id.et_code);
		relationText = (TextView) findViewById(R.id.tv_relation);
		relationRow = (RelativeLayout) findViewById(R.id.rl_relation);
		relationRow.setOnClickListener(this);

		if (isMyPerson) {
			completeButton.setText("绑定");
		}
		// A null or empty extra leaves the field empty for manual entry.
		if (!TextUtils.isEmpty(babyCode))
			codeInput.setText(babyCode);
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
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first; a non-empty babyCode then still starts Login with
		// CLEAR_TOP, which removes activities above an existing Login instance.
		if (!TextUtils.isEmpty(babyCode)) {
			Intent mIntent = new Intent(this, Login.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.left:
				if (!TextUtils.isEmpty(babyCode)) {
					Intent mIntent = new Intent(this, Login.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mIntent);
					finish();
				} else {
					// Callers that pass the string "true" as this extra get RESULT_OK with an
					// empty intent; other callers get the default result.
					String isfromEpersonbaby = this.getIntent().getStringExtra("FROMEPERSONBABY");
					if ("true".equals(isfromEpersonbaby)) {
						Intent data = new Intent();
						this.setResult(RESULT_OK, data);
					}
					finish();
				}
				break;
			case R.id.rl_relation:
				Intent intent = new Intent(this, BabyRelation.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The chosen relation comes back in onActivityResult under the "baby_relation"
				// extra.
				startActivityForResult(intent, REQUEST_BABY_RELATION);
				break;
			case R.id.btn_complete: // 完成
				submitBinding();
				break;
		}
	}

	private void submitBinding() {
		// Checks run in order, code first and then relation; the first empty field is reported and
		// nothing is sent.
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showToast("请输入宝宝邀请码");
			return;
		}

		String str_relation = relationText.getText().toString().trim();
		if (TextUtils.isEmpty(str_relation)) {
			ToastUtils.showToast(R.string.hint_input_baby_relation);
			return;
		}

		// "add" is the operation string sent with the code and the relation.
		Api.bindBaby(this, code, str_relation, "add", new BindingBabyBindResponse(this,this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelling the relation page keeps the previous relation
		// text.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_BABY_RELATION: {
					String relation = data.getStringExtra("baby_relation");
					this.relationText.setText(relation);
				}
				break;
				default:
					break;
			}

		}
	}

}
