/*
 * Turns the timeline response into list rows for PersonTimeAxis. It parses "data" into
 * TimeAxisInfo entries, accumulates them in axis.allAxisList, and rebuilds axis.displayAxisList
 * from the whole accumulated list, splitting each "nomal" entry into one row per picture. Paging
 * is driven by TimeAxisHandler, which resets pageIndex on refresh and increments it before
 * load-more. Every failure path here decrements it again, so the next load-more asks for the same
 * page.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.PicDataInfo;
import net.bravatra.library.entity.TimeAxisInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardListCallback extends StringCallback {
    final PersonTimeAxis axis;

    BlackboardListCallback(PersonTimeAxis axis, Context context) {
        super(context);
        this.axis = axis;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(String response) {
        // Both indicators are stopped before parsing, so a malformed body or an error code still
        // ends the spinner.
        axis.axisListView.stopRefresh();
        axis.axisListView.stopLoadMore();
        try {
            JSONObject jsonObject = new JSONObject(response);

            LogUtils.log("时光轴" + jsonObject);

            if (jsonObject.optInt("code", -1) == 200) {
                // A refresh (loadingMore false) drops earlier pages, while a load-more keeps them
                // so the new page is appended.
                if (!axis.loadingMore) {
                    axis.allAxisList.clear();
                    axis.displayAxisList.clear();
                }
                axis.allAxisList.addAll(JSON.parseObject(
                        jsonObject.optString("data"),
                        new TimeAxisListTypeToken(this),
                        new Feature[0]));
                // displayAxisList is always rebuilt from the full allAxisList, so after page 2 it
                // holds the rows for pages 1 and 2.
                axis.displayAxisList.clear();
                for (int i = 0; i < axis.allAxisList.size(); i++) {
                }
                for (int i = 0; i < axis.allAxisList.size(); i++) {
                    // Entries without a date never reach the display list.
                    if (axis.allAxisList.get(i).getDate() != null) {
                        TimeAxisInfo axisInfo = axis.allAxisList.get(i);
                        ArrayList<PicDataInfo> list = axisInfo.getData();

                        LogUtils.log("-][][][][]--" + axisInfo.getType());
                        // Entries without pictures, and entries whose type is not "nomal", are
                        // shown unchanged as a single row.
                        if (list == null || list.size() < 1) {
                            axis.displayAxisList.add(axisInfo);
                        } else {
                            if (axisInfo.getType() != null
                                    && axisInfo.getType().equals("nomal")) {
                                // Each picture becomes its own entry, typed by its position and picture count
                                for (int j = 0; j < list.size(); j++) {
                                    TimeAxisInfo info = new TimeAxisInfo();
                                    PicDataInfo infoData = new PicDataInfo();
                                    PicDataInfo temp = list.get(j);
                                    infoData.setLit_pic(temp.getLit_pic());
                                    infoData.setContent(temp.getContent());
                                    infoData.setId(list.get(j).getId());
                                    ArrayList<PicDataInfo> infoDataList = new ArrayList<>();
                                    infoDataList.add(infoData);
                                    info.setData(infoDataList);
                                    // lit_pic is split on '^' and the piece count picks the
                                    // layout: "a.jpg" gives one non-empty piece, "a.jpg^b.jpg"
                                    // gives two, "" gives one empty piece, and "^" gives zero,
                                    // because split drops trailing empty pieces.
                                    String[] thumbParams = infoData.getLit_pic().split(
                                            "\\^");
                                    // The first picture of an entry takes nomal_one, three or
                                    // five, and later pictures take nomal_two, four or six; for
                                    // example, pictures "a^b" then "c" yield rows nomal_one then
                                    // nomal_four.
                                    if (j == 0) {
                                        if (thumbParams != null
                                                && thumbParams.length == 0) {
                                            info.setType("nomal_five");
                                        } else if (thumbParams != null
                                                && thumbParams.length == 1) {
                                            if (thumbParams[0].equals("")) {
                                                info.setType("nomal_five");
                                            } else {
                                                info.setType("nomal_three");
                                            }
                                        } else if (thumbParams != null
                                                && thumbParams.length > 1) {
                                            info.setType("nomal_one");
                                        }
                                    } else {
                                        if (thumbParams != null
                                                && thumbParams.length == 0) {
                                            info.setType("nomal_six");
                                        } else if (thumbParams != null
                                                && thumbParams.length == 1) {
                                            if (thumbParams[0].equals("")) {
                                                info.setType("nomal_six");
                                            } else {
                                                info.setType("nomal_four");
                                            }
                                        } else if (thumbParams != null
                                                && thumbParams.length > 1) {
                                            info.setType("nomal_two");
                                        }
                                    }

                                    info.setAge(axisInfo.getAge());
                                    info.setDate(axisInfo.getDate());
                                    // Every row copies the entry's age and date, and sameToday is
                                    // false only for the first row of the split entry.
                                    if (j == 0) {
                                        info.setSameToday(false);
                                    } else {
                                        info.setSameToday(true);
                                    }
                                    axis.displayAxisList.add(
                                            info);
                                }
                            } else {
                                axis.displayAxisList.add(axisInfo);
                            }
                        }
                    }
                }

                axis.timeAxisAdapter.notifyDataSetChanged();

            } else {
                // A non-200 code shows the server's message and steps pageIndex back, leaving both
                // lists unchanged.
                ToastUtils.showToast(jsonObject.optString("message", ""));

                if (axis.pageIndex > 0) {
                    axis.pageIndex--;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (axis.pageIndex > 0) {
                axis.pageIndex--;
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // A failed request gets the same page rollback and indicator stop as a bad response, after
        // the base class has handled the error.
        super.onError(errorCode, errorMessage);
        axis.axisListView.stopRefresh();
        axis.axisListView.stopLoadMore();
        if (axis.pageIndex > 0) {
            axis.pageIndex--;
        }
    }
}
