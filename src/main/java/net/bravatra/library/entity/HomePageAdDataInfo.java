/*
 * Data holder on ReflectEntity for one home-page ad: a picture, a link and an id, all strings.
 */
package net.bravatra.library.entity;

public class HomePageAdDataInfo extends ReflectEntity {
    private String pic;
    private String url;
    private String aid;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
