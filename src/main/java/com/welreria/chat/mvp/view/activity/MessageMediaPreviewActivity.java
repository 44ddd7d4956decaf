package com.welreria.chat.mvp.view.activity;

import android.os.Bundle;

import com.hyphenate.chat.EMImageMessageBody;
import com.rm.kit.lib_carchat_media.preview.activity.MultiMediaActivity;
import com.welreria.chat.model.vo.MessageChatViewData;

import java.util.ArrayList;

/**
 * The chat's pictures ("list" of chat rows, opened at "default_pos") in the multi-image viewer.
 */
public class MessageMediaPreviewActivity extends MultiMediaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<MessageChatViewData> rows = getIntent().getParcelableArrayListExtra("list");
        ArrayList<String> pictures = new ArrayList<>();
        if (rows != null) {
            for (MessageChatViewData row : rows) {
                EMImageMessageBody body = (EMImageMessageBody) row.getEmMessage().getBody();
                pictures.add(body.getRemoteUrl() != null ? body.getRemoteUrl() : body.getLocalUrl());
            }
        }
        getIntent().putStringArrayListExtra("PREVIEW_IMAGE_STRING_SOURCE", pictures)
                .putExtra("PREVIEW_IAMGE_POSITION", getIntent().getIntExtra("default_pos", 0));
        super.onCreate(savedInstanceState);
    }
}
