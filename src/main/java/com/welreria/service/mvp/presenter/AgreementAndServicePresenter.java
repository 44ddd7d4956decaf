/*
 * Runs the Service tab for its view. Each call passes a ServiceRepository request to the base
 * class's request helper and forwards success or failure to the matching view method. The home
 * reply is split into tagged sections, and a null consultant list becomes an empty one. The class
 * also owns a local broadcast that lets another screen tell the tab an order's configuration
 * changed. The context stored at registration is what onUnSubscribe uses to unregister.
 */
package com.welreria.service.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.service.model.ServiceRepository;
import com.welreria.service.model.bo.ServiceAgreementAndServiceResponse;
import com.welreria.service.model.vo.AgreementAndServiceViewData;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceConsultantInfoViewData;
import com.welreria.service.mvp.contract.AgreementAndServiceContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The Service tab's sections, the consultants an order may be assigned to and the assignment, and
 * the broadcast of an order's changed configuration.
 */
public class AgreementAndServicePresenter extends BaseRxPresenter<AgreementAndServiceContract.AgreementAndServiceView>
        implements AgreementAndServiceContract.AgreementAndServicePresenter {

    /** The tag of the orders' section, which the tab's "more" opens the service list for. */
    public static final String TAG_SERVICE = "服务单";
    /**
     * Tag of the agreements' section, which always comes after the orders' section.
     */
    public static final String TAG_AGREEMENT = "业务协议";

    /** The broadcast of an order's changed configuration: order number, series and change record. */
    public static final String ACTION_SERVICE_REFRESH = "com.welreria.service.SERVICE_REFRESH";
    /**
     * Both sendServiceRefreshBroadcast and the receiver read these keys, so a name changed on one
     * side alone makes the receiver get null.
     */
    private static final String EXTRA_ORDER_NUM = "orderNum";
    private static final String EXTRA_CAR_SERIES = "carSeries";
    private static final String EXTRA_CHANGE_RECORD = "changeConfigRecord";

    private final ServiceRepository repository;
    /**
     * The application context from the last registration, kept because onUnSubscribe needs it to
     * unregister; it is null until registerServiceRefreshBroadcast runs.
     */
    private Context context;
    private BroadcastReceiver refreshReceiver;

    public AgreementAndServicePresenter(ServiceRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onUnSubscribe() {
        // Null when nothing was registered or it was already removed, so unsubscribing without
        // registering, or twice, does nothing here.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
            // Cleared so that a later onUnSubscribe does not unregister the same receiver again.
            refreshReceiver = null;
        }
        super.onUnSubscribe();
    }

    @Override
    public void getAgreementAndServiceListData() {
        request(repository.getAgreementAndServiceList(),
                response -> view.onGetAgreementAndServiceListDataSuccess(sections(response.getData())),
                message -> view.onGetAgreementAndServiceListDataFailed(message));
    }

    /**
     * The orders' section and the agreements' section, each when it has rows.
     */
    private static List<AgreementAndServiceViewData> sections(ServiceAgreementAndServiceResponse data) {
        List<AgreementAndServiceViewData> sections = new ArrayList<>();
        if (data == null) {
            return sections;
        }
        // An absent or empty list adds no section, so the result holds 0, 1 or 2 entries with
        // orders first. For example, no orders and two agreements gives a single TAG_AGREEMENT
        // section.
        if (data.getOrderList() != null && !data.getOrderList().isEmpty()) {
            // Copied into a list typed as IMultiItemViewData so that both row types fit a section;
            // the section also no longer shares the response's list.
            sections.add(new AgreementAndServiceViewData(TAG_SERVICE, new ArrayList<IMultiItemViewData>(data.getOrderList())));
        }
        if (data.getContractList() != null && !data.getContractList().isEmpty()) {
            sections.add(new AgreementAndServiceViewData(TAG_AGREEMENT, new ArrayList<IMultiItemViewData>(data.getContractList())));
        }
        return sections;
    }

    @Override
    public void getConsultantListData() {
        request(repository.getConsultantListData(), response -> {
            List<ServiceConsultantInfoViewData> consultants = new ArrayList<>();
            // Null data turns into an empty list, so the view always receives a list.
            if (response.getData() != null) {
                consultants.addAll(response.getData());
            }
            view.onGetConsultantListDataSuccess(consultants);
        }, message -> view.onGetConsultantListDataFailed(message));
    }

    @Override
    public void distributeConsultant(String orderNo, String saicId) {
        // TextUtils.isEmpty is true for null or "", so the view gets the reply's data text, or its
        // msg when data is missing or blank.
        request(repository.distributeConsultant(orderNo, saicId),
                response -> view.onGetDistributeConsultantSuccess(TextUtils.isEmpty(response.getData()) ? response.getMsg() : response.getData()),
                message -> view.onGetDistributeConsultantFailed(message));
    }

    @Override
    public void registerServiceRefreshBroadcast(Context context) {
        // The application context outlives the calling screen, so keeping it in the field does not
        // hold on to that screen.
        this.context = context.getApplicationContext();
        // Registering again first drops the old receiver, so at most one stays registered and no
        // update arrives twice.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Skips the update when the presenter currently has no view.
                if (view != null) {
                    // Any extra missing from the intent arrives as null.
                    view.updateServiceCarSeries(intent.getStringExtra(EXTRA_ORDER_NUM), intent.getStringExtra(EXTRA_CAR_SERIES),
                            intent.getStringExtra(EXTRA_CHANGE_RECORD));
                }
            }
        };
        LocalBroadcastManager.getInstance(this.context).registerReceiver(refreshReceiver, new IntentFilter(ACTION_SERVICE_REFRESH));
    }

    @Override
    public void sendServiceRefreshBroadcast(Context context, String orderNum, String carSeries, String changeConfigRecord) {
        Intent intent = new Intent(ACTION_SERVICE_REFRESH);
        intent.putExtra(EXTRA_ORDER_NUM, orderNum);
        intent.putExtra(EXTRA_CAR_SERIES, carSeries);
        intent.putExtra(EXTRA_CHANGE_RECORD, changeConfigRecord);
        // Goes through the same application-wide LocalBroadcastManager the receiver registers
        // with, so only receivers in this app process get it.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
