/*
 * Activity that lists companionship records for one year and month. It starts on the current month
 * and shows it as a label. It binds an AccompanyAdapter over the records list and requests that
 * user's records from Api.getRecordByYear, with AccompanyRecordCallback handling the reply.
 * Tapping the label opens a date picker capped at the current time, and the picked date goes to
 * AccompanyDateSetListener. Before the picker is shown, its divider lines are tinted by
 * reflection.
 */
package cn.com.ixvemex.kids.ui;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.AccompanyAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.lang.reflect.Field;
import java.util.Calendar;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.AccompanyInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.view.BirthDatePickerDialog;
import net.simonvt.datepicker.DatePickerDialog;

public class AccompanyRecord extends MyBaseActivity implements View.OnClickListener {

    TextView dateView;
    ListView listView;
    AccompanyAdapter adapter;
    /**
     * The adapter in initViews is built over this same list instance.
     */
    ItemList<AccompanyInfo>records = new ItemList<>();
    /**
     * Year and month are kept as unpadded strings: month index 2 from Calendar becomes "3".
     */
    String year;
    String month;
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener dateListener = new AccompanyDateSetListener2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName= "陪伴时间记录仪";
        setSubContentView(R.layout.ui_accompany_record);

        Calendar now = Calendar.getInstance();
        year = "" + now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get 1..12.
        month =""+(now.get(Calendar.MONTH)+1);
        // Year and month must be set before initViews and loadRecords, because both read them.
        setupTitle();
        initViews();
        loadRecords();
    }

    private void setupTitle(){
        setTitle("陪伴时间记录仪");
    }

    private void initViews(){
        dateView = (TextView)findViewById(R.id.tv_time);
        // Label format is year + 年 + month + 月, built from the same strings sent to the API.
        dateView.setText(year + "年"+month+"月");
        dateView.setOnClickListener(this);
        listView = (ListView)findViewById(R.id.list);
        adapter = new AccompanyAdapter(this,records);
        listView.setAdapter(adapter);
    }

    /**
     * Each call sends a new request with the current year and month fields. The activity is passed
     * both as the context and to the callback.
     */
    final void loadRecords(){
        Api.getRecordByYear(this, UserInfoStore.getInstance().getUserId(),year,month, new AccompanyRecordCallback(this,this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_time:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker(){
        try {
            // The picker always opens on today's date, whatever month is currently shown.
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            BirthDatePickerDialog dialog = new BirthDatePickerDialog(this, null, mYear, mMonth, mDay);
            dialog.setOnDateSetListener(new AccompanyDateSetListener(this));
            android.widget.DatePicker datePicker = dialog.getDatePicker();
            // Max date is the current time cut to whole seconds (for example, 1234567 ms becomes
            // 1234000), so future dates can't be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() / 1000L * 1000L);
            dialog.setCanceledOnTouchOutside(false);
            // Tinting happens before showDialog, so the dividers are already colored when the
            // picker appears.
            tintNumberPickers(datePicker);
            dialog.showDialog();
        }catch (Exception e){
            LogUtils.e("devuser",e.toString());
        }
    }


    /**
     * Assumes the DatePicker's first child is a LinearLayout whose first child is a LinearLayout
     * holding only NumberPicker children. Any other layout throws ClassCastException, which the
     * caller catches.
     */
    private void tintNumberPickers(android.widget.DatePicker dp) {
        LinearLayout llFirst = (LinearLayout) dp.getChildAt(0);
        LinearLayout llSecond = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < llSecond.getChildCount(); ++i) {
            NumberPicker picker = (NumberPicker) llSecond.getChildAt(i);
            // NumberPicker's declared fields are searched by name for mSelectionDivider. If no
            // such field exists, the picker is left unchanged.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Replaces the private divider drawable with a ColorDrawable of
                        // orange_btn. Failures are printed and the loop goes on.
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.orange_btn)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning fields once the divider field has been handled for this
                    // picker.
                    break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
