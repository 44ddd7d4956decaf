package com.welreria.chat.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.EMMessage;

/**
 * One chat row: the message, its kind (Constants.MsgType), the sender's avatar, and whether the
 * time shows above it.
 */
public class MessageChatViewData implements Parcelable {

    private Integer msgType;
    private EMMessage emMessage;
    private String avatar;
    private boolean showTime;

    public MessageChatViewData() {
    }

    protected MessageChatViewData(Parcel in) {
        msgType = in.readInt();
        emMessage = in.readParcelable(EMMessage.class.getClassLoader());
        avatar = in.readString();
        showTime = in.readByte() != 0;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeParcelable(emMessage, flags);
        dest.writeString(avatar);
        dest.writeByte((byte) (showTime ? 1 : 0));
    }

    public static final Creator<MessageChatViewData> CREATOR = new Creator<MessageChatViewData>() {
        @Override
        public MessageChatViewData createFromParcel(Parcel in) {
            return new MessageChatViewData(in);
        }

        @Override
        public MessageChatViewData[] newArray(int size) {
            return new MessageChatViewData[size];
        }
    };
}
