/*
 * Covers recording time spent with a baby, from the publish form to the weekly, detail and monthly
 * views, with every check made against the server's records. setUp signs up a new phone and
 * creates the baby 小米 through the Api. It logs in again and then opens the publish screen, waiting
 * until both grid pages and the current baby are loaded. pickDuration answers the duration time
 * picker, and monthRecords counts this month's records on the server. Each test starts from that
 * loaded form. Tests then follow saved records through the screens they open.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.util.Calendar;
import java.util.Collections;

import net.bravatra.library.api.Api;
import net.bravatra.library.view.BirthDatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: time spent with the baby (PublishAccompanyRecord, PersonAccompany, PersonAccompanyDetail, AccompanyRecord). */
@RunWith(RobolectricTestRunner.class)
public class AccompanyTest {

    PublishAccompanyRecord record;

    @Before
    public void setUp() {
        // a new account adds a baby, then logs in again so the baby is stored
        Host.signIn("13900000027");
        // The birthday is given in seconds: now in seconds minus 86400 × 400, which is 400 days
        // ago, so the baby is a little over a year old.
        Host.call(cb -> Api.createBaby(RuntimeEnvironment.getApplication(), "小米", 1, System.currentTimeMillis() / 1000 - 86400 * 400, "爸爸", cb));
        Host.logIn("13900000027");
        record = (PublishAccompanyRecord) Host.launch(new Intent(RuntimeEnvironment.getApplication(), PublishAccompanyRecord.class));
        // Tests read gridViews and currentBaby directly, so nothing may be clicked until the first
        // two kind pages and the selected baby exist.
        Host.waitFor(() -> record.gridViews.size() == 2 && record.currentBaby != null);
    }

    void pickDuration(int hour, int minute) {
        record.findViewById(R.id.ll_accompany_duration).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's hour and minute become the duration; pickDuration(1, 30) is expected to
        // show as 1小时30分钟, which is 90 minutes.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    int monthRecords() {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is added to get the month the API takes; in March,
        // MONTH is 2 and "3" is sent.
        return Host.call(cb -> Api.getRecordByYear(RuntimeEnvironment.getApplication(), UserInfoStore.getInstance().getUserId(),
                "" + now.get(Calendar.YEAR), "" + (now.get(Calendar.MONTH) + 1), cb)).getJSONArray("data").size();
    }

    @Test
    public void savedRecordShowsInTheWeekAndTheMonth() {
        assertTrue(Host.texts(record).contains("小米"));
        // Position 0 of the first grid page is the kind the week view later lists as 讲故事.
        record.gridViews.get(0).performItemClick(null, 0, 0);
        pickDuration(1, 30);
        assertEquals("1小时30分钟", record.durationView.getText().toString());
        record.findViewById(R.id.btn_accompany_save).performClick();
        Host.waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);

        PersonAccompany week = (PersonAccompany) Host.launch(shadowOf(record).getNextStartedActivity());
        // The weekly summary shows the total in minutes, so the saved 1 hour 30 minutes shows up
        // as 90.
        Host.waitFor(() -> Host.texts(week).contains("90"));
        assertEquals(1, Collections.frequency(Host.texts(week), "讲故事"));
        assertTrue(week.contentView.getText().toString().contains("陪伴宝宝共90分钟"));
        // Last week has no records, so its content switches to the empty message and the kind
        // disappears.
        week.findViewById(R.id.tv_person_accompany_lastweek).performClick();
        Host.waitFor(() -> week.contentView.getText().toString().contains("还没有陪伴宝宝的记录"));
        assertFalse(Host.texts(week).contains("讲故事"));
        week.findViewById(R.id.ll_person_accompany_down_arrow).performClick();
        assertEquals(View.VISIBLE, week.findViewById(R.id.gv_person_accompany_baby).getVisibility());
        week.findViewById(R.id.tv_person_accompany_nextweek).performClick();
        Host.waitFor(() -> Host.texts(week).contains("讲故事"));
        // After moving back to the current week, the next-week control is hidden, since no later
        // week can be chosen.
        assertEquals(View.INVISIBLE, week.findViewById(R.id.tv_person_accompany_nextweek).getVisibility());

        week.findViewById(R.id.iv_right).performClick();
        // The right-hand icon opens a popup whose share entry is expected to end in a success
        // toast.
        week.popupWindow.getContentView().findViewById(R.id.tv_accompany_share).performClick();
        Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        week.findViewById(R.id.iv_right).performClick();
        week.popupWindow.getContentView().findViewById(R.id.tv_accompany_detail).performClick();
        PersonAccompanyDetail detail = (PersonAccompanyDetail) Host.launch(shadowOf(week).getNextStartedActivity());
        Host.waitFor(() -> Host.texts(detail).contains("讲故事") && detail.babyList.size() > 0);
        monthRecords(); // answered after the week that the baby list loads again
        assertEquals(1, Collections.frequency(Host.texts(detail), "讲故事"));
        assertTrue(Host.texts(detail).contains("1小时30分钟"));

        AccompanyRecord month = (AccompanyRecord) Host.launch(new Intent(RuntimeEnvironment.getApplication(), AccompanyRecord.class));
        Host.waitFor(() -> Host.texts(month).contains("讲故事"));
        assertTrue(Host.texts(month).contains("1小时30分钟"));
        month.findViewById(R.id.tv_time).performClick();
        BirthDatePickerDialog picker = (BirthDatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // The month picker is set to the first day of the previous month, and the label is
        // expected to read as year年month月 with the month counted from 1.
        picker.getDatePicker().updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), 1);
        picker.findViewById(R.id.date_picker_ok).performClick();
        assertEquals(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月", month.dateView.getText().toString());
        // The previous month holds no record, so the kind saved in this test must drop out of the
        // list.
        Host.waitFor(() -> !Host.texts(month).contains("讲故事"));
    }

    @Test
    public void kindAndDurationAreRequiredAndTheFormResetsAfterASave() {
        record.findViewById(R.id.btn_accompany_save).performClick();
        assertEquals("请选择陪伴内容", ShadowToast.getTextOfLatestToast());
        record.gridViews.get(0).performItemClick(null, 1, 1);
        record.findViewById(R.id.btn_accompany_save).performClick();
        assertEquals("请选择陪伴时长", ShadowToast.getTextOfLatestToast());
        // Neither failed save may reach the server, so this month still has no records.
        assertEquals(0, monthRecords());

        pickDuration(0, 45);
        record.findViewById(R.id.btn_accompany_next).performClick();
        // The next button saves and keeps the form open: the duration label resets to 0分钟 while
        // totalMinutes still reads 45, and no activity is started.
        Host.waitFor(() -> "0分钟".equals(record.durationView.getText().toString()));
        assertEquals(45, record.totalMinutes);
        assertNull(shadowOf(record).getNextStartedActivity());
        record.findViewById(R.id.btn_accompany_next).performClick();
        // The kind choice was cleared along with the form, so a second press is refused for the
        // missing kind.
        assertEquals("请选择陪伴内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, monthRecords());
    }

    @Test
    public void customKindIsSavedUnderItsName() {
        record.viewPager.setCurrentItem(1);
        GridView last = record.gridViews.get(1);
        // The last cell of the second grid page opens the dialog for a custom kind.
        last.performItemClick(null, last.getAdapter().getCount() - 1, 0);
        EditText input = record.customTypeDialog.getContentView().findViewById(R.id.input);
        input.setText("游");
        record.customTypeDialog.getContentView().findViewById(R.id.confirm).performClick();
        // A one-character name is refused; 亲子游泳 has four characters and falls within the 2–6 range
        // the toast asks for.
        assertEquals("请输入2~6个字母或者汉字", ShadowToast.getTextOfLatestToast());
        input.setText("亲子游泳");
        record.customTypeDialog.getContentView().findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> Host.texts(record).contains("亲子游泳"));

        pickDuration(0, 20);
        record.findViewById(R.id.btn_accompany_save).performClick();
        // A save that succeeds starts another screen, so waiting for that start shows the record
        // was stored before the month view is opened.
        Host.waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        AccompanyRecord month = (AccompanyRecord) Host.launch(new Intent(RuntimeEnvironment.getApplication(), AccompanyRecord.class));
        Host.waitFor(() -> Host.texts(month).contains("亲子游泳"));
        assertTrue(Host.texts(month).contains("20分钟"));
    }
}
