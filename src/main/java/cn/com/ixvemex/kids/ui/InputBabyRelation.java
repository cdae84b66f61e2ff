/*
 * Collects a text that describes the user's relation to the child. On confirm it checks the
 * trimmed input in three steps: not empty, letters or Chinese characters only, and 2 to 6
 * characters long. Valid input is returned as "input_baby_relation" with RESULT_OK; each failure
 * shows a toast and keeps the screen open. The left button or the back key closes the screen with
 * no result set.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

public class InputBabyRelation extends MyBaseActivity implements
		android.view.View.OnClickListener {

	private EditText relationInput;// 输入与宝宝的关系

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_input_relation);
		pageName = "输入宝宝关系";
		initClick();
		initViews();
	}

	// 设置点击事件
	private void initClick() {
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	// 控件初始化
	private void initViews() {
		relationInput = (EditText) findViewById(R.id.et_relation);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left:
			finish();
			break;
		case R.id.confirm:
			// 非空判断
			if (TextUtils.isEmpty(relationInput.getText().toString().trim())) {
				ToastUtils.showToast("请输入您与宝宝的关系");
			} else {
				// 校验并返回输入结果
				submitRelation();

			}

			break;
		}
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void submitRelation() {
		// Trimmed again so the length check below ignores surrounding spaces.
		final String relation = relationInput.getText().toString().trim();

		if (!StringUtils.isLettersOrChinese(relation)) {
			ToastUtils.showToast("请输入字母或汉字");
		} else {

			// Counts chars after trimming: "爸爸" (2) passes, while "a" (1) or a 7-char text fails.
			if (relation.length() >= 2 && relation.length() <= 6) {

				Intent intent = new Intent();

				intent.putExtra(
						"input_baby_relation",
						TextUtils.isEmpty(relation) ? "自定义" : relation
				);

				// The caller reads the text from the returned Intent under "input_baby_relation".
				setResult(RESULT_OK, intent);

				finish();
			} else {

				ToastUtils.showToast("请输入2~6个字母或汉字");
			}

		}

	}

}
