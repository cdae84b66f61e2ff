/*
 * Data holder on ReflectEntity for one baby's profile: nine string fields with plain getters and
 * setters and no checks. Every field starts null.
 */
package net.bravatra.library.entity;

public class BabyData extends ReflectEntity {
    private String baby_id;
    private String baby_name;
    private String face;
    private String sex;
    /**
     * Birthday and age are stored separately, so setting one never updates the other, and callers
     * must keep the two consistent themselves.
     */
    private String birthday;
    private String age;
    private String star;
    private String relation;
    /**
     * Age, sex and the other values are all strings, so numeric or enum meaning must be parsed by
     * whoever reads them.
     */
    private String code;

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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
