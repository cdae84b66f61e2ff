/*
 * Adds a baby through the app's own screens and checks what the server then holds. The path runs
 * from SwitchBaby's add entry to AddBaby and then to BabyRelation, and for a custom relation also
 * to InputBabyRelation. Each screen is opened from the intent the previous one started, and
 * results come back through Host.back. The static helpers are shared with other tests:
 * addBabyThroughApp creates 豆豆 and returns the intent for Main. The other tests check AddBaby's
 * refusals for missing fields and InputBabyRelation's length and character rules.
 */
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

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddBabyTest {

    /** Opens AddBaby from SwitchBaby's add entry. */
    static AddBaby fromSwitchBaby(Activity main) {
        // SwitchBaby is built and set up directly from an intent, so its add entry is clickable
        // without going through Main.
        SwitchBaby switchBaby = Robolectric.buildActivity(SwitchBaby.class, new Intent(main, SwitchBaby.class)).setup().get();
        switchBaby.findViewById(R.id.text1).performClick();
        Intent add = Host.nextStarted();
        // The add entry is expected to ask AddBaby to return to Main when it finishes.
        assertTrue(add.getBooleanExtra("isBackMain", false));
        return (AddBaby) Host.launch(add);
    }

    private static void pickGenderAndBirthday(AddBaby addBaby) {
        addBaby.findViewById(R.id.rl_gender).performClick();
        // Confirming the gender popup without changing it keeps its first choice, which the server
        // stores as sex "0".
        Host.popup().getContentView().findViewById(R.id.confirm).performClick();
        addBaby.findViewById(R.id.rl_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((net.bravatra.library.view.BirthDatePickerDialog) picker).getDatePicker().updateDate(2020, 4, 10);
        picker.findViewById(R.id.date_picker_ok).performClick();
    }

    /** Picks the relation at index in BabyRelation, which the caller opened for a result. */
    static void pickRelation(Activity caller, int index) {
        BabyRelation relation = (BabyRelation) Host.opened(caller);
        GridView grid = (GridView) relation.findViewById(R.id.gv_relation);
        // Under the test runner a GridView's children are not built until populateItems runs, and
        // getChildAt would otherwise have no view for the click.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(index), index, 0);
        // Host.back hands BabyRelation's result to the caller, and that result sets the relation
        // shown on AddBaby.
        Host.back(caller, relation);
    }

    /** Adds the baby 豆豆 (girl, born 2020-05-10, relation 妈妈) through SwitchBaby and AddBaby; returns the Main it opens. */
    static Intent addBabyThroughApp(Activity main) {
        AddBaby addBaby = fromSwitchBaby(main);
        ((EditText) addBaby.findViewById(R.id.et_babyName)).setText("豆豆");
        pickGenderAndBirthday(addBaby);
        addBaby.findViewById(R.id.rl_relation).performClick();
        // Index 2 of the relation grid is expected to be 妈妈, as the next assertion and the server
        // record check.
        pickRelation(addBaby, 2);
        assertTrue(Host.texts(addBaby).contains("妈妈"));
        addBaby.findViewById(R.id.btn_complete).performClick();
        return Host.next();
    }

    @Test
    public void addsBabyAndOpensMain() throws Exception {
        Intent main = addBabyThroughApp(Host.loggedIn("13800000001"));
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("addMyBaby", false));
        JSONObject baby = ProfileTest.profile().getJSONObject("baby_data");
        assertEquals("豆豆", baby.getString("baby_name"));
        assertEquals("0", baby.getString("sex"));
        assertEquals("妈妈", baby.getString("relation"));
        // The baby code on the server must equal the one stored locally, which shows the new baby
        // became the current one.
        assertEquals(UserInfoStore.getInstance().getBabyCode(), baby.getString("code"));
    }

    @Test
    public void refusesWithoutNicknameGenderOrBirthday() throws Exception {
        AddBaby addBaby = fromSwitchBaby(Host.loggedIn("13800000001"));
        addBaby.findViewById(R.id.btn_complete).performClick();
        assertEquals("昵称至少两个字", ShadowToast.getTextOfLatestToast());
        ((EditText) addBaby.findViewById(R.id.et_babyName)).setText("豆豆");
        addBaby.findViewById(R.id.btn_complete).performClick();
        assertEquals(addBaby.getString(R.string.hint_select_baby_gender), ShadowToast.getTextOfLatestToast());
        addBaby.findViewById(R.id.rl_gender).performClick();
        Host.popup().getContentView().findViewById(R.id.confirm).performClick();
        addBaby.findViewById(R.id.btn_complete).performClick();
        assertEquals(addBaby.getString(R.string.hint_select_baby_birthday), ShadowToast.getTextOfLatestToast());
        // After a second, with every check refused, no screen has started and no baby id is
        // stored.
        Host.pass(Duration.ofSeconds(1));
        assertNull(Host.nextStarted());
        assertEquals("", UserInfoStore.getInstance().getBabyId());
    }

    @Test
    public void customRelationMustBeTwoToSixLetters() throws Exception {
        AddBaby addBaby = fromSwitchBaby(Host.loggedIn("13800000001"));
        addBaby.findViewById(R.id.rl_relation).performClick();
        BabyRelation relation = (BabyRelation) Host.opened(addBaby);
        GridView grid = (GridView) relation.findViewById(R.id.gv_relation);
        shadowOf(grid).populateItems();
        // Cell 0 of the relation grid opens InputBabyRelation for typing a custom relation rather
        // than choosing one.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        InputBabyRelation input = (InputBabyRelation) Host.opened(relation);
        EditText text = (EditText) input.findViewById(R.id.et_relation);
        text.setText("干");
        input.findViewById(R.id.confirm).performClick();
        // One character is below the minimum of two.
        assertEquals("请输入2~6个字母或汉字", ShadowToast.getTextOfLatestToast());
        text.setText("干妈a1");
        input.findViewById(R.id.confirm).performClick();
        // The length is within range, but the digit is refused because only letters and Chinese
        // characters are allowed.
        assertEquals("请输入字母或汉字", ShadowToast.getTextOfLatestToast());
        text.setText("干妈");
        input.findViewById(R.id.confirm).performClick();
        Host.back(relation, input);
        shadowOf(grid).populateItems();
        // When the custom relation comes back, the grid is rebuilt and cell 0 is picked again, and
        // that choice is expected to bring 干妈 back to AddBaby.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Host.back(addBaby, relation);
        assertTrue(Host.texts(addBaby).contains("干妈"));
    }
}
