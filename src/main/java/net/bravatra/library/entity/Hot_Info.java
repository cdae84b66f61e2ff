/*
 * Data holder on ReflectEntity for a page of articles, with a status, a description, a picture, a
 * page number and the article list.
 */
package net.bravatra.library.entity;

import java.util.List;

public class Hot_Info extends ReflectEntity {
    /**
     * Both int fields default to 0 until set, so a 0 may mean the value was never assigned.
     */
    private int status;
    private String description;
    private String pic;
    private int page;
    /**
     * Null until setArticles is called, so code that loops over getArticles must check for null
     * first.
     */
    private List<Articles> articles;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Articles> getArticles() {
        return articles;
    }

    public void setArticles(List<Articles> articles) {
        this.articles = articles;
    }
}
