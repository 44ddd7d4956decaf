/*
 * Wraps the CustomerService API taken from DataManager. Each method shapes its input into what the
 * endpoint takes: a paging map, a small parameter map, a request object, a bare string, or a
 * multipart body. It then calls the endpoint and passes the observable through onMain. The service
 * is the only state kept, so the methods carry no call order between them.
 */
package com.welreria.service.model;

import static com.rm.kit.util.RxUtils.onMain;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.service.config.api.CustomerService;
import com.welreria.service.model.bo.ServiceAgreementAndServiceResponse;
import com.welreria.service.model.bo.ServiceAgreementListResponse;
import com.welreria.service.model.bo.ServiceConsultantInfoResponse;
import com.welreria.service.model.bo.ServiceConsultantResponse;
import com.welreria.service.model.bo.ServiceCustomerInfoResponse;
import com.welreria.service.model.bo.ServiceServiceDetailsResponse;
import com.welreria.service.model.bo.ServiceServiceListResponse;
import com.welreria.service.model.bo.ServiceUpdateConfigureResponse;
import com.welreria.service.model.dto.ServiceGetConsultantInfoRequest;
import com.welreria.service.model.dto.ServiceUpdateConfigureRequest;
import com.welreria.service.model.dto.ServiceUpdatePurchaseRequest;
import com.welreria.service.model.vo.ServiceMaterialAuditViewData;
import com.welreria.service.model.vo.ServiceMaterialChargeViewData;
import com.welreria.service.model.vo.ServiceMaterialLoanViewData;
import com.welreria.service.model.vo.ServiceMaterialPurchaseViewData;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The service module's backend calls, answered on the main thread.
 */
public class ServiceRepository {

    /** Rows of one page of the service and agreement lists. */
    public static final int PAGE_SIZE = 10;

    /**
     * Fetched once in the constructor and shared by every call.
     */
    private final CustomerService service;

    public ServiceRepository(DataManager dataManager) {
        service = dataManager.getService(CustomerService.class);
    }

    /**
     * Builds the paging body; for example, page(2) gives {pageNo=2, pageSize=10}. The page number
     * is sent exactly as the caller gives it.
     */
    private static HashMap<String, Object> page(int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        return params;
    }

    public Observable<BaseRFriendResponse<ServiceAgreementAndServiceResponse>> getAgreementAndServiceList() {
        return onMain(service.getAgreementAndServiceList());
    }

    public Observable<BaseRFriendResponse<List<ServiceServiceListResponse>>> getServiceList(int pageNo) {
        // The service and agreement lists both use page(), so both move in steps of PAGE_SIZE
        // rows.
        return onMain(service.getServiceList(page(pageNo)));
    }

    public Observable<BaseRFriendResponse<List<ServiceAgreementListResponse>>> getAgreementListData(int pageNo) {
        return onMain(service.getAgreementListData(page(pageNo)));
    }

    public Observable<BaseRFriendResponse<ServiceServiceDetailsResponse>> getServiceDetailsData(String orderNo) {
        // The order number goes straight to the endpoint, without a map.
        return onMain(service.getServiceDetailsData(orderNo));
    }

    /**
     * The customer's profile by the customer's number.
     */
    public Observable<BaseRFriendResponse<ServiceCustomerInfoResponse>> getCustomerInfoData(String customerNo) {
        HashMap<String, Object> params = new HashMap<>();
        // The number is sent under the key customerNoEncrypt, unchanged by this method.
        params.put("customerNoEncrypt", customerNo);
        return onMain(service.getCustomerInfoData(params));
    }

    public Observable<BaseRFriendResponse<ServiceConsultantInfoResponse>> getConsultantInfoData(String saic) {
        // The id is wrapped in a ServiceGetConsultantInfoRequest rather than a map.
        return onMain(service.getConsultantInfoData(new ServiceGetConsultantInfoRequest(saic)));
    }

    public Observable<BaseRFriendResponse<List<ServiceConsultantResponse>>> getConsultantListData() {
        return onMain(service.getConsultantListData());
    }

    public Observable<BaseRFriendResponse<String>> distributeConsultant(String orderNo, String saicId) {
        // Assigning an adviser sends the order number and the chosen adviser's id together in one
        // map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("saicId", saicId);
        return onMain(service.distributeConsultant(params));
    }

    public Observable<BaseRFriendResponse<String>> getElectronSign(String contractNo) {
        return onMain(service.getElectronSign(contractNo));
    }

    public Observable<BaseRFriendResponse<String>> submitServiceDetailsRemark(String orderNo, String remark) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("remark", remark);
        // The remark is sent as given, with no length or emptiness check made here.
        return onMain(service.submitServiceDetailsRemark(params));
    }

    public Observable<BaseRFriendResponse<ServiceUpdateConfigureResponse>> getUpdateConfigureData(ServiceUpdateConfigureRequest request) {
        return onMain(service.getUpdateConfigureData(request));
    }

    public Observable<BaseRFriendResponse<String>> updateConfigureData(String orderNo, String material) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("material", material);
        // The material string is sent as the caller built it.
        return onMain(service.updateConfigureData(params));
    }

    public Observable<BaseRFriendResponse<ServiceMaterialPurchaseViewData>> getMaterialPurchaseData(String orderNo) {
        // The repository and API names differ here: this calls getMaterialApprovaData, so search
        // by the endpoint's name when tracing it.
        return onMain(service.getMaterialApprovaData(orderNo));
    }

    public Observable<BaseRFriendResponse<String>> updateMaterialPurchaseData(ServiceUpdatePurchaseRequest request) {
        // This calls the endpoint named updateApprovalData.
        return onMain(service.updateApprovalData(request));
    }

    public Observable<BaseRFriendResponse<ServiceMaterialLoanViewData>> getMaterialLoanData(String orderNo) {
        // This calls the endpoint named getMaterialLoanListData, whose answer is a single
        // ServiceMaterialLoanViewData.
        return onMain(service.getMaterialLoanListData(orderNo));
    }

    public Observable<BaseRFriendResponse<ServiceMaterialChargeViewData>> getMaterialChargeData(String orderNo) {
        return onMain(service.getMaterialChargeData(orderNo));
    }

    public Observable<BaseRFriendResponse<ServiceMaterialAuditViewData>> getMaterialAuditData(String orderNo) {
        return onMain(service.getMaterialAuditData(orderNo));
    }

    /**
     * Sends the file as the "file" part of a form; the answer is its URL.
     */
    public Observable<BaseRFriendResponse<String>> uploadFile(File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return onMain(service.uploadFile(body));
    }

    /**
     * The signed agreement's pictures, as their URLs joined with commas.
     */
    public Observable<BaseRFriendResponse<String>> uploadAgreement(String orderNo, String agreementNo, String fileUrls) {
        // For two pictures, the caller joins the two URLs returned by uploadFile into one string
        // with a comma between them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("agreementNo", agreementNo);
        params.put("fileUrls", fileUrls);
        return onMain(service.uploadAgreement(params));
    }
}
