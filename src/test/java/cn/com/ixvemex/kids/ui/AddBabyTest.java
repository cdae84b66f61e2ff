package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddBabyTest {

    // ---- shared helpers (also used by the other tests of issues 11 and 17)

    /** POSTs a form to the server stand-in as the app does and returns the reply. */
    public static JSONObject post(String act, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.example/index.php?act=" + act).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Signs up on the server as Register does; returns {uid, access_key}. */
    public static JSONObject signUp(String phone) throws Exception {
        String code = post("send_code", "&phone=" + phone + "&type=reg").getJSONObject("data").getString("code");
        return post("reg", "&uname=" + phone + "&password=123456&code=" + code + "&fromid=").getJSONObject("data");
    }

    /** The account's own profile (myinfo) as the server holds it. */
    public static JSONObject myInfo(JSONObject account) throws Exception {
        return post("myinfo", "&uid=" + account.getString("uid") + "&access_key=" + account.getString("access_key"))
                .getJSONObject("data");
    }

    /** Signs up, stores the account as LoginManager does and starts the app from the launcher to Main. */
    public static Activity loggedIn(String phone) throws Exception {
        Host.server().reset();
        signUp(phone);
        UserInfoStore.getInstance().setUsername(phone);
        UserInfoStore.getInstance().setPassword("123456");
        UserInfoStore.getInstance().setLoginType(0);
        UserInfoStore.getInstance().setShowGuide(false);
        Activity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Loading.class));
        while (!(screen instanceof Main)) {
            screen = Host.launch(next());
        }
        return screen;
    }

    /** The next activity the app starts, waiting while its background work goes on. */
    public static Intent next() {
        Intent[] found = new Intent[1];
        Host.waitFor(() -> {
            Host.pass(Duration.ofMillis(200));
            return (found[0] = Host.nextStarted()) != null;
        });
        return found[0];
    }

    /** Starts the activity that caller started for a result, and hands its result back to caller. */
    static <T extends Activity> T startedForResult(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Host.nextStarted();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void giveResult(Activity caller, Activity callee) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ---- J6

    private AddBaby addBaby;

    private void fromSwitchBaby() throws Exception {
        Activity main = loggedIn("13800000001");
        SwitchBaby switchBaby = Robolectric.buildActivity(SwitchBaby.class, new Intent(main, SwitchBaby.class)).setup().get();
        switchBaby.findViewById(R.id.text1).performClick();
        Intent add = Host.nextStarted();
        assertTrue(add.getBooleanExtra("isBackMain", false));
        addBaby = (AddBaby) Host.launch(add);
    }

    private static void pickGenderAndBirthday(AddBaby addBaby) {
        addBaby.findViewById(R.id.rl_gender).performClick();
        popup().getContentView().findViewById(R.id.confirm).performClick();
        addBaby.findViewById(R.id.rl_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((net.bravatra.library.view.BirthDatePickerDialog) picker).getDatePicker().updateDate(2020, 4, 10);
        picker.findViewById(R.id.date_picker_ok).performClick();
    }

    /** Adds the baby 豆豆 (girl, born 2020-05-10, relation 妈妈) through SwitchBaby and AddBaby; returns the Main it opens. */
    static Intent addBabyThroughApp(Activity main) {
        SwitchBaby switchBaby = Robolectric.buildActivity(SwitchBaby.class, new Intent(main, SwitchBaby.class)).setup().get();
        switchBaby.findViewById(R.id.text1).performClick();
        Intent add = Host.nextStarted();
        assertTrue(add.getBooleanExtra("isBackMain", false));
        AddBaby addBaby = (AddBaby) Host.launch(add);
        ((EditText) addBaby.findViewById(R.id.et_babyName)).setText("豆豆");
        pickGenderAndBirthday(addBaby);
        addBaby.findViewById(R.id.rl_relation).performClick();
        BabyRelation relation = startedForResult(addBaby, BabyRelation.class);
        GridView grid = (GridView) relation.findViewById(R.id.gv_relation);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        giveResult(addBaby, relation);
        assertTrue(Host.texts(addBaby).contains("妈妈"));
        addBaby.findViewById(R.id.btn_complete).performClick();
        return next();
    }

    @Test
    public void addsBabyAndOpensMain() throws Exception {
        Intent main = addBabyThroughApp(loggedIn("13800000001"));
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("addMyBaby", false));
        JSONObject baby = myInfo(new JSONObject().put("uid", UserInfoStore.getInstance().getUid())
                .put("access_key", UserInfoStore.getInstance().getAccessKey())).getJSONObject("baby_data");
        assertEquals("豆豆", baby.getString("baby_name"));
        assertEquals("0", baby.getString("sex"));
        assertEquals("妈妈", baby.getString("relation"));
        assertEquals(UserInfoStore.getInstance().getBabyCode(), baby.getString("code"));
    }

    @Test
    public void refusesWithoutNicknameGenderOrBirthday() throws Exception {
        fromSwitchBaby();
        addBaby.findViewById(R.id.btn_complete).performClick();
        assertEquals("昵称至少两个字", ShadowToast.getTextOfLatestToast());
        ((EditText) addBaby.findViewById(R.id.et_babyName)).setText("豆豆");
        addBaby.findViewById(R.id.btn_complete).performClick();
        assertEquals(addBaby.getString(R.string.hint_select_baby_gender), ShadowToast.getTextOfLatestToast());
        addBaby.findViewById(R.id.rl_gender).performClick();
        popup().getContentView().findViewById(R.id.confirm).performClick();
        addBaby.findViewById(R.id.btn_complete).performClick();
        assertEquals(addBaby.getString(R.string.hint_select_baby_birthday), ShadowToast.getTextOfLatestToast());
        Host.pass(Duration.ofSeconds(1));
        assertNull(Host.nextStarted());
        assertEquals("", UserInfoStore.getInstance().getBabyId());
    }

    @Test
    public void customRelationMustBeTwoToSixLetters() throws Exception {
        fromSwitchBaby();
        addBaby.findViewById(R.id.rl_relation).performClick();
        BabyRelation relation = startedForResult(addBaby, BabyRelation.class);
        GridView grid = (GridView) relation.findViewById(R.id.gv_relation);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        InputBabyRelation input = startedForResult(relation, InputBabyRelation.class);
        EditText text = (EditText) input.findViewById(R.id.et_relation);
        text.setText("干");
        input.findViewById(R.id.confirm).performClick();
        assertEquals("请输入2~6个字母或汉字", ShadowToast.getTextOfLatestToast());
        text.setText("干妈a1");
        input.findViewById(R.id.confirm).performClick();
        assertEquals("请输入字母或汉字", ShadowToast.getTextOfLatestToast());
        text.setText("干妈");
        input.findViewById(R.id.confirm).performClick();
        giveResult(relation, input);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        giveResult(addBaby, relation);
        assertTrue(Host.texts(addBaby).contains("干妈"));
    }
}
