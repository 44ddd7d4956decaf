/*
 * Runs a one-to-one chat screen with a single peer, identified by toEaseId, through the Hyphenate
 * chat SDK. initData injects the presenters and the ARouter extras and registers a message
 * listener. setUpView builds the lists and asks the presenter for the peer's profile and for two
 * bottom-menu configs. Either result of the profile request loads the first history page, and a
 * pull-down loads earlier pages keyed on the oldest shown message. Sent text, images and link
 * cards go through the presenter, and its success callback appends the row and uploads a record
 * built from sendMssageContent. The adapter's list, the page counter and sendMssageContent are
 * shared by these paths.
 */
package com.welreria.chat.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.picker.MGPicker;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.requestpermission.PermissionListener;
import com.rm.kit.requestpermission.PermissionsUtil;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.loading.Loading;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.bean.EventMessageBaseBean;
import com.rm.lib.res.r.provider.ILoginService;
import com.welreria.chat.BusinessProvider;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.di.component.DaggerMessagePageComponent;
import com.welreria.chat.model.dto.MessagePutIMChatInfoRequest;
import com.welreria.chat.model.vo.MessageChatBottomMenuViewData;
import com.welreria.chat.model.vo.MessageChatViewData;
import com.welreria.chat.model.vo.MessageUserInfoViewData;
import com.welreria.chat.mvp.contract.MessageBroadcastContract;
import com.welreria.chat.mvp.contract.MessageContract;
import com.welreria.chat.mvp.view.delegate.MessageBottomMenuConfigDelegate;
import com.welreria.chat.mvp.view.delegate.MessageChatReceiveDelegate;
import com.welreria.chat.mvp.view.delegate.MessageChatReceiveImgDelegate;
import com.welreria.chat.mvp.view.delegate.MessageChatReceiveLinkCradDelegate;
import com.welreria.chat.mvp.view.delegate.MessageChatSendDelegate;
import com.welreria.chat.mvp.view.delegate.MessageChatSendImageDelegate;
import com.welreria.chat.mvp.view.delegate.MessageChatSendLinkCradDelegate;
import com.welreria.chat.utils.EMChatListener;
import com.welreria.chat.utils.EaseClientHelper;
import com.welreria.chat.utils.EaseMsgTrans;
import com.welreria.chat.utils.TimeUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@Route(path = Constants.Router.Message.F_EASE_CHAT)
public class MessageEaseChatActivity extends BaseAppActivity implements MessageContract.MessageView, MessageBroadcastContract.MessageBroadcastView {

    private TextView tvTitle;
    private TextView tvDepartment;
    private ImageView ivBack;
    EditText etInputMessage;
    RecyclerView rv;
    private ImageView ivAdd;//加号
    private ImageView ivSendLink;//发送链接
    private FrameLayout footerView;
    private RecyclerView rvfooterList;
    private PtrFrameLayout refresh;
    /**
     * Chat rows in display order, oldest first: index 0 gives the message id for the next
     * pull-down page, and the last row's time decides whether a new row shows a timestamp.
     */
    RecyclerMultiItemTypeAdapter<MessageChatViewData> adapter;

    @Inject
    MessageContract.MessagePresenter presenter;

    @Inject
    MessageBroadcastContract.MessageBroadcastPresenter broadcastPresenter;

    private RefreshHeadView refreshHeadView;
    /**
     * Registered with the chat manager in initData and removed in onDestroy, so it only delivers
     * while this screen exists. The chat SDK calls it on its own thread, so the list is changed on
     * the UI thread.
     */
    private EMChatListener emChatListener = new EMChatListener(){
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            List<MessageChatViewData> messageChatViewDataList = new ArrayList<>();
            for (EMMessage msg : messages) {
                // Only messages from the current peer become rows; messages from anyone else are
                // dropped here, and each kept message also posts a list-refresh event on EventBus.
                if (toEaseId.equals(msg.getFrom())){
                    EventBus.getDefault().post(new EventMessageBaseBean<>(Constants.MessageBusAction.MSG_EASE_CHAT_REFRESH_LIST));
                    MessageChatViewData data = EaseMsgTrans.hyphenateMsg2MineMsg(msg);
                    // The time gap is measured against the newest row already in the adapter, or
                    // against 0 when the list is empty. Earlier messages in the same batch are not
                    // yet in the adapter, so each message in a batch is compared with that same
                    // row.
                    boolean showTime = TimeUtils.isFarEnough(msg.getMsgTime(), adapter != null && adapter.getData() != null && adapter.getData().size() > 0 ? adapter.getData().get(adapter.getData().size() - 1).getEmMessage().getMsgTime() : 0);
                    data.setShowTime(showTime);
                    messageChatViewDataList.add(data);
                }
            }
            runOnUiThread(() -> {
                adapter.addData(messageChatViewDataList);
                smoothScrollToBottom();
            });

        }
    };
    /**
     * One grid serves two menus: the + button and the link button each load their own list into it
     * before toggling the panel.
     */
    private RecyclerMultiItemTypeAdapter<MessageChatBottomMenuViewData> footerAdapter;
    /**
     * Filled by onGetChatLinkCardConfigListSuccess and shown by the link button.
     */
    private List<MessageChatBottomMenuViewData> linkCardList;
    /**
     * Filled by onGetCameraAndPicConfigListSuccess and shown by the + button.
     */
    private List<MessageChatBottomMenuViewData> cameraAndPicList;
    /**
     * Also reused to launch the image preview from a row click.
     */
    @Autowired
    Intent intent;
    @Autowired
    String orderNo;
    @Autowired
    String toEaseId;
    @Autowired
    String toEaseAvatar;

    /**
     * Content of the most recent send. It is set before each send so that putIMChatInfo, run from
     * the success callback, uploads it. For images it holds the image placeholder string.
     */
    String sendMssageContent;

    /**
     * Page 1 replaces the whole list, and each pull-down raises it before loading.
     * onLoadMessagesFailed lowers it again when a pull fails.
     */
    int page = 1;

    /**
     * Gates the link button: it is true only after the link-card config has loaded, and any
     * failure callback resets it.
     */
    private boolean isGetShareCardSuccess = false;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.message_activity_ease_chat;
    }

    @Override
    protected void initData() {
        // Injection has to come first: presenter and broadcastPresenter stay null until this runs,
        // and every later call checks them.
        DaggerMessagePageComponent.builder().messageBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        // Fills toEaseId, orderNo and toEaseAvatar from the launch extras. The message listener
        // registered below compares senders against toEaseId.
        ARouter.getInstance().inject(this);

        if (presenter != null) {
            presenter.onSubscribe(this);
        }
        if (broadcastPresenter != null) {
            broadcastPresenter.onSubscribe(this);
        }

        EaseClientHelper.isEaseConnected();

        // From here, incoming messages reach emChatListener until onDestroy removes it.
        EMClient.getInstance().chatManager().addMessageListener(emChatListener);

        linkCardList = new ArrayList<>();
        cameraAndPicList = new ArrayList<>();
    }

    @Override
    protected void setUpView() {
        // The loading overlay stays up until the profile request fails or a history load returns.
        Loading.show(this);
        tvTitle = findViewById(R.id.tv_title);
        tvDepartment = findViewById(R.id.tv_department);
        ivBack = findViewById(R.id.iv_back);
        etInputMessage = findViewById(R.id.et_input_message);
        rv = findViewById(R.id.rv_list);
        ivAdd = findViewById(R.id.iv_add);
        ivSendLink = findViewById(R.id.iv_send_link);
        footerView = findViewById(R.id.fl_footer);
        rvfooterList = findViewById(R.id.rv_footer_list);
        refresh = findViewById(R.id.ptr_refresh);
        // The adapter has to exist before the presenter requests below can call back into it.
        initRecyclerView();
        getUserInfo();
        initOnClick();
        if (presenter != null) {
            presenter.getChatLinkCardConfigList(toEaseId, orderNo);
        }
        if (presenter != null) {
            presenter.getCameraAndPicConfigList();
        }
    }
    /**
     * 加载历史消息
     *
     */
    final void loadHistoryMsg(String hyphenateMessageId) {
        // An empty id is passed for the first page. The pull-down handler passes the id of the
        // oldest row so that the page before it is fetched.
        if (presenter != null) {
            presenter.loadMessages(toEaseId,hyphenateMessageId);
        }
    }

    private void getUserInfo() {
        if (presenter != null) {
            presenter.getUserInfo(toEaseId);
        }
    }

    private void initOnClick() {
        RxUtils.clicks(ivBack, 1000, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        RxUtils.clicks(ivAdd, 500, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is closed first so it and the menu panel are not open together.
                if (KeyboardUtils.isSoftInputVisible(MessageEaseChatActivity.this)){
                    KeyboardUtils.hideSoftInput(etInputMessage);
                }
                if (footerAdapter != null){
                    footerAdapter.setNewData(cameraAndPicList);
                }
                showOrHideFooterView();
            }
        });

        RxUtils.clicks(ivSendLink, 500, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Until the link-card config has loaded, the button only shows a toast and the
                // panel is not opened.
                if (isGetShareCardSuccess){
                    if (KeyboardUtils.isSoftInputVisible(MessageEaseChatActivity.this)){
                        KeyboardUtils.hideSoftInput(etInputMessage);
                    }
                    if (footerAdapter != null){
                        footerAdapter.setNewData(linkCardList);
                    }
                    showOrHideFooterView();
                }else {
                    MGToast.showShortToast(mContext, getString(R.string.message_str_not_link_send));
                }

            }
        });
        //监听软键盘高度变化
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard opened: the menu panel is closed and the
                // list jumps to its last row so the newest message stays in view.
                if (height > 0){
                    if (footerView.getVisibility() == View.VISIBLE){
                        footerView.setVisibility(View.GONE);
                    }
                    int itemCount = adapter.getItemCount();
                    rv.scrollToPosition(itemCount - 1);
                }
            }
        });
        // Any touch on the list closes the menu panel. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (footerView.getVisibility() == View.VISIBLE){
                    footerView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        etInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Send action is handled and consumed. Whitespace-only input is
                // trimmed to empty and not sent, but the field is cleared either way. Type 0 sends
                // text, with an empty Uri because there is no file.
                if (actionId== EditorInfo.IME_ACTION_SEND){
                    String inputContent = etInputMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputContent)){
                        sendMssageContent = inputContent;
                        presenter.sendEaseChatMessage(0,sendMssageContent,toEaseId,Uri.parse(""));
                    }
                    etInputMessage.setText("");
                    return true;
                }
                return false;
            }
        });

    }

    private void initRecyclerView() {
        // Each delegate renders one kind of row: sent or received text, image or link card.
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new MessageChatSendDelegate());//发text
        adapter.addItemType(new MessageChatSendImageDelegate());//发img
        adapter.addItemType(new MessageChatSendLinkCradDelegate());//发链接
        adapter.addItemType(new MessageChatReceiveLinkCradDelegate());//接收链接
        adapter.addItemType(new MessageChatReceiveDelegate());//接收文字
        adapter.addItemType(new MessageChatReceiveImgDelegate());//接收图片
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerMultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, RecyclerView.ViewHolder holder, int position) {
                // The menu panel is closed before any row click is handled.
                hideFooterView();
                MessageChatViewData model = adapter.getData().get(position);
                switch (view.getId()){

                    // Both image views open the preview over every image in the chat, not only the
                    // clicked one.
                    case R.id.iv_receive_img:
                    case R.id.iv_send_img:
                        //跳转至查看图片
                        ArrayList<MessageChatViewData> imgDatas = new ArrayList<>();
                        //从当前数据中剔除出纯图片消息和发送中或发送成功的图片消息
                        for (MessageChatViewData data: adapter.getData()){
                            //如果是发送图片消息或者接收图片消息
                            if (data.getMsgType().equals(Constants.MsgType.MSG_TYPE_IMG)
                                    || data.getMsgType().equals(Constants.MsgType.MSG_TYPE_RECEIVE_IMG)){
                                    // Rows already typed as sent or received images are collected
                                    // as they are.
                                    imgDatas.add(data);
                            }
                            //如果是发送图片发送成功了
                            if (data.getMsgType().equals(Constants.MsgType.MSG_TYPE_TEXT)
                                    && data.getEmMessage().isListened()
                                    && data.getEmMessage().getType() == EMMessage.Type.IMAGE){
                                //重新设置消息类型为image driect_send,方便正确获取网络地址
                                data.setMsgType(data.getEmMessage().direct() == EMMessage.Direct.SEND ?
                                Constants.MsgType.MSG_TYPE_IMG : Constants.MsgType.MSG_TYPE_RECEIVE_IMG);

                                // A row still typed as text whose message is an image and
                                // isListened gets its type changed to send- or receive-image
                                // first. The change is made on the adapter's own row, so later
                                // clicks collect it through the first condition.
                                imgDatas.add(data);
                            }
                        }
                        //因为adpater划分的位置和imgDatas的位置是不一样的，所以此时需要根据主键msgId来一一对应
                        int defaultPos = 0;
                        // Adapter positions and preview positions differ, so the clicked row is
                        // found by message id. For rows [text, image A, text, image B] with B
                        // clicked, imgDatas is [A, B] and defaultPos is 1. If no id matches, the
                        // preview opens at 0.
                        for (int i = 0;i < imgDatas.size();i++){
                            if (imgDatas.get(i).getEmMessage().getMsgId().equals(model.getEmMessage().getMsgId())){
                                defaultPos = i;
                            }
                        }
                        // The preview reads the collected images from the "list" extra and the
                        // starting index from "default_pos".
                        intent = new Intent(MessageEaseChatActivity.this, MessageMediaPreviewActivity.class);
                        intent.putParcelableArrayListExtra("list",imgDatas);
                        intent.putExtra("default_pos",defaultPos);
                        startActivity(intent);
                        break;


                    case R.id.iv_receive_link:
                    case R.id.iv_send_link_card:

                        break;

                    case R.id.receive_header_img:
                    case R.id.sender_head_img:

                        break;
                }
            }
        });

        footerAdapter = new RecyclerMultiItemTypeAdapter<>();
        footerAdapter.addItemType(new MessageBottomMenuConfigDelegate());
        // The menu items are laid out four per row.
        rvfooterList.setLayoutManager(new GridLayoutManager(mContext,4));
        rvfooterList.setAdapter(footerAdapter);
        footerAdapter.setOnItemClickListener(new RecyclerMultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, RecyclerView.ViewHolder holder, int position) {
                MessageChatBottomMenuViewData model = footerAdapter.getData().get(position);
                // A link card is sent at once. The album and camera entries first ask for
                // permissions and then open the picker, whose result arrives in onActivityResult.
                switch (model.getViewType()){
                    case Constants.BottomMenuType.TYPE_SEND_LINK_CARD:
                        //发送车机卡片
                        presenter.sendEaseChatLinkMessage(toEaseId,model.getCarRemoteCardItem());
                        break;
                    case Constants.BottomMenuType.TYPE_SEND_PIC:
                        //直接访问相册
                        skipSelectPhotoPage();
                        break;
                    case Constants.BottomMenuType.TYPE_SEND_CAMERA:
                        //直接拍照
                        skipCamearPage();
                        break;
                }

            }
        });


        refreshHeadView = new RefreshHeadView(mContext);
        // The pull-down header uses a fixed light grey background.
        refreshHeadView.setLlRefreshHeadBg(Color.parseColor("#F0F2F5"));
        refresh.addPtrUIHandler(refreshHeadView);
        refresh.setHeaderView(refreshHeadView);
        refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉加载更早的一页
                page++;
                // page has already been raised for this pull. With an empty list the empty id is
                // passed, as for the first load. Otherwise the oldest row's id is passed, and a
                // successful result is prepended in onLoadMessagesSuccess.
                int size = 0;
                if (adapter != null && adapter.getData() != null){
                    size = adapter.getData().size();
                }
                loadHistoryMsg(size == 0 ? "" : adapter.getData().get(0).getEmMessage().getMsgId());
            }
        });
        // A zero minimum lets the header close as soon as refreshComplete is called. Horizontal
        // drags do not start a pull.
        refresh.setLoadingMinTime(0);
        refresh.disableWhenHorizontalMove(true);
    }
    /**
     * 直接跳转相机页面
     */
    final void skipCamearPage(){
        // Requests camera and storage access. When granted, it opens the MGPicker camera, which
        // returns with REQUEST_CAMERA and RESULT_CAMERA and the file path in the "photo" extra.
        // When denied, it shows the missing-permission dialog.
        PermissionsUtil.requestPermission(MessageEaseChatActivity.this, null, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        MGPicker.getInstance().fromCamera().usePhoto(false).forResult(MessageEaseChatActivity.this);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        PermissionsUtil.showMissingPermissionDialog(MessageEaseChatActivity.this, permission);
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

    }
    /**
     * 直接跳转选择照片页面
     */
    final void skipSelectPhotoPage(){
        // Asks for the same three permissions as the camera path. When granted, it opens the album
        // picker, which returns with PICKER_IMAGE and a "select_result" list of Media.
        PermissionsUtil.requestPermission(MessageEaseChatActivity.this, null, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        MGPicker.getInstance().fromAlbum().usePhoto(false).forResult(MessageEaseChatActivity.this);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        PermissionsUtil.showMissingPermissionDialog(MessageEaseChatActivity.this, permission);
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    /**
     * 显示或隐藏底部菜单栏
     */
    private void showOrHideFooterView() {
        // Each call flips the panel between GONE and VISIBLE. Nothing happens before the view has
        // been found.
        if (footerView == null){
            return;
        }
        if (footerView.getVisibility() == View.GONE){
            footerView.setVisibility(View.VISIBLE);
        }else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏菜单列表
     */
    final void hideFooterView(){
        // Unlike showOrHideFooterView, this only ever closes the panel, so it is safe to call when
        // the panel is already hidden.
        if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 上传IM聊天消息
     */
    private void putIMChatInfo() {
        // Builds an upload record for the last sent message. It returns quietly when the login
        // service is missing, or when the peer id or the user's own open id is empty.
        ILoginService loginService = RouterManager.getInstance().getService(ILoginService.class);

        if (loginService == null) {
            return;
        }

        String ownerEasemobId = loginService.getOpenId();
        if (TextUtils.isEmpty(toEaseId) || TextUtils.isEmpty(ownerEasemobId)) {
            return;
        }
        MessagePutIMChatInfoRequest imChatInfoRequest = new MessagePutIMChatInfoRequest();
        // The content is whatever the latest send stored: the typed text, or the image placeholder
        // string for a picture.
        imChatInfoRequest.setContent(sendMssageContent);
        imChatInfoRequest.setOwnerEasemobId(ownerEasemobId);
        imChatInfoRequest.setToEasemobId(toEaseId);
        imChatInfoRequest.setUpdateTime(TimeUtils.getCurrentTime());

        if (presenter != null){
            presenter.putIMChatInfo(imChatInfoRequest);
        }

    }

    /**
     * 发送图片消息,直接发送图片
     */
    private void sendPicMessage(String filePath){
        // Type 1 sends an image from the local path. An empty path sends nothing and leaves
        // sendMssageContent unchanged.
        if (presenter != null && !TextUtils.isEmpty(filePath))  {
            sendMssageContent = mContext.getString(R.string.message_str_img);
            presenter.sendEaseChatMessage(1,sendMssageContent,toEaseId,Uri.parse(filePath));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and is ignored for both request codes.
        if (data == null){
            return;
        }
        //拍照裁剪图片
        if (requestCode == LibMediaKeyCodeConstants.REQUEST_CAMERA && resultCode == MGPicker.RESULT_CAMERA){
            if (data == null){
                return;
            }
            // The camera returns a single path in the "photo" extra.
            sendPicMessage(data.getStringExtra("photo"));
        }
        //选图
        if (requestCode == LibMediaKeyCodeConstants.PICKER_IMAGE){
            if (resultCode == LibMediaKeyCodeConstants.RESULT_PICKER_IMAGE){
                ArrayList<Media> selectResulttList = data.getParcelableArrayListExtra("select_result");
                if (selectResulttList != null && !selectResulttList.isEmpty()){

                    // Every picked item is sent.
                    for (Media media : selectResulttList) {
                        // Each picked image is sent separately, so each gets its own success
                        // callback, row and upload.
                        sendPicMessage(media.getPath());
                    }
                }
            }
        }
    }

    /**
     * Called once per sent message, for text, images and link cards alike. The upload runs before
     * the row is added.
     */
    @Override
    public void onSendEaseChatMessageSuccess(MessageChatViewData data) {
        //上传IM聊天消息
        putIMChatInfo();
            // With rows present, the timestamp shows only when the new message is far enough in
            // time from the last row, the refresh event is posted and the list scrolls smoothly.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                EventBus.getDefault().post(new EventMessageBaseBean<>(Constants.MessageBusAction.MSG_EASE_CHAT_REFRESH_LIST));
                MessageChatViewData model = adapter.getData().get(adapter.getData().size() - 1);
                boolean showTime = TimeUtils.isFarEnough(data.getEmMessage().getMsgTime(), model.getEmMessage().getMsgTime());
                data.setShowTime(showTime);
                adapter.addData(data);
                smoothScrollToBottom();
            }else {
                // The first row of an empty chat always shows its time. This branch posts no
                // refresh event and does not scroll.
                data.setShowTime(true);
                adapter.addData(data);
            }
    }

    @Override
    public void onGetChatLinkCardConfigListSuccess(List<MessageChatBottomMenuViewData> messageChatLinkCardConfigViewDataList) {
        // The old list is replaced rather than extended. The failure callback only clears the
        // flag, so the button shows the toast even if an earlier list is still held.
        isGetShareCardSuccess = true;
        if (linkCardList != null){
            linkCardList.clear();
        }
        linkCardList.addAll(messageChatLinkCardConfigViewDataList);
    }

    @Override
    public void onGetChatLinkCardConfigListFailed(String errorMsg) {
        isGetShareCardSuccess = false;
    }

    @Override
    public void onGetCameraAndPicConfigListSuccess(List<MessageChatBottomMenuViewData> chatCameraAndPicConfigViewDataList) {
        if (cameraAndPicList != null){
            cameraAndPicList.clear();
        }
        // The list is replaced so that a repeated config load does not duplicate the menu items.
        cameraAndPicList.addAll(chatCameraAndPicConfigViewDataList);
    }

    @Override
    public void onGetUserInfoSuccess(MessageUserInfoViewData info) {
        // History loading starts here and in onGetUserInfoFailed, so the chat loads whether or not
        // the profile arrives.
        loadHistoryMsg("");
        toEaseAvatar = info.getAvatar();
        if (tvTitle != null && !TextUtils.isEmpty(info.getName())){
            tvTitle.setText(info.getName());
        }
        if (tvDepartment != null){
            // The line is shown when either department or position is present, and hidden only
            // when both are empty.
            if (!TextUtils.isEmpty(info.getDepartment()) || !TextUtils.isEmpty(info.getPosition())){
                tvDepartment.setVisibility(View.VISIBLE);
                tvDepartment.setText(String.format(getResources().getString(R.string.message_chat_department_and_position), info.getDepartment(), info.getPosition()));
            }else {
                tvDepartment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetUserInfoFailed() {
        loadHistoryMsg("");
        Loading.dismiss(this);
    }

    @Override
    public void onLoadMessagesSuccess(List<MessageChatViewData> data,boolean isLastPage) {
        // Ends the pull-down header, if one is running, before the rows are applied.
        if (refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
        Loading.dismiss(this);
        if (adapter == null) {
            return;
        }
        // The first page replaces the list, animates it and jumps to the bottom without smooth
        // scrolling. Later pages are inserted at index 0, so earlier messages appear above the
        // ones already shown.
        if (page == 1) {
            adapter.setNewData(data);
            rv.scheduleLayoutAnimation();
            scrollToBottom();
        } else {
            adapter.addData(0,data);
        }
    }

    @Override
    public void onLoadMessagesFailed() {
        // Ends the pull header of a failed pull, and steps back the page that the pull added.
        if (refresh.isRefreshing()) {
            refresh.refreshComplete();
            page--;
        }
        Loading.dismiss(this);
    }

    /**
     * Used for single new rows, sent or received. Loading a whole page uses the instant
     * scrollToBottom instead.
     */
    final void smoothScrollToBottom() {
        rv.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void scrollToBottom() {
        rv.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        // Presenters are unsubscribed and the SDK listener is removed before the activity is torn
        // down. Once removed, the listener can no longer post rows to this finished screen.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (broadcastPresenter != null) {
            broadcastPresenter.onUnSubscribe();
        }
        if (emChatListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(emChatListener);
        }
        super.onDestroy();
    }
}
