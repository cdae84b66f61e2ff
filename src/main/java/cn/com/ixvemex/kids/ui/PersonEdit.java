/*
 * Profile-editing screen with two swipeable tabs, one for the signed-in user and one for the baby,
 * each filled from UserInfoStore and edited through child activities started for a result. The
 * activity connects a FragmentPagerAdapter to a ViewPager and a TabPageIndicator, then asks
 * Api.getMyInfo for fresh data. Each fragment turns a row tap into a child activity, a popup or a
 * date dialog, handles the answer in onActivityResult, and sends changes to Api through callback
 * objects that take the fragment. An avatar comes from the camera or the gallery, passes through
 * CropperImage and is then uploaded, while images from the system crop are compressed on a
 * CompressImageThread first. Both fragments keep their text views in public static fields, so
 * these fields reach only the most recently created view of each tab.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomePersonal;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.thread.CompressImageThread;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.PopupUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.BirthDatePickerDialog;
import net.bravatra.library.view.CircleImageView;

/**
 *  个人资料
 */
public class PersonEdit extends FragmentActivity implements View.OnClickListener{

    /**
     * titlebar series
     */
    private TextView titleView;
    private ImageView backButton;
    Dialog loadingDialog;

    /**
     * Tab order fixes fragment order: index 0 is the user tab and index 1 the baby tab. getCount
     * returns this array's length, 2.
     */
    private static final String[] tabTitles = new String[] { "我", "宝宝"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because requesting a feature after
        // content is added throws. The layout's own title bar therefore stands in for the system
        // title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_edit);
        initTitleBar();

        // The adapter's fragments live in this activity's support FragmentManager.
        // FragmentPagerAdapter keeps fragments it has created and calls getItem only for positions
        // it has not built yet.
        PersonPagerAdapter mPagerAdapter = new PersonPagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(mPagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // The indicator gets the pager only after the adapter is set, because it reads the page
        // count and titles from that adapter and refuses a pager without one.
        indicator.setViewPager(pager);
        // The request goes out once the pager is in place. The fragments fill their rows from
        // UserInfoStore on their own, not from this call's reply.
        loadPersonData();
    }

    private void loadPersonData() {
        // PersonEditInfoCallback is given this activity as both of its arguments, and the server
        // reply is handled there rather than here.
        Api.getMyInfo(this,new PersonEditInfoCallback(this, this));
    }



    //个人信息开始------------------------------------------------------->
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的资料");
        backButton = (ImageView) findViewById(R.id.left);
        // Only the left image gets a click listener, and onClick matches it by the id R.id.left.
        backButton.setOnClickListener(this);
    }

    /**
     * 按下返回键
     */
    @Override
    public void onBackPressed() {
        // The back key and the title-bar back button give the same result: RESULT_OK with an
        // intent whose component is HomePersonal, then finish. The caller therefore sees RESULT_OK
        // whichever way the user leaves.
        Intent intent = new Intent(PersonEdit.this, HomePersonal.class);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only R.id.left is handled here. A click from any other view falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.left:
                Intent intent = new Intent(PersonEdit.this, HomePersonal.class);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }


    /**
     *   宝宝页面Fragment
     */
    public static final class BabyFragment extends Fragment implements View.OnClickListener {
         private static String savedKey ;
         /**
          * MyFragment uses the same key, but each fragment saves into its own Bundle, so the two
          * values do not clash.
          */
         private static final String contentKey = "TestFragment:Content";
         /**
          * content starts as "???" and is replaced only when onCreate finds contentKey in a
          * restored state bundle. onSaveInstanceState writes it back.
          */
         private String content = "???";
         /**
          * Request code for BabyNickname, matched by the first case in onActivityResult.
          */
         private final int nicknameRequestCode = 20;


           private RelativeLayout avatarBlock;
           View rootView;
           private RelativeLayout nickBlock;
           /**
            * These fields are public static, so other classes can set the text without holding the
            * fragment. Each onCreateView overwrites them with the newest views.
            */
           public static TextView tv_person_edit_nickname; //名称

          public static CircleImageView iv_person_family_ic;  //头像



          private final int avatarRequestCode = 21;
          private final int maleSex = 1;
          private final int femaleSex = 2;
          private final int cropRequestCode = 3;
          private final int galleryRequestCode = 4;
          /**
           * Public so the thread stays reachable after start(). onActivityResult replaces it with
           * a new thread on every crop result.
           */
          public   CompressImageThread compressImageThread;
          /**
           * Set when onClick shows the photo popup, and dismissed in onActivityResult once an
           * image result arrives. It stays null until the avatar row is first tapped.
           */
          private PopupWindow avatarPopup;


          public static  TextView tv_person_edit_relation_name;         //性别
          /**
           * Holds the popup returned by PopupUtils.showSelectPopup and is replaced on every tap of
           * the sex row.
           */
          PopupWindow sexPopup;
          /**
           * Listed in display order, 女生 before 男生. refreshBabyInfo shows the stored code "1" as
           * 男生. BabyFragmentSelectionListener decides how a picked index becomes a code.
           */
          private static final String[] sexOptions = { "女生", "男生"};

          private RelativeLayout sexBlock;


          private RelativeLayout birthBlock;
          private DatePickerDialog  birthDialog;
          public static  TextView tv_person_edit_birth_name;


          /**
           * uploading decides whether an avatar tap opens the photo popup or only shows a wait
           * toast. It starts false.
           */
          boolean uploading = false;
          /**
           * allowAvatarChange starts true, and onClick sets it to false on every avatar tap,
           * before the uploading check.
           */
          boolean allowAvatarChange = true;
          String pendingNote;
          String pickedBirthday ="";
          String relationName = "";
         private void clearState() {
         }

         /**
          * Returns a new fragment with no arguments bundle. The given tab title is written to
          * MyFragment's static sourceName and is not kept on the baby fragment.
          */
         public static BabyFragment newInstance(String content) {
            BabyFragment fragment = new BabyFragment();
            MyFragment.sourceName = content;
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // content is restored only when a saved bundle exists and holds the key. On a first
            // launch the "???" default stays.
            if (savedInstanceState != null && savedInstanceState.containsKey(contentKey)) {
                content = savedInstanceState.getString(contentKey);
            }
        }



        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflating with a null parent means the pager's container is not used to resolve the
            // root's layout params, and the view is not attached here. The fragment manager
            // attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_edit_baby, null);
            LogUtils.error("KEY_CONTENT.content====",contentKey);

            // Each row is a RelativeLayout with this fragment as its click listener, and onClick
            // tells the rows apart by id.
            avatarBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_baby_ic);
            avatarBlock.setOnClickListener(this);

            iv_person_family_ic = (CircleImageView)rootView.findViewById(R.id.iv_person_family_ic);     //头像


            nickBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_baby_nick);
            nickBlock.setOnClickListener(this);
            tv_person_edit_nickname = (TextView)rootView.findViewById(R.id.tv_person_edit_nickname);   //名称

            sexBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_baby_sex);
            sexBlock.setOnClickListener(this);
            tv_person_edit_relation_name = (TextView)rootView.findViewById(R.id.tv_person_edit_relation_name); //性别


            birthBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_baby_birth);
            birthBlock.setOnClickListener(this);
            tv_person_edit_birth_name = (TextView)rootView.findViewById(R.id.tv_person_edit_birth_name);




            // This runs only after every text view and the avatar view are found, because
            // refreshBabyInfo writes straight into the static fields assigned above.
            refreshBabyInfo();







            return rootView;

        }


         /**
          * Fills the four baby rows from UserInfoStore each time the view is created. An empty
          * nickname, sex or birthday shows "还未设定". Sex "1" shows 男生 and any other non-empty code
          * shows 女生, and the photo URL goes to ImageLoader.
          */
         private void refreshBabyInfo(){
               String _nickname = UserInfoStore.getInstance().getBabyNickname();
              if(TextUtils.isEmpty(_nickname)){
                  tv_person_edit_nickname.setText("还未设定");
              }else{
                  tv_person_edit_nickname.setText(_nickname);
              }

              String _sex = UserInfoStore.getInstance().getBabySex();
              if(TextUtils.isEmpty(_sex)){
                  tv_person_edit_relation_name.setText("还未设定");
              }else {
                  if(_sex.equals("1")){
                      tv_person_edit_relation_name.setText("男生");
                  }else{
                      tv_person_edit_relation_name.setText("女生");
                  }
              }

              ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getBabyPhotoUrl(), iv_person_family_ic);

             // _birthTime starts empty, so the text is defined even if parsing stops early.
             // _birth_time_str holds the raw stored value and decides between the date text and
             // the unset label.
             String _birthTime = "";
             String _birth_time_str;
              try {
                  _birth_time_str = UserInfoStore.getInstance().getBabyBirthday();
                  // The stored birthday must be a decimal long. An empty or null value makes
                  // Long.parseLong throw NumberFormatException, which the catch below turns into
                  // the unset label.
                  String birthTime = DisplayUtils.formatTime(Long.parseLong(_birth_time_str));
                  _birthTime = birthTime;
                  if(_birthTime.contains("小") || _birthTime.contains("时") || _birthTime.contains("前")){  //含相对时间字样时显示当天日期
                      Calendar calendar = Calendar.getInstance();
                      // The pattern yyyy-M-dd gives an unpadded month and a two-digit day, so the
                      // ninth of March prints as year-3-09.
                      SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd");
                      _birthTime = format.format(calendar.getTime());
                  }
              }catch (Exception ex){
                    // Any exception from reading, parsing or formatting clears the raw value, so
                    // the row falls back to "还未设定" instead of showing partial text.
                    _birth_time_str = "";
              }

              if(TextUtils.isEmpty(_birth_time_str)){
                  tv_person_edit_birth_name.setText("还未设定");
              }else{
                  tv_person_edit_birth_name.setText(_birthTime);
              }
         }

          /**
           * 将头像文件保存到服务器端
           * @param imageFileInfo
           */
          void uploadAvatar(ImageFileInfo imageFileInfo) {
              // Uploads the file held by imageFileInfo, and BabyFragmentPhotoUrlCallback gets this
              // fragment and its activity to handle the reply. getActivity returns null once the
              // fragment is detached.
              Api.uploadImage(getActivity(), new BabyFragmentPhotoUrlCallback(this, getActivity()), imageFileInfo.getImageFile());
          }

        /**
         * 保存用户数据到服务器
         * @param name
         */
        void seveAvator(String name) {
            UserInfoStore.getInstance().getRelation();
            UserInfoStore.getInstance().getNickname();
            // Submits name through Api.reviewBabyFace, and BabyFragmentFamilyPicCallback handles
            // the reply.
            Api.reviewBabyFace(getActivity(), name, new BabyFragmentFamilyPicCallback(this,getActivity()));
        }


        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Writes content under contentKey so that onCreate can restore it when the fragment is
            // recreated.
            outState.putString(contentKey, content);
        }


          /**
           * 保存图像
           * @param file
           */
          private void uploadAvatarFile(File file) {
              // Used for the cropped file path that comes back with request code 234. The reply
              // goes to BabyFragmentUploadCallback, which is a different callback class from the
              // one uploadAvatar uses.
              Api.uploadImage(getActivity(), new BabyFragmentUploadCallback(this,getActivity()), file);

          }



          /**
           * 页面返回
           * @param requestCode
           * @param resultCode
           * @param data
           */
          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
              // Any result other than RESULT_OK, such as a cancelled picker, is ignored, so the
              // popup stays open and no row changes.
              if(resultCode==Activity.RESULT_OK){
                  switch (requestCode){

                      case nicknameRequestCode:  //名称
                          // A null data intent leaves the nickname row unchanged. A missing
                          // babyNickName extra sets the text to null, which shows an empty row.
                          if(data!=null){
                              String nickName = data.getStringExtra("babyNickName");
                              tv_person_edit_nickname.setText(nickName);
                          }
                          break;
                      // 234 is the request code used by every CropperImage launch below, so the
                      // camera and REQUEST_GALLERY paths both end here with the cropped file path
                      // in HEAD_IMAGE_PATH.
                      case 234:  //头像
                          String resultImagePath = data
                                  .getStringExtra("HEAD_IMAGE_PATH");
                          LogUtils.debug(resultImagePath);
                          File resultImageFile = new File(resultImagePath);
                          // The upload starts before the toast and before the popup is dismissed.
                          // The reply arrives later in BabyFragmentUploadCallback.
                          uploadAvatarFile(resultImageFile);
                          ToastUtils.showToast("正在上传图片...");
                          if(avatarPopup!= null){
                              avatarPopup.dismiss();
                          }
                          break;
                      case PhotoUtils.REQUEST_CAMERA:
                          LogUtils.info("开始拍照");
                          // PhotoUtils.cameraImageUri is a static value read here. When it is
                          // null, nothing is launched and the popup stays open.
                          if (PhotoUtils.cameraImageUri != null) {
                              LogUtils.debug("**********" + PhotoUtils.cameraImageUri);
                              Intent intent = new Intent(getActivity(), CropperImage.class);
                              // If a CropperImage is already in this task, FLAG_ACTIVITY_CLEAR_TOP
                              // clears the activities above it.
                              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              intent.putExtra("HEAD_IMAGE_PATH", PhotoUtils.cameraImageUri.toString());
                              startActivityForResult(intent, 234);
                              if(avatarPopup!= null){
                                  avatarPopup.dismiss();
                              }
                          }
                          break;
                      case PhotoUtils.REQUEST_PICK_IMAGE: // 图库
                          LogUtils.info("开始图库");
                          if (data != null && data.getData() != null) {
                              // Passes the picked content URI to PhotoUtils.startCropForResult
                              // with request code 5003.
                              PhotoUtils.startCropForResult(this, data.getData(),5003);
                          }
                          ToastUtils.showToast("开始图库");
                          break;
                      // The path comes from PhotoUtils.cropImageUri, either as the file URI's path or
                      // through getRealPathFromUri.
                      case PhotoUtils.REQUEST_CROP:
                          LogUtils.info("开始裁剪");
                          if (PhotoUtils.cropImageUri != null) {
                              String path;
                              if ("file".equals(PhotoUtils.cropImageUri.getScheme())) {
                                  path = PhotoUtils.cropImageUri.getPath();
                              } else {
                                  path = PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri,
                                          getActivity());
                              }
                              // Compression runs off the UI thread. compressListener is built once
                              // per fragment and is shared by every CompressImageThread this
                              // fragment starts.
                              compressImageThread = new CompressImageThread(path);
                              compressImageThread.setOnCompressListener(compressListener);
                              compressImageThread.start();
                              if(avatarPopup!= null){
                                  avatarPopup.dismiss();
                              }
                          }
                          ToastUtils.showToast("开始裁剪");
                          break;
                      // REQUEST_GALLERY returns the image path as a String extra named "data", not
                      // as a URI in getData as REQUEST_PICK_IMAGE does. That path goes to
                      // CropperImage under request code 234.
                      case PhotoUtils.REQUEST_GALLERY:
                          Intent newIntent = new Intent(getActivity(), CropperImage.class);
                          newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          String path = data.getExtras().getString("data");
                          newIntent.putExtra("HEAD_IMAGE_PATH", path);
                          startActivityForResult(newIntent, 234);
                          if(avatarPopup!= null){
                              avatarPopup.dismiss();
                          }
                          break;

                  }
              }
          }

          /**
           * 操作
           * @param v
           */
          @Override
          public void onClick(View v) {
              switch (v.getId()){
                    case R.id.rl_person_baby_ic://头像
                        allowAvatarChange = false;
                        // While uploading is true the popup is not opened, so a second avatar pick
                        // cannot start during an upload.
                        if (uploading) {
                            ToastUtils.showToast("正在上传头像,请稍等...");
                        }else{
                            // The popup is anchored to the scroll view and kept in avatarPopup so
                            // that each result branch can dismiss it.
                            avatarPopup = PhotoUtils.showPhotoPopupForFragment(this, rootView.findViewById(R.id.scrollview), true);
                        }
                        break;
                    case R.id.rl_person_baby_nick: //名称
                        Intent nickNameIntent = new Intent(getActivity(), BabyNickname.class);
                        // nicknameRequestCode, which is 20, sends the BabyNickname result to the
                        // babyNickName handling in onActivityResult.
                        startActivityForResult(nickNameIntent, nicknameRequestCode);
                        break;
                    case R.id.rl_person_baby_sex: //性别
                        // The popup is anchored to the sex row, and the chosen option goes to
                        // BabyFragmentSelectionListener.
                        sexPopup = PopupUtils.showSelectPopup(getActivity(),
                                rootView.findViewById(R.id.rl_person_baby_sex),
                                sexOptions,
                                new BabyFragmentSelectionListener(this));

                        break;
                    case R.id.rl_person_baby_birth:

                        showBirthDatePicker();
                        break;
              }
          }

            //选择时间
          private void showDatePickerDialog(){
              // The dialog opens on today's date. Calendar.MONTH is zero-based and
              // DatePickerDialog expects a zero-based month as well, so month passes through
              // unchanged.
              final Calendar calendar = Calendar.getInstance();
              int year = calendar.get(Calendar.YEAR);
              int month = calendar.get(Calendar.MONTH);
              int day = calendar.get(Calendar.DAY_OF_MONTH);

              birthDialog = new DatePickerDialog(
                      getActivity(),
                      dateSetListener,
                      year,
                      month,
                      day
              );
              // Dividing by 1000 and multiplying back drops the milliseconds, so 123456789 becomes
              // 123456000. No date after the current second can be picked.
              birthDialog.getDatePicker().setMaxDate(System.currentTimeMillis() / 1000 * 1000);
              // Touching outside the dialog does not cancel it, so the user has to use the
              // dialog's buttons.
              birthDialog.setCanceledOnTouchOutside(false);
              birthDialog.show();

          }

          private void showBirthDatePicker(){
              // The whole setup sits in one try block. A failure in the reflective tint or in
              // building the dialog is logged under "devtag", and no dialog appears.
              try{
                  Calendar calendar = Calendar.getInstance();
                  int year = calendar.get(Calendar.YEAR);
                  int month = calendar.get(Calendar.MONTH);
                  int day = calendar.get(Calendar.DAY_OF_MONTH);

                  // The listener argument is null here. The listener is set afterwards through
                  // setOnDateSetListener, with a BabyBirthDateListener that gets this fragment.
                  BirthDatePickerDialog birthDatePickerDialog = new BirthDatePickerDialog(getActivity(), null, year, month, day);
                  birthDatePickerDialog.setOnDateSetListener(new BabyBirthDateListener(this));

                          // The dividers are tinted before the dialog is shown.
                          tintNumberPickers(birthDatePickerDialog.getDatePicker());

                  // This applies the same whole-second cap on the latest date as
                  // showDatePickerDialog.
                  birthDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() / 1000 * 1000);
                  birthDatePickerDialog.setCanceledOnTouchOutside(false);
                  birthDatePickerDialog.showDialog();
              }catch (Exception ex){
                  LogUtils.error("devtag",ex.toString());
              }

          }

          // 通过反射修改日期选择器分隔线颜色
          private void tintNumberPickers(DatePicker datePicker) {
              // Depends on the spinner-mode DatePicker layout, where child 0 is a LinearLayout
              // whose child 0 holds the NumberPickers. Any other layout causes a
              // ClassCastException or NullPointerException, which the catch in showBirthDatePicker
              // logs.
              LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
              LinearLayout mSpinners = (LinearLayout)llFirst.getChildAt(0);
              for (int j = 0; j < mSpinners.getChildCount(); j++) {
                  NumberPicker picker = (NumberPicker) mSpinners.getChildAt(j);
                  // getDeclaredFields also returns non-public fields. For each picker, only the
                  // first field named mSelectionDivider is replaced, and then the inner loop
                  // breaks.
                  Field[] pickerFileds = NumberPicker.class.getDeclaredFields();
                  for (Field pf : pickerFileds) {
                      if (pf.getName().equals("mSelectionDivider")) {
                          pf.setAccessible(true);
                          try {
                              // Each picker gets its own ColorDrawable of R.color.orange_btn. The
                              // earlier setAccessible call is what lets set write the non-public
                              // field.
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

          final void saveSex(String sex){
              // BabyFragmentGenderCallback is given the same sex code that was sent, along with
              // this fragment and its activity.
              Api.reviewBabyGender(getActivity(), sex, new BabyFragmentGenderCallback(this,getActivity(),sex));
          }

          final void saveBirthDate(String birthDate){
              // The same birth date string goes both into the request and into
              // BabyBirthUpdateCallback.
              Api.updateBabyBirthday(getActivity(), new BabyBirthUpdateCallback(this, getActivity(), birthDate), birthDate);
          }

          /**
           * Built once when the fragment object is constructed, with a reference to this fragment.
           * Every crop result reuses it.
           */
          private CompressImageThread.OnCompressListener compressListener = new BabyFragmentImageCompressListener(this);

            /**
             * Handler that wraps this fragment, created when the fragment object is constructed.
             */
            Handler handler = new BabyFragmentImageHandler(this);

       // 生日选择控件
          DatePickerDialog.OnDateSetListener dateSetListener = new BabyFragmentBirthdayListener(this);



    }

    /**
     *   我的页面Fragment
     */

    public static final class MyFragment extends Fragment implements View.OnClickListener {

        /**
         * BabyFragment uses the same key, but each fragment's saved Bundle is separate.
         */
        private static final String contentKey = "TestFragment:Content";
        /**
         * Static, so both newInstance methods write this one field, and it holds whichever tab
         * title was set last.
         */
        private static String sourceName;
        private String content = "???";
        private final int nicknameRequestCode = 1;
        private final int relationRequestCode = 2;
        private final int avatarRequestCode = 3;
        private final int cropRequestCode = 4;
        /**
         * 10 and 11 are the codes this fragment's onActivityResult handles for the nickname and
         * relation screens.
         */
        private final int personNicknameRequestCode = 10;
        private final int babyRelationRequestCode = 11;
          /**
           * Starts null and is set in onCreateView. onClick reads it to anchor the photo popup.
           */
          private View rootView = null;
          CircleImageView avatarView;
          private PopupWindow avatarPopup;
          /**
           * Public static text views that each onCreateView overwrites, so callers outside the
           * fragment reach the newest user-tab views.
           */
          public static TextView tv_person_edit_nickname; //名称
          public static  TextView tv_person_edit_relation_name;         //关系
          private RelativeLayout avatarBlock;
          private RelativeLayout relationBlock;


          private RelativeLayout nickBlock;
          String avatarUrl ="";
          /**
           * Works as the upload guard, as in BabyFragment: while it is true, avatar taps only show
           * a wait toast.
           */
          boolean uploading = false;
          boolean allowAvatarChange = true;
          String pendingNote;
          public static MyFragment newInstance(String content) {
              MyFragment fragment = new MyFragment();
              MyFragment.sourceName = content;
              return fragment;
          }

          @Override
          public void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              if (savedInstanceState != null && savedInstanceState.containsKey(contentKey)) {
                  content = savedInstanceState.getString(contentKey);
              }
          }
          @Override
          public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
              // Inflated with a null parent, as in BabyFragment.
              rootView = inflater.inflate(R.layout.fragment_edit_my, null);


              avatarBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_my_ic);
              avatarBlock.setOnClickListener(this);
              avatarView = (CircleImageView)rootView.findViewById(R.id.iv_person_my_ic);

              nickBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_my_nick);
              nickBlock.setOnClickListener(this);
              tv_person_edit_nickname = (TextView)rootView.findViewById(R.id.tv_person_edit_nickname);



              relationBlock = (RelativeLayout)rootView.findViewById(R.id.rl_person_my_relation);
                  relationBlock.setOnClickListener(this);
                  tv_person_edit_relation_name= (TextView)rootView.findViewById(R.id.tv_person_edit_relation_name);

                  // Called only after all three views are found, because it writes into them
                  // directly.
                  refreshPersonInfo();


              return rootView;
          }


           /**
            * An empty nickname or relation falls back to "还未设定". The relation text is shown as
            * stored, whereas the baby's sex code is mapped to a label.
            */
           private void refreshPersonInfo(){
                String _nickname = UserInfoStore.getInstance().getNickname();
               if(TextUtils.isEmpty(_nickname)){
                   tv_person_edit_nickname.setText("还未设定");
               }else{
                   tv_person_edit_nickname.setText(_nickname);
               }

               String relation = UserInfoStore.getInstance().getRelation();
               if(TextUtils.isEmpty(relation)){
                   tv_person_edit_relation_name.setText("还未设定");
               }else{
                   tv_person_edit_relation_name.setText(relation);
               }

               // ImageLoader loads the user's photo URL into avatarView asynchronously.
               ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getPhotoUrl(), avatarView);

           }



          @Override
          public void onSaveInstanceState(Bundle outState) {
              super.onSaveInstanceState(outState);
              outState.putString(contentKey, content);
          }

          private void uploadAvatarFile(File file) {
              // Used for the cropped file from request code 234. AvatarUploadImageCallback handles
              // the reply, which is separate from the AvatarUploadCallback that uploadAvatar uses.
              Api.uploadImage(getActivity(), new AvatarUploadImageCallback(this,getActivity()), file);
          }
          /**
           * Created when the fragment is constructed and shared by every CompressImageThread this
           * fragment starts.
           */
          private CompressImageThread.OnCompressListener compressListener = new ImageCompressListener(this);
          public CompressImageThread compressImageThread;
          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
              // Results other than RESULT_OK are dropped, including cancelled camera, gallery and
              // crop screens.
              if(resultCode==Activity.RESULT_OK){
                  switch (requestCode){
                      case personNicknameRequestCode:
                          if(data!=null){
                              String nickName = data.getStringExtra("personNickName");
                              // A null intent and a missing personNickName extra both leave the
                              // row unchanged.
                              if(nickName != null){
                                  tv_person_edit_nickname.setText(nickName);
                              }
                          }
                          break;
                      case babyRelationRequestCode:
                          String relation = data.getStringExtra("baby_relation");
                          // The row is not updated here. The relation goes to the server, and
                          // RelationUpdateCallback is given the value.
                          updateRelation(relation);
                          break;
                      // 234 is the CropperImage request code shared by the camera and
                      // REQUEST_GALLERY flows, and the cropped path arrives in HEAD_IMAGE_PATH.
                      case 234:
                          String resultImagePath = data
                                  .getStringExtra("HEAD_IMAGE_PATH");
                          LogUtils.debug(resultImagePath);
                          File resultImageFile = new File(resultImagePath);
                          uploadAvatarFile(resultImageFile);

                          if (avatarPopup != null) {
                              avatarPopup.dismiss();
                          }
                          ToastUtils.showToast("正在上传图片...");
                          break;
                      case PhotoUtils.REQUEST_CAMERA:
                          LogUtils.info("开始拍照");
                          if (PhotoUtils.cameraImageUri != null) {
                              LogUtils.debug("**********" + PhotoUtils.cameraImageUri);
                              Intent intent = new Intent(getActivity(), CropperImage.class);
                              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              intent.putExtra("HEAD_IMAGE_PATH", PhotoUtils.cameraImageUri.toString());
                              startActivityForResult(intent, 234);
                              if (avatarPopup != null) {
                                  avatarPopup.dismiss();
                              }
                          }
                          break;
                      case PhotoUtils.REQUEST_PICK_IMAGE: // 图库
                          LogUtils.info("开始图库");
                          if (data != null && data.getData() != null) {
                              // Starts a system crop with request code 5003.
                              PhotoUtils.startCropForResult(this, data.getData(),5003);
                          }
                          break;
                      case PhotoUtils.REQUEST_CROP:
                          LogUtils.info("开始裁剪");
                          if (PhotoUtils.cropImageUri != null) {
                              String path;
                              if ("file".equals(PhotoUtils.cropImageUri.getScheme())) {
                                  path = PhotoUtils.cropImageUri.getPath();
                              } else {
                                  path = PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri,
                                          getActivity());
                              }
                              // Compression runs on its own thread, and compressListener receives
                              // the result.
                              compressImageThread = new CompressImageThread(path);
                              compressImageThread.setOnCompressListener(compressListener);
                              compressImageThread.start();
                              if (avatarPopup != null) {
                                  avatarPopup.dismiss();
                              }
                          }
                          break;
                      case PhotoUtils.REQUEST_GALLERY:
                          Intent newIntent = new Intent(getActivity(), CropperImage.class);
                          newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          // The path arrives as the String extra "data" and is passed to
                          // CropperImage unchanged.
                          String path = data.getExtras().getString("data");
                          newIntent.putExtra("HEAD_IMAGE_PATH", path);
                          startActivityForResult(newIntent, 234);
                          if (avatarPopup != null) {
                              avatarPopup.dismiss();
                          }
                          break;
                  }
              }

          }

          private void updateRelation(String relation) {
              // RelationUpdateCallback gets the new relation along with this fragment and its
              // activity, and the request sends the same value.
              Api.updateRelation(getActivity(), new RelationUpdateCallback(this,getActivity(),relation), relation);
          }

          @Override
          public void onClick(View v) {
              switch (v.getId()){
                  case R.id.rl_person_my_ic://头像
                      // Set to false on every avatar tap, before uploading is checked.
                      allowAvatarChange = false;
                      if (uploading) {
                          ToastUtils.showToast("正在上传头像,请稍等...");
                      }else{
                          avatarPopup = PhotoUtils.showPhotoPopupForFragment(this, rootView.findViewById(R.id.scrollview), true);
                      }

                      break;
                  case R.id.rl_person_my_nick: //名称
                      Intent nickNameIntent = new Intent(getActivity(), PersonNickname.class);
                      startActivityForResult(nickNameIntent, personNicknameRequestCode);
                      break;
                  case R.id.rl_person_my_relation: //关系
                      Intent relationIntent = new Intent(getActivity(), BabyRelation.class);
                      // The literal 11 equals babyRelationRequestCode, so the result reaches
                      // updateRelation.
                      startActivityForResult(relationIntent,11);

                      break;
              }
          }




        /**
         * 保存图像到服务器
         *
         * @param imageInfo
         */
        void uploadAvatar(ImageFileInfo imageInfo) {
            // Uploads the file held by imageInfo, and AvatarUploadCallback handles the reply.
            Api.uploadImage(getActivity(), new AvatarUploadCallback(this,getActivity()), imageInfo.getImageFile());
        }

        final void saveAvatar(String face) {
            // Only the face changes. Nickname and relation are re-read from UserInfoStore, so the
            // update repeats their stored values.
            String relation = UserInfoStore.getInstance().getRelation();
            String nickname = UserInfoStore.getInstance().getNickname();
            // Sends the stored nickname, then the new face, then the stored relation, in that
            // order.
            Api.updateMyInfo(getActivity(), nickname, face, relation, new AvatarSaveCallback(this, getActivity()));
        }



        /**
         * Handler built with this fragment when the fragment object is constructed.
         */
        Handler handler = new AvatarHandler(this);

    }
    //个人信息结束------------------------------------------------------>

    class PersonPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragments come from the support FragmentManager that the activity passes in.
         */
        public PersonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is MyFragment and every other position is BabyFragment. With getCount at
            // 2 the modulo leaves the index unchanged, so position 1 % 2 = 1 picks "宝宝".
            if(position==0){
                return MyFragment.newInstance(tabTitles[position % tabTitles.length]);
            }else{
                return BabyFragment.newInstance(tabTitles[position % tabTitles.length]);
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            LogUtils.error("position====" + position, "" + position);
            // toUpperCase leaves the Chinese titles unchanged, so position 1 yields "宝宝".
            return tabTitles[position % tabTitles.length].toUpperCase();
        }
        @Override
        public int getCount() {
            // Two pages, taken from the length of tabTitles.
            return tabTitles.length;
        }
    }
}
