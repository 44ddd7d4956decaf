/*
 * Turns the repository's search answers into list rows for the search view. search runs the
 * grouped first search, and sections builds one SearchInfoListViewData for each kind that has
 * rows. searchMore loads further pages of one kind: the four value kinds go to the repository's
 * searchMore, and every other kind goes to searchFocusFeed. records maps each record to the row
 * class of its kind, and feedRows stamps each feed row with the page total. lastSearch is the only
 * mutable state, and it lets search drop the answers to an older text.
 */
package com.welreria.search.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.search.model.SearchRepository;
import com.welreria.search.model.bo.SearchFocusFeedResponse;
import com.welreria.search.model.bo.SearchInfoResponse;
import com.welreria.search.model.bo.SearchMoreResponse;
import com.welreria.search.model.dto.SearchRequest;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchConsultantInfoViewData;
import com.welreria.search.model.vo.SearchCustomerInfoViewData;
import com.welreria.search.model.vo.SearchFeedInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.model.vo.SearchLocationInfoViewData;
import com.welreria.search.model.vo.SearchMobileInfoViewData;
import com.welreria.search.mvp.contract.SearchContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The keyword searches: the grouped first search, and the pages of one kind. A more-results
 * callback's flags are (replace the list, last page). A focus flag other than "0" searches the
 * followed customers only.
 */
public class SearchPresenter extends BaseRxPresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    private final SearchRepository repository;
    /** The text of the latest first search: only its answer reaches the view. */
    private String lastSearch;

    public SearchPresenter(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void search(String searchParams, String focus) {
        // Set before the request so that an earlier, slower answer sees the newer text and is
        // dropped. Searching the same text twice lets both answers through, and a failure reaches
        // the view whichever text it belongs to.
        lastSearch = searchParams;
        request(repository.search(searchParams, focus), response -> {
            if (searchParams.equals(lastSearch)) {
                view.onGetSearchInfoSuccess(sections(searchParams, response.getData()));
            }
        }, message -> view.onGetSearchInfoFailed(message));
    }

    /**
     * @param focus      the focus flag
     * @param searchType the kind of rows (SearchInfoListViewData's types)
     */
    @Override
    public void searchMore(String searchParams, String focus, int pageNo, String searchType) {
        // Anything other than exactly "0", null included, means followed only; for example "1"
        // gives true and "0" gives false.
        boolean followedOnly = !"0".equals(focus);
        // Any kind outside the four value kinds, such as TYPE_FEED, an unknown string or null, is
        // handled as a feed search.
        if (!isValueKind(searchType)) {
            // The feed search takes a map. Its page size matches the value searches'
            // SearchRequest.PAGE_SIZE of 10, and key is set to TYPE_FEED.
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageIndex", pageNo);
            params.put("pageSize", SearchRequest.PAGE_SIZE);
            params.put("searchCriteria", searchParams);
            params.put("key", SearchInfoListViewData.TYPE_FEED);
            searchFocusFeed(params, pageNo, followedOnly);
            return;
        }
        // The focus flag is normalized to "1" or "0". pageNo == 1 tells the view to replace its
        // list. For example, page 3 of 25 values at page size 10 gives 3*10 >= 25, so it is the
        // last page.
        request(repository.searchMore(searchType, new SearchRequest(searchParams, followedOnly ? "1" : "0", pageNo)),
                response -> view.onGetSearchMoreInfoSuccess(records(searchType, response.getData()), pageNo == 1,
                        response.getData().isLastPage()),
                message -> view.onGetSearchMoreInfoFailed(message));
    }

    /**
     * @param pageNo       the page asked for
     * @param followedOnly whether to search the followed customers' feeds only
     */
    @Override
    public void searchFocusFeed(HashMap<String, Object> params, int pageNo, boolean followedOnly) {
        // searchMore's feed branch calls this, and so can other callers with their own params. The
        // replace flag comes from pageNo, not from the pageIndex in params.
        request(repository.searchFeed(params, followedOnly),
                response -> view.onGetSearchMoreInfoSuccess(feedRows(response.getData()), pageNo == 1,
                        response.getData().isLastPage()),
                message -> view.onGetSearchMoreInfoFailed(message));
    }

    /**
     * True only for the four value kinds. Calling equals on the constants keeps a null searchType
     * returning false.
     */
    private static boolean isValueKind(String searchType) {
        return SearchInfoListViewData.TYPE_MOBILE.equals(searchType) || SearchInfoListViewData.TYPE_LOCATION.equals(searchType)
                || SearchInfoListViewData.TYPE_CUSTOMER.equals(searchType) || SearchInfoListViewData.TYPE_CONSULTANT.equals(searchType);
    }

    /**
     * Sections always come in the order mobile, location, customer, adviser, feed. A kind with no
     * rows gets no section, so a null answer, or one with nothing in it, gives an empty list.
     */
    private static List<SearchInfoListViewData> sections(String key, SearchInfoResponse data) {
        List<SearchInfoListViewData> sections = new ArrayList<>();
        if (data == null) {
            return sections;
        }
        addSection(sections, key, SearchInfoListViewData.TYPE_MOBILE, data.getUserMobile());
        addSection(sections, key, SearchInfoListViewData.TYPE_LOCATION, data.getLocation());
        addSection(sections, key, SearchInfoListViewData.TYPE_CUSTOMER, data.getCustomerName());
        addSection(sections, key, SearchInfoListViewData.TYPE_CONSULTANT, data.getUserName());
        // feedRows writes the same page total into every feed row that the section reads below, so
        // the two totals agree.
        List<ISearchRecordsViewData> feeds = feedRows(data.getFeed());
        if (!feeds.isEmpty()) {
            // feeds is non-empty only when getFeed() is non-null, so getTotal is safe to call
            // here.
            sections.add(new SearchInfoListViewData(SearchInfoListViewData.TYPE_FEED, key, data.getFeed().getTotal(), feeds));
        }
        return sections;
    }

    /**
     * group is read for its total only after records has returned rows, which happens only when
     * group and its list are non-null.
     */
    private static void addSection(List<SearchInfoListViewData> sections, String key, String searchType, SearchMoreResponse group) {
        List<ISearchRecordsViewData> rows = records(searchType, group);
        if (!rows.isEmpty()) {
            // The section total is the server's count for the kind, not rows.size(); for example,
            // 3 rows shown out of a total of 42.
            sections.add(new SearchInfoListViewData(searchType, key, group.getTotal(), rows));
        }
    }

    /**
     * A null page or null list gives an empty list instead of failing.
     */
    private static List<ISearchRecordsViewData> records(String searchType, SearchMoreResponse page) {
        List<ISearchRecordsViewData> rows = new ArrayList<>();
        if (page == null || page.getList() == null) {
            return rows;
        }
        for (SearchMoreResponse.Record record : page.getList()) {
            // Customer and adviser rows both read name, and any searchType not matched above
            // becomes an adviser row.
            switch (searchType) {
                case SearchInfoListViewData.TYPE_MOBILE:
                    rows.add(new SearchMobileInfoViewData(record.getMobile()));
                    break;
                case SearchInfoListViewData.TYPE_LOCATION:
                    rows.add(new SearchLocationInfoViewData(record.getLocation()));
                    break;
                case SearchInfoListViewData.TYPE_CUSTOMER:
                    rows.add(new SearchCustomerInfoViewData(record.getName()));
                    break;
                default:
                    rows.add(new SearchConsultantInfoViewData(record.getName()));
                    break;
            }
        }
        return rows;
    }

    /**
     * Returns the server's own SearchFeedInfoViewData objects, changed in place rather than
     * copied.
     */
    private static List<ISearchRecordsViewData> feedRows(SearchFocusFeedResponse page) {
        List<ISearchRecordsViewData> rows = new ArrayList<>();
        if (page == null || page.getList() == null) {
            return rows;
        }
        for (SearchFeedInfoViewData feed : page.getList()) {
            // Each row carries the page total; for example, 10 rows with a total of 57 each report
            // 57, so any one row can show the overall count.
            feed.setTotal(page.getTotal());
            rows.add(feed);
        }
        return rows;
    }
}
