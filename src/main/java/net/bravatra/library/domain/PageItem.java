/*
 * Public mutable fields holding paging counters plus a title and content.
 */
package net.bravatra.library.domain;

public class PageItem {
    public int total;
    public int pageSize;
    public int page;
    public String title;
    public String content;
}
