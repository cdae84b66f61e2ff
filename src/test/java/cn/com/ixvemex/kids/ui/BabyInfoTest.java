/*
 * Edits a baby from the time axis, covering nickname, sex, birthday and photo, then checks the
 * server profile and what the time axis shows after the results come back. The test first adds 豆豆
 * with the AddBaby test's helper. It opens TimeAxis and its BabyInfo editor, where each field is
 * edited on its own screen, popup or dialog. The photo goes through the profile test's cropper
 * helper and waits for the server to store it.
 */
package cn.com.ixvemex.kids.ui;

import static cn.com.ixvemex.kids.ui.ProfileTest.photoThroughCropper;
import static cn.com.ixvemex.kids.ui.ProfileTest.profile;
import static cn.com.ixvemex.kids.ui.ProfileTest.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.view.BirthDatePickerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {

    @Test
    public void editsTheBabyFromTheTimeAxis() throws Exception {
        Activity main = Host.loggedIn("13800000021");
        AddBabyTest.addBabyThroughApp(main);
        TimeAxis timeAxis = Robolectric.buildActivity(TimeAxis.class, new Intent(main, TimeAxis.class)).setup().get();
        Host.waitFor(() -> true);
        timeAxis.findViewById(R.id.baby_edit).performClick();
        BabyInfo info = (BabyInfo) Host.opened(timeAxis);
        assertTrue(Host.texts(info).contains("豆豆"));

        info.findViewById(R.id.rl_person_baby_nick).performClick();
        BabyNickname nickname = (BabyNickname) Host.opened(info);
        ((EditText) nickname.findViewById(R.id.et_edit_nickname)).setText("豆");
        nickname.findViewById(R.id.right).performClick();
        assertEquals("昵称至少两个字", ShadowToast.getTextOfLatestToast());
        ((EditText) nickname.findViewById(R.id.et_edit_nickname)).setText("小豆豆");
        nickname.findViewById(R.id.right).performClick();
        // A saved nickname closes its screen, and Host.back then brings the new name back to
        // BabyInfo.
        Host.waitFor(nickname::isFinishing);
        Host.back(info, nickname);
        assertTrue(Host.texts(info).contains("小豆豆"));

        info.findViewById(R.id.rl_person_baby_sex).performClick();
        Host.popup().getContentView().findViewById(R.id.confirm).performClick();
        // The sex change goes to the server asynchronously, so the test waits for the locally
        // stored value to become "0".
        Host.waitFor(() -> "0".equals(UserInfoStore.getInstance().getBabySex()));
        info.findViewById(R.id.rl_person_baby_birth).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((BirthDatePickerDialog) picker).getDatePicker().updateDate(2021, 2, 1);
        picker.findViewById(R.id.date_picker_ok).performClick();
        assertTrue(Host.texts(info).contains("2021-3-1"));

        info.findViewById(R.id.rl_person_baby_ic).performClick();
        photoThroughCropper(info);
        waitForServer(p -> !p.optJSONObject("baby_data").optString("face").isEmpty());
        JSONObject baby = profile().getJSONObject("baby_data");
        assertEquals("小豆豆", baby.getString("baby_name"));
        assertEquals("0", baby.getString("sex"));
        // 双鱼座 is the sign expected for a 1 March birthday.
        assertEquals("双鱼座", baby.getString("star"));
        // resultTag becomes 1 once the edits have gone through, and this value is what
        // onBackPressed returns to TimeAxis.
        Host.waitFor(() -> info.resultTag == 1);
        assertEquals(baby.getString("face"), UserInfoStore.getInstance().getBabyHeadUrl());

        info.onBackPressed();
        // The TAG extra carries that 1 back to TimeAxis, which then shows the new nickname.
        assertEquals(1, shadowOf(info).getResultIntent().getIntExtra("TAG", 0));
        Host.back(timeAxis, info);
        assertTrue(Host.texts(timeAxis).contains("小豆豆"));
    }
}
