/*
 * Drives two account screens through an avatar change made with the camera and the system cropper,
 * then checks that the server profile's face matches the one stored locally. hosted attaches a
 * fragment to a logged-in activity. photoThroughSystemCrop then takes the open photo popup through
 * the photo, the crop request and the crop result. The profile test's profile call supplies the
 * server copy of the user's own info. The second test then logs out and expects the Login screen
 * and an emptied uid.
 */
package cn.com.ixvemex.kids.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.Login;
import cn.com.ixvemex.kids.ui.ProfileTest;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    static FragmentActivity hosted(Fragment fragment) throws Exception {
        FragmentActivity main = (FragmentActivity) Host.loggedIn("13800000051");
        // commitNow adds the fragment at once rather than on a later pass, so getView() is not
        // null when the tests click into it right after this call.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return main;
    }

    /** From the open photo popup: the camera takes a picture, the system cropper crops it into the place it was given. */
    static void photoThroughSystemCrop(Activity host) throws Exception {
        Host.popup().getContentView().findViewById(R.id.tv_take_photo).performClick();
        Host.takePhoto(host);
        // The camera result makes the host ask for a crop; that request is read here so its output
        // place and its intent can be used below.
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        Host.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropper's output extra is a content Uri, so its DATA column is queried to get the
        // file path where the cropped picture must end up.
        try (Cursor place = host.getContentResolver().query((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            place.moveToFirst();
            // The picture has to be in place before the OK result is delivered, because the host
            // handles the result by reading from this location.
            Host.picture(new File(place.getString(0)));
        }
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, null);
    }

    static JSONObject myInfo() throws Exception {
        return ProfileTest.profile().getJSONObject("my_info");
    }

    @Test
    public void myAccountUploadsTheCroppedAvatar() throws Exception {
        MyAccount account = new MyAccount();
        FragmentActivity host = hosted(account);
        account.getView().findViewById(R.id.headLayer).performClick();
        photoThroughSystemCrop(host);
        // Uploading runs asynchronously, so the test waits for the stored face URL to stop being
        // empty before it compares it with the server's copy.
        Host.waitFor(() -> !UserInfoStore.getInstance().getFaceUrl().isEmpty());
        assertEquals(UserInfoStore.getInstance().getFaceUrl(), myInfo().getString("face"));
    }

    @Test
    public void homePersonalUploadsMyAvatarAndLogsOut() throws Exception {
        HomePersonal personal = new HomePersonal();
        FragmentActivity host = hosted(personal);
        personal.getView().findViewById(R.id.personal_mother_image).performClick();
        photoThroughSystemCrop(host);
        Host.waitFor(() -> !UserInfoStore.getInstance().getFaceUrl().isEmpty());
        assertEquals(UserInfoStore.getInstance().getFaceUrl(), myInfo().getString("face"));

        personal.getView().findViewById(R.id.personal_logout).performClick();
        // Logging out goes through a confirmation dialog, and only its confirm button is expected
        // to start Login and clear the uid.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(Login.class.getName(), Host.next().getComponent().getClassName());
        assertEquals("", UserInfoStore.getInstance().getUid());
    }
}
