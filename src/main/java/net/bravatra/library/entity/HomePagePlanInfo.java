/*
 * Data holder on ReflectEntity for one plan shown on the home page. It has eight string fields
 * with plain getters and setters, and none of them is validated or derived from another.
 */
package net.bravatra.library.entity;

public class HomePagePlanInfo extends ReflectEntity {
    private String pid;
    private String sid;
    private String stage_name;
    private String plan_name;
    /**
     * Distinct from cycle_times despite the one-letter difference; setting one leaves the other
     * untouched.
     */
    private String cycle_time;
    private String cycle_times;
    /**
     * Status and exchanged are text, so checks must compare strings, for example
     * "1".equals(status), not numbers.
     */
    private String status;
    private String exchanged;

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

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getCycle_time() {
        return cycle_time;
    }

    public void setCycle_time(String cycle_time) {
        this.cycle_time = cycle_time;
    }

    public String getCycle_times() {
        return cycle_times;
    }

    public void setCycle_times(String cycle_times) {
        this.cycle_times = cycle_times;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExchanged() {
        return exchanged;
    }

    public void setExchanged(String exchanged) {
        this.exchanged = exchanged;
    }
}
