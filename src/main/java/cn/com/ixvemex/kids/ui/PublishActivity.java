/*
 * Screen where a user joins an activity by posting text plus one to nine photos. Picked, shot or
 * cropped images are compressed off the main thread, and the results come back through
 * imageHandler. Each finished image is appended both to imagePaths and as a thumbnail just before
 * the last child of imageLayout, so a thumbnail's position, its tag and its path index stay equal.
 * renumberThumbnails re-establishes that match after removals. Publishing first uploads all
 * images, then sends the upload reply together with the typed text and the activity description
 * fetched at start-up, and finishes with RESULT_OK.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.MyContains;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bravatra.library.api.Api;
import net.bravatra.library.compress.CompressImageThread;
import net.bravatra.library.entity.ActivityDetail;
import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.entity.PicSource;
import net.bravatra.library.http.CoreHttpHandler;
import net.bravatra.library.service.LocationService;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ImageFileUtils;
import net.bravatra.library.utils.ListPopupUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.SharingLayout;
import net.simonvt.datepicker.DatePickerDialog;

/**
 * 发布
 *
 */
public class PublishActivity extends MyBaseActivity implements OnClickListener {

    /**
     * Request code for the ImagesShow viewer; its result reports which images are still kept, and
     * onActivityResult uses it to drop deleted thumbnails.
     */
    public static final int PUBLISH_BLCK_BOARD_CODE = 22;
    public static final String TAG_LIST = "tagList";
    private PopupWindow photoPopup;
    /**
     * Number of thumbnails counted as loaded; it is reset or recomputed only when the viewer
     * returns, and the default click branch compares it with imagePaths.size() before opening the
     * viewer.
     */
    private int loadedCount = 0;

    int columnCount = 3;
    // 图片地址
    private ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Activity id taken from the "aid" extra; both the detail request and the final "add" request
     * send it.
     */
    private String activityId = "";
    String activityDesc = "";
    private ArrayList<String> targetIds;
    TextView tagView;
    private SharingLayout imageLayout;
    // 日记时间
    private RelativeLayout recordTimeLayout;
    // 可见权限
    private RelativeLayout authorityLayout;
    // 记录时间控件
    TextView recordTimeView;
    // 可见权限控件
    TextView authorityView;
    // 文字统计控件
    TextView textCountView;
    // 用于保存记录时间的值
    String recordTime;
    String recordMinutes;
    int publishStatus;

    /**
     * Labels shown by the visibility picker; authorityIndex is -1 until one of them is chosen.
     */
    public static final String[] TAUTHORITY = new String[]{"仅家人", "我自己", "所有人"};
    PopupWindow authorityPopup;
    int authorityIndex = -1;

    Uri photoUri;
    int selectedIndex;

    // 判断是否由日记跳转来发布，true 为 由日记跳转来，不可更改时间
    private boolean hasRecordTime;

    // 日记传来的时间
    private String fromRecordTime;

    ScrollView photoScrollView;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the remaining characters over the maximum; with a limit of 140 and 20
            // characters typed this reads "120/140", and it goes negative if the limit is passed.
            textCountView.setText((MyContains.contentMaxLength - s.toString().length()) + "/" + MyContains.contentMaxLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    boolean isLargeTag = false;
    boolean canSetText = true;
    TimePickerDialog timePickerDialog;

    private String extraTextK;

    private String extraTextM;

    private String extraTextL;

    private DatePickerDialog datePickerDialog;
    private Dialog spinnerDialog;

    /**
     * 日期控件监听事件
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(net.simonvt.datepicker.DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Keeps the dialog's own date in step with the pick, so reopening it starts from the
            // last chosen date.
            datePickerDialog.updateDate(year, monthOfYear, dayOfMonth);
            recordTimeView.setText(net.bravatra.library.utils.DateUtils.formatDate(year, monthOfYear, dayOfMonth));
            datePickerDialog.dismiss();
        }
    };

    // 压缩图片线程
    public CompressImageThread compressImageThread;
    // 压缩图片回调
    private CompressImageThread.OnCompressListener compressCallback = new CompressImageThread.OnCompressListener() {

        @Override
        public void compressFinish(ImageFileInfo imageFileInfo) {
            // Compression runs on a worker thread, so success and failure are posted as messages
            // instead of touching views here: what 1 carries the ImageFileInfo and what 0 carries
            // the failing path.
            Message message = new Message();
            message.what = 1;
            message.obj = imageFileInfo;
            imageHandler.sendMessage(message);
        }

        @Override
        public void compressError(String imagePath, String error) {
            Message message = new Message();
            message.what = 0;
            message.obj = imagePath;
            imageHandler.sendMessage(message);
        }

    };

    Dialog uploadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below run in order: views must exist before the detail request fills tagView,
        // and before compression results add thumbnails to imageLayout.
        setSubContentView(R.layout.ui_publish_blackboard);
        pageName = "参加活动界面";
        activityId = getIntent().getStringExtra("aid");
        initTitleBar();
        initViews();
        // Fills activityDesc, which addActivityInfo sends later; a publish made before this
        // request finishes sends the initial empty description.
        loadActivityDetail();
        // 压缩图片
        ArrayList<String> imageFileInfos = getIntent().getStringArrayListExtra(
                "IMAGE_LIST");
        // Images handed in by the caller under "IMAGE_LIST" go through the same compression path
        // as gallery picks.
        if (imageFileInfos != null) {
            compressImageThread = new CompressImageThread(imageFileInfos);
            compressImageThread.setOnCompressListener(compressCallback);
            compressImageThread.start();
            if (photoPopup != null) {
                photoPopup.dismiss();
            }
        }
    }

    private void initTitleBar() {
        setTitle(R.string.title_publisacitivy);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.publish);
        setRightButtonOnClickListener(this);
    }

    private void startLocationService() {
        locationIntent = new Intent(PublishActivity.this, LocationService.class);
        startService(locationIntent);
    }

    private Intent locationIntent;

    private void initViews() {
        photoScrollView = (ScrollView) findViewById(R.id.ll_myphotos);
        targetIds = new ArrayList<String>();
        tagView = (TextView) findViewById(R.id.tv_tag);
        // 内容
        messageEdit = (EditText) findViewById(R.id.message);
        messageEdit.addTextChangedListener(textWatcher);
        // 照片
        imageLayout = (SharingLayout) findViewById(R.id.imageLayer);
        // Horizontal offset for the thumbnail layout: the screen width minus four 86dp cells,
        // split four ways. If 86dp comes to 258px on a 1080px-wide screen, this gives (1080 -
        // 1032) / 4 = 12. On screens narrower than four cells it is clamped to 0.
        int windowWidth = (AppUtils.getDisplayMetrics(this).widthPixels
                - AppUtils.dpToPx(this, 86) * 4) / 4;

        if (windowWidth < 0) {
            windowWidth = 0;
        }

        imageLayout.setOffsetX(windowWidth);
        // 从相册、日期助手添加图片
        View addPhotoButton = findViewById(R.id.add_photo);
        addPhotoButton.setOnClickListener(this);
        // 记录日期
        recordTimeLayout = (RelativeLayout) findViewById(R.id.rl_recordTime);
        // 可见权限
        authorityLayout = (RelativeLayout) findViewById(R.id.rl_authority);
        // 记录日期控件
        recordTimeView = (TextView) findViewById(R.id.tv_recordTime);
        // 可见权限控件
        authorityView = (TextView) findViewById(R.id.tv_authority);
        // 文字统计控件
        textCountView = (TextView) findViewById(R.id.tv_textCount);

        recordTimeLayout.setOnClickListener(this);
        authorityLayout.setOnClickListener(this);
        Intent intent = getIntent();
        // A non-empty "FROM_RECORD_TO_DETAILS" extra fixes the record time; hasRecordTime then
        // stops the rl_recordTime click from opening the time picker.
        if (intent != null) {
            fromRecordTime = intent.getStringExtra("FROM_RECORD_TO_DETAILS");
            // 从日记详情页过来的话，赋值
            if (!StringUtils.isEmpty(fromRecordTime)
                    && fromRecordTime.length() > 0) {

                // 设置日记发布时间为固定的
                recordTime = fromRecordTime;
                // 日记详情点进来，那时间就是默认了，默认不能改了。
                recordTimeView.setText(fromRecordTime);
                recordTimeView.setEnabled(false);

                hasRecordTime = true;
            }
        }
        // The visibility row is hidden after its listener is attached, so showAuthorityPicker can
        // only be reached if the row is made visible again.
        authorityLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With nothing entered the screen closes at once; otherwise a non-cancelable confirm
        // dialog decides. In both cases super is not called, so the default back handling does not
        // run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (imagePaths.size() == 0
                    && messageEdit.getText().toString().length() == 0) {
                finish();
                return false;
            }
            // Reuses the inherited loadingDialog field, so the onDestroy cleanup also dismisses
            // this confirm dialog.
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(R.layout.dialog);
            TextView title = (TextView) loadingDialog
                    .findViewById(R.id.hint);
            title.setText("是否确定放弃发布？");
            loadingDialog.findViewById(R.id.cancel).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadingDialog.dismiss();
                        }
                    });
            loadingDialog.findViewById(R.id.confirm).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadingDialog.dismiss();
                            finish();
                        }
                    });
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Replaces the whole message with a label image for the tag. The text is set to tag.length() +
     * 1 spaces; the inflated tag_edittext view is measured, laid out and drawn into a bitmap; and
     * an ImageSpan covers the first tag.length() characters. For the tag "abc", four spaces are
     * written and the span covers positions 0 to 3, leaving one plain space where the cursor is
     * placed.
     */
    public void setTag(String tag) {
        String space = "";
        for (int i = 0; i <= tag.length(); i++) {
            space += " ";
        }
        messageEdit.setText(space);

        SpannableStringBuilder ssb = new SpannableStringBuilder(
                messageEdit.getText());

        String[] splitChild = messageEdit
                .getText().toString().trim().split(" ");

        final TextView lbl = (TextView) ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.tag_edittext, null);

        lbl.setText(tag);

        int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // A view that was never attached has zero size, so it must be measured and laid out by
        // hand before getWidth and getHeight can size the bitmap.
        lbl.measure(measureSpec, measureSpec);

        lbl.layout(0, 0, lbl.getMeasuredWidth(), lbl.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(lbl.getWidth(), lbl.getHeight(),
                Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-lbl.getScrollX(), -lbl.getScrollY());
        lbl.draw(c);
        lbl.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = lbl.getDrawingCache();
        // A mutable copy is taken because the drawing cache bitmap is released by
        // destroyDrawingCache on the next line.
        Bitmap viewBmp = cacheBmp.copy(Config.ARGB_8888, true);
        lbl.destroyDrawingCache();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(viewBmp);
        int bw = bitmapDrawable.getIntrinsicWidth();
        int bh = bitmapDrawable.getIntrinsicHeight();
        // isLargeTag doubles the drawn size of the span, so a 60x20 label is shown at 120x40.
        if (isLargeTag) {
            bw = bw * 2;
            bh = bh * 2;
        }
        bitmapDrawable.setBounds(0, 0, bw, bh);
        ImageSpan span = new ImageSpan((Drawable) bitmapDrawable);
        int next = 0;
        ssb.setSpan(span, next, next + tag.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        next += tag.length() + 1;
        canSetText = false;
        messageEdit.setText(ssb);
        messageEdit.setSelection(messageEdit.getText().length());
    }

    String content;

    EditText messageEdit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                checkAndPublish();
                break;

            case R.id.iv_delete:
                // Delete buttons carry their thumbnail's index as the tag. The path and the view
                // are removed at the same index, and the remaining tags are then renumbered so
                // later indexes still match.
                final int index = (int) v.getTag();
                if (index < imagePaths.size()) {
                    imagePaths.remove(index);
                    imageLayout.removeViewAt(index);
                    renumberThumbnails();
                }
                break;
            case R.id.add_photo:
                // Nine images at most; the popup receives the current count and the limit so it
                // can restrict the next selection.
                if (imagePaths.size() >= 9) {
                    ToastUtils.showToast("最多上传" + 9 + "张图片");
                } else {
                    AppUtils.hideSoftInput(this, findViewById(R.id.message));
                    photoPopup = PhotoUtils.showPhotoPopupWithRange(this,
                            findViewById(R.id.ll_myphotos), imagePaths.size(), 9);
                }
                break;
            case R.id.rl_recordTime:
                if (!hasRecordTime) {
                    showTimePicker();
                }
                break;
            case R.id.rl_authority:
                showAuthorityPicker();
                break;
            default:
                // Reached by other views that have this activity as listener and an Integer tag; a
                // path count above loadedCount means images are still arriving, so the viewer is
                // not opened.
                if (imagePaths.size() > loadedCount) {
                    ToastUtils.showToast(this, "正在加载图片,请稍后...");
                } else {
                    String[] files_path = new String[imagePaths.size()];
                    for (int i = 0; i < imagePaths.size(); i++) {
                        files_path[i] = imagePaths.get(i);
                    }

                    Bundle b = new Bundle();
                    b.putStringArray("data", files_path);
                    b.putStringArray("dataThumbnail", null);
                    b.putInt("index", (int) v.getTag());
                    b.putBoolean("isPublishBlackboard", true);
                    Intent intent = new Intent(PublishActivity.this,
                            ImagesShow.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(b);
                    startActivityForResult(intent, PUBLISH_BLCK_BOARD_CODE);
                }
                break;
        }
    }


    private void showTimePicker() {
        // The dialog is built once and reused. Each showing installs a fresh custom title and
        // resets the time to 00:00 in 24-hour mode; only the label text changes, not the
        // recordTime field.
        if (timePickerDialog == null)
            timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Minutes are zero-padded, so 9:05 shows as "9:05".
                    recordTimeView.setText(hourOfDay + ":" + (minute < 10 ? "0" + minute : "" + minute));
                }
            }, 0, 0, true);
        TextView textView = new TextView(this);
        textView.setText("  选择时间：");
        textView.setTextSize(8.0F);
        int padding = AndroidUtils.dp2px(this, 15.0F);
        textView.setPadding(padding, padding, padding, padding);
        timePickerDialog.setCustomTitle(textView);
        timePickerDialog.setCancelable(true);
        timePickerDialog.setCanceledOnTouchOutside(true);
        timePickerDialog.updateTime(0, 0);
        timePickerDialog.show();
    }

    // 设置DatePicker下方高亮线的颜色值
    private void tintDatePicker(DatePicker datePicker) {
        // Assumes the picker's first child holds a LinearLayout whose children are all
        // NumberPickers; any other view structure throws ClassCastException here.
        LinearLayout dayPicker = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);

        for (int j = 0; j < dayPicker.getChildCount(); j++) {
            NumberPicker nk = (NumberPicker) dayPicker.getChildAt(j);

            // The divider drawable is a private framework field, so it is found by name through
            // reflection. The loop stops after the first match, and failures are only printed,
            // which leaves the default divider in place.
            for (Field pf : NumberPicker.class.getDeclaredFields()) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(nk, new ColorDrawable(
                                getResources().getColor(
                                        R.color.orange_btn)));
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

    /**
     * 可见权限选择框
     */
    private void showAuthorityPicker() {
        authorityPopup = ListPopupUtils.showListPopup(this,
                findViewById(R.id.ll_myphotos), TAUTHORITY,
                new SelectionDialogListener(this));
    }

    /**
     * 日记发布前检查
     */
    private void checkAndPublish() {
        content = messageEdit.getText().toString();
        // Both text and at least one image are required before anything is uploaded.
        if (!TextUtils.isEmpty(content) && imagePaths.size() != 0) {
            uploadImages();
        } else {
            ToastUtils.showToast("内容或图片不能为空");
        }
    }

    /**
     * Next tag to give a new thumbnail. After renumbering it equals the number of thumbnails, and
     * ThumbnailClickListener compares it with imagePaths.size() to tell whether loading has
     * finished.
     */
    private int thumbnailIndex = 0;

    private void renumberThumbnails() {
        thumbnailIndex = 0;
        // The last child of imageLayout is skipped because new thumbnails are always inserted
        // before it. For children [A, C, last], A and its delete button get tag 0 and C gets 1,
        // and thumbnailIndex ends at 2.
        for (int i = 0; i < imageLayout.getChildCount() - 1; i++) {
            imageLayout.getChildAt(i).setTag(thumbnailIndex);
            // 重置删除按钮的tag
            imageLayout.getChildAt(i)
                    .findViewById(R.id.iv_delete).setTag(thumbnailIndex);
            thumbnailIndex++;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results are ignored in every case below.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case PhotoUtils.REQUEST_CAMERA:
                LogUtils.d("开始拍照");
                // cameraImageUri is static state in PhotoUtils, set when the camera was launched;
                // it is read back here instead of taking a path from the result intent.
                if (PhotoUtils.cameraImageUri != null) {
                    compressImageThread = new CompressImageThread(
                            PhotoUtils.cameraImageUri.getPath());
                    compressImageThread.setOnCompressListener(compressCallback);
                    compressImageThread.start();
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                break;
            case PhotoUtils.REQUEST_CROP:
                LogUtils.d("开始裁剪");
                if (PhotoUtils.cropImageUri != null) {
                    String fileSuffix;
                    // Content URIs are resolved to a file path first. A cropped file is not
                    // compressed; it is posted straight to the handler as a success.
                    if (!"file"
                            .equals(PhotoUtils.cropImageUri.getScheme())) {
                        fileSuffix = PhotoUtils
                                .getRealPathFromUri(PhotoUtils.cropImageUri,
                                        this);
                    } else {
                        fileSuffix = PhotoUtils.cropImageUri.getPath();
                    }
                    ImageFileInfo imageFileInfo = ImageFileUtils.getImageFileInfo(fileSuffix);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = imageFileInfo;
                    imageHandler.sendMessage(message);
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                break;
            case PhotoUtils.REQUEST_GALLERY:
                LogUtils.d("开始图库");
                if (data != null) {
                    ArrayList<String> files_path = data
                            .getStringArrayListExtra("data");
                    if (files_path != null) {
                        compressImageThread = new CompressImageThread(
                                files_path);
                        compressImageThread.setOnCompressListener(compressCallback);
                        compressImageThread.start();
                        if (photoPopup != null) {
                            photoPopup.dismiss();
                        }
                    }
                }
                break;
            case PUBLISH_BLCK_BOARD_CODE: {
                if (data != null) {
                    Bundle b = data.getExtras();
                    String[] lists = b.getStringArray("data");
                    if (lists.length != imagePaths.size()) {
                        if (lists.length == 0) {
                            // Removes every thumbnail but keeps the last child, which is not a
                            // thumbnail.
                            imageLayout.removeViews(0, imageLayout.getChildCount() - 1);
                            loadedCount = 0;
                            thumbnailIndex = 0;
                            // 重置图片地址
                            imagePaths.clear();
                        } else {
                            boolean mark = true;
                            // Each local path is prefixed and looked up in the returned list. On
                            // removal, i is decreased so the element shifted into slot i is
                            // checked next. For [a, b, c] with a and c returned: b is removed at
                            // index 1, i goes back to 0 and then forward to 1, where c is found.
                            for (int i = 0; i < imagePaths.size(); i++) {
                                mark = true;
                                for (int j = 0; j < lists.length; j++) {
                                    if (("file://" + imagePaths.get(i)).equals(lists[j])) {
                                        mark = false;
                                    }
                                }
                                // 被删除的照片，直接从容器里移除，同时移除图片地址
                                if (mark) {
                                    imageLayout.removeViewAt(i);
                                    imagePaths.remove(i);
                                    i--;
                                }
                            }

                            // 重置Tag
                            // Renumbers view tags from 0 after removals; loadedCount ends equal to
                            // the thumbnail count.
                            renumberThumbnails();
                            loadedCount = thumbnailIndex;
                        }
                    }
                }
            }
            break;
            case 1:
                if (data != null) {
                    // Result from request code 1: the returned name is put in front of the
                    // existing text as "@name " and its target id is stored alongside.
                    final String tagName = data.getStringExtra("name");
                    final String targetId = data.getStringExtra("target_id");
                    String oldString = messageEdit.getText().toString();
                    messageEdit.setText(String.format("@%s %s", tagName, oldString));
                    targetIds.add(targetId);
                }
                break;
            default:
                break;
        }
    }

    // 删除临时图片
    private boolean deleteCompressedFile(ImageFileInfo imageFileInfo) {
        // Only files flagged as compressed copies are deleted; the result is false when the flag
        // is off, the file is missing, or the delete fails.
        return imageFileInfo.getIsCompress().booleanValue() && imageFileInfo.getImageFile().exists()
                ? imageFileInfo.getImageFile().delete() : false;
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there and may change
     * views and imagePaths.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // what 0 carries the path passed to compressError; a toast is shown and the
                    // file at that path is deleted if it still exists.
                    String path = (String) msg.obj;
                    File file = new File(path);
                    ToastUtils.showToast("文件不能超过1M");
                    if (file.exists()) {
                        file.delete();
                    }
                    break;
                case 1:
                    getPhotosUrl((ImageFileInfo) msg.obj);
                    break;
            }
        }
    };

    /**
     * Appends one thumbnail. The path is added to imagePaths and the view is inserted before the
     * last child, so both land at the same index, which thumbnailIndex then supplies as the tag of
     * the view and of its delete button.
     */
    public void getPhotosUrl(ImageFileInfo imageFileInfo) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.thumbnail, imageLayout, false);

        ImageView delete = (ImageView) view.findViewById(R.id.iv_delete);
        delete.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) view.findViewById(R.id.bgImage);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage("file://" + imageFileInfo.getImagePath(), imageView);
        imagePaths.add(imageFileInfo.getImagePath());
        imageLayout.addView(view, imageLayout.getChildCount() - 1);
        delete.setTag(thumbnailIndex);
        delete.setOnClickListener(this);

        view.setTag(thumbnailIndex);
        view.setOnClickListener(new ThumbnailClickListener(delete));
        thumbnailIndex++;
    }

    class ThumbnailClickListener implements OnClickListener {

        private View delete;

        public ThumbnailClickListener(View delete) {
            this.delete = delete;
        }

        @Override
        public void onClick(View v) {
            int index;
            // More paths than issued tags means a thumbnail is still being added, so the viewer is
            // not opened yet.
            if (imagePaths.size() > thumbnailIndex) {
                ToastUtils.showToast("正在加载图片，请稍后...");
            } else {
                String[] files_path = new String[imagePaths.size()];
                for (int i = 0; i < imagePaths.size(); i++) {
                    files_path[i] = "file://" + imagePaths.get(i);
                }
                // The tag of the tapped thumbnail is the index the viewer opens on, which is why
                // tags must stay in step with imagePaths.
                index = (int) v.getTag();
                Bundle b = new Bundle();
                b.putStringArray("data", files_path);
                b.putStringArray("dataThumbnail", null);
                b.putInt("index", index);
                b.putBoolean("isPublishBlackboard", true);
                Intent intent = new Intent(PublishActivity.this,
                        ImagesShow.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(b);
                startActivityForResult(intent, PUBLISH_BLCK_BOARD_CODE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // locationIntent is set only by startLocationService, so the service is stopped only if it
        // was started.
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
        // The listener is removed before the thread is interrupted, so a compression that finishes
        // late cannot post to the handler of a destroyed screen.
        if (compressImageThread != null) {
            compressCallback = null;
            compressImageThread.setOnCompressListener(compressCallback);
            if (compressImageThread.isAlive()) {
                compressImageThread.interrupt();
            }
            compressImageThread = null;
        }
    }

    /**
     * 加载轮子
     */
    public void initDialog() {
        // Built once with a running frame animation but not shown here; onDestroy dismisses it if
        // it is showing.
        if (spinnerDialog == null) {
            spinnerDialog = new Dialog(this, R.style.dialog_transparent);
            spinnerDialog
                    .setContentView(R.layout.dialog_loading);
            ImageView gifView = (ImageView) spinnerDialog
                    .findViewById(R.id.load);
            ((AnimationDrawable) gifView.getDrawable()).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void addActivityInfo(String imageIds, String photosJson) {
        // Same endpoint as the detail load, but called with the action "add" and carrying the
        // uploaded images, the description and the typed content. On success the server's "MSG"
        // text is shown, and the caller receives RESULT_OK with isAddSuccess set before the screen
        // closes.
        Api.doActivity(this, activityId, imageIds, photosJson, activityDesc, content, "", "add", new CoreHttpHandler<Map<String, Object>>(this) {
            @Override
            public void finish(Map<String, Object> data) {
                dismissLoadingDialog();

                ToastUtils.showToast(data.get("MSG").toString().trim());
                Bundle b = new Bundle();
                b.putBoolean("isAddSuccess", true);
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                PublishActivity.this.finish();
            }
        });
    }

    /**
     * 加载报名详情
     */
    private void loadActivityDetail() {
        // Empty image, content and action arguments make this call a detail lookup. Its reply
        // supplies the title, the description later sent with the post, and the participant
        // counts.
        Api.doActivity(this, activityId, "", "", "", "", "", "", new CoreHttpHandler<ActivityDetail>(this) {
            @Override
            public void finish(ActivityDetail data) {
                dismissLoadingDialog();

                activityDesc = data.getDesc();
                tagView.setText(data.getTitle());
                current_nums = data.getCurrent_nums();
                max_nums = data.getMax_nums();
            }
        });
    }

    private void uploadImages() {
        // Only the success path calls addActivityInfo; on failure the retry dialog is shown and
        // nothing is posted.
        if (imagePaths != null && imagePaths.size() != 0) {
            // start() relies on showUploadingDialog() creating uploadDialog first. On success the
            // uploaded pictures' paths go to addActivityInfo as the image ids, the reply as JSON.
            Api.uploadImages(this, new CoreHttpHandler<PicSource>(this) {
                @Override
                public void start() {
                    showUploadingDialog();
                    uploadDialog.show();
                }

                @Override
                public void fail(String message) {
                    uploadDialog.dismiss();
                    showUploadFailDialog();
                }

                @Override
                public void finish(PicSource data) {
                    uploadDialog.dismiss();
                    addActivityInfo(data.img, new Gson().toJson(data));
                }
            }, imagePaths);
        }
    }

    final void showUploadingDialog() {
        // Built once and reused. Back can cancel it but a touch outside cannot, so a stray tap
        // does not hide the upload progress.
        if (uploadDialog == null) {
            uploadDialog = new Dialog(this, R.style.dialog_loading);
            View view = View.inflate(this, R.layout.dialog_loading_2, null);
            TextView promptTextView = (TextView) view
                    .findViewById(R.id.prompt);
            promptTextView.setText("正在努力上传ing");
            uploadDialog.setContentView(view);
            uploadDialog.setCanceledOnTouchOutside(false);
            uploadDialog.setCancelable(true);
        }
    }
    String uploadFailMessage = "哎呀，不好\n上传没有成功？再来一遍吧。";
    final void showUploadFailDialog() {
        // The first call builds and shows the dialog, and later calls re-show the same instance.
        // Only the cancel button is kept, and it dismisses the dialog.
        if (failDialog != null) {
            failDialog.show();
        } else {
            failDialog = new Dialog(this, R.style.dialog);
            failDialog.setContentView(R.layout.dialog);
            TextView title = (TextView) failDialog
                    .findViewById(R.id.title);
            title.setText("温馨提示");
            title = (TextView) failDialog
                    .findViewById(R.id.hint);
            title.setText("上传失败");
            ((TextView) failDialog
                    .findViewById(R.id.cancel)).setText("知道了");
            failDialog.findViewById(R.id.line)
                    .setVisibility(View.GONE);
            failDialog.findViewById(R.id.confirm)
                    .setVisibility(View.GONE);
            failDialog.findViewById(R.id.cancel).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            failDialog.dismiss();
                        }
                    });
            failDialog.setCanceledOnTouchOutside(true);
            failDialog.setCancelable(true);
            failDialog.show();
        }
    }
    Dialog failDialog;

    /**
     * Participant count from the detail request, shown as "0" until that request completes;
     * max_nums stays null until then.
     */
    String current_nums = "0";
    String max_nums;

}
