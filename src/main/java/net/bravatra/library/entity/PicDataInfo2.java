/*
 * Groups the items for one date: date, age and type strings plus a list of SameData2 items. It has
 * getters and setters and no other logic.
 */
package net.bravatra.library.entity;

import java.util.ArrayList;

public class PicDataInfo2 extends ReflectEntity {
    private String date;
    private String age;
    private String type;
    /**
     * The list is stored and returned by reference, and it stays null until setData is called.
     */
    private ArrayList<SameData2> data;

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

    public ArrayList<SameData2> getData() {
        return data;
    }

    public void setData(ArrayList<SameData2> data) {
        this.data = data;
    }
}
