/*
 * Shows the signed-in user's profile (nickname, relation, sex, head image) from UserInfoStore and
 * lets the user change each one. Tapping a row opens a sub-screen with startActivityForResult, the
 * photo picker popup, or a sex list popup. onActivityResult routes each result by request code. A
 * nickname is shown directly and a relation is sent to Api.updateRelation. An image goes through
 * CropperImage (code 234) and is then uploaded, or through the crop screen, CompressImageThread
 * and the compress listener. The two static text views are shared beyond this instance, and
 * onDestroy releases them only when they still belong to it.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomeMine;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.thread.CompressImageThread;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.PopListDialog;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;

public class Mine_MyInfo extends MyBaseActivity implements View.OnClickListener {
    private static final String fragmentContentTag = "TestFragment:Content";
    private static String content;
    CircleImageView headImageView;
    private ImageView backButton;
    private TextView subtitleView;
    private PopupWindow photoPopup;
    private String pendingPath;
    RelativeLayout sexLayout;
    private RelativeLayout headLayout;
    private RelativeLayout relationLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout babyBackground;
    private Context context;
    int homeTab;
    Dialog progressDialog = null;
    /**
     * Static, so other classes can reach these labels after this screen creates them; onDestroy
     * nulls them only if they still point at this instance's views.
     */
    public static TextView tv_person_edit_nickname;
    public static TextView tv_person_edit_relation_name;
    PopupWindow sexPopup;
    TextView sexText;
    /**
     * While true, tapping the head row only shows a toast instead of opening the photo popup.
     */
    boolean uploading = false;
    boolean editable = true;
    /**
     * 压缩图片线程
     */
    public CompressImageThread compressImageThread;
    String pendingNickname;
    String editValue = "";
    /**
     * Numeric sex codes; sexOptions below offers three labels, and the chosen code reaches
     * updateSex.
     */
    private final int sexMaleCode = 1,sexFemaleCode = 2, sexSecretCode = 3,sexOtherCode = 4;
    /**
     * onActivityResult matches the literal values 10 and 11, so these constants and those case
     * labels must stay equal.
     */
    private final int nicknameRequestCode = 10, relationRequestCode = 11;
    Handler handler = new MyInfoHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "我的资料";
        context = this;
        setSubContentView(R.layout.fragment_edit_my);
        initViews();
        initTitleBar();
    }

    /**
     * Binds every row and registers this activity as their click listener. It must run before
     * refreshUserInfo, which writes into the text views found here.
     */
    private void initViews() {

        sexText = (TextView) findViewById(R.id.mine_sex);
        sexText.setText(UserInfoStore.getInstance().getSexName());
        babyBackground = (RelativeLayout) findViewById(R.id.rl_person_baby_bg);

        sexLayout = (RelativeLayout) findViewById(R.id.rl_mine_sex);
        sexLayout.setOnClickListener(this);

        headLayout = (RelativeLayout) findViewById(R.id.rl_person_my_ic);
        headLayout.setOnClickListener(this);
        headImageView = (CircleImageView) findViewById(R.id.iv_person_my_ic);

        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_person_my_nick);
        nicknameLayout.setOnClickListener(this);
        tv_person_edit_nickname = (TextView) findViewById(R.id.tv_person_edit_nickname);

        relationLayout = (RelativeLayout) findViewById(R.id.rl_person_my_relation);
        relationLayout.setOnClickListener(this);
        tv_person_edit_relation_name = (TextView) findViewById(R.id.tv_person_edit_relation_name);

        refreshUserInfo();
    }

    private void initTitleBar() {

        setTitle("我的资料");
        backButton = (ImageView) findViewById(R.id.left);
        backButton.setOnClickListener(this);
    }

    /**
     * Fills the nickname and relation labels from UserInfoStore, showing the "还未设定" placeholder
     * when a value is null or empty. The head image is loaded into the circle view by ImageLoader.
     */
    private void refreshUserInfo() {

        String nickName = UserInfoStore.getInstance().getNickname();

        if (TextUtils.isEmpty(nickName)) {
            tv_person_edit_nickname.setText("还未设定");
        }
        else {
            tv_person_edit_nickname.setText(nickName);
        }

        String relationName = UserInfoStore.getInstance().getRelationName();

        if (TextUtils.isEmpty(relationName)) {
            tv_person_edit_relation_name.setText("还未设定");
        }
        else {
            tv_person_edit_relation_name.setText(relationName);
        }

        ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getHeadImageUrl(), headImageView);
    }

    /**
     * Uploads a cropped file picked through the CropperImage path; MyInfoUploadCallback receives
     * this activity as both its owner and context.
     */
    private void uploadHeadImage(File image) {

        LogUtils.debug(image + "上传头像的地址");
        Api.uploadImage(this, new MyInfoUploadCallback(this, this), image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Nickname screen result: the label is updated only when the intent carries a
                // non-null "personNickName".
                case 10:
                    if (data != null) {
                        String nick_result = data.getStringExtra("personNickName");
                        if (nick_result != null) {
                            tv_person_edit_nickname.setText(nick_result);
                        }
                    }
                    break;

                // Relation screen result: the label is not set here; the value goes to
                // updateRelation, which sends it to the server.
                case 11:
                    String relation = data.getStringExtra("baby_relation");
                    updateRelation(relation);
                    break;

                // Result of CropperImage, which both the camera and gallery paths start with code
                // 234; the returned path is uploaded and the photo popup is closed.
                case 234: {
                    String url = data.getStringExtra("HEAD_IMAGE_PATH");
                    LogUtils.debug("图片剪切后的地址" + url);
                    uploadHeadImage(new File(url));
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                    ToastUtils.showToast("正在上传图片...");
                }
                break;
                // camera result
                case PhotoUtils.REQUEST_CAMERA: {
                    LogUtils.info("开始拍照");

                    // The camera result is read from PhotoUtils.cameraImageUri rather than from
                    // data, and is forwarded to CropperImage as a string.
                    if (PhotoUtils.cameraImageUri != null) {
                        LogUtils.debug("获取到的图片"+PhotoUtils.cameraImageUri);
                        Intent intent = new Intent(this, CropperImage.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("HEAD_IMAGE_PATH", PhotoUtils.cameraImageUri.toString());
                        startActivityForResult(intent, 234);
                        if (photoPopup != null) {
                            photoPopup.dismiss();
                        }
                    }
                }
                break;
                // gallery result
                case PhotoUtils.REQUEST_PICK_IMAGE: {
                    LogUtils.info("开始图库");
                    if (data != null && data.getData() != null) {
                        // A picked gallery image is sent on to the PhotoUtils crop screen with
                        // request code 5003.
                        PhotoUtils.startCropForResult(this, data.getData(), 5003);
                    }
                }
                break;
                // crop result
                case PhotoUtils.REQUEST_CROP: {
                    LogUtils.info("开始裁剪");
                    if (PhotoUtils.cropImageUri != null) {
                        String imagePath= "";
                        // Content-style URIs are resolved to a filesystem path through PhotoUtils;
                        // a "file" URI already holds the path.
                        if (!"file".equals((PhotoUtils.cropImageUri.getScheme()))) {
                            imagePath = PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri, this);
                        } else {
                            imagePath = PhotoUtils.cropImageUri.getPath();
                        }
                        compressImageThread = new CompressImageThread(imagePath);
                        // The listener is attached before start so the compression outcome is not
                        // missed.
                        compressImageThread.setOnCompressListener(compressListener);
                        compressImageThread.start();

                        if (photoPopup != null) {
                            photoPopup.dismiss();
                        }

                    }
                }
                break;

                case PhotoUtils.REQUEST_GALLERY: {
                    // Same hand-off to CropperImage as the camera case, but the path comes from
                    // the "data" extra of the result.
                    Intent intent = new Intent(this, CropperImage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("HEAD_IMAGE_PATH", data.getExtras().getString("data"));
                    startActivityForResult(intent, 234);
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }

            }

        }
    }

    /**
     * The new relation is passed both as the request value and to the callback, which receives it
     * alongside this activity.
     */
    private void updateRelation(String newRelation) {
        Api.updateRelation(this, new MyInfoRelationCallback(this, this, newRelation), newRelation);
    }

    /**
     * 压缩照片监听器
     */
    private CompressImageThread.OnCompressListener compressListener = new MyInfoCompressListener(this);

    /**
     * Uploads the compressed image file; unlike uploadHeadImage it uses MyInfoAvatarCallback.
     */
    void uploadImageFile(ImageFileInfo fileInfo) {
        Api.uploadImage(this, new MyInfoAvatarCallback(this, this), fileInfo.getImageFile());
    }

    /**
     * Sends a full profile update: the stored nickname and relation name are re-sent together with
     * the new avatar value.
     */
    final void saveProfile(final String avatar) {
        String nickname = UserInfoStore.getInstance().getNickname();
        String relationCode = UserInfoStore.getInstance().getRelationName();
        Api.updateMyInfo(this, nickname, avatar, relationCode, new MyInfoAvatarSaveCallback(this, this));
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's views, if it has already reassigned the
        // statics, from being cleared by this one.
        if (tv_person_edit_nickname == findViewById(R.id.tv_person_edit_nickname)) {
            tv_person_edit_nickname = null;
        }
        if (tv_person_edit_relation_name == findViewById(R.id.tv_person_edit_relation_name)) {
            tv_person_edit_relation_name = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hands homeTab back to the caller under "TAG" with RESULT_OK before finishing; the title
        // bar back icon also routes here.
        Intent intent = new Intent(context, HomeMine.class);
        intent.putExtra("TAG", homeTab);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.left:
                onBackPressed();
                break;

            case R.id.rl_person_my_ic:
                if (uploading) {
                    ToastUtils.showToast("正在上传头像,请稍等...");
                    return;
                }
                // The popup is anchored to the scroll view and kept in photoPopup, so each image
                // result branch can dismiss it.
                photoPopup = PhotoUtils.showPhotoPopupSelectOne(this, findViewById(R.id.scrollview), true);

                break;

            case R.id.rl_person_my_nick:
                Intent intent = new Intent(context, PersonNickname.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.rl_person_my_relation:
                startActivityForResult(new Intent(context, BabyRelation.class), relationRequestCode);
                break;
            case R.id.rl_mine_sex:
                // The popup is anchored to the sex row itself; MyInfoPickerListener handles the
                // chosen entry.
                sexPopup = PopListDialog.showPopList(this, findViewById(R.id.rl_mine_sex), sexOptions, new MyInfoPickerListener(this));
                break;
        }
    }
    private final  String[] sexOptions =  new String[] {"男生","女生","保密"};

    /**
     * Creates the loading dialog once and reuses it on later calls; it is shown before the
     * request, and the callback gets the requested type.
     */
    void updateSex(int type){
        if (progressDialog == null) {
            progressDialog = AndroidUtils.createLoadingDialog(context);
        }
        progressDialog.show();
        Api.updateSex(context,type,new MyInfoGenderCallback(this,context,type));
    }
}
