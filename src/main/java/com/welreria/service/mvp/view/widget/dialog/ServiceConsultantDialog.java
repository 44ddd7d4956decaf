/*
 * A bottom sheet showing a user card. setUiBeforShow reads the stored data to fill every line,
 * load the avatar and wire the close and call buttons, so data must already be set when the sheet
 * is shown. Each text line goes through line(), which hides it when its value is empty and
 * otherwise applies an optional format. The call button checks for a mobile number, asks for the
 * phone permissions, dials when they are granted, and closes the card.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.requestpermission.RxPermissionUtils;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceUserInfoViewData;

/**
 * The card of a row's user, a customer or a consultant: what the card holds of name, department,
 * phone, WeChat and area, and a call. setData comes before show().
 */
public class ServiceConsultantDialog extends BottomBaseDialog<ServiceConsultantDialog> {

    /**
     * Set only by setData and read by setUiBeforShow and call().
     */
    private ServiceUserInfoViewData data;

    public ServiceConsultantDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.service_dialog_consultant, null);
    }

    @Override
    public void setUiBeforShow() {
        line(R.id.tv_name, data.getName(), null);
        // Department and position share one line; join covers the cases where one or both are
        // empty.
        line(R.id.tv_department, join(data.getDepartment(), data.getPosition()), null);
        // Labelled lines pass a format string that takes the value as its only argument.
        line(R.id.tv_phone, data.getMobile(), mContext.getString(R.string.service_str_phone));
        line(R.id.tv_wechat_num, data.getWxName(), mContext.getString(R.string.service_str_wechat));
        line(R.id.tv_area, data.getArea(), mContext.getString(R.string.service_str_area));
        GlideManager.get(mContext)
                .placeholder(R.drawable.res_img_defult_avatar)
                .error(R.drawable.res_img_defult_avatar)
                .isCircle()
                .load(data.getAvatar())
                .into((ImageView) findViewById(R.id.iv_avatar));
        RxUtils.clicks(findViewById(R.id.iv_close), 1000L, o -> dismiss());
        RxUtils.clicks(findViewById(R.id.tv_call), 1000L, o -> call());
    }

    /**
     * Shows the value, in the format when there is one; no value hides the line.
     */
    private void line(int id, String value, String format) {
        TextView view = findViewById(id);
        // Visibility depends only on the value, not on the format, so an empty value hides a
        // labelled line too.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        // With a format, String.format fills the value in. A null value would render as the text
        // "null", but its line is already hidden.
        view.setText(format == null ? value : String.format(format, value));
    }

    /**
     * Examples: ("Sales", "Lead") gives "Sales Lead"; ("", "Lead") gives "Lead"; ("Sales", null)
     * gives "Sales". When both are empty the position is returned as is, which hides the line.
     */
    private static String join(String department, String position) {
        if (TextUtils.isEmpty(department)) {
            return position;
        }
        return TextUtils.isEmpty(position) ? department : department + " " + position;
    }

    private void call() {
        // Without a number, a toast is shown and the sheet stays open.
        if (TextUtils.isEmpty(data.getMobile())) {
            MGToast.showShortToast(mContext, "暂无手机号");
            return;
        }
        // Kept in a local so the permission callback dials the number read here.
        String mobile = data.getMobile();
        // Requests CALL_PHONE and READ_PHONE_STATE together. The callback dials only when they are
        // granted and otherwise shows a toast asking the user to allow calls.
        RxPermissionUtils.applyPermissions(mContext, "拨打电话", Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                PhoneUtils.dial(mobile);
            } else {
                MGToast.showShortToast(mContext, "请您设置访问拨打电话权限");
            }
        });
        // The sheet closes right after the request starts, without waiting for the result. The
        // callback uses only mContext and the local number.
        dismiss();
    }

    /**
     * The card's user; the key (the order or user the card was asked for) is not shown.
     */
    public void setData(String key, ServiceUserInfoViewData data) {
        // Replaces any earlier data; the next show reads this value.
        this.data = data;
    }
}
