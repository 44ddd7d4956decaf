/*
 * Declares the Retrofit endpoints the service module calls for customer details, consultant
 * assignment and lookup, agreements, service orders, order materials, vehicle configuration and
 * file upload. Each method returns an RxJava Observable wrapping a BaseRFriendResponse, whose type
 * argument is the payload; the write calls and the sign lookup use String. Retrofit builds the
 * implementation, and with its RxJava call adapter the HTTP request is sent when the Observable is
 * subscribed. Paths beginning with a slash resolve against the host root of the base URL, while
 * the electronic sign path has none and resolves relative to the base URL's path.
 */
package com.welreria.service.config.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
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

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CustomerService {

  /**
   * 获取客户信息
   */
  @POST("/rfriend/app/customer/info")
  Observable<BaseRFriendResponse<ServiceCustomerInfoResponse>> getCustomerInfoData(@Body() HashMap<String, Object> map);

  /**
   * 分配顾问请求
   */
  @POST("/rfriend/order/distributionServicer")
  Observable<BaseRFriendResponse<String>> distributeConsultant(@Body HashMap<String, Object> map);

  /**
   * 获取业务协议与服务列表
   */
  @GET("/rfriend/order/home")
  Observable<BaseRFriendResponse<ServiceAgreementAndServiceResponse>> getAgreementAndServiceList();

  /**
   * 获取业务协议列表
   */
  @GET("/rfriend/order/contract")
  Observable<BaseRFriendResponse<List<ServiceAgreementListResponse>>> getAgreementListData(@QueryMap HashMap<String, Object> map);

  /**
   * 获取客户权益列表
   */
  @GET("/rfriend/order")
  Observable<BaseRFriendResponse<List<ServiceServiceListResponse>>> getServiceList(@QueryMap HashMap<String, Object> map);

  /**
   * 获取权益申请详情
   */
  @GET("/rfriend/deliver/order/detail")
  Observable<BaseRFriendResponse<ServiceServiceDetailsResponse>> getServiceDetailsData(@Query("orderNo") String orderNo);

  /**
   * 获取可分配的车系顾问
   */
  @GET("/rfriend/deliver/contract/getAssignment")
  Observable<BaseRFriendResponse<List<ServiceConsultantResponse>>> getConsultantListData();

  /**
   * 获取签署协议
   *
   * @param contractNo 合同编号
   * @return 签署协议
   */
  @GET("rfriend/order/sign/page/manual")
  Observable<BaseRFriendResponse<String>> getElectronSign(@Query("contractNo") String contractNo);

  /**
   * 获取车系顾问信息
   */
  @POST("/rfriend/app/user/saicUser")
  Observable<BaseRFriendResponse<ServiceConsultantInfoResponse>> getConsultantInfoData(@Body() ServiceGetConsultantInfoRequest request);

  /**
   * 获取审批资料
   */
  @POST("/rfriend/app/swapExamination/getApprovalDataToB")
  Observable<BaseRFriendResponse<ServiceMaterialPurchaseViewData>> getMaterialApprovaData(@Query("orderNo") String orderNo);

  /**
   * 查询上牌信息
   */
  @POST("/rfriend/app/swapExamination/getLicensePlate")
  Observable<BaseRFriendResponse<ServiceMaterialAuditViewData>> getMaterialAuditData(@Query("orderNo") String orderNo);

  /**
   * 获取会员费
   */
  @GET("/rfriend/order/charging")
  Observable<BaseRFriendResponse<ServiceMaterialChargeViewData>> getMaterialChargeData(@Query("orderNo") String orderNo);

  /**
   * 获取贷款详情
   */
  @GET("/rfriend/order/loanDetail")
  Observable<BaseRFriendResponse<ServiceMaterialLoanViewData>> getMaterialLoanListData(@Query("orderNo") String orderNo);

  /**
   * 提交权益申请详情备注
   */
  @POST("/rfriend/order/updateOrderRemark")
  Observable<BaseRFriendResponse<String>> submitServiceDetailsRemark(@Body() HashMap<String, Object> saveBean);

  /**
   * 获取更新车型配置
   */
  @POST("/rfriend/app/vehicleConfig/vehicleConfigList")
  Observable<BaseRFriendResponse<ServiceUpdateConfigureResponse>> getUpdateConfigureData(@Body() ServiceUpdateConfigureRequest request);

  /**
   * 更新车型配置
   */
  @POST("/rfriend/deliver/order/updataOrderConfig")
  Observable<BaseRFriendResponse<String>> updateConfigureData(@Body() HashMap<String, Object> bean);

  /**
   * 提交签署协议
   */
  @POST("/rfriend/deliver/contract/uploadContract")
  Observable<BaseRFriendResponse<String>> uploadAgreement(@Body() HashMap<String, Object> bean);

  /**
   * 上传文件
   */
  @POST("/rfriend/common/oss/file")
  Observable<BaseRFriendResponse<String>> uploadFile(@Body() RequestBody requestBody);

  /**
   * 更新采购信息
   */
  @POST("/rfriend/app/swapExamination/updateApprovalData")
  Observable<BaseRFriendResponse<String>> updateApprovalData(@Body() ServiceUpdatePurchaseRequest request);


}
