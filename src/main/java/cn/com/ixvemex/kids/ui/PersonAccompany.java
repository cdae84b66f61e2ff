/*
 * Shows a weekly accompaniment summary for one child: a header with avatar and name, a collapsible
 * grid of the user's children, a list of week entries, and buttons that step back and forward one
 * week at a time. onCreate requests the child list and the current week's data, then builds the
 * views. Each week step or grid pick clears weekGatherList, recomputes the week from weekOffset
 * and calls loadWeekData with that week's first date. The responses go to callback objects built
 * with this activity. The top-right image leads to a small popup whose share and detail rows send
 * their clicks back to onClick, and zhedieyincang and expandBabyGrid switch the header between a
 * collapsed strip and the open grid, tracked by expanded.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.AccompanyEventAdapter;
import cn.com.ixvemex.kids.adapter.BabyGridAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.AccompanyWeekgatherInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ScreenShotUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.WeekDateUtils;
import net.bravatra.library.view.CircleImageView;

public class PersonAccompany extends MyBaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{

    /**
     * Stays null until initPopup runs; onClick dismisses it only when it exists and is showing.
     */
    PopupWindow popupWindow;

    /**
     * These same list objects are handed to the grid and event adapters in initLists; the screen
     * clears a list and then notifies its adapter before a new week is requested.
     */
    ItemList<PersonOtherBabyInfo> babyList = new ItemList<>();
    ItemList<AccompanyWeekgatherInfo> weekGatherList = new ItemList<>();
    private TextView shareView, detailView;

    private CircleImageView babyAvatar;
    private TextView babyNameView;
    private TextView lastWeekView;
    private TextView nextWeekView;
    TextView weekRangeView;
    private LinearLayout downArrowLayout;
    private GridView babyGrid;
    private ListView eventList;
    private RelativeLayout gridContainer;
    private ImageView rightImageView;
    private ImageView arrowView;
    /**
     * Loaded in initLists with fill-after, so the arrow keeps each animation's end state until
     * clearAnimation resets it.
     */
    private   Animation arrowExpandAnim,arrowCollapseAnim;

    PersonBabyInfo babyInfo;
    String[] weekDates;
    /**
     * True only while the grid is open; zhedieyincang forces it false and expandBabyGrid flips it.
     */
    private boolean expanded = false;
    /**
     * Weeks relative to the current one: 0 is this week and -1 is last week. The next-week handler
     * refuses to step once the offset's week starts on the same date as the current week.
     */
    private int weekOffset = 0;
    /**
     * Read from UserInfoStore when the activity object is constructed; onItemClick replaces it
     * with the tapped child's id, so later week steps load that child.
     */
    String babyId = UserInfoStore.getInstance().getBabyId();
    String currentDate;
    /**
     * Not assigned anywhere in this class, so it holds its default 0 when passed to
     * AccompanyEventAdapter.
     */
    int selectedPosition;

    BabyGridAdapter babyAdapter;
    AccompanyEventAdapter eventAdapter;
    TextView contentView;

    /**
     * initLists must run before the range label is written, because it is what assigns
     * weekRangeView. The first week is requested only when a baby id is stored, but the label is
     * set whenever the week dates parse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.activity_person_accompany);
        loadBabyList();
        initViews();
        initLists();
        ShareHelper.configureShareSdk(this);
        currentDate = formatWeekDate(0);
        String[] dates = parseWeekDates(currentDate);
        if (dates != null && dates.length > 0 && !StringUtils.isEmpty(babyId)) {
            loadWeekData(babyId, dates[0]);
        }
        weekDates = dates;
        if (weekDates != null && weekDates.length > 0) {
            weekRangeView.setText(formatMonthDay(weekDates[0]) + "-" + formatMonthDay(weekDates[weekDates.length - 1]));
        }
    }

    /**
     * Moves the current time by offset weeks and formats it as yyyy-MM-dd, so an offset of -1
     * gives the date exactly seven days before today; parseWeekDates then expands that date to its
     * week.
     */
    String formatWeekDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, offset);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Sets up the title bar inherited from MyBaseActivity: both side buttons are visible, and the
     * right image is decoded from a drawable, stretched with FIT_XY and given a click listener
     * that receives this activity.
     */
    private void initViews() {
        setTitle("我的陪伴记录");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.person_accompany_more);
        rightImageView.setImageBitmap(bitmap);
        setRightImageVisibility(View.VISIBLE);
        setRightImageOnClickListener(new PopupShowClickListener(this));

    }

    /**
     * Builds the popup without showing it: 80dp wide, wrapping its content in height, and
     * focusable through the fourth constructor argument. Its share and detail rows route clicks to
     * onClick here, and a touch listener bound to this activity sits on its content view.
     */
    protected void initPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_popupwindow_left, null, false);
        shareView = (TextView) view.findViewById(R.id.tv_accompany_share);
        shareView.setOnClickListener(this);
        detailView = (TextView) view.findViewById(R.id.tv_accompany_detail);
        detailView.setOnClickListener(this);
        popupWindow = new PopupWindow(view, AppUtils.dpToPx(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        view.setOnTouchListener(new PopupTouchDismissListener(this));
    }

    /**
     * The first call only builds the popup through initPopup. Once popupWindow exists, every later
     * call dismisses it, and this method never rebuilds or shows it.
     */
    final void togglePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopup();
        }
    }

    /**
     * 初始化各个view
     */
    private void initLists() {
        downArrowLayout = (LinearLayout) findViewById(R.id.ll_person_accompany_down_arrow);
        downArrowLayout.setOnClickListener(this);

        babyGrid = (GridView) findViewById(R.id.gv_person_accompany_baby);
        babyGrid.setOnItemClickListener(this);
        babyAdapter = new BabyGridAdapter(PersonAccompany.this, babyList);
        babyGrid.setAdapter(babyAdapter);

        gridContainer = (RelativeLayout) findViewById(R.id.rl_person_accompany_gridin);
        contentView = (TextView) findViewById(R.id.tv_person_accompany_content);
        eventList = (ListView) findViewById(R.id.lv_person_accompany_event);
        // The event adapter is given the same weekGatherList that onClick and onItemClick clear
        // before loading a new week.
        eventAdapter = new AccompanyEventAdapter(this, weekGatherList,selectedPosition);
        eventList.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();

        babyAvatar = (CircleImageView) findViewById(R.id.iv_person_accompany_ic);
        babyNameView = (TextView) findViewById(R.id.tv_person_accompany_baby_name);
        // Fills weekDates from today so the header can show the stored child before onCreate
        // assigns the array again; the first and last entries are read directly.
        weekDates = parseWeekDates(formatWeekDate(0));
        showBabyInfo(UserInfoStore.getInstance().getBabyFace(), UserInfoStore.getInstance().getBabyName(), weekDates[0], weekDates[weekDates.length - 1]);

        lastWeekView = (TextView) findViewById(R.id.tv_person_accompany_lastweek);
        lastWeekView.setOnClickListener(this);

        nextWeekView = (TextView) findViewById(R.id.tv_person_accompany_nextweek);
        nextWeekView.setOnClickListener(this);
        weekRangeView = (TextView) findViewById(R.id.tv_person_accompany_start_end);
        arrowView = (ImageView) findViewById(R.id.iv_person_accompany_arrow);
        // Hidden at start because weekOffset is 0, so no later week is offered.
        nextWeekView.setVisibility(View.INVISIBLE);

        // Both arrow animations use a linear interpolator and fill-after, so the arrow stays where
        // each animation ends.
        arrowExpandAnim = AnimationUtils.loadAnimation(this, R.anim.selector_arrow_down_to_up);
        arrowExpandAnim.setFillAfter(true);
        LinearInterpolator arrowInter = new LinearInterpolator();
        arrowExpandAnim.setInterpolator(arrowInter);

        arrowCollapseAnim = AnimationUtils.loadAnimation(this, R.anim.selector_arrow_up_to_down);
        arrowCollapseAnim.setFillAfter(true);
        LinearInterpolator arrowInter2 = new LinearInterpolator();
        arrowCollapseAnim.setInterpolator(arrowInter2);


    }

    /**
     * Wraps WeekDateUtils.getWeekDates and turns any exception into an empty array, which is why
     * callers test the length before indexing.
     */
    String[] parseWeekDates(String date) {
        String[] dates = new String[0];
        try {
            dates = WeekDateUtils.getWeekDates(date);
        } catch (Exception e) {

        }
        return dates;
    }

    /**
     * Requests the user's profile through Api.getMyInfo; the response goes to a
     * PersonBabyInfoCallback that receives this activity as both of its arguments.
     */
    private void loadBabyList() {
        Api.getMyInfo(this, new PersonBabyInfoCallback(this, this));
    }

    /**
     * Requests the week summary of babyId for the week containing date; every caller here passes
     * the first entry of a parseWeekDates result.
     */
    final void loadWeekData(String babyId, String date) {
        Api.getBabyWeekGather(this, babyId, date, new WeekgatherCallback(this, this));
    }

    /**
     * For a non-empty string, keeps the characters at indices 3 through 15, 13 characters in all;
     * empty input gives an empty string.
     */
    final String trimDate(String date) {
        return !StringUtils.isEmpty(date) ? date.substring(3, 16) : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stepping back always makes the next-week button reachable again and finally
            // collapses the grid. The old week is cleared from the list first so its entries
            // disappear before the new request returns.
            case R.id.tv_person_accompany_lastweek:
                lastWeekView.setTextColor(getResources().getColor(R.color.common_title_color));
                nextWeekView.setTextColor(getResources().getColor(R.color.gray));
                nextWeekView.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                weekOffset--;
                if (weekGatherList != null) {
                    weekGatherList.clear();
                    eventAdapter.notifyDataSetChanged();
                }
                // Both branches recompute currentDate from the decremented offset and request that
                // week by its first date.
                if (!TextUtils.isEmpty(babyId) && !TextUtils.equals(babyId, "")) {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                } else {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                }
                zhedieyincang();

                break;
            case R.id.tv_person_accompany_nextweek:
                nextWeekView.setTextColor(getResources().getColor(R.color.common_title_color));
                lastWeekView.setTextColor(getResources().getColor(R.color.gray));

                // If weekOffset already points at the current week, the button is hidden and
                // nothing else changes, so the offset cannot move past this week.
                if (disableAndOffset()) {
                    nextWeekView.setVisibility(View.INVISIBLE);
                    break;
                }
                arrowView.clearAnimation();
                weekOffset++;
                if (weekGatherList != null) {
                    weekGatherList.clear();
                    eventAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(babyId) && !TextUtils.equals(babyId, "")) {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                } else {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                }
                zhedieyincang();

                // Checked again after the increment: stepping from -1 to 0 reaches the current
                // week, so the button hides at once.
                if (disableAndOffset()) {
                    nextWeekView.setVisibility(View.INVISIBLE);
                }

                break;
            // Opening the grid plays arrowCollapseAnim and closing it plays arrowExpandAnim;
            // clearing first resets the arrow before the new animation starts.
            case R.id.ll_person_accompany_down_arrow:
                if (!expanded) {
                    expandBabyGrid();
                    arrowView.clearAnimation();
                    arrowView.startAnimation(arrowCollapseAnim);
                } else {
                    zhedieyincang();
                    arrowView.clearAnimation();
                    arrowView.startAnimation(arrowExpandAnim);

                }
                break;

            // The screenshot is kept in shareBitmap so onDestroy can recycle it; the share text is
            // whatever the content view shows at that moment.
            case R.id.tv_accompany_share:
                shareBitmap = ScreenShotUtils.takeScreenShot(PersonAccompany.this);
                shareContent(contentView.getText().toString(), "我的陪伴记录");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_accompany_detail:
                startActivity(new Intent(PersonAccompany.this, PersonAccompanyDetail.class));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            default:
                break;

        }

    }

    private void highlightWeekView(TextView view) {

        view.setTextColor(getResources().getColor(R.color.common_title_color));
        view.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * The screenshot taken by the most recent share; it is replaced on each share and recycled in
     * onDestroy.
     */
    private Bitmap shareBitmap = null;
    /**
     * Passes the text, title, fixed link and type arguments, and the bitmap to ShareHelper, turns
     * off its toast through the controller config, then opens the share panel with a
     * ShareResultListener bound to this activity.
     */
    private void shareContent(String shareText, String shareTitle)
    {
        ShareHelper.shareToAllPlatforms(PersonAccompany.this,""+shareText, shareTitle,
                "http://www.accompany.example/app.php",
                "http://www.accompany.example/app.php",0,"",shareBitmap);
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(PersonAccompany.this, new ShareResultListener(PersonAccompany.this));
    }

    /**
     * Collapses the header to a fixed 40dp strip showing the content text and hides the grid. It
     * clears expanded.
     */
    public void zhedieyincang() {
        contentView.setVisibility(View.VISIBLE);
        // Replacing the container's layout params, and not only hiding the grid, is what shrinks
        // the container back from the height that expandBabyGrid set.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 40));
        gridContainer.setLayoutParams(params);
        babyGrid.setVisibility(View.GONE);
        expanded = false;
    }

    /**
     * Sizes the container at 80dp per row of four children, rounding up. For example, 9 children
     * give 2 full rows plus a remainder of 1, so 3 rows and 240dp; an empty list gives 0 rows and
     * a zero-height container.
     */
    private void expandBabyGrid() {
        babyGrid.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

        int count = babyList.size();
        int full = count / 4;
        int reminder = babyList.size() % 4;
        int rows = reminder == 0 ? full : full + 1;

        int height = AppUtils.dpToPx(this, rows * 80);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        gridContainer.setLayoutParams(params);
        // This is a flip, not a set, so it yields true only because the arrow handler calls
        // expandBabyGrid only while expanded is false.
        expanded = !expanded;
        babyAdapter.notifyDataSetChanged();
    }


    /**
     * Picking a child resets the screen to the current week. It collapses the grid, stores the new
     * babyId for later week steps, sets weekOffset to 0, hides next-week, clears the old entries
     * and requests this week for the tapped child.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        arrowView.clearAnimation();

        zhedieyincang();

        PersonOtherBabyInfo info = (PersonOtherBabyInfo) parent.getAdapter().getItem(position);
        babyId = info.getBaby_id();

        weekOffset = 0;
        nextWeekView.setVisibility(View.INVISIBLE);
        currentDate = formatWeekDate(0);
        String[] dates = parseWeekDates(currentDate);
        weekGatherList.clear();

        if (dates != null && dates.length > 0) {
            loadWeekData(info.getBaby_id(), dates[0]);
            // The item is marked checked only when a request was made; the grid adapter is then
            // told the tapped position.
            info.setCheck(true);
        }
        weekDates = dates;
        if (weekDates != null && weekDates.length > 0) {
            weekRangeView.setText(formatMonthDay(weekDates[0]) + "-" + formatMonthDay(weekDates[weekDates.length - 1]));
        }

        showBabyInfo(info.getFace(), info.getBaby_name(), weekDates[0], weekDates[weekDates.length - 1]);

        babyAdapter.setSelectedPosition(position);

        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Starts true; showBabyInfo only ever sets it to false, when the avatar or the name is
     * missing.
     */
    boolean dataReady = true;

    /**
     * An empty or null avatar shows a drawable URI through ImageLoader instead, and an empty or
     * null name shows placeholder text.
     */
    final void showBabyInfo(String avatar, String name, String start, String end) {
        if (!TextUtils.equals(avatar, "") && avatar != null) {
            ImageLoader.getInstance().displayImage(avatar, babyAvatar);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130837782", babyAvatar);
            dataReady = false;
        }
        if (!TextUtils.equals(name, "") && name != null) {
            babyNameView.setText(name);
        } else {
            babyNameView.setText("还未设定");
            dataReady = false;
        }


    }

    /**
     * Splits a yyyy-MM-dd string on '-' and joins the middle part, 月, and the last part, so a
     * month part 03 and a day part 07 give 03月07, with no day suffix on this screen.
     */
    private String formatMonthDay(String date) {
        String[] ss = date.split("-");
        if (ss != null && ss.length > 0) {
            return ss[1] + "月" + ss[ss.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Compares the first date of the current week with the first date of the week at weekOffset.
     * It is true when they match and false when either array is empty.
     */
    private boolean disableAndOffset() {

        String[] current = parseWeekDates(formatWeekDate(0));
        String[] next = parseWeekDates(formatWeekDate(weekOffset));

        return current != null && next != null && current.length > 0 && next.length > 0 && current[0].equals(next[0]);
    }

    private boolean checkDate(String time) {
        return false;
    }

    /**
     * Recycles the screenshot kept for sharing and drops the reference, then clears the arrow's
     * fill-after animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shareBitmap  != null)
        {
            shareBitmap.recycle();
        }
        shareBitmap = null;
        arrowView.clearAnimation();
    }
}
