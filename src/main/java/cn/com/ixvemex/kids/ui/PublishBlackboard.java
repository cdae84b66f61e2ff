/*
 * Runs the screen for composing a post: text plus up to nine images, or a video with a generated
 * thumbnail when the intent's TYPE is 2. Images arriving from the intent, the gallery or the
 * camera are handed to a CompressImageThread whose listener is compressCallback, while a cropped
 * image is sent straight to imageHandler. getPhotosUrl adds each thumbnail view just before the
 * last child of imageLayer and appends the path to imagePaths, so a view's position, its tag and
 * its imagePaths index stay equal. Publishing in image mode uploads the images and then calls
 * publishContent, or calls it directly when there are none. Video mode hands the content, paths
 * and credentials to the UpLoadingVideo service and closes the screen.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.entity.PublishBlackboardInfo;
import net.bravatra.library.service.LocationService;
import net.bravatra.library.service.UpLoadingVideo;
import net.bravatra.library.thread.CompressImageThread;
import net.bravatra.library.utils.CommonUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.MediaUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.PopupUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.SharingLayout;
import net.simonvt.datepicker.DatePickerDialog;

/**
 * 发布随记界面
 *
 */
public class PublishBlackboard extends MyBaseActivity implements View.OnClickListener {


    /**
     * 标签的固定格式
     */
    public static final String TAG_LIST = "tagList";
    /**
     * Labels passed to PopupUtils.showListPopup as the visibility choices; the chosen row is
     * handled by PublishBlackboardPickerListener.
     */
    public static final String[] TAUTHORITY = {"我自己", "所有人"};
    private String userId;
    private String userKey;
    private TextView titleView5;
    private EditText contentEditText;   //内容
    private SharingLayout imageLayer;

    /**
     * Reset to 0 and recounted only after the image viewer returns, and compared with
     * imagePaths.size() before the default click branch opens the viewer.
     */
    private int loadedCount = 0;
    /**
     * Sent unchanged as the view argument of Api.publish and PublishBlackboardInfo.setView; 3 is
     * the value used when no choice is made.
     */
    int viewPermission = 3;
    String recordTime;
    String recordMinutes;
    String uploadToken;

    /**
     * 压缩文件路径
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * 是否为头条
     */
    public boolean isHeadLines = false;
    /**
     * Compared with the cursor position in dispatchKeyEvent, and passed to Api.publish alongside
     * the full content.
     */
    String previousText = "";
    private TextWatcher textWatcher = new PublishBlackboardTextWatcher(this);

    /**
     * 是否放大标签.
     */
    boolean isLargeTag = false;

    public static final int PUBLISH_BLCK_BOARD_CODE = 22;
    /**
     * Cleared in setTag just before the spanned text is written into contentEditText.
     */
    boolean textChangeEnabled = true;
    private RelativeLayout recordTimeLayout;
    private RelativeLayout authorityLayout;
    private ArrayList<String> targetIds;
    private PopupWindow photoPopup;
    TextView recordTimeView;
    private TextView tagView;
    TextView authorityView;
    TextView textCountView;

    //是否有时间,有时间的就是宝宝
    private boolean hasRecordTime;
    /**
     * Taken from the FROM_RECORD_TO_DETAILS extra; when non-empty it fixes recordTime and makes
     * the record-time row visible.
     */
    private String fromRecordTime;
    String statusValue = "0";

    private DatePickerDialog.OnDateSetListener datePickerListener = new PublishBlackboardDateSetListener(this);
    ScrollView photoScrollView;
    /**
     * Seconds since the epoch; stays 0 unless hasRecordTime, in which case publish computes it
     * from recordTime.
     */
    long recordTimestamp = 0L;

    private CompressImageThread.OnCompressListener compressCallback = new PublishBlackboardCompressListener(this);

    /**
     * Receives what = 1 messages carrying an ImageFileInfo, which onActivityResult sends for
     * cropped images.
     */
    Handler imageHandler = new PublishBlackboardImageHandler(this);

    Uri imageUri;
    TimePickerDialog timePickerDialog;
    Dialog failureDialog;
    /**
     * 选择可见权限.
     */
    PopupWindow authorityPopup;
    /**
     * Replaced by a new thread for each batch of picked images; onDestroy detaches its listener
     * and interrupts it.
     */
    public CompressImageThread compressImageThread;
    /**
     * 发布的类型是视频还是随记
     * 1随记  2 视频
     */
    int publishType;
    String videoPath;
    String videoFileName;
    private Intent locationIntent;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initVideoMode and initViews, because both look views up
        // with findViewById.
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.ui_publish_blackboard);
        pageName = "发布看看界面";
        publishType = getIntent().getIntExtra("TYPE", 1);
        if (publishType == 2) {
            // Video mode reads the credentials and starts the token request here, before any
            // publish click can need them.
            initVideoMode();
        }
        // Read before initViews, which uses it to choose the content hint.
        isHeadLines = getIntent().getBooleanExtra("isHeadLines", false);
        setupTitleBar();
        initViews();
        // Images passed in by the caller are compressed only after the views exist, so the
        // thumbnails have a layer to go into.
        ArrayList<String> imgPathList = getIntent().getStringArrayListExtra("IMAGE_LIST");
        if (imgPathList != null) {
            compressImageThread = new CompressImageThread(imgPathList);
            compressImageThread.setCompressListener(compressCallback);
            compressImageThread.start();
            if (photoPopup != null) {
                photoPopup.dismiss();
            }
        }
    }

    /**
     * 初始化视频模式.
     */
    private void initVideoMode() {
        // Both values are needed by fetchUploadToken now and by startServices later.
        userId = UserInfoStore.getInstance().getUid();
        userKey = UserInfoStore.getInstance().getKey();
        // Asynchronous; the result is delivered to PublishBlackboardDataCallback, which is given
        // this activity.
        fetchUploadToken();
        videoPath = getIntent().getStringExtra("PATH");
        videoFileName = getIntent().getStringExtra("FILENAME");
        // In video mode the add-photo button is hidden and the video view is shown in its place.
        ImageView imageView = (ImageView) findViewById(R.id.add_photo);
        imageView.setVisibility(View.GONE);
        VideoView videoView = (VideoView) findViewById(R.id.up_video);
        videoView.setVisibility(View.VISIBLE);
        // The video's thumbnail is saved as an image file and, when saved, counted as the first
        // entry of imagePaths. This makes the back-key check treat the page as non-empty.
        String imagePatchName = MediaUtils.saveBitmap(MediaUtils.createThumbnail(this, videoPath));
        LogUtils.debug("图片的路径是" + imagePatchName);
        LogUtils.debug("视频路径" + videoPath);
        // When saving the thumbnail yields no path, imagePaths stays empty and the back key closes
        // the screen without asking.
        if (imagePatchName != null) {
            imagePaths.add(imagePatchName);
        }
        MediaUtils.setupVideoView(this, videoView, videoPath);
    }


    /**
     * 设置标题栏.
     */
    private void setupTitleBar() {
        setTitle(R.string.title_publishblackboard);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.publish);
        setRightButtonOnClickListener(this);
    }

    private void startLocationService() {
        // The intent is kept so onDestroy can stop this same service.
        locationIntent = new Intent(this, LocationService.class);
        startService(locationIntent);
    }

    private void initViews() {
        photoScrollView = (ScrollView) findViewById(R.id.ll_myphotos);
        // Collects the target_id of each member chosen through the mention result (request code
        // 1).
        targetIds = new ArrayList<>();
        contentEditText = (EditText) findViewById(R.id.message);
        contentEditText.addTextChangedListener(textWatcher);
        if (isHeadLines) {
            contentEditText.setHint("宝宝照片上头条啦！我们会优选当日点赞最多的的宝宝照片荣登看孩子APP首页，快来上传照片并发动小伙伴们来点赞吧！");
        }

        imageLayer = (SharingLayout) findViewById(R.id.imageLayer);
        // Spare width split over four 86dp thumbnails: a 1080px screen at density 3 gives 86dp =
        // 258px, so (1080 - 4 * 258) / 4 = 12px of offset.
        int width = DisplayUtils.getDisplayMetrics(this).widthPixels;
        int addWidth = (width - DisplayUtils.dipToPx(this, 86) * 4) / 4;
        // Screens narrower than four thumbnails would give a negative offset, so it is clamped to
        // 0.
        if (addWidth < 0) {
            addWidth = 0;
        }
        imageLayer.setOffsetX(addWidth);
        findViewById(R.id.add_photo).setOnClickListener(this);
        recordTimeLayout = (RelativeLayout) findViewById(R.id.rl_recordTime);
        authorityLayout = (RelativeLayout) findViewById(R.id.rl_authority);
        tagView = (TextView) findViewById(R.id.tv_tag);
        //标签有隐藏需求.
        tagView.setVisibility(View.GONE);
        recordTimeView = (TextView) findViewById(R.id.tv_recordTime);
        authorityView = (TextView) findViewById(R.id.tv_authority);
        textCountView = (TextView) findViewById(R.id.tv_textCount);
        recordTimeLayout.setOnClickListener(this);
        authorityLayout.setOnClickListener(this);
        //如果是宝宝随记就会有时间.
        if (getIntent() != null) {
            fromRecordTime = getIntent().getStringExtra("FROM_RECORD_TO_DETAILS");
            // A fixed record time is shown, its view is disabled so it cannot be changed, and
            // hasRecordTime makes publish send it.
            if (!StringUtils.isEmpty(fromRecordTime) && fromRecordTime.length() > 0) {
                recordTime = fromRecordTime;
                recordTimeView.setText(recordTime);
                recordTimeView.setEnabled(false);
                hasRecordTime = true;
            }
        }
        authorityLayout.setVisibility(View.VISIBLE);
        if (hasRecordTime) {
            recordTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 手机自带返回键的监听.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; all other keys go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // With no images and no text the screen closes at once; otherwise a confirm dialog
            // asks before discarding.
            if (imagePaths.size() == 0 && contentEditText.getText().toString().length() == 0) {
                finish();
            } else {
                // Reuses the inherited loadingDialog field, so onDestroy dismisses this dialog
                // too.
                loadingDialog = new Dialog(this, R.style.dialog);
                loadingDialog.setContentView(R.layout.dialog);
                TextView text = (TextView) loadingDialog.findViewById(R.id.hint);
                text.setText("是否确定放弃发布？");
                loadingDialog.findViewById(R.id.cancel).setOnClickListener(new BlackboardDismissClickListener(this));
                loadingDialog.findViewById(R.id.confirm).setOnClickListener(new PublishBlackboardFinishListener(this));
                loadingDialog.setCanceledOnTouchOutside(false);
                // Neither back nor an outside touch closes the dialog, so the user has to choose
                // one of its two buttons.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
            // Returns false in both cases, including after finish.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 监听键盘删除键的点击.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A delete key press is swallowed when the cursor sits exactly at previousText.length();
        // with previousText "abc" and the cursor at 3, nothing is deleted.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (contentEditText.getSelectionStart() == previousText.length()) {
                return true;
            }
        }
        // Any key arriving with the cursor at 0 first moves the cursor to previousText.length().
        if (contentEditText.getSelectionStart() == 0) {
            contentEditText.setSelection(previousText.length());
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 给内容里面增加标签视图
     *
     * @param tag
     */
    public void setTag(String tag) {
        String spaceStr = "";
        for (int i = 0; i <= tag.length(); i++) {
            spaceStr += " ";
        }
        contentEditText.setText(spaceStr);
        SpannableStringBuilder ssb = new SpannableStringBuilder(contentEditText.getText());
        contentEditText.getText().toString().trim().split(" ");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        TextView tv = (TextView) inflater.inflate(R.layout.tag_edittext, null);
        tv.setText(tag);
        // Unspecified specs let the TextView take its natural size, and layout applies that size
        // so it can be drawn outside any window.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv.measure(w, h);
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        Bitmap snapshot = Bitmap.createBitmap((tv.getWidth()),
                (tv.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.translate(-tv.getScrollX(), -tv.getScrollY());
        tv.draw(canvas);
        // The drawing cache is copied into a mutable bitmap before destroyDrawingCache, so the
        // span keeps its own bitmap after the cache is released.
        tv.setDrawingCacheEnabled(true);

        Bitmap bitmap = tv.getDrawingCache();
        Bitmap cacheBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        tv.destroyDrawingCache();
        Bitmap mutableBitmap;

        mutableBitmap = cacheBitmap;

        BitmapDrawable drawable = new BitmapDrawable(mutableBitmap);
        int w1 = drawable.getIntrinsicWidth();
        int h1 = drawable.getIntrinsicHeight();
        // A large tag doubles the drawn bounds: a 100 x 40 image is shown at 200 x 80.
        if (isLargeTag) {
            w1 = w1 * 2;
            h1 = h1 * 2;
        }

        drawable.setBounds(0, 0, w1, h1);
        ImageSpan span = new ImageSpan(drawable);
        int start = 0;
        int end = tag.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the image out of the span.
        ssb.setSpan(span, start, end + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start += tag.length() + 1;
        textChangeEnabled = false;
        contentEditText.setText(ssb);
        // Puts the cursor after the trailing space so typing continues after the tag.
        contentEditText.setSelection(contentEditText.getText().length());
    }

    /**
     * 点击事件.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id for the publish button, the delete buttons, add-photo and the two
        // setting rows; any other id falls through to the default branch.
        switch (view.getId()) {
            case R.id.right:    //发布
                publish();
                break;
            case R.id.iv_delete:    //删除
                // The delete button's tag is its thumbnail position, which is also the index into
                // imagePaths.
                int index = (Integer) view.getTag();
                // Removing the same index from both imagePaths and imageLayer keeps them aligned.
                if (index < imagePaths.size()) {
                    imagePaths.remove(index);
                    imageLayer.removeViewAt(index);
                    thumbnailCount = 0;
                    // Renumbers every thumbnail from 0 and skips the layer's last child, which
                    // stays after the thumbnails. With tags 0, 1, 2, deleting 1 leaves 0, 1 and
                    // thumbnailCount 2.
                    for (int i = 0; i < imageLayer.getChildCount() - 1; i++) {
                        imageLayer.getChildAt(i).setTag(thumbnailCount);
                        ImageView image = (ImageView) imageLayer.getChildAt(i).findViewById(R.id.iv_delete);
                        image.setTag(thumbnailCount);
                        thumbnailCount++;
                    }
                }
                break;
            case R.id.add_photo:    //添加图片
                // Nine images is the limit; the popup is also given the current count and the
                // maximum of 9.
                if (imagePaths.size() >= 9) {
                    ToastUtils.showToast("最多上传9张图片");
                    break;
                }
                //隐藏软件盘.
                DisplayUtils.hideSoftInput(this, findViewById(R.id.message));
                photoPopup = PhotoUtils.showPhotoPopupWithRange(this, findViewById(R.id.ll_myphotos), imagePaths.size(), 9);
                break;
            case R.id.rl_recordTime: //选择时间.
                showTimePicker();
                break;
            case R.id.rl_authority: //设置可见性.
                showAuthorityPicker();
                break;
            default:    //跳到看图片.
                if (imagePaths.size() > loadedCount) {
                    ToastUtils.showToast(PublishBlackboard.this, "正在加载图片,请稍后...");
                } else {
                    int len = imagePaths.size();
                    String[] imgUrls = new String[len];
                    for (int i = 0; i < imagePaths.size(); i++) {
                        imgUrls[i] = imagePaths.get(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("data", imgUrls);
                    bundle.putStringArray("dataThumbnail", null);
                    bundle.putInt("index", (Integer) view.getTag());
                    bundle.putBoolean("isPublishBlackboard", true);
                    Intent intent = new Intent(PublishBlackboard.this, ImagesShow.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    // The viewer's answer comes back under PUBLISH_BLCK_BOARD_CODE, where removed
                    // images are dropped.
                    startActivityForResult(intent, PUBLISH_BLCK_BOARD_CODE);
                }
                break;
        }
    }

    /**
     * 显示时间选择控件
     */
    private void showTimePicker() {
        // The dialog is built once and reused; the title is rebuilt and the time reset to 00:00
        // each time it is shown.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(this, new PublishBlackboardTimeSetListener(this), 0, 0, true);
        }
        //自定义标题.
        TextView textTitle = new TextView(this);
        textTitle.setText("  选择时间：");
        textTitle.setTextSize(8.0F);
        int textPadding = MediaUtils.dipToPx(this, 15.0F);
        textTitle.setPadding(textPadding, textPadding, textPadding, textPadding);
        timePickerDialog.setCustomTitle(textTitle);
        timePickerDialog.setCancelable(true);
        timePickerDialog.setCanceledOnTouchOutside(true);
        timePickerDialog.updateTime(0, 0);
        timePickerDialog.show();
    }

    /**
     * Uses reflection to recolour the private mSelectionDivider field of each NumberPicker. It
     * assumes the DatePicker's first child is a LinearLayout whose first child holds only
     * NumberPickers, and a different view tree fails at the casts.
     */
    private void setPickerDividerColor(DatePicker datePicker) {

        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker,
                                new ColorDrawable(getResources().getColor(
                                        R.color.orange_btn)));
                    } catch (IllegalArgumentException
                            | Resources.NotFoundException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Only one field matches the name, so the search stops after it.
                    break;
                }
            }

        }

    }

    /**
     * 显示选择可见权限菜单
     */
    private void showAuthorityPicker() {
        // The popup is anchored on the photo scroll view and kept so it can be referred to later.
        authorityPopup = PopupUtils.showListPopup(this, findViewById(R.id.ll_myphotos), TAUTHORITY, new PublishBlackboardPickerListener(this));
    }


    /**
     * 发布消息
     */
    private void publish() {
        String msg = contentEditText.getText().toString();
        if (hasRecordTime) {
            //时间戳转化.
            recordTimestamp = CommonUtils.parseDate("yyyy-MM-dd HH:mm:ss", recordTime + " 00:00:00") / 1000L;
        }
        if (publishType == 1) {
            // Text alone or images alone may be published; whitespace-only text with no images is
            // refused.
            if (TextUtils.isEmpty(msg.trim()) && imagePaths.size() == 0) {
                ToastUtils.showToast("内容不能为空");
                return;
            }
            uploadImages();
        }
        // Video mode has no emptiness check: the tag is empty and the content, view setting and
        // record time travel in a parcelable.
        if (publishType == 2) {
            PublishBlackboardInfo publishBlackboardInfo = new PublishBlackboardInfo();
            publishBlackboardInfo.setTag("");
            publishBlackboardInfo.setContent(msg);
            publishBlackboardInfo.setView(this.viewPermission);
            publishBlackboardInfo.setRecordtime(recordTimestamp);
            Intent intent = new Intent();
            intent.putExtra("PATH", videoPath);
            intent.putExtra("FILENAME", videoFileName);
            // The list holds the saved video thumbnail when one was created.
            intent.putStringArrayListExtra("picPathList", imagePaths);
            Bundle bundle = new Bundle();
            bundle.putParcelable("publishBlackboard", publishBlackboardInfo);
            intent.putExtras(bundle);
            startServices(intent);
        }
    }

    public void startServices(Intent intent) {
        // Credentials and the upload token are added here, and the explicit class selects the
        // UpLoadingVideo service.
        intent.putExtra("UID", userId);
        intent.putExtra("KEY", userKey);
        intent.putExtra("UPKOKEN", uploadToken);
        intent.setClass(this, UpLoadingVideo.class);
        intent.setAction("cn.com.firstedu.kids.UpLoading");
        startService(intent);
        // The screen closes right after the service is started.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PhotoUtils.REQUEST_GALLERY:  //图库
                LogUtils.info("开始图库");
                if (data != null) {
                    //获得选择照片的返回值
                    ArrayList<String> imagesList = data.getStringArrayListExtra("data");
                    if (imagesList != null) {
                        compressImageThread = new CompressImageThread(imagesList);
                        compressImageThread.setCompressListener(compressCallback);
                        compressImageThread.start();
                        if (photoPopup != null) {
                            photoPopup.dismiss();
                        }
                    }
                }
                break;

            case PhotoUtils.REQUEST_CAMERA://开始拍照
                //获取拍照图片路径
                LogUtils.info("开始拍照");
                // The camera writes to the static PhotoUtils.cameraImageUri, so the path is read
                // from there rather than from data.
                if (PhotoUtils.cameraImageUri != null) {
                    compressImageThread = new CompressImageThread(PhotoUtils.cameraImageUri.getPath());
                    compressImageThread.setCompressListener(compressCallback);
                    compressImageThread.start();
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                break;
            case PhotoUtils.REQUEST_CROP:
                LogUtils.info("开始裁剪");
                if (PhotoUtils.cropImageUri != null) {

                    String filePath = "";
                    //如果是直接从相册获取
                    if ("file".equals(PhotoUtils.cropImageUri.getScheme())) {
                        filePath = PhotoUtils.cropImageUri.getPath();
                    } else {
                        filePath = PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri, this);
                    }
                    // Cropped images skip compression and go straight to imageHandler.
                    ImageFileInfo imageInfo = CommonUtils.getImageFileInfo(filePath);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = imageInfo;
                    imageHandler.sendMessage(msg);
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                break;
            case PUBLISH_BLCK_BOARD_CODE:
                if (data != null) {
                    Bundle imageDate = data.getExtras();
                    String delImages[] = imageDate.getStringArray("data");
                    // Equal lengths mean the viewer removed nothing, so the thumbnails stay as
                    // they are.
                    if (delImages.length != imagePaths.size()) {
                        if (delImages.length == 0) {
                            // An empty list removes every thumbnail but keeps the last child of
                            // the layer, and resets both counters.
                            imageLayer.removeViews(0, imageLayer.getChildCount() - 1);
                            loadedCount = 0;
                            thumbnailCount = 0;
                            imagePaths.clear();
                            break;
                        }
                        // Every path not in the returned list (as "file://" URLs) is removed from
                        // both the views and imagePaths. i-- re-checks the entry that shifted into
                        // the freed slot.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            boolean needDel = true;
                            for (int j = 0; j < delImages.length; j++) {
                                if (("file://" + imagePaths.get(i)).equals(delImages[j])) {
                                    needDel = false;
                                }
                            }
                            if (needDel) {
                                imageLayer.removeViewAt(i);
                                imagePaths.remove(i);
                                i--;
                            }
                        }
                        loadedCount = 0;
                        thumbnailCount = 0;
                        // Child tags are renumbered from 0, and loadedCount ends equal to the
                        // thumbnail count.
                        for (int i = 0; i < imageLayer.getChildCount() - 1; i++) {
                            imageLayer.getChildAt(i).setTag(loadedCount);
                            ImageView image = (ImageView) imageLayer.getChildAt(i).findViewById(R.id.iv_delete);
                            image.setTag(loadedCount);
                            loadedCount++;
                            thumbnailCount++;
                        }
                    }
                }
                break;
            // The mention picker's result is prepended: name "abc" with content "hi" gives "@abc
            // hi", and the id is added to targetIds.
            case 1: //艾特的结果.
                if (data != null) {
                    String selectMem = data.getStringExtra("name");
                    String targetId = data.getStringExtra("target_id");
                    contentEditText.setText(String.format("@%s %s", selectMem, contentEditText.getText().toString()));
                    targetIds.add(targetId);
                }
        }
    }

    /**
     * 删除压缩过的文件
     *
     * @param fileInfo
     */
    private boolean deleteCompressedFile(ImageFileInfo fileInfo) {
        //如果进行了压缩，则删除压缩文件
        if (fileInfo.getIsCompress() &&
                fileInfo.getImageFile().exists()) {
            // Only a file that was compressed and still exists is deleted; the method returns
            // false in every other case.
            return fileInfo.getImageFile().delete();
        }
        return false;
    }

    /**
     * 获取图片 Url
     *
     * @param imageInfo
     */
    public void getPhotosUrl(ImageFileInfo imageInfo) {
        // Inflated with the layer as parent but not attached, so the layout parameters apply when
        // addView inserts it.
        View layout = LayoutInflater.from(this).inflate(R.layout.thumbnail, imageLayer, false);
        //设置删除按钮触发事件
        ImageView imageDel = (ImageView) layout.findViewById(R.id.iv_delete);
        imageDel.setVisibility(View.VISIBLE);
        ImageView view2 = (ImageView) layout.findViewById(R.id.bgImage);
        view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads asynchronously, so the path is recorded in imagePaths before the picture appears.
        ImageLoader.getInstance().displayImage("file://" + imageInfo.getImagePath(), view2);
        imagePaths.add(imageInfo.getImagePath());
        // Inserts before the last child, so that child always stays at the end of the layer.
        imageLayer.addView(layout, imageLayer.getChildCount() - 1);
        // The delete button and the thumbnail both get the current count as their position tag,
        // and the listener on the thumbnail reads the tag of the view it was set on.
        imageDel.setTag(thumbnailCount);
        imageDel.setOnClickListener(this);
        layout.setTag(thumbnailCount);
        layout.setOnClickListener(new ThumbnailClickListener(imageDel));

        thumbnailCount++;
    }

    private Dialog spinnerDialog;

    @Override
    protected void onDestroy() {
        // Stops the location service only if this screen started it.
        if (locationIntent != null) {
            stopService(locationIntent);
        }
        super.onDestroy();
        // Open dialogs are dismissed so their windows are not left attached to a destroyed
        // activity.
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
            // The listener is detached before the thread is interrupted, so a late result cannot
            // reach this screen.
            compressCallback = null;
            compressImageThread.setCompressListener(compressCallback);
            if (compressImageThread.isAlive()) {
                compressImageThread.interrupt();
            }
            compressImageThread = null;
        }
    }

    /**
     * Builds the spinner once and starts its animation; this method does not show it.
     */
    public void initDialog() {
        if (spinnerDialog == null) {
            spinnerDialog = new Dialog(this, R.style.dialog_transparent);

            spinnerDialog.setContentView(R.layout.dialog_loading);
            ImageView loading_view = (ImageView) spinnerDialog.findViewById(R.id.load);
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_view
                    .getDrawable();
            animationDrawable.start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取文件上传的token.
     */
    private void fetchUploadToken() {
        // The callback is given this activity twice, as the context and as the target of the
        // callback.
        Api.getUploadToken(this, userId, userKey, new PublishBlackboardDataCallback(this, this));
    }


    /**
     * 批量上传文件.
     */
    private void uploadImages() {
        // Nothing is uploaded when there are no images: the text is published at once.
        if (imagePaths != null && imagePaths.size() != 0) {
            // Uploads every image path; the listener is given this activity.
            Api.uploadImages(this, new PublishBlackboardUploadListener(this, this), imagePaths);
        } else {
            publishContent("", "");
        }
    }

    /**
     * 发布内容到服务器端.
     */
    final void publishContent(String keys, String success) {
        String sContent = contentEditText.getText().toString();
        Api.publish(this, keys, previousText, sContent, viewPermission, recordTimestamp, success, new PublishBlackboardPublishCallback(this, this));
    }

    Dialog waitingDialog;

    /**
     * Built once; the back key can close it, but a touch outside it cannot.
     */
    final void initWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new Dialog(this, R.style.dialog_loading);
            waitingDialog.setContentView(R.layout.dialog_loading_2);
            waitingDialog.setCanceledOnTouchOutside(false);
            waitingDialog.setCancelable(true);
        }
    }

    /**
     * The dialog is configured only the first time; later calls show the same instance again.
     */
    final void showUploadFailedDialog() {
        if (failureDialog != null) {
            failureDialog.show();
        } else {
            failureDialog = new Dialog(this, R.style.dialog);
            failureDialog.setContentView(R.layout.dialog);
            TextView titleAlert = (TextView) failureDialog.findViewById(R.id.title);
            titleAlert.setText("温馨提示");
            TextView text2 = (TextView) failureDialog.findViewById(R.id.hint);
            text2.setText("上传失败");
            TextView cancel = (TextView) failureDialog.findViewById(R.id.cancel);
            cancel.setText("知道了");
            // Hiding the confirm button and its divider leaves a single button, which closes the
            // dialog.
            failureDialog.findViewById(R.id.line).setVisibility(View.GONE);
            failureDialog.findViewById(R.id.confirm).setVisibility(View.GONE);
            failureDialog.findViewById(R.id.cancel).setOnClickListener(new PublishBlackboardCloseListener(this));
            failureDialog.setCanceledOnTouchOutside(true);
            failureDialog.setCancelable(true);
            failureDialog.show();
        }
    }

    /**
     * Next position tag to hand out; after each renumbering it equals the number of thumbnails.
     */
    private int thumbnailCount = 0;
    int selectedIndex = -1;

    /**
     * Opens the image viewer on the clicked thumbnail, as long as no image is still pending.
     */
    class ThumbnailClickListener implements View.OnClickListener {
        private View itemView;

        public ThumbnailClickListener(View view) {
            this.itemView = view;
        }

        @Override
        public void onClick(View v) {
            // Refuses while imagePaths holds more entries than tagged thumbnails.
            if (imagePaths.size() > thumbnailCount) {
                ToastUtils.showToast("正在加载图片，请稍后...");
            } else {
                String[] imgUrls = new String[imagePaths.size()];
                for (int i = 0; i < imagePaths.size(); i++) {
                    imgUrls[i] = "file://" + imagePaths.get(i);
                }
                Bundle bundle = new Bundle();
                bundle.putStringArray("data", imgUrls);
                bundle.putStringArray("dataThumbnail", null);
                //获取点击的item下标
                bundle.putInt("index", (Integer) v.getTag());
                bundle.putBoolean("isPublishBlackboard", true);
                Intent intent = new Intent(PublishBlackboard.this, ImagesShow.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivityForResult(intent, PUBLISH_BLCK_BOARD_CODE);
            }
        }
    }

}
