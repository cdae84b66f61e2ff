/*
 * Data holder on ReflectEntity for a title, a description and two counts, with getters and setters
 * only.
 */
package net.bravatra.library.entity;

public class ActivityDetail extends ReflectEntity {
    private String title;
    private String desc;
    /**
     * Both counts are strings, so callers must parse current_nums and max_nums before comparing
     * them as numbers.
     */
    private String current_nums;
    private String max_nums;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCurrent_nums() {
        return current_nums;
    }

    public void setCurrent_nums(String current_nums) {
        this.current_nums = current_nums;
    }

    public String getMax_nums() {
        return max_nums;
    }

    public void setMax_nums(String max_nums) {
        this.max_nums = max_nums;
    }
}
