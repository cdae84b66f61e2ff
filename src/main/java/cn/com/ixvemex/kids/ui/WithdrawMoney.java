/*
 * Collects a withdrawal amount plus an Alipay account and real name, checks them locally, and
 * sends them through RequestApi.withdraw. On create it issues a request with empty fields and flag
 * true, before any input. Each request is handed to a WithdrawCallback along with this activity
 * and the flag. fillAlipayInfo fills the three account fields from given values and can be called
 * by other classes in the package.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import net.bravatra.library.http.RequestApi;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

public class WithdrawMoney extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Whole units taken from the MONERY extra, used both as the upper limit and as the
	 * withdraw-all value.
	 */
	private int totalMoney;
	private EditText withdrawAmountEdit;
	private EditText alipayEdit;
	private EditText confirmAlipayEdit;
	private EditText alipayNameEdit;
	private TextView withdrawButton;
	private TextView withdrawAllButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.withdraw_money);
		initViews();
		setTitle("红包提现");
		requestWithdraw("", "", "", "", true);
		
	}

	private void initViews() {
		Intent intent = getIntent();
		double monery = intent.getDoubleExtra("MONERY", 0.0);
		Double doubleTest = new Double(monery);
		// intValue truncates toward zero, so 45.8 becomes 45. A missing extra gives 0, and then
		// every amount of 30 or more is rejected as above the total.
		this.totalMoney = doubleTest.intValue();
		withdrawAmountEdit = (EditText) findViewById(R.id.withdraw_all_editext);
		alipayEdit = (EditText) findViewById(R.id.alipay_edit);
		confirmAlipayEdit = (EditText) findViewById(R.id.confirm_alipay_edit);
		alipayNameEdit = (EditText) findViewById(R.id.alipay_name_edit);
		withdrawButton = (TextView) findViewById(R.id.withdraw_button);
		withdrawAllButton = (TextView) findViewById(R.id.withdraw_all);
		
		withdrawAllButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_all:
			withdrawAmountEdit.setText(totalMoney+"");
			// Moves the cursor to the end of the filled-in amount.
			withdrawAmountEdit.setSelection(withdrawAmountEdit.getText().toString().trim().length());
			break;
		case R.id.withdraw_button:
			submitWithdraw();
			break;
		
		}

	}

	//提现
	private void submitWithdraw() {
		String amount = withdrawAmountEdit.getText().toString().trim();
		String alipayaccount = alipayEdit.getText().toString().trim();
		String confirmAlipayaccount = confirmAlipayEdit.getText().toString().trim();
		String truename = alipayNameEdit.getText().toString().trim();
		if(TextUtils.isEmpty(amount)){
			ToastUtils.showToast(WithdrawMoney.this, "提现金额不能为空");
		}else {
			int amountMoney;
			try {
				// parseInt accepts whole numbers only, so 12.5 lands in the catch and shows the
				// format toast.
				amountMoney = Integer.parseInt(amount);
			} catch (NumberFormatException e) {
				ToastUtils.showToast(WithdrawMoney.this, "请输入正确的提现金额");
				return;
			}
			// Checks run in order and only the first failure is shown. For a total of 45, an input
			// of 20 fails the minimum, 50 fails the total, and 40 moves on to the account checks.
			if(30>amountMoney){
				ToastUtils.showToast(WithdrawMoney.this, "提现金额不能小于30元");
			}else if(totalMoney<amountMoney){
				ToastUtils.showToast(WithdrawMoney.this, "提现金额不能大于总金额");
			}else if(TextUtils.isEmpty(alipayaccount)){
				ToastUtils.showToast(WithdrawMoney.this, "支付宝帐号不能为空");
			}else if(TextUtils.isEmpty(confirmAlipayaccount)){
				ToastUtils.showToast(WithdrawMoney.this, "确认帐号不能为空");
			}else if(!alipayaccount.equals(confirmAlipayaccount)){
				ToastUtils.showToast(WithdrawMoney.this, "两次输入的支付宝帐号不一致");
			}else if(TextUtils.isEmpty(truename)){
				ToastUtils.showToast(WithdrawMoney.this, "支付宝实名不能为空");
			}else {
				// The amount is sent as the parsed integer, so a padded input like 040 goes out as
				// 40, with type "add" and flag false.
				requestWithdraw(truename, alipayaccount, amountMoney+"", "add", false);
			}
		}
	}

	//提现相关
	private void requestWithdraw(String truename, String alipayaccount,String amount, String type, boolean flag) {
		LogUtils.debug("pay_truename"+truename+"pay_name"+alipayaccount+"amount"+amount);
		RequestApi.withdraw(this, truename, alipayaccount, amount, type, new WithdrawCallback(this, this, flag));
	}

	/**
	 * Does nothing unless both values are non-empty, so existing input is kept otherwise. The
	 * account goes into both account fields, so the match check passes.
	 */
	final  void fillAlipayInfo(String pay_truename, String pay_name) {
		if(TextUtils.isEmpty(pay_truename)||TextUtils.isEmpty(pay_name)){
			return;
		}
		alipayNameEdit.setText(pay_truename);
		alipayEdit.setText(pay_name);
		confirmAlipayEdit.setText(pay_name);
		
	}
}
