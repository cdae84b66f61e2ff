/*
 * Data holder on ReflectEntity for one gift: an id, a name and a picture reference, all strings,
 * with getters and setters only.
 */
package net.bravatra.library.entity;

public class HabitPlanGiftInfo extends ReflectEntity {
    /**
     * The id is a string, so compare it with equals rather than as a number.
     */
    private String gid;
    private String gift_name;
    private String litpic;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }
}
