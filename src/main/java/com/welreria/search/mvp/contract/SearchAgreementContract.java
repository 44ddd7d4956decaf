package com.welreria.search.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.search.model.vo.SearchAgreementListViewData;

import java.util.List;

public interface SearchAgreementContract {

    /**
     * Every callback has an empty default, so a view overrides only what it handles. Any callback
     * it does not override is silently dropped.
     */
    interface SearchAgreementView  extends BaseView {
        /**
         * 获取协议成功
         */
        default void onGetSearchAgreementSuccess(List<SearchAgreementListViewData> data, String content){

        }

        /**
         * 获取协议为空
         */
        default void onGetSearchAgreementEmpty(){

        }

        /**
         * 获取协议失败
         */
        default void onGetSearchAgreementFailed(String message){

        }

        /**
         * 获取电子签署成功
         * @param orderNo 订单号
         * @param agreementNo 协议号
         * @param type 协议类型
         * @param url 链接地址
         */
        default void onGetElectronSignSuccess(String orderNo, String agreementNo, int type, String url){
        }

        /**
         * 获取电子签署失败
         */
        default void onGetElectronSignFailed(String message){

        }
    }

    /**
     * onGetElectronSignSuccess hands orderNo, agreementNo and type back together with the url, and
     * the activity navigates using those returned values.
     */
    interface SearchAgreementPresenter extends BasePresenter<SearchAgreementView> {

        /**
         * 获取协议
         * @param keyWord 关键字
         */
        void searchAgreement(String keyWord);

        /**
         * 获取电子签署
         * @param orderNo 订单号
         * @param agreementNo 协议号
         * @param type 协议类型
         */
        void getElectronSign(String orderNo, String agreementNo, int type);

    }
}
