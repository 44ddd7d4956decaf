/*
 * Shows a bottom sheet with a consultant's name, avatar, company and department, and WeChat ID,
 * and offers copy, call and chat actions. setData must be called before the dialog is shown,
 * because setUiBeforShow binds the views and then reads every displayed value from that object.
 * The copy, phone and chat handlers read the same stored data. The phone handler goes through a
 * runtime permission request before dialing, while the chat handler looks up the message route
 * service and navigates to its chat page. Close, chat and a call with a non-empty number dismiss
 * the dialog; copying, or a call with no number, leaves it open.
 */
package com.welreria.search.mvp.view.widget.dialog;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.welreria.search.R;
import com.welreria.search.model.vo.SearchConsultantDetailsInfoViewData;

/**
 * 车系顾问信息弹框
 */
public class SearchSaleAdviserInfoDialog extends BottomBaseDialog<SearchSaleAdviserInfoDialog> {

  private ImageView ivClose;
  private TextView tvTitle;
  private TextView tvName;
  private ImageView ivAvatar;
  private TextView tvDepartment;
  private TextView tvWeChatNum;
  private LinearLayout llWechatNumCopy;
  private ImageView ivPhone;
  private ImageView ivChat;

  /**
   * Consultant record supplied by setData. It is null until then, and it is read by setUiBeforShow
   * and by the copy, phone and chat handlers.
   */
  private SearchConsultantDetailsInfoViewData data;

  public SearchSaleAdviserInfoDialog(Context context) {
    super(context);
  }

  @Override
  public View onCreateView() {
    showAnim(new FlipVerticalSwingEnter());
    // Inflated with a null parent; the returned view is handed to the base dialog as its content.
    return View.inflate(mContext, R.layout.search_dialog_sale_adviser_info, null);
  }

  @Override
  public void setUiBeforShow() {
    // View lookups happen here, after the inflated layout is in place, so every view field stays
    // null until this runs.
    ivClose = findViewById(R.id.iv_close);
    tvTitle = findViewById(R.id.tv_title);
    tvName = findViewById(R.id.tv_name);
    ivAvatar = findViewById(R.id.iv_avatar);
    tvDepartment = findViewById(R.id.tv_department);
    tvWeChatNum = findViewById(R.id.tv_wechat_num);
    llWechatNumCopy = findViewById(R.id.ll_wechat_num_copy);
    ivPhone = findViewById(R.id.iv_phone);
    ivChat = findViewById(R.id.iv_chat);

    // The name fills both the title and the name line.
    tvTitle.setText(data.getName());

    tvName.setText(data.getName());

    // With a company, the department is prefixed by it and a space: company "A" and department
    // "Sales" give "A Sales". Otherwise the department stands alone.
    if (!TextUtils.isEmpty(data.getCompany())) {
      tvDepartment.setText(data.getCompany() + " " + data.getDepartment());
    } else {
      tvDepartment.setText(data.getDepartment());
    }

    // The WeChat ID is substituted into the format resource, so the label wording lives in the
    // string resource.
    tvWeChatNum.setText(String.format(mContext.getResources().getString(R.string.search_str_wechat_num), data.getWxName()));

    // The avatar is loaded center-cropped into a circle, with the default avatar shown while
    // loading and if the load fails.
    GlideManager.get(mContext)
            .setScaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(R.drawable.res_img_defult_avatar)
            .error(R.drawable.res_img_defult_avatar)
            .isCircle()
            .load(data.getAvatar())
            .into(ivAvatar);


    RxUtils.clicks(ivClose, 1000L, this::onCloseClicked);

    RxUtils.clicks(llWechatNumCopy, 1000L, this::onCopyWechatClicked);

    RxUtils.clicks(ivPhone, 1000L, this::onPhoneClicked);

    RxUtils.clicks(ivChat, 1000L, this::onChatClicked);
  }

  public void onCloseClicked(Object obj) throws Exception {
    dismiss();
  }

  public void onCopyWechatClicked(Object obj) throws Exception {
    // Copies the WeChat ID as a plain-text clip with no label; the success toast follows right
    // after setPrimaryClip.
    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    // 将文本内容放到系统剪贴板里。
    cm.setPrimaryClip(ClipData.newPlainText(null, data.getWxName()));
    MGToast.showShortToast(mContext, "复制成功");
  }

  public void onPhoneClicked(Object obj) throws Exception {
    // Without a mobile number a hint toast is shown and the dialog stays open.
    if (TextUtils.isEmpty(data.getMobile())) {
      MGToast.showShortToast(mContext, mContext.getString(R.string.search_str_phone_not_hint));
      return;
    }
    // Dismissal follows the permission request at once, so the permission result is handled after
    // the dialog is gone and only touches mContext.
    callPhone(data.getMobile());
    dismiss();
  }

  public void onChatClicked(Object obj) throws Exception {
    // The message module is reached through the router's service lookup; if no provider is
    // registered, nothing navigates but the dialog still closes.
    MessageRouteProvider routeProvider = RouterManager.getInstance().getService(MessageRouteProvider.class);
    if (routeProvider != null) {
      Bundle bundle = new Bundle();
      // The bundle key comes from the provider's getOpenId rather than a fixed string, so the chat
      // page reads the consultant's open ID under whatever key the provider defines.
      bundle.putString(routeProvider.getOpenId(), data.getOpenId());
      RouterManager.getInstance().navigation(routeProvider.getMessageModuleEaseChatPagePath(), bundle);
    }
    dismiss();
  }

  public void setData(SearchConsultantDetailsInfoViewData data) {
    this.data = data;
  }

  public void callPhone(final String phoneNumber) {
    // Both CALL_PHONE and READ_PHONE_STATE are requested; each Boolean emitted by applyPermissions
    // is forwarded, together with the number, to onCallPermissionResult.
    RxPermissionUtils.applyPermissions(mContext, "拨打电话", Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> onCallPermissionResult(phoneNumber, granted));
  }

  public void onCallPermissionResult(String phoneNumber, Boolean granted) throws Exception {
    // When granted, the number goes to PhoneUtils.dial; a denial only shows a toast asking the
    // user to allow the call permission.
    if (granted) {
      PhoneUtils.dial(phoneNumber);
    } else {
      MGToast.showShortToast(mContext, "请您设置访问拨打电话权限");
    }
  }
}
