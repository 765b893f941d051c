package com.ralvetia.livetips.model;

/**
 * One tips feed entry: the title ("time,date"), the HTML content and the entry's link.
 */
public class TipsModel {

    public final String title;
    public final String content;
    public final String url;

    public TipsModel(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
