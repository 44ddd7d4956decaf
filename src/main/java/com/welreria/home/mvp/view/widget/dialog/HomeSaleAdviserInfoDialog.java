/*
 * Shows a bottom sheet card for one sales consultant, with name, department and position, WeChat
 * name and avatar, plus buttons to copy the WeChat name, call the consultant or open a chat with
 * them. setData must be called before the dialog is shown, because setUiBeforShow and every click
 * handler read data without a null check. onCreateView styles the window, sets the flip entrance
 * animation and inflates the layout. setUiBeforShow then binds the views, fills them from data and
 * wires each button to its handler.
 */
package com.welreria.home.mvp.view.widget.dialog;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.requestpermission.RxPermissionUtils;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.message.MessageRouteProvider;
import com.welreria.home.R;
import com.welreria.home.model.vo.HomeConsultantInfoViewData;

public class HomeSaleAdviserInfoDialog extends BottomBaseDialog<HomeSaleAdviserInfoDialog> {

    /**
     * Consultant shown by the dialog; it is null until setData runs, and the handlers read it
     * again at click time.
     */
    private HomeConsultantInfoViewData data;//数据

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvName;
    private ImageView ivAvatar;
    private TextView tvDepartment;
    private TextView tvWeChatNum;
    private LinearLayout llWechatNumCopy;
    private ImageView ivPhone;
    private ImageView ivChat;

    public HomeSaleAdviserInfoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // The window is stretched and docked to the bottom while the view is created, before the
        // dialog first appears.
        changeDialogStyle();
        showAnim(new FlipVerticalSwingEnter());

        return View.inflate(mContext, R.layout.home_dialog_sale_adviser_info, null);
    }

    @Override
    public void setUiBeforShow() {
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvDepartment = findViewById(R.id.tv_department);
        tvWeChatNum = findViewById(R.id.tv_wechat_num);
        llWechatNumCopy = findViewById(R.id.ll_wechat_num_copy);
        ivPhone = findViewById(R.id.iv_phone);
        ivChat = findViewById(R.id.iv_chat);

        tvTitle.setText(data.getName());
        tvName.setText(data.getName());
        // Department and position are joined with one space; a null part is rendered as the text
        // "null" by string concatenation.
        tvDepartment.setText(data.getDepartment() + " " + data.getPosition());
        // The WeChat name is substituted into the format pattern of the home_str_wechat_num
        // resource.
        tvWeChatNum.setText(String.format(mContext.getResources().getString(R.string.home_str_wechat_num), data.getWxName()));

        // The avatar is centre-cropped into a circle, and the default avatar drawable shows while
        // loading and if loading fails.
        GlideManager.get(mContext)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(R.drawable.res_img_defult_avatar)
                .error(R.drawable.res_img_defult_avatar)
                .isCircle()
                .load(data.getAvatar())
                .into(ivAvatar);

        // Each button is bound through RxUtils.clicks with a 1000 ms interval and a handler method
        // reference.
        RxUtils.clicks(ivClose, 1000L, this::onCloseClick);
        RxUtils.clicks(llWechatNumCopy, 1000L, this::onCopyWeChatClick);
        RxUtils.clicks(ivPhone, 1000L, this::onPhoneClick);
        RxUtils.clicks(ivChat, 1000L, this::onChatClick);
    }

    /**
     * 关闭弹窗
     */
    protected void onCloseClick(Object object) throws Exception {
        dismiss();
    }

    /**
     * 复制微信
     */
    protected void onCopyWeChatClick(Object object) throws Exception {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat name is copied as plain text with no clip label.
        ClipData mClipData = ClipData.newPlainText(null, data.getWxName());
        cm.setPrimaryClip(mClipData);

        MGToast.showShortToast(mContext, "复制成功");
    }

    /**
     * 拨打电话
     */
    protected void onPhoneClick(Object object) throws Exception {
        // A null or empty mobile number only shows a hint, and the dialog stays open.
        if (TextUtils.isEmpty(data.getMobile())) {
            // 弹出无法拨打电话提示
            MGToast.showShortToast(mContext, mContext.getString(R.string.home_str_phone_not_hint));
            return;
        }
        // 调用安卓系统的拨号协议，联系电话
        callPhone(data.getMobile());

        // The dialog closes right after the permission request starts, without waiting for the
        // user's answer.
        dismiss();
    }

    /**
     * 跳转聊天页
     */
    protected void onChatClick(Object object) throws Exception {
        MessageRouteProvider service = RouterManager.getInstance().getService(MessageRouteProvider.class);
        // If no message service is registered, navigation is skipped but the dialog still closes.
        if (service != null) {
            Bundle bundle = new Bundle();
            // The extra's key comes from the message service itself, so sender and chat page agree
            // on it.
            bundle.putString(service.getOpenId(), data.getOpenId());
            RouterManager.getInstance().navigation(service.getMessageModuleEaseChatPagePath(), bundle);
        }
        dismiss();
    }

    public void setData(HomeConsultantInfoViewData data) {
        this.data = data;
    }

    public void callPhone(String phone) {
        // CALL_PHONE and READ_PHONE_STATE are requested together, and the number is dialled only
        // when the result is granted; otherwise a toast asks for the permission.
        RxPermissionUtils.applyPermissions(mContext, "拨打电话", Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                PhoneUtils.dial(phone);
            } else {
                MGToast.showShortToast(mContext, "请您设置访问拨打电话权限");
            }
        });
    }
    /**
     * Clears the decor view padding, sets full width with wrapped height and bottom gravity;
     * nothing changes when the dialog has no window.
     */
    private void changeDialogStyle() {
        // 撑满屏幕宽度
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
