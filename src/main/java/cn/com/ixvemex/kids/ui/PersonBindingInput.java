/*
 * BindingBabyForCode that sets the FROMEPERSONBABY extra to "true" before the parent's onCreate
 * runs.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;

/**
 * 从我的宝宝页面通过邀请码绑定其它宝宝，绑定后带FROMBINDINGBABY返回
 */
public class PersonBindingInput extends BindingBabyForCode {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("FROMEPERSONBABY", "true");
		super.onCreate(savedInstanceState);
	}
}
