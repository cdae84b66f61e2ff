/*
 * Covers binding to another family's baby by invitation code, and the family, baby list, time axis
 * and switch-baby screens involved. otherFamily sets up a second account with a baby on the server
 * and returns the baby's code. bind types a code into either binding screen, picks relation 1
 * through AddBabyTest.pickRelation and submits. open builds a screen straight from a given
 * activity, then gives Host.waitFor a turn so the screen's first load settles.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonBabyTest {

    /** Another family: signs up and creates a baby on the server; returns the baby's invitation code. */
    static String otherFamily(String phone, String babyName) throws Exception {
        // Returns the code field from create_baby's data, which is what another account binds
        // with.
        return Host.api(Host.signUp(phone), "create_baby", "&baby_name=" + babyName + "&sex=1&birthday=1577836800&relation=妈妈")
                .getJSONObject("data").getString("code");
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup() drives the screen through create, start and resume before the wait step runs.
        T screen = Robolectric.buildActivity(type, new Intent(from, type)).setup().get();
        Host.waitFor(() -> true);
        return screen;
    }

    private static void bind(Activity caller, BindingBabyForCode binding, String code) {
        ((EditText) binding.findViewById(R.id.et_code)).setText(code);
        // The relation row is opened before pickRelation chooses item 1; the completion tap then
        // sends the code and the relation together.
        binding.findViewById(R.id.rl_relation).performClick();
        AddBabyTest.pickRelation(binding, 1);
        binding.findViewById(R.id.btn_complete).performClick();
    }

    @Test
    public void bindsBabyByCodeAndOpensMain() throws Exception {
        Activity main = Host.loggedIn("13800000002");
        String code = otherFamily("13800000003", "Lily");
        AddBaby addBaby = (AddBaby) Host.launch(new Intent(main, AddBaby.class).putExtra("isBackLogin", true));
        addBaby.findViewById(R.id.rl_invitation).performClick();
        BindingBabyForCode binding = (BindingBabyForCode) Host.opened(addBaby);

        // A wrong code is refused with the wrong-code toast and the screen stays open; the right
        // code then goes on to Main.
        bind(addBaby, binding, "WRONG1");
        Host.waitFor(() -> "邀请码不正确".equals(ShadowToast.getTextOfLatestToast()));
        bind(addBaby, binding, code);
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());

        // my family and my babies, as the one who bound: the bound baby is the current one, its family with me in it
        PersonFamily family = open(main, PersonFamily.class);
        // The family lists one line per relation: the creator's 妈妈 from otherFamily and the one
        // picked while binding.
        Host.waitFor(() -> Host.texts(family).contains("爸爸:"));
        assertTrue(Host.texts(family).contains("妈妈:"));
        PersonBaby babies = open(main, PersonBaby.class);
        Host.waitFor(() -> Host.texts(babies).contains("Lily"));
    }

    @Test
    public void myBabiesTellsWhenTheLoginHasExpired() {
        Activity main = Host.loggedIn("13800000008");
        // A stale access key makes the baby list's request come back as an expired login, shown as
        // the timeout toast.
        UserInfoStore.getInstance().setAccessKey("stale");
        open(main, PersonBaby.class);
        Host.waitFor(() -> "登录超时".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void familyShowsInvitationCodeAndWhoBoundWithIt() throws Exception {
        // the baby was added on another device: this login stores no code
        String code = otherFamily("13800000004", "豆豆");
        Activity main = Host.toMain("13800000004");
        PersonFamily family = open(main, PersonFamily.class);
        Host.waitFor(() -> Host.texts(family).contains("妈妈:"));
        // Before anyone binds, only the creator's relation is listed.
        assertFalse(Host.texts(family).contains("爸爸:"));
        family.findViewById(R.id.rl_person_family_baby).performClick();
        BabyCode babyCode = (BabyCode) Host.launch(Host.nextStarted());
        Host.waitFor(() -> Host.texts(babyCode).contains(code));
        babyCode.findViewById(R.id.btn_share_code).performClick();
        // Sharing the code ends with the share-success toast.
        Host.waitFor(() -> "分享成功.".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject b = Host.signUp("13800000005");
        // A second account binds as 爸爸 straight through the API. The reopened family screen shows
        // it under the default name 用户0005, the phone's last four digits.
        Host.api(b, "bind_baby", "&code=" + code + "&relation=爸爸&act=add");
        PersonFamily again = open(main, PersonFamily.class);
        Host.waitFor(() -> Host.texts(again).contains("爸爸:"));
        assertTrue(Host.texts(again).contains("用户0005"));
    }

    @Test
    public void myBabiesShowsCurrentAndOthersBindsAnotherAndSwitches() throws Exception {
        Activity main = Host.loggedIn("13800000006");
        AddBabyTest.addBabyThroughApp(main);
        String code = otherFamily("13800000007", "Lily");
        PersonBaby babies = open(main, PersonBaby.class);
        Host.waitFor(() -> Host.texts(babies).contains("豆豆"));
        // The current baby shows the age the store holds and its sign; the baby behind the code is
        // not listed before binding.
        assertTrue(Host.texts(babies).contains(UserInfoStore.getInstance().getBabyAge()));
        assertTrue(Host.texts(babies).contains("金牛座"));
        assertFalse(Host.texts(babies).contains("Lily"));

        GridView grid = (GridView) babies.findViewById(R.id.gv_person_baby);
        shadowOf(grid).populateItems();
        // The last grid cell carries the add tile, which opens PersonBindingInput.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.rl_person_last_baby_bg).performClick();
        PersonBindingInput binding = (PersonBindingInput) Host.opened(babies);
        bind(babies, binding, code);
        // Once the input screen finishes, going back refreshes the list with Lily and shows the
        // bind-success toast.
        Host.waitFor(() -> binding.isFinishing());
        Host.back(babies, binding);
        Host.waitFor(() -> Host.texts(babies).contains("Lily"));
        assertEquals("成功绑定宝宝！", ShadowToast.getTextOfLatestToast());

        // the other baby opens its own time axis
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PersonTimeAxis axis = (PersonTimeAxis) Host.launch(Host.nextStarted());
        Host.sees(axis, "今天还没有记录Lily的成长哦");
        assertTrue(Host.shows(axis, "Lily"));

        SwitchBaby switchBaby = open(main, SwitchBaby.class);
        GridView babyGrid = (GridView) switchBaby.findViewById(R.id.gv_person_baby);
        // SwitchBaby lists only the non-current babies, here just Lily. Choosing her returns the
        // baby_id from the profile's other_baby_data as defaultBabyId.
        Host.waitFor(() -> babyGrid.getAdapter().getCount() == 1);
        shadowOf(babyGrid).populateItems();
        babyGrid.performItemClick(babyGrid.getChildAt(0), 0, 0);
        String lily = ProfileTest.profile().getJSONArray("other_baby_data").getJSONObject(0).getString("baby_id");
        assertEquals(lily, shadowOf(switchBaby).getResultIntent().getStringExtra("defaultBabyId"));
    }
}
