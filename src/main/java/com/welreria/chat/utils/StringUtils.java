/*
 * Turns Hyphenate chat data into the app's request and view models. getIMUserInfoRequest joins
 * conversation IDs into one comma-separated uid for a batch user-info lookup.
 * getMessageChatViewData maps each message to a view row, choosing a layout type from its
 * direction, type and link-card attribute. It asks shouldShowTimeStamp, which defers to
 * TimeUtils.isFarEnough, whether the row shows a time. checkNull maps null strings to empty ones.
 */
package com.welreria.chat.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.dto.MessageGetIMUserInfoRequest;
import com.welreria.chat.model.vo.MessageChatViewData;

import java.util.ArrayList;
import java.util.List;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.NullCheckGuard;

public class StringUtils {

    public StringUtils() {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    /**
     * 查询的批量用户信息列表
     */
    public static MessageGetIMUserInfoRequest getIMUserInfoRequest(List<EMConversation> list) {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The last ID is appended without a trailing comma, so conversations with IDs a, b and c
        // give the uid "a,b,c"; the list itself must not be null.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String conversationId = list.get(i).conversationId();
            if ((list.size()-1)==i) {
                stringBuilder.append(conversationId);
            }else{
                stringBuilder.append(conversationId + ",");
            }

        }
        MessageGetIMUserInfoRequest messageGetIMUserInfoRequest = new MessageGetIMUserInfoRequest();
        // An empty list leaves the builder empty, and the uid is then set to null rather than to
        // an empty string.
        messageGetIMUserInfoRequest.setUid(TextUtils.isEmpty(stringBuilder.toString()) ? null: stringBuilder.toString());
        return messageGetIMUserInfoRequest;
    }

    /**
     * 消息转换
     */
    public static List<MessageChatViewData> getMessageChatViewData(List<EMMessage> emMessageBeans,String url){
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        List<MessageChatViewData> viewDataList= new ArrayList<MessageChatViewData>();
        // A null or empty input yields an empty list, never null.
        if(emMessageBeans != null && emMessageBeans.size()>0){
            for (int i = 0; i < emMessageBeans.size(); i++) {
                MessageChatViewData viewData = new MessageChatViewData();
                EMMessage.Direct direct = emMessageBeans.get(i).direct();
                EMMessage.Type type = emMessageBeans.get(i).getType();
                String h5_link_card = emMessageBeans.get(i).getStringAttribute("H5_LINK_CARD", "");
                // The type is picked in three steps: direction chooses the received or sent
                // family, an IMAGE message takes the image type, and otherwise a non-empty
                // H5_LINK_CARD attribute means a link card while its absence means text.
                if (direct == EMMessage.Direct.RECEIVE) {//接收
                    if(type!= EMMessage.Type.IMAGE){
                        if(TextUtils.isEmpty(h5_link_card)){
                            viewData.setMsgType(Constants.MsgType.MSG_TYPE_RECEIVE_TEXT);
                        }else{
                            viewData.setMsgType(Constants.MsgType.MSG_TYPE_RECEIVE_LINK_CARD);
                        }
                    }else{
                        viewData.setMsgType(Constants.MsgType.MSG_TYPE_RECEIVE_IMG);
                    }
                    viewData.setEmMessage(emMessageBeans.get(i));
                    // Every received message shares the avatar URL passed in by the caller.
                    viewData.setAvatar(url);
                } else {//发送
                    if(type!= EMMessage.Type.IMAGE){
                        if(TextUtils.isEmpty(h5_link_card)){
                            viewData.setMsgType(Constants.MsgType.MSG_TYPE_TEXT);
                        }else{
                            viewData.setMsgType(Constants.MsgType.MSG_TYPE_LINK_CARD);
                        }
                    }else{
                        viewData.setMsgType(Constants.MsgType.MSG_TYPE_IMG);
                    }
                    ILoginService loginService = RouterManager.getInstance().getService(ILoginService.class);
                    // Sent messages use the logged-in user's photo; if no login service is
                    // registered, the avatar is left unset.
                    if (loginService != null) {
                        viewData.setAvatar(loginService.getPhotoUrl());
                    }
                    viewData.setEmMessage(emMessageBeans.get(i));
                }
                //是否展示时间戳
                viewData.setShowTime(shouldShowTimeStamp(i,emMessageBeans));
                viewDataList.add(viewData);
            }

        }
        return viewDataList;
    }

    /**
     * 是否展时间戳
     */
    public static boolean shouldShowTimeStamp(int position,List<EMMessage> datas) {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The first message always shows its time.
        if (position == 0) {
            return true;
        }
        // Compares with the immediately preceding message, not with the last one whose time was
        // shown: messages at 0, 20000 and 60000 ms give true, false, true, because 60000 - 20000
        // exceeds 30000. position must be a valid index.
        if (datas.size() > 1) {
            return TimeUtils.isFarEnough(datas.get(position).getMsgTime(), datas.get(position - 1).getMsgTime());
        }
        return true;
    }

    /**
     * 字符串空判断
     */
    public static String checkNull(String str){
        Exist.started();
        return  (str == null ? "": str);
    }


}
