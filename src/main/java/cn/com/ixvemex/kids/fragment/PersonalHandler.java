/*
 * Runs personal-screen work on the handler's thread, chosen by what: 0 clears the saved login and
 * goes to the Login screen, 2 and 3 show babyAvatarUrl in both avatar images, and 4 uploads a
 * compressed image file. Any other value does nothing.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.ixvemex.kids.common.BaseApplication;
import cn.com.ixvemex.kids.ui.Login;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ImageFileInfo;

class PersonalHandler extends Handler {
    private final HomePersonal personal;

    PersonalHandler(HomePersonal personal) {
        this.personal = personal;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                BaseApplication.getInstance().setUsername(null);
                BaseApplication.getInstance().setPassword(null);

                Intent intent = new Intent(personal.getActivity(), Login.class);
                // NEW_TASK with CLEAR_TASK starts Login in a fresh task and removes the screens
                // below it, so back cannot return to them; the current activity is then finished
                // as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                personal.startActivity(intent);

                personal.getActivity().finish();
                break;
            case 2:
                ImageLoader.getInstance().displayImage(personal.babyAvatarUrl,
                        personal.motherImage);
                ImageLoader.getInstance().displayImage(personal.babyAvatarUrl, personal.childImage);
                break;
            case 3:
                ImageLoader.getInstance().displayImage(personal.babyAvatarUrl,
                        personal.motherImage);
                ImageLoader.getInstance().displayImage(personal.babyAvatarUrl, personal.childImage);
                break;
            // 4: the compressed avatar is uploaded.
            case 4:
                // msg.obj must be an ImageFileInfo, as PersonalImageCompressListener sends;
                // AvatarUploadCallback then handles the server reply and sets the upload flag.
                Api.uploadImage(personal.getActivity(), new AvatarUploadCallback(personal, personal.getActivity()),
                        ((ImageFileInfo) msg.obj).getImageFile());
                break;
            default:
                break;
        }
    }
}
