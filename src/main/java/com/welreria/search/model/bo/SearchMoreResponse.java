package com.welreria.search.model.bo;

import java.util.List;

/**
 * One page of the values of one kind (mobile numbers, locations, customer names or adviser
 * names) that hold the keyword.
 */
public class SearchMoreResponse {

    private int total;
    private int pageNo;
    private int pageSize;
    private List<Record> list;

    public int getTotal() {
        return total;
    }

    public List<Record> getList() {
        return list;
    }

    /**
     * Whether no page follows this one.
     */
    public boolean isLastPage() {
        return pageNo * pageSize >= total;
    }

    /**
     * One value: the field of its kind is set.
     */
    public static class Record {

        private String mobile;
        private String location;
        private String name;

        public String getMobile() {
            return mobile;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }
    }
}
