package com.welreria.chat.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;
import com.welreria.chat.BusinessProvider;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.di.component.DaggerMessagePageComponent;
import com.welreria.chat.model.bo.MessageIMChatListResponse;
import com.welreria.chat.mvp.contract.MessageBroadcastContract;
import com.welreria.chat.mvp.contract.MessageContract;

import java.util.List;

import javax.inject.Inject;

/**
 * The Message tab: the consultant's conversations, newest first; a row opens that chat.
 */
@Route(path = Constants.Router.Message.F_MESSAGE)
public class MessageFragment extends BaseAppFragment implements MessageContract.MessageView,
        MessageBroadcastContract.MessageBroadcastView {

    @Inject
    MessageContract.MessagePresenter presenter;
    @Inject
    MessageBroadcastContract.MessageBroadcastPresenter broadcastPresenter;

    private BaseQuickAdapter<MessageIMChatListResponse, BaseViewHolder> adapter;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.message_fragment_message;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.rv_list;
    }

    @Override
    protected void initData() {
        DaggerMessagePageComponent.builder().messageBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        presenter.onSubscribe(this);
        broadcastPresenter.onSubscribe(this);
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<MessageIMChatListResponse, BaseViewHolder>(R.layout.message_item_conversation) {
            @Override
            protected void convert(BaseViewHolder holder, MessageIMChatListResponse item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_content, item.getContent());
                holder.setText(R.id.tv_time, item.getUpdateTime());
                GlideManager.get(mContext).placeholder(R.drawable.res_img_defult_avatar).error(R.drawable.res_img_defult_avatar)
                        .isCircle().load(item.getAvatar()).into((ImageView) holder.getView(R.id.iv_avatar));
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("toEaseId", adapter.getData().get(position).getToEasemobId());
            RouterManager.getInstance().navigation(Constants.Router.Message.F_EASE_CHAT, bundle);
        });
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
    }

    @Override
    public void onSupportVisible() {
        loadConversations();
    }

    @Override
    public void onChatListChanged() {
        loadConversations();
    }

    private void loadConversations() {
        ILoginService login = RouterManager.getInstance().getService(ILoginService.class);
        if (login != null) {
            presenter.getIMChatList(login.getOpenId());
        }
    }

    @Override
    public void onGetIMChatListSuccess(List<MessageIMChatListResponse> list) {
        adapter.setNewData(list);
        if (list.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetIMChatListFailed(String errorMsg) {
        showRetry();
    }

    @Override
    public void onDestroyView() {
        presenter.onUnSubscribe();
        broadcastPresenter.onUnSubscribe();
        super.onDestroyView();
    }
}
