/*
 * Shows the detailed accompaniment records for one child, one week at a time. It has the same
 * header, collapsible child grid and week buttons as the summary screen, but a plain title bar and
 * no popup or sharing. onCreate requests the child list, builds the views and requests the current
 * week through loadWeekData. Each week step or grid pick clears accompanyList, recomputes
 * weekDates from weekOffset, rewrites the range label and requests the week by its first date.
 * zhedieyincang and expandBabyGrid switch the header between a 30dp strip and the open grid,
 * tracked by expanded.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.AccompanyAdapter;
import cn.com.ixvemex.kids.adapter.BabyGridAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.AccompanyInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.WeekDateUtils;
import net.bravatra.library.view.CircleImageView;

public class PersonAccompanyDetail extends MyBaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener {


    /**
     * Handed to BabyGridAdapter and AccompanyAdapter in initViews; accompanyList is cleared and
     * its adapter notified before each new week is requested.
     */
    ItemList<PersonOtherBabyInfo> babyList = new ItemList<>();
    ItemList<AccompanyInfo> accompanyList = new ItemList<>();


    private CircleImageView babyAvatar;
    private TextView babyNameView;
    private TextView lastWeekView;
    private TextView nextWeekView;
    private TextView weekRangeView;
    private LinearLayout downArrowLayout;
    private GridView babyGrid;
    private ListView eventList;
    private RelativeLayout gridContainer;
    private ImageView arrowView;
    private   Animation arrowExpandAnim,arrowCollapseAnim;

    PersonBabyInfo babyInfo;
    /**
     * The dates of the displayed week, from parseWeekDates. Each week step and grid pick reassigns
     * it and rebuilds weekRangeView from its first and last entries.
     */
    String[] weekDates;
    private boolean expanded = false;
    /**
     * Weeks relative to the current one, 0 meaning this week; the next-week handler never lets it
     * pass the offset whose week starts on the same date as the current week.
     */
    private int weekOffset = 0;
    /**
     * Taken from UserInfoStore at construction and replaced by onItemClick with the tapped child's
     * id.
     */
    String babyId = UserInfoStore.getInstance().getBabyId();
    BabyGridAdapter babyAdapter;
    AccompanyAdapter eventAdapter;
    TextView contentView;
    /**
     * Starts as an empty string and then holds the yyyy-MM-dd date last used to compute a week.
     */
    String currentDate = "";

    /**
     * The first week is requested even when babyId is empty, unlike on the summary screen.
     * initViews must run before the label is written because it assigns weekRangeView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.activity_person_accompany_details);
        loadBabyList();
        initTitle();
        initViews();
        currentDate = formatWeekDate(0);
        String[] dates = parseWeekDates(currentDate);
        if (dates != null && dates.length > 0) {
            loadWeekData(babyId, dates[0]);
        }
        weekDates = dates;
        if (weekDates != null && weekDates.length > 0) {
            weekRangeView.setText(formatMonthDay(weekDates[0]) + "-" + formatMonthDay(weekDates[weekDates.length - 1]));
        }
    }

    /**
     * Moves today by offset weeks and formats the result as yyyy-MM-dd, so an offset of -2 gives
     * the date fourteen days back.
     */
    String formatWeekDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, offset);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fatherBabyId = UserInfoStore.getInstance().getBabyId();
        return dateFormat.format(calendar.getTime());
    }
    /**
     * Shows only the left title button; the right button is GONE, so this screen has no menu.
     */
    private void initTitle() {
        setTitle("记录详情");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);
    }

    /**
     * 初始化各个view
     */
    private void initViews() {

        // Registers this activity as the click handler for the arrow strip, both week buttons and
        // the grid items, and gives the grid and the list their adapters over babyList and
        // accompanyList.
        downArrowLayout = (LinearLayout) findViewById(R.id.ll_person_accompany_down_arrow);
        downArrowLayout.setOnClickListener(this);

        babyGrid = (GridView) findViewById(R.id.gv_person_accompany_baby);
        babyGrid.setOnItemClickListener(this);
        babyAdapter = new BabyGridAdapter(PersonAccompanyDetail.this, babyList);
        babyGrid.setAdapter(babyAdapter);

        gridContainer = (RelativeLayout) findViewById(R.id.rl_person_accompany_gridin);
        contentView = (TextView) findViewById(R.id.tv_person_accompany_content);
        eventList = (ListView) findViewById(R.id.lv_person_accompany_event);
        eventAdapter = new AccompanyAdapter(this, accompanyList);
        eventList.setAdapter(eventAdapter);

        babyAvatar = (CircleImageView) findViewById(R.id.iv_person_accompany_ic);
        babyNameView = (TextView) findViewById(R.id.tv_person_accompany_baby_name);
        // Filled from today so the header can show the stored child's avatar and name before any
        // grid pick; the first and last entries are read directly.
        weekDates = parseWeekDates(formatWeekDate(0));
        showBabyInfo(UserInfoStore.getInstance().getBabyFace(), UserInfoStore.getInstance().getBabyName(), weekDates[0], weekDates[weekDates.length - 1]);

        lastWeekView = (TextView) findViewById(R.id.tv_person_accompany_lastweek);
        lastWeekView.setOnClickListener(this);

        nextWeekView = (TextView) findViewById(R.id.tv_person_accompany_nextweek);
        nextWeekView.setOnClickListener(this);
        // Hidden at start because weekOffset is 0, so no later week is offered.
        nextWeekView.setVisibility(View.INVISIBLE);
        weekRangeView = (TextView) findViewById(R.id.tv_person_accompany_start_end);
        arrowView = (ImageView) findViewById(R.id.iv_person_accompany_detail_arrow);

        // arrow animations for opening and collapsing the baby grid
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
     * Turns any exception from WeekDateUtils.getWeekDates into an empty array; callers test the
     * length before indexing.
     */
    String[] parseWeekDates(String date) {
        String[] dates = new String[0];
        try {
            dates = WeekDateUtils.getWeekDates(date);
        } catch (Exception e) {

        }

        for (String week : dates) {
        }
        return dates;
    }

    /**
     * Requests the user's profile through Api.getMyInfo; the response goes to an
     * AccompanyDetailBabyInfoCallback that receives this activity as both of its arguments.
     */
    private void loadBabyList() {
        Api.getMyInfo(this, new AccompanyDetailBabyInfoCallback(this, this));
    }

    /**
     * For a non-empty string, keeps the characters at indices 3 through 15; empty input gives an
     * empty string.
     */
    private String trimDate(String date) {
        return !StringUtils.isEmpty(date) ? date.substring(3, 16) : "";
    }

    /**
     * Requests the detailed records of babyId for the week containing date, through
     * getBabyWeekDetail and an AccompanyDetailListCallback.
     */
    final void loadWeekData(String babyId, String date) {
        Api.getBabyWeekDetail(this, babyId, date, new AccompanyDetailListCallback(this, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stepping back makes next-week visible, clears the shown records before the new
            // request, and collapses the grid at the end.
            case R.id.tv_person_accompany_lastweek:
                lastWeekView.setTextColor(getResources().getColor(R.color.common_title_color));
                nextWeekView.setTextColor(getResources().getColor(R.color.gray));
                nextWeekView.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                weekOffset--;
                if (accompanyList != null) {
                    accompanyList.clear();
                    eventAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(babyId) && !TextUtils.equals(babyId, "")) {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                    weekDates = dates;

                } else {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                    weekDates = dates;
                }
                // The label is rebuilt after either branch, so it follows the week just requested;
                // an empty weekDates leaves the previous label in place.
                if (weekDates != null && weekDates.length > 0) {
                    weekRangeView.setText(formatMonthDay(weekDates[0]) + "-" + formatMonthDay(weekDates[weekDates.length - 1]));
                }
                zhedieyincang();

                break;
            case R.id.tv_person_accompany_nextweek:
                nextWeekView.setTextColor(getResources().getColor(R.color.common_title_color));
                lastWeekView.setTextColor(getResources().getColor(R.color.gray));

                // If weekOffset already points at the current week, the button hides and the
                // handler stops without changing anything else.
                if(disableAndOffset()){
                    nextWeekView.setVisibility(View.INVISIBLE);
                    break;
                }
                arrowView.clearAnimation();
                weekOffset++;
                if (accompanyList != null) {
                    accompanyList.clear();
                    eventAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(babyId) && !TextUtils.equals(babyId, "")) {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                    weekDates = dates;
                } else {
                    currentDate = formatWeekDate(weekOffset);
                    String[] dates = parseWeekDates(currentDate);
                    if (dates != null && dates.length > 0) {
                        loadWeekData(babyId, dates[0]);
                    }
                    weekDates = dates;
                }
                if (weekDates != null && weekDates.length > 0) {
                    weekRangeView.setText(formatMonthDay(weekDates[0]) + "-" + formatMonthDay(weekDates[weekDates.length - 1]));
                }
                zhedieyincang();

                // Checked again after the increment: stepping from -1 to 0 lands on the current
                // week, so the button hides immediately.
                if(disableAndOffset()){
                    nextWeekView.setVisibility(View.INVISIBLE);
                }
                break;
            // Opening the grid plays arrowCollapseAnim and closing it plays arrowExpandAnim.
            case R.id.ll_person_accompany_down_arrow:
                if (!expanded) {
                    expandBabyGrid();
                    arrowView.startAnimation(arrowCollapseAnim);
                } else {
                    zhedieyincang();
                    arrowView.startAnimation(arrowExpandAnim);

                }
                break;

            default:
                break;
        }

    }

    /**
     * True when the week at weekOffset starts on the same date as the current week; false if
     * either parseWeekDates result is empty.
     */
    private boolean disableAndOffset() {
        String[] current = parseWeekDates(formatWeekDate(0));
        String[] next = parseWeekDates(formatWeekDate(weekOffset));

        return current != null && next != null && current.length > 0 && next.length > 0 && current[0].equals(next[0]);
    }

    private boolean isValidDate(String time) {
        return false;
    }
    /**
     * The collapsed strip is 30dp here and 40dp on the summary screen. It clears expanded.
     */
    public void zhedieyincang() {
        // Swapping the layout params is what shrinks the container back from the height set by
        // expandBabyGrid.
        contentView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 30));
        gridContainer.setLayoutParams(params);
        babyGrid.setVisibility(View.GONE);
        expanded = false;
    }

    /**
     * Sizes the container at 80dp per row of four children, rounding up. For example, 4 children
     * give 1 full row and no remainder, so 80dp; 5 children give 2 rows and 160dp.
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
        // A flip, not a set; the arrow handler calls expandBabyGrid only while expanded is false,
        // so it ends up true.
        expanded = !expanded;
        babyAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        arrowView.clearAnimation();

        zhedieyincang();

        PersonOtherBabyInfo info = (PersonOtherBabyInfo) parent.getAdapter().getItem(position);
        babyId = info.getBaby_id();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String fatherBabyId = UserInfoStore.getInstance().getBabyId();
        String date = format.format(now.getTime());
        // Picking a child always returns to the current week, hides next-week and clears the old
        // records before the tapped child's week is requested.
        weekOffset = 0;
        nextWeekView.setVisibility(View.INVISIBLE);
        currentDate = formatWeekDate(0);
        String[] dates = parseWeekDates(currentDate);
        accompanyList.clear();

        if (dates != null && dates.length > 0) {
            loadWeekData(info.getBaby_id(), dates[0]);
        }
        weekDates = dates;
        if (weekDates != null && weekDates.length > 0) {
            weekRangeView.setText(formatMonthDay(weekDates[0]) + "-" + formatMonthDay(weekDates[weekDates.length - 1]));
        }
        // Shows the tapped child's avatar and name; the grid adapter is then told the tapped
        // position.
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
     * Splits a yyyy-MM-dd string on '-' and returns the middle part, 月, the last part and 日, so a
     * month part 03 and a day part 07 give 03月07日.
     */
    private String formatMonthDay(String date) {
        String[] ss = date.split("-");
        if (ss != null && ss.length > 0) {
            return ss[1] + "月" + ss[ss.length - 1] + "日";
        } else {
            return "";
        }
    }

    /**
     * Clears the arrow's fill-after animation; this screen keeps no bitmap to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        arrowView.clearAnimation();
    }
}
