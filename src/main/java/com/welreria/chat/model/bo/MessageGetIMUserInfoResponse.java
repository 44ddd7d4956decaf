package com.welreria.chat.model.bo;

import com.welreria.chat.model.vo.MessageUserInfoViewData;

/**
 * A user of the IM service, as the chat shows them.
 */
public class MessageGetIMUserInfoResponse extends MessageUserInfoViewData {
}
