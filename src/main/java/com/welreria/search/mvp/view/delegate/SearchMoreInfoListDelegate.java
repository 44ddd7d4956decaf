/*
 * Binds a single-value row of the more-results list. It claims records by item type, picks the
 * value to show by the record's class, and marks strHighLight inside that value through
 * KeyWordUtils. The keyword can be replaced later with setStrHighLightWords.
 */
package com.welreria.search.mvp.view.delegate;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.search.R;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchConsultantInfoViewData;
import com.welreria.search.model.vo.SearchCustomerInfoViewData;
import com.welreria.search.model.vo.SearchLocationInfoViewData;
import com.welreria.search.model.vo.SearchMobileInfoViewData;
import com.welreria.search.utils.KeyWordUtils;

/**
 * A row of the more-results page that holds one value (a mobile number, location, customer or
 * adviser name), with the keyword marked.
 */
public class SearchMoreInfoListDelegate extends ItemViewDelegate<ISearchRecordsViewData> {

    /**
     * The keyword marked in every bound value.
     */
    private String strHighLight;

    public SearchMoreInfoListDelegate(String strHighLightWords) {
        strHighLight = strHighLightWords;
    }

    /**
     * Only rows bound after this call use the new keyword; rows already on screen keep their old
     * marking until they are bound again.
     */
    public void setStrHighLightWords(String str) {
        strHighLight = str;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_item_search_more_info;
    }

    @Override
    protected ISearchRecordsViewData convert(Object item) {
        if (item instanceof ISearchRecordsViewData) {
            int type = ((ISearchRecordsViewData) item).getItemType();
            // Claims by an inclusive range of item types, from the mobile type to the consultant
            // type, and not by class. Any record whose type constant lies between those two ends
            // is claimed as well.
            if (type >= SearchMobileInfoViewData.ITEM_TYPE && type <= SearchConsultantInfoViewData.ITEM_TYPE) {
                return (ISearchRecordsViewData) item;
            }
        }
        return null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ISearchRecordsViewData data) {
        String value;
        if (data instanceof SearchMobileInfoViewData) {
            value = ((SearchMobileInfoViewData) data).getMobile();
        } else if (data instanceof SearchLocationInfoViewData) {
            value = ((SearchLocationInfoViewData) data).getLocation();
        } else if (data instanceof SearchCustomerInfoViewData) {
            value = ((SearchCustomerInfoViewData) data).getName();
        } else {
            value = ((SearchConsultantInfoViewData) data).getName();
        }
        KeyWordUtils.setContentHightLight((TextView) holder.getView(R.id.tv_name), strHighLight, value);
    }
}
