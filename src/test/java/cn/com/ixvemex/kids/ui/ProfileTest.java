/*
 * Tests editing the account's own profile and the baby's profile through the app UI, checking each
 * change against the server's myinfo record from profile(). The first test reaches Mine_MyInfo
 * from the Mine tab and changes the nickname (after a rejected one-character try), sex, avatar and
 * relation. The second uses PersonEdit to change the relation, the baby's nickname and the birth
 * date. photoThroughCropper walks the camera and crop screens, and waitForServer polls the server
 * until a condition holds. The other test classes can call these helpers and profile() as well.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The account's myinfo as the server holds it. */
    public static JSONObject profile() throws Exception {
        // Reads through Host.api rather than the app, so assertions see what the server stored.
        return Host.api(Host.me(), "myinfo", "").getJSONObject("data");
    }

    /** Takes a photo from the open photo popup: the camera writes its picture where it was asked to, CropperImage crops it and hands it back. */
    static void photoThroughCropper(Activity caller) throws Exception {
        // A photo popup must already be open; Host.popup() returns it.
        Host.popup().getContentView().findViewById(R.id.tv_take_photo).performClick();
        Host.takePhoto(caller);
        CropperImage cropper = (CropperImage) Host.opened(caller);
        // Cropping is confirmed only once the image is shown, so there is something to crop.
        Host.waitFor(() -> cropper.cropImageView.getDrawable() != null);
        cropper.findViewById(R.id.right).performClick();
        // Delivers the cropper's result back to the caller.
        Host.back(caller, cropper);
    }

    static void waitForServer(Function<JSONObject, Boolean> check) {
        Host.waitFor(() -> {
            try {
                // Each poll refetches the profile; a fetch error fails the test at once instead of
                // being retried.
                return check.apply(profile());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void mineTabOpensMyInfoToChangeAvatarNicknameSexAndRelation() throws Exception {
        Host.api(Host.signUp("13800000011"), "create_baby", "&baby_name=豆豆&sex=1&relation=妈妈");
        Main main = MainTest.startApp("13800000011");
        MainTest.tab(main, R.id.rb_personalCenter);
        Host.sees(main, "用户0011");
        main.findViewById(R.id.mine_username).performClick();
        Mine_MyInfo info = (Mine_MyInfo) Host.opened(main);

        info.findViewById(R.id.rl_person_my_nick).performClick();
        PersonNickname nickname = (PersonNickname) Host.opened(info);
        ((EditText) nickname.findViewById(R.id.et_edit_nickname)).setText("小");
        nickname.findViewById(R.id.right).performClick();
        // A single character fails validation, so the screen stays open with this toast.
        assertEquals("昵称2—8个字母或汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) nickname.findViewById(R.id.et_edit_nickname)).setText("豆豆妈妈");
        nickname.findViewById(R.id.right).performClick();
        // Waits for the save to finish, then returns to info so the new name appears there.
        Host.waitFor(nickname::isFinishing);
        Host.back(info, nickname);
        assertTrue(Host.texts(info).contains("豆豆妈妈"));
        assertEquals("豆豆妈妈", profile().getJSONObject("my_info").getString("nickname"));

        info.findViewById(R.id.rl_mine_sex).performClick();
        // Confirming the popup with its default choice makes the stored sex 1.
        Host.popup().getContentView().findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> Host.texts(info).contains("男"));
        assertEquals("1", profile().getJSONObject("my_info").getString("sex"));

        info.findViewById(R.id.rl_person_my_ic).performClick();
        photoThroughCropper(info);
        // The upload counts as done when the server's face field turns non-empty; the local store
        // must then hold that same URL.
        waitForServer(p -> !p.optJSONObject("my_info").optString("face").isEmpty());
        String face = profile().getJSONObject("my_info").getString("face");
        Host.waitFor(() -> UserInfoStore.getInstance().getFaceUrl().equals(face));

        info.findViewById(R.id.rl_person_my_relation).performClick();
        // Picks index 1 in the relation picker; the server value it leads to is awaited next.
        AddBabyTest.pickRelation(info, 1);
        waitForServer(p -> p.optJSONObject("my_info").optString("relation").equals("爸爸"));
        Host.waitFor(() -> Host.texts(info).contains("爸爸"));

        // back on the tab, which shows the new nickname
        info.onBackPressed();
        Host.back(main, info);
        Host.sees(main, "豆豆妈妈");
    }

    @Test
    public void personEditChangesMyRelationAndBabyProfile() throws Exception {
        Activity main = Host.loggedIn("13800000012");
        AddBabyTest.addBabyThroughApp(main);
        PersonEdit edit = Robolectric.buildActivity(PersonEdit.class, new Intent(main, PersonEdit.class)).setup().get();
        Host.waitFor(() -> Host.texts(edit).contains("我"));

        ((android.view.View) PersonEdit.MyFragment.tv_person_edit_relation_name.getParent()).performClick();
        AddBabyTest.pickRelation(edit, 1);
        waitForServer(p -> p.optJSONObject("baby_data").optString("relation").equals("爸爸"));

        ((android.view.View) PersonEdit.BabyFragment.tv_person_edit_nickname.getParent()).performClick();
        BabyNickname babyNickname = (BabyNickname) Host.opened(edit);
        ((EditText) babyNickname.findViewById(R.id.et_edit_nickname)).setText("小豆豆");
        babyNickname.findViewById(R.id.right).performClick();
        Host.waitFor(babyNickname::isFinishing);
        Host.back(edit, babyNickname);
        assertEquals("小豆豆", PersonEdit.BabyFragment.tv_person_edit_nickname.getText().toString());

        ((android.view.View) PersonEdit.BabyFragment.tv_person_edit_birth_name.getParent()).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((net.bravatra.library.view.BirthDatePickerDialog) picker).getDatePicker().updateDate(2021, 2, 1);
        picker.findViewById(R.id.date_picker_ok).performClick();
        waitForServer(p -> p.optJSONObject("baby_data").optString("star").equals("双鱼座"));
        JSONObject baby = profile().getJSONObject("baby_data");
        // The nickname set earlier must still be stored after the birth date change.
        assertEquals("小豆豆", baby.getString("baby_name"));
        assertEquals("0", baby.getString("sex"));
    }
}
