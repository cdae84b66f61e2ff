/*
 * Holds a baby entry with baby_id, baby_name, age and face strings and their accessors. These are
 * a subset of PersonOtherBabyInfo's field names, but this class is not Parcelable.
 */
package net.bravatra.library.entity;

public class SwitchBabyData extends ReflectEntity {
    private String baby_id;
    private String baby_name;
    private String age;
    private String face;

    public String getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(String baby_id) {
        this.baby_id = baby_id;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
