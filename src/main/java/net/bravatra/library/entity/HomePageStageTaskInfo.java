/*
 * Data holder on ReflectEntity for one stage task, with string ids, names and a status. It has
 * five of the same fields as HomePagePlanInfo, but the two classes are not related, so values must
 * be copied field by field.
 */
package net.bravatra.library.entity;

public class HomePageStageTaskInfo extends ReflectEntity {
    private String pid;
    private String sid;
    private String plan_name;
    private String stage_name;
    /**
     * A string, so status checks compare text rather than numbers.
     */
    private String status;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
