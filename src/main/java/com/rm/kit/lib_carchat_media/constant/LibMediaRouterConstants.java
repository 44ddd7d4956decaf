/*
 * Defines the route path strings for the media screens and the car-chat providers, along with one
 * extra name and one action string. Each media path begins with the /rm_widget_media value of its
 * group, and each car-chat path begins with /cx_chat. A new path added to a group should keep that
 * group's prefix.
 */
package com.rm.kit.lib_carchat_media.constant;

public interface LibMediaRouterConstants {


    interface MediaRoutePath {

        /**
         * 相机拍摄页面
         */
        String MEDIA_ACTIVITY_CHAT_CAMERA = "/rm_widget_media/camera/activity";

        /**
         * MEDIA TYPE DEFINE GROUP
         */
        String GROUP = "/rm_widget_media";

        /**
         * 选择图片---相册
         */
        String MEDIA_ACTIVITY_MEDIA_ALBUM_PICK = "/rm_widget_media/album/pick";


        /**
         * 图片预览
         */
        String MEDIA_ACTIVITY_PREVIEW_PHOTO = "/rm_widget_media/album/preview";


    }

    interface MediaPickCameraExtra {

        String MEDIA_PREVIEW_PHOTO_FROM = "From";

    }

    interface CxChatRoutePath {

        /**
         * CARCHAT TYPE DEFINE GROUP
         */
        String GROUP = "/cx_chat";

        /**
         * Provider paths sit under the /cx_chat group rather than the media group.
         */
        String MEDIA_PROVIDER_PICK_CAMERA = "/cx_chat/provider/pick_camera";

        String MEDIA_PROVIDER_PICK_UTILS = "/cx_chat/provider/pick_utils";


    }

    String CARCHAT_INCOMINGCALL_ACTION ="com.rm.module.carchat.InComingCall";
}
