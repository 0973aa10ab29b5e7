/*
 * One home page item with id, title, content and an image address. All four are strings, stored
 * and returned unchanged.
 */
package com.alnonix.zfyl.entity;

/**
 * A home page banner or news item; property names are the JSON keys.
 */
public class MessageBean {
    private String id;
    private String title;
    private String content;
    /**
     * HomeAdpter reads this value for each row's picture and the title for the row text.
     */
    private String listConversationImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getListConversationImg() {
        return listConversationImg;
    }

    public void setListConversationImg(String listConversationImg) {
        this.listConversationImg = listConversationImg;
    }
}
