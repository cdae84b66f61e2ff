/*
 * Date picker dialog that shows its own inflated layout, with its own picker, title and OK button.
 * The constructor inflates the layout and initialises the inner picker with this dialog as its
 * change listener, so every date change rewrites the title from a formatted string resource.
 * showDialog installs the custom layout after showing, so it is meant to be used in place of plain
 * show. The OK button goes to DatePickerOkListener, which reads the inner picker and calls the
 * listener stored by setOnDateSetListener.
 */
package net.bravatra.library.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.com.firstedu.kids.R;

public class BirthDatePickerDialog extends DatePickerDialog {


    private Context context;
    private int year;
    private int month;
    private int dayOfMonth;
    private DatePicker lastPicker;
    private View contentView;
    OnDateSetListener dateSetListener;

    public BirthDatePickerDialog(Context context, OnDateSetListener callback,
                                 int year, int monthOfYear, int dayOfMonth) {
        super(context, callback, year, monthOfYear, dayOfMonth);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.date_picker_dialog, null);
        contentView.setBackgroundColor(Color.WHITE);
        datePicker = (DatePicker) contentView.findViewById(R.id.datePicker_1);
        // Passing this dialog as the listener routes the inner picker's changes to onDateChanged
        // below.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        bindOkButton();
    }

    private void setTitleText(String text) {
        TextView title = (TextView) contentView.findViewById(R.id.date_picker_title);
        title.setText(text);
    }

    public void showDialog() {
        show();
        // Runs after show(), so the inflated layout replaces the content the base dialog set up.
        setContentView(contentView);
    }


    final DatePicker datePicker;


    @Override
    public DatePicker getDatePicker() {
        return datePicker;
    }


    private void bindOkButton() {
        contentView.findViewById(R.id.date_picker_ok).setOnClickListener(new DatePickerOkListener(this));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month,
                              int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        this.lastPicker = view;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        Log.d("devuser", this.year + "");

        Object formatArgs[] = new Object[3];
        formatArgs[0] = datePicker.getYear();
        // DatePicker months are zero-based, so January (0) is shown as 1.
        formatArgs[1] = (datePicker.getMonth() + 1);
        formatArgs[2] = datePicker.getDayOfMonth();
        String chooseDate = getContext().getResources().getString(R.string.birth,
                formatArgs);
        Log.d("devuser", formatArgs[0] + "");
        Log.d("devuser", chooseDate + "");
        setTitleText(chooseDate);
    }

    /**
     * Only this listener is called by the OK button, so a dialog with none set just closes.
     */
    public void setOnDateSetListener(OnDateSetListener callBack) {
        dateSetListener = callBack;
    }

}
