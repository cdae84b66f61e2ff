/*
 * Runs the screen where a user posts a habit record for a plan: a text message, up to nine images
 * and an optional record time. Images arrive from the launching intent, the camera, a crop or the
 * gallery, and go through an ImageCompress thread or a handler message before a thumbnail is
 * added. imagePaths, the thumbnail children of photoLayer and the integer tags on those children
 * are kept in step by getPhotosUrl, the delete branch of onClick and the viewer result in
 * onActivityResult. Publishing requires both text and an image, then hands imagePaths to
 * Api.uploadImages. submitHabit, showRemindDialog, shareHabit and the dialog builders are
 * package-visible so the helper listener and callback classes created with this activity can drive
 * the later steps.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.AppSession;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.api.Api;
import net.bravatra.library.image.ImageCompress;
import net.bravatra.library.service.LocationService;
import net.bravatra.library.service.UpLoadingVideo;
import net.bravatra.library.utils.DensityUtils;
import net.bravatra.library.utils.DeviceUtils;
import net.bravatra.library.utils.ImageUtils;
import net.bravatra.library.utils.ListPopupUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.SharingLayout;
import net.simonvt.datepicker.DatePickerDialog;

/**
 *  发布习惯 
 */
public class PublishHabit extends MyBaseActivity implements View.OnClickListener {

    TextView tagText;
    ScrollView photoScrollView;
    private EditText messageEdit;
    private SharingLayout photoLayer;
    private RelativeLayout recordTimeLayout;
    private RelativeLayout authorityLayout;

    /**
     * Counter of images treated as loaded; the default branch of onClick blocks the viewer while
     * imagePaths holds more entries than this, and the viewer result renumbers it to the thumbnail
     * count.
     */
    private int uploadedIndex = 0;// 图片是否上传完毕(上传多张图片)
    String remark = "";
    Dialog uploadingDialog;
    TextView recordTimeText;
    TextView authorityText;
    TextView textCountText;
    TimePickerDialog timePickerDialog;

    /**
     * Ids of users picked for mention; each pick from request code 1 appends one id.
     */
    private ArrayList<String> tagUids;
    private String recordFromDetails;
    /**
     * Set when the launching intent supplied a record time, which then locks the record time text.
     */
    private boolean hasRecordTime;
    String recordTime;

    private String planId = "";
    private String planName = "";

    private PopupWindow photoPopup;
    PopupWindow authorityPopup;
    private DatePickerDialog datePickerDialog;
    private Dialog spinnerDialog;
    Dialog failDialog;

    public ImageCompress compressImageThread;
    Uri cropUri;
    private Intent locationIntent;

    String currentImagePath;
    private String userId;
    String uploadToken;
    private String userKey;
    String messageContent;
    int imageCount;
    /**
     * Local paths of the images chosen so far; index i matches the i-th child of photoLayer and
     * the tag on that child and its delete button.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    public static final String TAG_LIST = "tagList";
    /**
     * Visibility choices shown by showAuthorityPicker, in this order.
     */
    public static final String[] TAUTHORITY = { "仅家人", "我自己", "所有人" };
    /**
     * Request code for the full-screen image viewer; its result reports which images are left.
     */
    public static final int PUBLISH_BLCK_BOARD_CODE = 22;

    /**
     * When true, setTag doubles the tag image bounds.
     */
    boolean doubleTagSize = false;
    boolean spanDirty = true;
    String authorityIndex = "0";
    String failureMessage = "哎呀，不好\n上传没有成功？再来一遍吧。";

    /**
     * Chooses the reminder artwork, button texts and share title: 3 and 2 have their own branches,
     * and any other value, including this default of -1, takes the last branch.
     */
    int remindType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run before setSubContentView, and the views must exist before
        // initViews looks them up.
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.ui_publish_blackboard);
        pageName = "发布习惯界面";
        ShareHelper.configureShareSdk(this);
        Intent intent = getIntent();
        planId = intent.getStringExtra("plan_pid");
        planName = intent.getStringExtra("planName");
        // The token request and the upload service need the user's id and key.
        userId = UserInfoStore.getInstance().getUid();
        userKey = UserInfoStore.getInstance().getKey();
        setupTitleBar();
        initViews();
        // Requests the plan with empty fields and an empty action; HabitTagCallback handles the
        // reply.
        loadPlanInfo();
        Intent intent1 = getIntent();
        // 接受过来的图片数据并进行压缩
        ArrayList<String> paths = intent1.getStringArrayListExtra("IMAGE_LIST");
        if (paths != null) {
            // Compresses the images passed in by the caller off the main thread; compressListener
            // receives the results.
            compressImageThread = new ImageCompress(paths);
            compressImageThread.setCompressListener(compressListener);
            compressImageThread.start();
            if (photoPopup != null) {
                photoPopup.dismiss();
            }
        }
    }

    /**
     *  标题栏 
     */
    private void setupTitleBar() {
        setTitle(R.string.title_publishbhabit);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.publish);
        setRightButtonOnClickListener(this);
    }

    /**
     *  定位服务 
     */
    private void startLocationService() {
        // Kept in a field so onDestroy can stop the same service.
        locationIntent = new Intent(this, LocationService.class);
        startService(locationIntent);
    }

    /**
     *  加载界面 
     */
    private void initViews() {
        photoScrollView = (ScrollView) findViewById(R.id.ll_myphotos);
        tagUids = new ArrayList<String>();
        tagText = (TextView) findViewById(R.id.tv_tag);
        messageEdit = (EditText) findViewById(R.id.message);
        messageEdit.addTextChangedListener(textWatcher);
        photoLayer = (SharingLayout) findViewById(R.id.imageLayer);
        // Spacing between thumbnails: screen width minus four 86dp cells, split four ways. For
        // example, 1080 px wide at density 3 gives 86dp = 258 px, 1080 - 4 × 258 = 48, and 48 / 4
        // = 12 px.
        int width = (DeviceUtils.getDisplayMetrics(this).widthPixels - DeviceUtils.dip2px(this, 86) * 4) / 4;
        // A screen narrower than four cells would give a negative offset, so it is clamped to
        // zero.
        if (width < 0) width = 0;
        photoLayer.setOffsetX(width);
        findViewById(R.id.add_photo).setOnClickListener(this);
        recordTimeLayout = (RelativeLayout) findViewById(R.id.rl_recordTime);
        authorityLayout = (RelativeLayout) findViewById(R.id.rl_authority);
        recordTimeText = (TextView) findViewById(R.id.tv_recordTime);
        authorityText = (TextView) findViewById(R.id.tv_authority);
        textCountText = (TextView) findViewById(R.id.tv_textCount);
        recordTimeLayout.setOnClickListener(this);
        authorityLayout.setOnClickListener(this);
        // 获取上一界面是否有记录时间
        Intent intent = getIntent();
        if (intent != null) {
            recordFromDetails = intent.getStringExtra("FROM_RECORD_TO_DETAILS");
            // A record time from the previous screen is shown and fixed; without one the field
            // stays editable through the time picker.
            if (!StringUtils.isEmpty(recordFromDetails) && recordFromDetails.length() > 0) {
                recordTime = (recordFromDetails);
                recordTimeText.setText(recordFromDetails);
                recordTimeText.setEnabled(false);// 设置为不能编辑记录时间
                hasRecordTime = true;
            }
        }
        // The visibility row is hidden, so showAuthorityPicker can only be reached if this is
        // changed.
        authorityLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (imagePaths.size() == 0 && messageEdit.getText().toString().length() == 0) {
                finish();
            } else {
                if (showDiscardOnBack) {
                    showDiscardDialog();
                } else {
                    Intent mIntent = new Intent(this, Main.class);
                    mIntent.putExtra("isRefreshHomePage", true);
                    // CLEAR_TOP brings back an existing Main instance and removes the screens
                    // above it instead of stacking a new one.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();
                }

            }
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    /**
     * Builds a new modal confirm dialog on each call and stores it in loadingDialog so onDestroy
     * can dismiss it. It can't be cancelled by back or an outside touch, so the user must pick one
     * of the two buttons.
     */
    private void showDiscardDialog() {
        loadingDialog = new Dialog(PublishHabit.this, R.style.dialog);
        loadingDialog.setContentView(R.layout.dialog);
        TextView hint = (TextView) loadingDialog.findViewById(R.id.hint);
        hint.setText("是否确定放弃发布？");
        loadingDialog.findViewById(R.id.cancel).setOnClickListener(new DiscardCancelListener(this));
        loadingDialog.findViewById(R.id.confirm).setOnClickListener(new HabitFinishListener(this));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private TextWatcher textWatcher = new HabitTextWatcher(this);

    /**
     * Replaces the message text with the tag name and draws that tag as an image over the same
     * characters, so the tag appears as one chip inside the EditText.
     */
    public void setTag(String tagName) {
        messageEdit.setText(tagName);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(messageEdit.getText());
        messageEdit.getText().toString().trim().split(" ");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        TextView tagView = (TextView) inflater.inflate(R.layout.tag_edittext, null);
        tagView.setText(tagName);
        // Unspecified measure specs let the tag view take the size of its own content.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tagView.measure(measuredWidth, measuredHeight);
        // Layout is needed because getWidth and getHeight stay zero until a view is laid out, and
        // createBitmap rejects a zero size.
        tagView.layout(0, 0, tagView.getMeasuredWidth(), tagView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(tagView.getWidth(), tagView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-tagView.getScrollX(), -tagView.getScrollY());
        tagView.draw(canvas);
        tagView.setDrawingCacheEnabled(true);
        bitmap = tagView.getDrawingCache();
        // Copies the bitmap into a mutable one before the drawing cache it came from is destroyed
        // on the next line.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        tagView.destroyDrawingCache();

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // For example, a 120 × 40 px tag becomes 240 × 80 px.
        if (doubleTagSize) {
            intrinsicWidth *= 2;
            intrinsicHeight *= 2;
        }
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        int start = 0;
        // The span covers the tag name characters from offset 0, so those characters show the
        // drawn chip instead of plain text.
        spanBuilder.setSpan(new ImageSpan(drawable), start, start + tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start += tagName.length();
        start += 1;

        spanDirty = true;
        messageEdit.setText(spanBuilder);
        messageEdit.setSelection(messageEdit.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.right:
            checkAndPublish();
            break;
        case R.id.iv_delete:
            // The delete button's tag is its thumbnail index; the size check ignores a stale
            // index.
            int length = (Integer) v.getTag();
            if (length < imagePaths.size()) {
                imagePaths.remove(length);
                photoLayer.removeViewAt(length);
                // Renumbers every remaining thumbnail and its delete button from 0, skipping the
                // last child. For example, after deleting index 1 of three, the others become 0
                // and 1 and photoIndex ends at 2, so the next added image gets tag 2.
                photoIndex = 0;
                for (int i = 0; i < photoLayer.getChildCount() - 1; i++) {
                    photoLayer.getChildAt(i).setTag(photoIndex);
                    ImageView iv_delete = (ImageView) photoLayer.getChildAt(i).findViewById(R.id.iv_delete);
                    iv_delete.setTag(photoIndex);
                    photoIndex++;
                }
            }
            break;
        // 打开激活照片选择
        case R.id.add_photo:
            // Caps the selection at nine images.
            if (imagePaths.size() >= 9) {
                ToastUtils.showToast("最多上传9张图片");
                return;
            }
            // 关闭软键盘
            DeviceUtils.hideSoftInput(PublishHabit.this, findViewById(R.id.message));
            // Passes the current count and the cap of nine to the photo picker popup, which is
            // kept so the result handlers can dismiss it.
            photoPopup = PhotoUtils.showPhotoPopupWithRange(PublishHabit.this, findViewById(R.id.ll_myphotos), imagePaths.size(), 9);
            break;
        case R.id.rl_recordTime:
            showTimePicker();
            break;
        case R.id.rl_authority:
            showAuthorityPicker();
            break;
        default:
            // Any other clicked view must carry an Integer tag, used as the starting index in the
            // viewer.
            if (imagePaths.size() > uploadedIndex) {// 正在加载大图
                ToastUtils.showToast(this, "正在加载图片,请稍后...");
                return;
            }
            // 将照片地址放到一个数组里
            String[] img = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                img[i] = imagePaths.get(i);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("data", img);
            // The viewer gets plain local paths here and no thumbnail list.
            bundle.putStringArray("dataThumbnail", null);
            bundle.putInt("index", (Integer) v.getTag());
            bundle.putBoolean("isPublishBlackboard", true);
            Intent intent = new Intent(PublishHabit.this, ImagesShow.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);

            startActivityForResult(intent, PUBLISH_BLCK_BOARD_CODE);
        }
    }

    /**
     * Opens the full-screen viewer from a thumbnail, starting at that thumbnail's tag.
     */
    class ThumbnailClickListener implements View.OnClickListener {
        private View deleteButton;

        public ThumbnailClickListener(View deleteView) {
            this.deleteButton = deleteView;
        }

        @Override
        public void onClick(View v) {
            // Blocks while imagePaths holds more entries than photoIndex, which getPhotosUrl
            // raises as each thumbnail is added.
            if (imagePaths.size() > photoIndex) {// 正在加载大图
                ToastUtils.showToast("正在加载图片，请稍后...");
                return;
            }
            // 将照片地址放到一个数组里
            String[] img = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                img[i] = "file://" + imagePaths.get(i);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("data", img);
            bundle.putStringArray("dataThumbnail", null);
            bundle.putInt("index", (Integer) v.getTag());
            bundle.putBoolean("isPublishBlackboard", true);
            Intent intent = new Intent(PublishHabit.this, ImagesShow.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            startActivityForResult(intent, PUBLISH_BLCK_BOARD_CODE);
        }
    }

    private void showTimePicker() {
        // The dialog is created once and reused, with a 24-hour clock.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(this, new TimeSetListener(this), 0, 0, true);
        }

        TextView textView = new TextView(this);
        textView.setText("  选择时间：");
        // The size is converted to pixels first and applied as pixels, so it is not scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(PublishHabit.this, 8.0F));
        int padding = DensityUtils.dip2px(PublishHabit.this, 15.0F);
        textView.setPadding(padding, padding, padding, padding);
        timePickerDialog.setCustomTitle(textView);
        timePickerDialog.setCancelable(true);
        timePickerDialog.setCanceledOnTouchOutside(true);
        // Each showing starts at 00:00 instead of the last chosen time.
        timePickerDialog.updateTime(0, 0);
        timePickerDialog.show();
    }

    /** 设置datepicker分割线 */
    private void tintNumberPickers(DatePicker datePiker) {
        LinearLayout llFirst = (LinearLayout) datePiker.getChildAt(0);// 获取日历控件
        LinearLayout llSecond = (LinearLayout) llFirst.getChildAt(0);// 获取控件id为day、month、year的层
        for (int j = 0; j < llSecond.getChildCount(); j++) {
            NumberPicker picker = (NumberPicker) llSecond.getChildAt(j);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Only the field named mSelectionDivider is replaced, with an orange
                // ColorDrawable; failures are printed and the loop stops after that field.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.orange_btn)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new HabitDateSetListener(this);

    private void showAuthorityPicker() {
        // The popup lists the three choices anchored to the photo area; HabitPickerListener
        // handles the selection.
        authorityPopup = ListPopupUtils.show(PublishHabit.this, findViewById(R.id.ll_myphotos), TAUTHORITY, new HabitPickerListener(this));

    }

    private void checkAndPublish() {
        // The trimmed text is stored in messageContent, which submitHabit sends later.
        messageContent = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(messageContent) || imagePaths.size() == 0) {
            ToastUtils.showToast("图片或内容不能为空");
            return;
        }
        uploadImages();

    }

    /**
     * Adds the user id, key and upload token to the given intent, sends it to the UpLoadingVideo
     * service with a fixed action, then closes this screen. uploadToken is sent as it stands when
     * this is called, and is null until it is assigned.
     */
    public void startServices(Intent intent) {
        // 开启上传事件
        intent.putExtra("UID", userId);
        intent.putExtra("KEY", userKey);
        intent.putExtra("UPKOKEN", uploadToken);
        intent.setClass(PublishHabit.this, UpLoadingVideo.class);
        intent.setAction("cn.com.firstedu.kids.UpLoading");
        startService(intent);
        finish();
    }

    Handler messageHandler = new HabitImageHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case PhotoUtils.REQUEST_CAMERA:// 拍照
                LogUtils.print("开始拍照");
                if (PhotoUtils.cameraImageUri != null) {
                    // A camera photo is compressed as a single path, the same way as gallery
                    // picks.
                    compressImageThread = new ImageCompress(PhotoUtils.cameraImageUri.getPath());
                    compressImageThread.setCompressListener(compressListener);
                    compressImageThread.start();
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                break;
            case PhotoUtils.REQUEST_CROP:// 裁剪
                LogUtils.print("开始裁剪");
                if (PhotoUtils.cropImageUri != null) {
                    String cropPath;
                    // A crop result that is not a file: URI is resolved to a real file path
                    // through PhotoUtils; a file: URI gives its path directly.
                    boolean isUri = !"file".equals(PhotoUtils.cropImageUri.getScheme());
                    if (isUri) {
                        cropPath = PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri, PublishHabit.this);
                    } else {
                        cropPath = PhotoUtils.cropImageUri.getPath();
                    }
                    ImageFileInfo bm = ImageUtils.getImageFileInfo(cropPath);

                    // The cropped image skips compression and is posted to messageHandler as
                    // message 1 with the ImageFileInfo as its object.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = bm;
                    messageHandler.sendMessage(msg);
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                break;
            case PhotoUtils.REQUEST_GALLERY:// 图库
                LogUtils.print("开始图库");
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    if (paths != null) {
                        compressImageThread = new ImageCompress(paths);
                        compressImageThread.setCompressListener(compressListener);
                        compressImageThread.start();
                        if (photoPopup != null) {
                            photoPopup.dismiss();
                        }
                    }
                }
                break;
            case 1:
                // 获取选中的校友参数
                if (data != null) {
                    String userName = data.getStringExtra("name");
                    String targetID = data.getStringExtra("target_id");
                    // Prepends "@name " to the current text and records the picked user's id, so
                    // texts and ids are added in the same order.
                    messageEdit.setText(String.format("@%s %s", userName, messageEdit.getText().toString()));
                    tagUids.add(targetID);
                }
                break;
            // The viewer returns the paths that are left.
            case PUBLISH_BLCK_BOARD_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String[] strArr = bundle.getStringArray("data");
                    // 如果传回来的不为空长度和发出去的大图地址不一致
                    if (strArr.length != imagePaths.size()) {
                        // 如果数组长度等于零，说明全删除了
                        if (strArr.length == 0) {
                            // Everything was deleted: removes every child but the last and resets
                            // both counters and the path list.
                            photoLayer.removeViews(0, photoLayer.getChildCount() - 1);
                            uploadedIndex = 0;
                            photoIndex = 0;
                            imagePaths.clear();
                        } else {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                boolean remove = true;
                                for (int j = 0; j < strArr.length; j++) {
                                    if (("file://" + imagePaths.get(i)).equals(strArr[j])) {
                                        remove = false;
                                    }
                                }
                                if (remove) {
                                    photoLayer.removeViewAt(i);
                                    imagePaths.remove(i);
                                    // Steps back after a removal so the element that moved into
                                    // slot i is checked next. For example, with paths a, b, c and
                                    // returned a, c, b is removed at i = 1 and c is then checked
                                    // at i = 1.
                                    i--;
                                }
                            }
                            uploadedIndex = 0;
                            // Renumbers the remaining thumbnails and delete buttons from 0,
                            // skipping the last child, and sets both counters to the number of
                            // images left.
                            for (int i = 0; i < photoLayer.getChildCount() - 1; i++) {
                                photoLayer.getChildAt(i).setTag(uploadedIndex);
                                photoLayer.getChildAt(i).findViewById(R.id.iv_delete).setTag(uploadedIndex);
                                uploadedIndex++;
                            }
                            photoIndex = uploadedIndex;
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Receives compression results; onDestroy clears this field and detaches it from the
     * compression thread.
     */
    private ImageCompress.CompressListener compressListener = new HabitCompressListener(this);

    // 删除压缩文件
    private boolean deleteCompressedImage(ImageFileInfo path) {
        boolean success = false;
        if (path.getIsCompress() && path.getImageFile().exists()) {
            success = path.getImageFile().delete();
        }
        return success;
    }

    private int photoIndex = 0;

    /**
     * Adds one image: loads the file into a new thumbnail, appends its path to imagePaths and
     * inserts the row just before the last child of photoLayer. The row and its delete button are
     * tagged with photoIndex, which matches the path's index in imagePaths as long as photoIndex
     * equals the number of thumbnails before the call.
     */
    public void getPhotosUrl(ImageFileInfo uri) {
        View rowView = LayoutInflater.from(this).inflate(R.layout.thumbnail, photoLayer, false);
        ImageView deleteButton = (ImageView) rowView.findViewById(R.id.iv_delete);
        deleteButton.setVisibility(View.VISIBLE);
        ImageView bgImage = (ImageView) rowView.findViewById(R.id.bgImage);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage("file://" + uri.getImagePath(), bgImage);

        // 在用于上传的图片路径列表中添加图片地址
        imagePaths.add(uri.getImagePath());
        photoLayer.addView(rowView, photoLayer.getChildCount() - 1);
        deleteButton.setTag(photoIndex);
        deleteButton.setOnClickListener(this);
        rowView.setTag(photoIndex);
        rowView.setOnClickListener(new ThumbnailClickListener(deleteButton));
        photoIndex++;
    }

    @Override
    protected void onDestroy() {
        // Stops the location service only if startLocationService started it.
        if (locationIntent != null) {
            stopService(locationIntent);
        }
        super.onDestroy();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        if (spinnerDialog != null) {
            if (spinnerDialog.isShowing()) {
                spinnerDialog.dismiss();
            }
            spinnerDialog = null;
        }
        if (compressImageThread != null) {
            // Detaches the listener before interrupting the thread, so compression that finishes
            // late does not call back into a destroyed activity.
            compressListener = null;
            compressImageThread.setCompressListener(compressListener);
            if (compressImageThread.isAlive()) {
                compressImageThread.interrupt();
            }
            compressImageThread = null;
        }
        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
        }
        uploadingDialog = null;
    }

    public void initDialog() {
        if (spinnerDialog == null) {
            // Built once and reused; the loading image's drawable must be an AnimationDrawable or
            // the cast fails.
            spinnerDialog = new Dialog(PublishHabit.this, R.style.dialog_transparent);
            spinnerDialog.setContentView(R.layout.dialog_loading);
            ImageView pdLoading = (ImageView) spinnerDialog.findViewById(R.id.load);
            ((AnimationDrawable) pdLoading.getDrawable()).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadHabitDetail() {
        // Requests an upload token with the user's id and key; HabitDataCallback handles the
        // reply.
        Api.getUploadToken(this, userId, userKey, new HabitDataCallback(this, this));
    }

    void submitHabit(String plainPid, String recordDate) {
        // Sends the record with the action "add", the given date, the remark and the stored
        // message text.
        Api.doPlan(this, planId, plainPid, recordDate, remark, messageContent, "", "add", new HabitPublishCallback(this, this));
    }

    private void loadPlanInfo() {
        Api.doPlan(this, planId, "", "", "", "", "", "", new HabitTagCallback(this, this));
    }

    /** 上传图片 **/
    final void uploadImages() {
        // With no images there is nothing to upload, so no request is sent.
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        Api.uploadImages(this, new HabitUploadCallback(this, this), imagePaths);
    }

    final void initUploadingDialog() {
        if (uploadingDialog == null) {
            // Created once; it can be cancelled with the back key but not by touching outside it.
            uploadingDialog = new Dialog(this, R.style.dialog_loading);
            View v = View.inflate(this, R.layout.dialog_loading_2, null);
            TextView textView = (TextView) v.findViewById(R.id.prompt);
            textView.setText("正在努力上传ing");
            uploadingDialog.setContentView(v);
            uploadingDialog.setCanceledOnTouchOutside(false);
            uploadingDialog.setCancelable(true);
        }
    }

    final void showUploadFailedDialog() {
        // Reuses the dialog after the first call; the first call builds it with a single "got it"
        // button, since the divider and confirm button are hidden.
        if (failDialog != null) {
            failDialog.show();
        } else {
            failDialog = new Dialog(this, R.style.dialog);
            failDialog.setContentView(R.layout.dialog);
            ((TextView) failDialog.findViewById(R.id.title)).setText("温馨提示");
            ((TextView) failDialog.findViewById(R.id.hint)).setText("上传失败");
            ((TextView) failDialog.findViewById(R.id.cancel)).setText("知道了");
            failDialog.findViewById(R.id.line).setVisibility(View.GONE);
            failDialog.findViewById(R.id.confirm).setVisibility(View.GONE);
            failDialog.findViewById(R.id.cancel).setOnClickListener(new HabitDialogCloseListener(this));
            failDialog.setCanceledOnTouchOutside(true);
            failDialog.setCancelable(true);
            failDialog.show();
        }
    }

    /**
     * Cleared by showRemindDialog, so back after a reminder returns to Main instead of asking to
     * discard.
     */
    boolean showDiscardOnBack = true;// 为true时back显示“放弃”，为false时点击退出

    PopupWindow remindPopup;
    int maxRemindLevel = 3;

    /**
     * Shows a full-screen reminder popup with recordCount as its text. Its root view takes focus
     * so HabitBackKeyListener receives the back key, and remindType picks the image and button
     * texts.
     */
    void showRemindDialog(View parent, String recordCount) {
        showDiscardOnBack = false;
        View dialogView = View.inflate(this, R.layout.dialog_publish_plan_remind, null);

        remindPopup = new PopupWindow(dialogView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        remindPopup.setFocusable(true);
        remindPopup.setAnimationStyle(R.style.AnimBottom);
        // 0xb0 alpha is 176 of 255, a dark backdrop about 69% opaque behind the dialog content.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        remindPopup.setBackgroundDrawable(colorDrawable);
        remindPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);

        ImageView yellowFlowers = (ImageView) dialogView.findViewById(R.id.colorFlowers);
        ImageView dialogClose = (ImageView) dialogView.findViewById(R.id.dialog_close);
        ImageView remindImage = (ImageView) dialogView.findViewById(R.id.remindImage);
        TextView remindContent = (TextView) dialogView.findViewById(R.id.remindContent);
        remindContent.setText(recordCount);
        TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
        TextView tv_Right = (TextView) dialogView.findViewById(R.id.tv_Right);
        RelativeLayout dialog_publish_plan = (RelativeLayout) dialogView.findViewById(R.id.dialog_publish_plan);
        dialog_publish_plan.setFocusable(true);
        dialog_publish_plan.setFocusableInTouchMode(true);
        dialog_publish_plan.setOnKeyListener(new HabitBackKeyListener(this));

        if (remindType == 3) {
            yellowFlowers.setVisibility(View.VISIBLE);
            remindImage.setImageResource(R.drawable.push_plan_remind_2);
            tv_left.setText("领取奖励");
            tv_Right.setText("炫耀一下");
        } else if (remindType == 2) {
            remindImage.setImageResource(R.drawable.push_plan_remind_1);
            tv_left.setText("狠心抛弃");
            tv_Right.setText("再试一次");
        } else {
            remindImage.setImageResource(R.drawable.push_plan_remind_0);
            tv_left.setText("查看我的习惯");
            tv_Right.setText("炫耀一下");
        }
        tv_left.setOnClickListener(new HabitExitClickListener(this));
        tv_Right.setOnClickListener(new HabitSubmitClickListener(this));
        dialogClose.setOnClickListener(new HabitCloseClickListener(this));
    }

    final void shareHabit() {
        // The session is prepared before the share content is set.
        AppSession.getInstance().prepareShare();
        String title = "我在看孩子坚持【" + planName + "】的习惯进阶，完成还有钱拿，你也来呗！";
        // With remindType 3 the title says the habit was completed instead of being kept up.
        if (remindType == 3) {
            title = "我在看孩子完成了【" + planName + "】的习惯进阶，完成还有钱拿，你也来呗！";
        }
        String msg = "看孩子：习惯养成，成长陪伴";
        String targetUrl = "http://cms.sharehost.example/share/app";
        String imageUrl = targetUrl;
        int drawableRes = R.drawable.ic_launcher;
        ShareHelper.shareToAllPlatforms(this, title, msg, targetUrl, imageUrl, drawableRes, "", null);
        // Turns off the share SDK's toasts before opening the share panel; HabitShareListener
        // receives the outcome.
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new HabitShareListener(this));
    }

}
