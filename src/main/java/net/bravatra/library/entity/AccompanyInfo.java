/*
 * Plain data holder on ReflectEntity with four string fields and paired getters and setters. There
 * is no logic or checking, and each field stays null until its setter runs.
 */
package net.bravatra.library.entity;

public class AccompanyInfo extends ReflectEntity {
    private String types;
    private String ptime;
    private String addtime;
    private String pic;

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
