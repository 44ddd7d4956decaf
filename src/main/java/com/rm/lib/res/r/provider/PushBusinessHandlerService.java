/*
 * Declares a push handler that acts on a push's jump page path and answers, per message type, a
 * question about notifications while the app is in the foreground. RouterExtras holds the field
 * names read from a push payload. PushHandlerJumpServiceRouterPath holds the ARouter paths under
 * which each business module registers its own implementation of this interface. Callers therefore
 * reach every module's handler through one contract.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 业务push处理服务，负责处理收到push之后的跳转逻辑
 */
public interface PushBusinessHandlerService extends IProvider {
    /**
     * push跳转处理
     *
     * @param jumpPagePath
     * @param isNotification
     */
    boolean handlePushJump(String jumpPagePath, boolean isNotification);

    /**
     * The decision is keyed only on the message-type string; no payload or app state is passed in,
     * so an implementation must read the foreground state itself.
     */
    boolean isAppForgroundNotShowNotification(String msgType);

    /**
     * Payload field names; each value must match the field in the payload exactly, and the values
     * mix camelCase and snake_case styles.
     */
    interface RouterExtras {
        /**
         * msgCat
         */
        String PUSH_KEY_MSG_CAT = "msgCat";
        /**
         * pictureUrl
         */
        String PUSH_KEY_PICTURE_URL = "pictureUrl";
        /**
         * brandCode
         */
        String PUSH_KEY_BRAND_CODE = "brandCode";
        /**
         * jumpPagePath
         */
        String PUSH_KEY_JUMP_PAGE_PATH = "jumpPagePath";
        /**
         * jumpPageParam
         */
        String PUSH_KEY_JUMP_PAGE_PARAN = "jumpPageParam";
        /**
         * businessId
         */
        String PUSH_KEY_BUSINESS_ID = "businessId";
        /**
         * businessType
         */
        String PUSH_KEY_BUSINESS_TYPE = "businessType";
        /**
         * yunOsTempId
         */
        String PUSH_KEY_YUN_OS_TEMP_ID = "yunOsTempId";
        /**
         * msg_title
         */
        String PUSH_KEY_MSG_TITLE = "msg_title";
        /**
         * msg_content
         */
        String PUSH_KEY_MSG_CONTENT = "msg_content";
        /**
         * img_url
         */
        String PUSH_KEY_IMG_URL = "img_url";
        /**
         * mass_push
         */
        String PUSH_KEY_MASS_PUSH = "mass_push";
        /**
         * push_time
         */
        String PUSH_KEY_PUSH_TIME = "push_time";
        /**
         * topicCode
         */
        String PUSH_KEY_TOPIC_CODE = "topicCode";
        /**
         * msg_topicCode
         */
        String PUSH_KEY_MSG_TOPIC_CODE = "msg_topicCode";
        /**
         * msg_type
         */
        String PUSH_KEY_MSG_TYPE = "msg_type";
    }

    /**
     * @description 各个业务component的router实现类的path路径常量类
     */
    interface PushHandlerJumpServiceRouterPath {
        /**
         * 社交车迷圈模块Provider
         */
        String PROVIDER_SOCIAL_PATH = "/RPushSocialModule/socialPushProvider";

        /**
         * 车务模块Provider
         */
        String PROVIDER_VEHICLE_PATH = "/RPushVehicleModule/vehiclePushProvider";

        /**
         * 反馈模块Provider
         */
        String PROVIDER_FEED_BACK_PATH = "/RPushFeedBackModule/feedBackServiceProvider";

        /**
         * 消息中心模块Provider
         */
        String  PROVIDER_MESSAGE_CENTER_SERVICE_PATH = "/RPushMessageCenterModule/messageCenterProvider";

        /**
         * 公共服务模块
         */
        String PROVIDER_PUBLIC_SERVICE_PATH = "/RPushPublicServiceModule/publicServiceProvider";

        /**
         * VIP服务模块
         */
        String PROVIDER_VIP_SERVICE_PATH = "/RPushVIPServiceModule/vipServiceProvider";
    }
}
