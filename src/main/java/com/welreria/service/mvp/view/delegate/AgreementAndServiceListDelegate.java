/*
 * Renders one section of a multi-type list. It sets the section tag, registers the more-link as a
 * child click for the outer adapter, and fills a nested vertical list with that section's rows.
 * The nested adapter is built once per row view, holding both the service and the agreement row
 * delegates, and is reused when the view is recycled, so a rebind only swaps the data. Row taps
 * and child taps from the nested list are passed up through the listener, which is read at the
 * moment of each tap.
 */
package com.welreria.service.mvp.view.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.AgreementAndServiceViewData;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceListViewData;

/**
 * A section of the Service tab: its tag, "more" (a child click, ll_check_more) and its rows, whose
 * clicks go to the AgreementOnItemClickListener.
 */
public class AgreementAndServiceListDelegate extends ItemViewDelegate<AgreementAndServiceViewData> {

    /**
     * The nested callbacks read this field when a tap happens, so setting it after binding still
     * takes effect. While it is null, taps from the nested rows are dropped.
     */
    private AgreementOnItemClickListener listener;

    public void setOnClickChildListener(AgreementOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_agreement_and_service;
    }

    @Override
    protected AgreementAndServiceViewData convert(Object item) {
        return item instanceof AgreementAndServiceViewData ? (AgreementAndServiceViewData) item : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void recyclerConvert(BaseViewHolder holder, AgreementAndServiceViewData data) {
        holder.setText(R.id.tv_tag, data.getTag());
        holder.addOnClickListener(R.id.ll_check_more);
        RecyclerView rows = holder.getView(R.id.rv_sub_list);
        // The adapter is kept on the nested RecyclerView itself, so a recycled row view keeps the
        // one built on its first bind. The cast relies on only this method setting that adapter.
        RecyclerMultiItemTypeAdapter<IMultiItemViewData> adapter = (RecyclerMultiItemTypeAdapter<IMultiItemViewData>) rows.getAdapter();
        // Only on a view's first bind: the row types, the click wiring and the layout manager are
        // set once rather than on every rebind.
        if (adapter == null) {
            adapter = new RecyclerMultiItemTypeAdapter<>();
            adapter.addItemType(new ServiceDelegate());
            adapter.addItemType(new AgreementDelegate());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        // Passes the nested adapter together with the position, so the listener
                        // looks up the row itself.
                        listener.onSubItemClickListener(adapter, position);
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child clicks come from service rows (name and avatar). An item of any other
                    // type, or a missing listener, makes the tap do nothing.
                    Object item = adapter.getItem(position);
                    if (listener != null && item instanceof ServiceListViewData) {
                        listener.onSubItemChildClickListener((ServiceListViewData) item);
                    }
                }
            });
            rows.setLayoutManager(new LinearLayoutManager(rows.getContext(), RecyclerView.VERTICAL, false));
            rows.setAdapter(adapter);
        }
        // Runs on every bind, including the first, so a recycled view shows this section's rows
        // and not the previous section's.
        adapter.setNewData(data.getList());
    }

    public interface AgreementOnItemClickListener {

        /**
         * A row of a section, by its section's adapter and position.
         */
        void onSubItemClickListener(BaseQuickAdapter adapter, int position);

        /**
         * The user of a service row.
         */
        void onSubItemChildClickListener(ServiceListViewData data);
    }
}
