package com.welreria.chat.model.bo;

/**
 * A link card the consultant can send: a title, a line of text and the page it opens.
 */
public class MessageGetLinkCardConfigResponse {

    private String title;
    private String content;
    private String url;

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
