/*
 * Drives the service order screens: paging the order list, turning an order's details into typed
 * rows, and fetching a customer's or consultant's profile. It also saves remarks and
 * configuration, and passes remark changes between pages through a local broadcast. Each data call
 * runs through the shared request helper and answers on the view's Success, Empty or Failed
 * callbacks. The remark receiver is the only state. registerServiceRemarkBroadcast creates it and
 * keeps the application context, and onUnSubscribe unregisters it with that same context.
 */
package com.welreria.service.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.service.model.ServiceRepository;
import com.welreria.service.model.bo.ServiceServiceDetailsResponse;
import com.welreria.service.model.dto.ServiceUpdateConfigureRequest;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceDetailsViewData;
import com.welreria.service.mvp.contract.ServiceContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The service orders: their pages, an order's details, the user card of a row, the remark and its
 * broadcast, and the vehicle configuration and its change.
 */
public class ServicePresenter extends BaseRxPresenter<ServiceContract.ServiceView> implements ServiceContract.ServicePresenter {

    /** The broadcast of an order's changed remark: order number and remark. */
    public static final String ACTION_SERVICE_REMARK = "com.welreria.service.SERVICE_REMARK";
    /**
     * Extra keys shared by the sender and the receiver below; changing one side alone would make
     * the receiver read a null order number and remark.
     */
    private static final String EXTRA_ORDER_NUM = "orderNum";
    private static final String EXTRA_REMARK = "remark";

    /** getUpdateConfigureData's data source: the configuration itself, or the choices for a field. */
    private static final int CONFIGURE_DATA = 1;

    private final ServiceRepository repository;
    /**
     * Application context kept from registration, so the receiver is unregistered from the same
     * LocalBroadcastManager it was registered with; it is set only once
     * registerServiceRemarkBroadcast has run.
     */
    private Context context;
    private BroadcastReceiver remarkReceiver;

    public ServicePresenter(ServiceRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onUnSubscribe() {
        // The receiver is null when registration never ran or was already undone, which keeps a
        // second onUnSubscribe from unregistering twice or using an unset context.
        if (remarkReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(remarkReceiver);
            remarkReceiver = null;
        }
        super.onUnSubscribe();
    }

    /**
     * Saves the order's new configuration, named by its material code.
     */
    @Override
    public void updateConfigureData(String orderNo, String materialCode) {
        request(repository.updateConfigureData(orderNo, materialCode),
                response -> view.onUpdateConfigureDataSuccess(),
                message -> view.onUpdateConfigureDataFailed());
    }

    /**
     * Asks for one page (from 1) of the orders. The list's flags go to the view in the order the
     * service list reads them: (rows, only redraw, replace the list, last page), the first being
     * the flag given here.
     */
    @Override
    public void getServiceListData(int page, boolean onlyRedraw) {
        // A null page payload counts as zero rows, and only an empty first page shows the empty
        // state. A page is last when it holds fewer than PAGE_SIZE rows, so a page of exactly
        // PAGE_SIZE rows leads to one more request. If that page 2 comes back with 0 rows, the
        // view gets Success(empty rows, onlyRedraw, false, true), which appends nothing and ends
        // paging.
        request(repository.getServiceList(page), response -> {
            List<IMultiItemViewData> rows = new ArrayList<>();
            if (response.getData() != null) {
                rows.addAll(response.getData());
            }
            if (page == 1 && rows.isEmpty()) {
                view.onGetServiceListDataEmpty();
            } else {
                view.onGetServiceListDataSuccess(rows, onlyRedraw, page == 1, rows.size() < ServiceRepository.PAGE_SIZE);
            }
        }, message -> view.onGetServiceListDataFailed(message));
    }

    @Override
    public void getServiceDetailsData(String orderNo) {
        request(repository.getServiceDetailsData(orderNo), response -> {
            if (response.getData() == null) {
                view.onGetServiceDetailsDataEmpty();
            } else {
                view.onGetServiceDetailsDataSuccess(rows(response.getData()));
            }
        }, message -> view.onGetServiceDetailsDataFailed(message));
    }

    /**
     * The order's details first, then one row for each material section.
     */
    private static List<ServiceDetailsViewData> rows(ServiceServiceDetailsResponse details) {
        // With null materials only the details row is built, so the list always has at least one
        // row.
        List<ServiceDetailsViewData> rows = new ArrayList<>();
        ServiceDetailsViewData info = row(details, ServiceDetailsViewData.TYPE_INFO);
        info.setCustomerName(details.getCustomerName());
        info.setCarSeries(details.getCarSeries());
        info.setMaterialCode(details.getMaterialCode());
        info.setChangeConfigRecord(details.getChangeConfigRecord());
        info.setRemark(details.getRemarks());
        rows.add(info);
        if (details.getMaterials() != null) {
            for (ServiceServiceDetailsResponse.Material material : details.getMaterials()) {
                ServiceDetailsViewData row = row(details, ServiceDetailsViewData.TYPE_MATERIAL);
                row.setIndex(material.getIndex());
                row.setName(material.getName());
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Every row, details or material, carries the same order number, user id, phone and open id;
     * the customer's mobile is stored as the row's phone.
     */
    private static ServiceDetailsViewData row(ServiceServiceDetailsResponse details, int type) {
        ServiceDetailsViewData row = new ServiceDetailsViewData();
        row.setItemType(type);
        row.setOrderNum(details.getOrderNum());
        row.setUserId(details.getUserId());
        row.setCustomerPhone(details.getCustomerMobile());
        row.setOpenId(details.getOpenId());
        return row;
    }

    /**
     * The customer's profile; it comes back with the order number it was asked for.
     */
    @Override
    public void getCustomerInfoData(String orderNum, String userId, String materialCode) {
        // Only userId goes to the repository; orderNum is held by the lambda and handed back with
        // the result.
        request(repository.getCustomerInfoData(userId),
                response -> view.onGetUserInfoDataSuccess(orderNum, response.getData()),
                message -> view.onGetUserInfoDataFailed(message));
    }

    @Override
    public void getConsultantInfoData(String userId) {
        // Shares onGetUserInfoDataSuccess with the customer lookup but passes userId where that
        // lookup passes the order number.
        request(repository.getConsultantInfoData(userId),
                response -> view.onGetUserInfoDataSuccess(userId, response.getData()),
                message -> view.onGetUserInfoDataFailed(message));
    }

    @Override
    public void submitServiceDetailsRemark(String orderNo, String remark) {
        request(repository.submitServiceDetailsRemark(orderNo, remark),
                response -> view.onSubmitServiceDetailsRemarkSuccess(),
                message -> view.onSubmitServiceDetailsRemarkFailed(message));
    }

    /**
     * With data source 1 the answer is the configuration (onGetConfigureDataSuccess), with 0 the
     * choices for the field asked about (onGetConfigureListDataSuccess).
     */
    @Override
    public void getUpdateConfigureData(ServiceUpdateConfigureRequest request, int dataSource) {
        // A null payload reports list-empty whatever the data source, and every failure goes to
        // the list-failed callback; any data source other than CONFIGURE_DATA takes the choices
        // branch.
        request(repository.getUpdateConfigureData(request), response -> {
            if (response.getData() == null) {
                view.onGetConfigureListDataEmpty();
            } else if (dataSource == CONFIGURE_DATA) {
                view.onGetConfigureDataSuccess(response.getData());
            } else {
                view.onGetConfigureListDataSuccess(response.getData());
            }
        }, message -> view.onGetConfigureListDataFailed(message));
    }

    @Override
    public void registerServiceRemarkBroadcast(Context context) {
        // Only the application context is kept, so the presenter holding it does not hold the
        // calling page.
        this.context = context.getApplicationContext();
        // A receiver from an earlier call is unregistered first; otherwise both would stay
        // registered and each remark broadcast would update the view twice.
        if (remarkReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(remarkReceiver);
        }
        remarkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The update is forwarded only while a view is set; with none, the broadcast is
                // dropped.
                if (view != null) {
                    view.updateServiceListRemarkInfo(intent.getStringExtra(EXTRA_ORDER_NUM), intent.getStringExtra(EXTRA_REMARK));
                }
            }
        };
        LocalBroadcastManager.getInstance(this.context).registerReceiver(remarkReceiver, new IntentFilter(ACTION_SERVICE_REMARK));
    }

    @Override
    public void sendServiceRemarkBroadcast(Context context, String orderNum, String remark) {
        Intent intent = new Intent(ACTION_SERVICE_REMARK);
        intent.putExtra(EXTRA_ORDER_NUM, orderNum);
        intent.putExtra(EXTRA_REMARK, remark);
        // Delivery stays within this app's process and reaches every receiver registered for
        // ACTION_SERVICE_REMARK at that moment, including this presenter's own if it has
        // registered.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
