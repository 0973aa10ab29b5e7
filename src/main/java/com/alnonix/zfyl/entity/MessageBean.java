package com.alnonix.zfyl.entity;

/**
 * 首页轮播/资讯项，属性名即 JSON 键
 */
public class MessageBean {
    private String id;
    private String title;
    private String content;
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
