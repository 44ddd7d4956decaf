/*
 * ARouter provider of navigation entry points for the "mine" area, where most methods open a page
 * and some take a Bundle of arguments. It can also check for one-to-one customer service through a
 * generic callback. Other calls unbind or call a counselor, and open a private chat by VIN, masked
 * phone number and brand code.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMineRouteService extends IProvider {

    /**
     * 去我的优惠券页面
     */
    void gotoMyCouponPage();

    /**
     * 去探界者承诺&官方好友（微信二维码）
     */
    void gotoWeChatQCodePage();

    /**
     * 跳转到R车联个人主页
     */
    void gotoPersonalInfoPage();

    void gotoHomeRecommendPage(Bundle bundle);

    /**
     * The result arrives through IMineRwDataCallBack. It is used here as a raw type, so the
     * success payload type is not checked at compile time.
     */
    void checkoutHasOne2OneCustomService(IMineRwDataCallBack mineRwDataCallBack);

    void unbindCounselor();

    void callCounselor(String point);

    /**
     * 每日福利
     */
    void gotoEverydayWelfarePage(Bundle args);

    /**
     * 去我的预约
     */
    void gotoDdriveTestSPage();

    /**
     * 消息中心
     */
    void gotoMessageCenterPage();

    /**
     * 进入汽车标准维修手册H5页面
     */
    void gotoMyCarOwnerManualPage();

    /**
     * 去我的订单页 (轻车统一订单页)
     */
    void gotoMyUnifiedOrderPage(Bundle args);

    void gotoCreditsMallSPage();

    /**
     * 我的发布
     */
    void gotoMyPublishPage(Bundle bundle);

    void gotoCarrecommendSPage();

    /**
     * 我的收藏
     */
    void gotoMyCollectPage();

    /**
     * 我的积分
     */
    void gotoMyCreditsPage();

    /**
     * 车辆认证管理
     */
    void gotoCarCertificationManagermentPage();

    /**
     * 车主认证
     */
    void gotoCarOwnerCertificationSPage();

    /**
     * 用户反馈
     */

    void gotoMyFeedBackPage();

    /**
     * 我的邀请
     */
    void gotoMyInvitationPage(Bundle args);

    void gotoMemberRightPage();

    /**
     * 超级会员
     */
    void gotoMySuperVipMemberPage(Bundle args);

    /**
     * 我的粉丝
     */
    void gotoMyFansPage(Bundle args);

    /**
     * 我的关注
     */
    void gotoMyAttentionPage(Bundle args);

    /**
     * 设置
     */
    void gotoMySettingPage();

    /**
     * 公共网页
     */
    void gotoPublicWebviewPage(Bundle arg);

    /**
     * 客服
     */
    void gotoCustomerServiceSPage();

    /**
     * Like the other Bundle-taking jumps, the page arguments come from the caller.
     */
    void gotoOneToOneCustomServicePage(Bundle arg);

    void rx5EquityJump(String markId);

    /**
     * 跳转私信
     */
    void gotoOneToOneChatPage(String vin , String desensitizedPhone,String brandCode);

    /**
     * Generic callback where success carries a T and failure carries an int error code and a
     * message.
     */
    interface IMineRwDataCallBack<T>{

        void receiveRWSuccessData(T rwSuperVip);

        void receiveRWFailedData(int errorCode , String errorMsg);
    }
}
