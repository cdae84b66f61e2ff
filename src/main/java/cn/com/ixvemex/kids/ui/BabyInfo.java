/*
 * Edits the baby's profile. onCreate fills the nickname, sex, birthday and avatar from
 * UserInfoStore. Clicks open the nickname page (request 20), a sex list popup, a birthday picker,
 * or the avatar popup. For the avatar, a camera or gallery result goes to CropperImage with
 * request 234, and the cropped file is then uploaded. Going back always returns RESULT_OK with
 * resultTag as the "TAG" extra.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.PopupUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.BirthDatePickerDialog;
import net.bravatra.library.view.CircleImageView;

/**
 * 宝宝资料：头像、昵称、性别、生日；返回时TAG为1表示头像已更新
 */
public class BabyInfo extends MyBaseActivity implements View.OnClickListener {

    /**
     * These views are static fields, so they can be reached without an instance of this activity.
     */
    public static CircleImageView iv_person_family_ic;
    public static TextView tv_person_edit_relation_name; //性别
    public static TextView tv_person_edit_birth_name;
    private TextView nicknameText;
    PopupWindow sexPopup;
    private PopupWindow avatarPopup;
    /**
     * Index 0 is the girl label and index 1 the boy label, matching onCreate, where sex code "0"
     * is shown as girl.
     */
    private static final String[] sexOptions = {"女生", "男生"};
    /**
     * While this is true, tapping the avatar row shows a wait toast instead of the photo popup.
     */
    boolean isUploading = false;
    boolean allowAvatarPrompt = true;
    /**
     * asyncUpdateBabyInfo copies pendingPath into pendingValue before sending the image value.
     */
    String pendingValue;
    String pendingPath;
    String pendingText;
    /**
     * Returned to the caller as the "TAG" extra by onBackPressed.
     */
    int resultTag = 0;
    Handler handler = new BabyInfoImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "宝宝资料";
        setSubContentView(R.layout.fragment_edit_baby);
        setTitle("宝宝资料");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonOnClickListener(this);
        setRightButtonVisibility(View.GONE);
        findViewById(R.id.rl_person_baby_ic).setOnClickListener(this);
        findViewById(R.id.rl_person_baby_nick).setOnClickListener(this);
        findViewById(R.id.rl_person_baby_sex).setOnClickListener(this);
        findViewById(R.id.rl_person_baby_birth).setOnClickListener(this);
        iv_person_family_ic = (CircleImageView) findViewById(R.id.iv_person_family_ic);
        nicknameText = (TextView) findViewById(R.id.tv_person_edit_nickname);
        tv_person_edit_relation_name = (TextView) findViewById(R.id.tv_person_edit_relation_name);
        tv_person_edit_birth_name = (TextView) findViewById(R.id.tv_person_edit_birth_name);

        UserInfoStore store = UserInfoStore.getInstance();
        nicknameText.setText(TextUtils.isEmpty(store.getBabyNickname()) ? "还未设定" : store.getBabyNickname());
        String sex = store.getBabySex();
        // An empty sex shows the not-set text, "0" shows girl, and any other value shows boy.
        tv_person_edit_relation_name.setText(TextUtils.isEmpty(sex) ? "还未设定" : sex.equals("0") ? "女生" : "男生");
        String birthday = store.getBabyBirthday();
        // The birthday is stored as a seconds string and multiplied by 1000 to get milliseconds;
        // for example, "86400" becomes 86400000. isDigitsOnly is true for an empty string, so the
        // isEmpty check is needed to route that case to the not-set text.
        tv_person_edit_birth_name.setText(TextUtils.isDigitsOnly(birthday) && !TextUtils.isEmpty(birthday)
                ? new SimpleDateFormat("yyyy-M-d").format(Long.parseLong(birthday) * 1000L) : "还未设定");
        ImageLoader.getInstance().displayImage(store.getBabyHeadUrl(), iv_person_family_ic);
    }

    @Override
    public void onBackPressed() {
        // The back key and the left title button both end here, so the result is set on either
        // exit.
        Intent intent = new Intent();
        intent.putExtra("TAG", resultTag);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.rl_person_baby_ic:
                // The flag is cleared on every avatar tap, whether or not an upload is running.
                allowAvatarPrompt = false;
                if (isUploading) {
                    ToastUtils.showToast("正在上传头像,请稍等...");
                } else {
                    // The popup is anchored to the scroll view. The camera or gallery choice comes
                    // back through onActivityResult.
                    avatarPopup = PhotoUtils.showPhotoPopupSelectOne(this, findViewById(R.id.scrollview), true);
                }
                break;
            case R.id.rl_person_baby_nick:
                startActivityForResult(new Intent(this, BabyNickname.class), 20);
                break;
            case R.id.rl_person_baby_sex:
                sexPopup = PopupUtils.showListPopup(this, findViewById(R.id.rl_person_baby_sex), sexOptions, new PickerDialogListener(this));
                break;
            case R.id.rl_person_baby_birth:
                Calendar c = Calendar.getInstance();
                BirthDatePickerDialog dialog = new BirthDatePickerDialog(this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.setOnDateSetListener(new BirthDateTimestampListener(this));
                // The current time is truncated to a whole second so that future dates cannot be
                // picked. For example, 1234567 ms becomes 1234000.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis() / 1000 * 1000);
                dialog.setCanceledOnTouchOutside(false);
                dialog.showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return here, before the avatar popup is dismissed.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        switch (requestCode) {
            case 20:
                // BabyNickname returns the new name as "babyNickName". Returning here also skips
                // the popup dismissal below.
                nicknameText.setText(data.getStringExtra("babyNickName"));
                return;
            case 234:
                // Request 234 is the cropper's result. path stays null, so no further crop is
                // started.
                Api.uploadImage(this, new UploadResponseHandler(this, this), new File(data.getStringExtra("HEAD_IMAGE_PATH")));
                ToastUtils.showToast("正在上传图片...");
                break;
            case PhotoUtils.REQUEST_CAMERA:
                if (PhotoUtils.cameraImageUri != null) {
                    // For the camera, the uri string itself serves as the path.
                    path = PhotoUtils.cameraImageUri.toString();
                }
                break;
            case PhotoUtils.REQUEST_GALLERY:
                // The gallery choice arrives as the "data" string extra.
                path = data.getExtras().getString("data");
                break;
        }
        // Only camera and gallery results reach this point with a path. They are cropped first,
        // and the crop returns as request 234 above.
        if (path != null) {
            Intent intent = new Intent(this, CropperImage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("HEAD_IMAGE_PATH", path);
            startActivityForResult(intent, 234);
        }
        if (avatarPopup != null) {
            avatarPopup.dismiss();
        }
    }

    /**
     * Uploads a prepared image file. BabyInfoImageTask handles the reply.
     */
    void uploadAvatar(ImageFileInfo info) {
        Api.uploadImage(this, new BabyInfoImageTask(this, this), info.getImageFile());
    }

    /**
     * Copies pendingPath into pendingValue, then sends the image value for review.
     */
    void asyncUpdateBabyInfo(String img) {
        pendingValue = pendingPath;
        updateNickname(img);
    }

    /**
     * 保存上传后的头像
     */
    void updateNickname(String img) {
        // Sends the image value to the baby-face review API. BabyFaceUploadCallback handles the
        // reply.
        Api.reviewBabyFace(this, img, new BabyFaceUploadCallback(this, this));
    }

    void updateSex(String sex) {
        // The chosen sex is given both to the API and to the callback that handles the reply.
        Api.reviewBabyGender(this, sex, new GenderUpdateCallback(this, this, sex));
    }

    void updateBirthday(String birthday) {
        // The birthday is given both to the API and to the reply handler.
        Api.updateBabyBirthday(this, new BirthTimestampSaveHandler(this, this, birthday), birthday);
    }
}
