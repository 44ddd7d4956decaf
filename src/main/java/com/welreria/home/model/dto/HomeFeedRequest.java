package com.welreria.home.model.dto;

/**
 * Body of POST /rfriend/app/feed/search: one page of feeds, all of them or those of one topic type
 * or customer (topicTypeId).
 */
public class HomeFeedRequest {

    public static final int PAGE_SIZE = 10;

    private final String topicTypeId;
    private final int pageNo;
    private final int pageSize = PAGE_SIZE;

    public HomeFeedRequest(String topicTypeId, int pageNo) {
        this.topicTypeId = topicTypeId;
        this.pageNo = pageNo;
    }
}
