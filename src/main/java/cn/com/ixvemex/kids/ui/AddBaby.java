/*
 * Form activity for adding a baby. It takes a nickname, a gender from a list popup, a birthday
 * from a date picker, and a relation returned by the BabyRelation screen. submit checks the fields
 * in a fixed order and shows a toast for the first failing one. When all pass, it turns the
 * birthday into epoch seconds and calls Api.createBaby, with AddBabyResponseHandler handling the
 * reply. The intent extras isBackLogin and isBackMain decide how leaving works and whether the
 * invitation row shows. gender and birthday start as -1 and empty and are not assigned in this
 * class, so submit rejects the form until other code in the package sets them.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.lang.reflect.Field;
import java.util.Calendar;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PopupUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.BirthDatePickerDialog;
import net.simonvt.datepicker.DatePickerDialog;

public class AddBaby extends MyBaseActivity implements View.OnClickListener {

    /**
     * Request code used for both the invitation-code and relation screens. onActivityResult reads
     * baby_relation from any OK result that has this code.
     */
    private final int DEFAULT_TYPE = 1;

    TextView genderText;
    TextView birthdayText;
    private TextView relationText;
    private DatePickerDialog birthdayDialog;
    PopupWindow genderPopup;
    private RelativeLayout invitationLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout relationLayout;
    /**
     * -1 means no gender has been picked, and submit stops there with a toast.
     */
    int gender = -1;
    /**
     * Expected as yyyy-MM-dd text, because submit appends " 00:00:00" and parses it with that
     * pattern.
     */
    String birthday = "";
    private boolean fromLogin = false;
    boolean fromMain = false;
    long startTime;
    Handler handler = new AddBabyHandler(this);
    private View rootView;
    private EditText nameInput;

    /**
     * Labels shown in the gender popup, in this order.
     */
    static final String[] GENDER_OPTIONS = {"小公主", "小王子"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName= "添加宝宝界面";
        setSubContentView(R.layout.ui_add_baby);
        // Inflated only to supply the ll_myphotos anchor for the gender popup. This layout is not
        // put on screen here.
        rootView = getLayoutInflater().inflate(R.layout.fragment_my_account, null,
                false);
        // Both flags default to false when the extra is absent.
        fromLogin = getIntent().getBooleanExtra("isBackLogin", false);
        fromMain = getIntent().getBooleanExtra("isBackMain", false);
        setupToolbar();
        bindViews();
    }

    private void setupToolbar() {
        setTitle("添加宝宝");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonOnClickListener(this);
    }

    private void bindViews() {
        // Looked up here only to relabel it when fromMain is set.
        Button btn_complete = (Button) findViewById(R.id.btn_complete);

        nameInput = (EditText) findViewById(R.id.et_babyName);
        genderText = (TextView) findViewById(R.id.tv_gender);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        relationText = (TextView) findViewById(R.id.tv_relation);
        invitationLayout = (RelativeLayout) findViewById(R.id.rl_invitation);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
        relationLayout = (RelativeLayout) findViewById(R.id.rl_relation);


        invitationLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        relationLayout.setOnClickListener(this);

        // From the main screen, the invitation row is hidden and the button reads 确定.
        if (fromMain) {
            invitationLayout.setVisibility(View.GONE);
            btn_complete.setText("确定");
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
        Intent intent;
        switch (v.getId()) {
            case R.id.left:
                // Coming from login, the login screen is brought back with CLEAR_TOP before this
                // one finishes. Otherwise the activity only finishes.
                if (fromLogin) {
                    intent = new Intent(this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            // The invitation row and the invitation-code button both open the code-binding screen.
            case R.id.rl_invitation:
            case R.id.btn_invitationCode:

                intent = new Intent(this, BindingBabyForCode.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, DEFAULT_TYPE);
                break;
            case R.id.rl_gender:
                // The popup is anchored on a view from the inflated rootView, and the chosen row
                // is handled by BabyPickerListener.
                genderPopup = PopupUtils.showListPopup(this, rootView
                        .findViewById(R.id.ll_myphotos), GENDER_OPTIONS,new BabyPickerListener(this));
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_relation:
                // The relation picked there returns through onActivityResult and fills
                // relationText.
                intent = new Intent(this, BabyRelation.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivityForResult(intent, DEFAULT_TYPE);
                break;
            case R.id.btn_complete:
                submit();
                break;
        }
    }

    /**
     * Opens the picker on today's date. Max date is the current time cut to whole seconds, so
     * future birthdays can't be picked. The picked date goes to AddBabyDateSetListener.
     */
    private void showBirthdayPicker(){
        try {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            BirthDatePickerDialog dialog = new BirthDatePickerDialog(this, null, mYear, mMonth, mDay);
            dialog.setOnDateSetListener(new AddBabyDateSetListener(this));
            DatePicker datePicker = dialog.getDatePicker();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() / 1000L * 1000L);
            dialog.setCanceledOnTouchOutside(false);
            // Dividers are tinted before the dialog is shown.
            tintNumberPickers(datePicker);
            dialog.showDialog();
        }catch (Exception e){
            LogUtils.e("devuser",e.toString());
        }
    }

    /**
     * Assumes the DatePicker's first child is a LinearLayout containing another LinearLayout whose
     * children are all NumberPickers. Otherwise a ClassCastException reaches showBirthdayPicker's
     * catch.
     */
    private void tintNumberPickers(DatePicker dp) {
        LinearLayout llFirst = (LinearLayout) dp.getChildAt(0);
        LinearLayout llSecond = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < llSecond.getChildCount(); ++i) {
            NumberPicker picker = (NumberPicker) llSecond.getChildAt(i);
            // Finds NumberPicker's private mSelectionDivider field by name and sets it to an
            // orange_btn ColorDrawable. If the field is missing, nothing changes.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.orange_btn)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning fields once the divider has been set for this picker.
                    break;
                }
            }
        }
    }
    private DatePickerDialog.OnDateSetListener birthdayListener = new AddBabyDateListener(this);

    private void submit() {
        // All checks below use the trimmed nickname.
        final String nickname = nameInput.getText().toString().trim();
        // Trimmed length must be at least 2: " a " trims to "a" and fails here.
        if (nickname.length() < 2) {
            ToastUtils.showToast(R.string.error_nick_name);
            return;
        }

        // Rejected when StringUtils.isLettersDigitsOrChinese returns false. The checks run in
        // order, so only the first failing field's toast is shown.
        if (!StringUtils.isLettersDigitsOrChinese(nickname)) {
            ToastUtils.showToast(R.string.error_nick_name_2);
            return;
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(R.string.hint_input_nick_name);
            return;
        } else if (gender == -1) {
            ToastUtils.showToast(R.string.hint_select_baby_gender);
            return;
        } else if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast(R.string.hint_select_baby_birthday);
            return;
        }

        // Relation text stays empty until an OK result from the relation screen fills it.
        final String relation = relationText.getText().toString().trim();
        if (TextUtils.isEmpty(relation)) {
            ToastUtils.showToast(R.string.hint_input_baby_relation);
            return;
        }

        // The birthday gets a midnight time, is parsed to milliseconds, and is divided by 1000 to
        // give seconds: 1500000000000 ms becomes 1500000000.
        final long birth = DisplayUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", birthday + " 00:00:00") / 1000L;
        // The nickname and birth seconds are also passed to the response handler along with the
        // activity.
        Api.createBaby(this, nickname, gender, birth, relation, new AddBabyResponseHandler(this, this,nickname,birth));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as backing out of the relation screen, leaves the relation text
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DEFAULT_TYPE:
                    // With RESULT_OK the data intent is used directly, so a null intent here
                    // throws NullPointerException.
                    String relation = data.getStringExtra("baby_relation");
                    relationText.setText(relation);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Returns to login the same way as the toolbar back button, clearing the screens above it.
        if (fromLogin) {
            Intent in = new Intent();
            in.setClass(this, Login.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
        finish();
    }
}
