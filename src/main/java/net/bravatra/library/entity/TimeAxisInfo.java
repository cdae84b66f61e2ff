/*
 * Groups PicDataInfo items under one date, with age and type strings and a sameToday flag, each
 * with a getter and setter. It has the same shape as PicDataInfo2 but holds PicDataInfo items.
 */
package net.bravatra.library.entity;

import java.util.ArrayList;

public class TimeAxisInfo extends ReflectEntity {
    private String date;
    private String age;
    private String type;
    private ArrayList<PicDataInfo> data;
    /**
     * This is a plain boolean that starts false. Nothing here computes it from date.
     */
    private boolean sameToday;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<PicDataInfo> getData() {
        return data;
    }

    public void setData(ArrayList<PicDataInfo> data) {
        this.data = data;
    }

    public boolean isSameToday() {
        return sameToday;
    }

    public void setSameToday(boolean sameToday) {
        this.sameToday = sameToday;
    }
}
