package com.welreria.search.model.vo;

import java.util.ArrayList;

/**
 * One feed row found by a search: what a customer did, the adviser who serves them, a voice note
 * and pictures, and how many feeds the search found (getTotal). Its fields are those of the home
 * feed row, so the row as JSON opens the home customer-details page.
 */
public class SearchFeedInfoViewData implements ISearchRecordsViewData {

    public static final int ITEM_TYPE = 30005;

    private String customerId;
    private String customerName;
    private String customerAvatar;
    private String content;
    private String source;
    private String feedTime;
    private String location;
    private String consultantType;
    private String consultantName;
    private String consultantAvatar;
    private String consultantSaic;
    private boolean click;
    private String voiceUrl;
    private int voiceTime;
    private String voiceContent;
    private ArrayList<String> feedPicList;
    private boolean follow;
    private int total;
    private int itemType = ITEM_TYPE;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getFeedTime() {
        return feedTime;
    }

    public String getLocation() {
        return location;
    }

    public String getConsultantType() {
        return consultantType;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantAvatar() {
        return consultantAvatar;
    }

    public String getConsultantSaic() {
        return consultantSaic;
    }

    /**
     * Whether the adviser's card can be opened.
     */
    public boolean isClick() {
        return click;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    /**
     * The voice note as text.
     */
    public String getVoiceContent() {
        return voiceContent;
    }

    public ArrayList<String> getFeedPicList() {
        return feedPicList;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * How many feeds the search found.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void setItemType(int cellType) {
        itemType = cellType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
