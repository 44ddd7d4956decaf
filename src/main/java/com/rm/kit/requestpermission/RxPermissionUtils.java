package com.rm.kit.requestpermission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * 配合 Rxjava 申请权限
 */
@SuppressWarnings("unused")

public class RxPermissionUtils {

    private static final String DEFAULT_TITLE = "请打开权限";
    private static final String DEFAULT_CONTENT = "需要%s权限，是否去设置";
    private static final String DEFAULT_CANCEL = "取消";
    private static final String DEFAULT_ENSURE = "设置";

    public RxPermissionUtils(){}

    /**
     * 通过 RxJava 申请 Permission
     * @param context 上下文
     * @param tips 具体应用场景, 拼接在提示内容之前
     *             eg: 直播中, 美颜需要使用相机, 所以你可以传 '直播中'
     * @param permissions 权限数组
     * @return Observable, 回调 Boolean(是否同意全部权限)
     */
    public static Observable<Boolean> applyPermissions(Context context, String tips, String... permissions){
        // tips is placed before the template prior to formatting. For example, "直播中" with one
        // permission gives "直播中需要<name>权限，是否去设置".
        PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo(
                DEFAULT_TITLE,
                String.format(Locale.getDefault(), tips + DEFAULT_CONTENT,
                        TextUtils.join("、", PermissionConfig.transformText(context, permissions))),
                DEFAULT_CANCEL,
                DEFAULT_ENSURE
        );
        // The request starts only when subscribed, once per subscription. It emits a single
        // Boolean, true if everything was granted, false otherwise, and then completes.
        return Observable.create(emitter -> PermissionsUtil.requestPermission(context, tipInfo, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }, permissions));
    }

    /**
     * Same as applyPermissions, except the caller supplies all of the dialog text.
     */
    public static Observable<Boolean> applyPermissionsWithTips(Context context, final @Nullable PermissionsUtil.TipInfo tipInfo, String... permissions){
        return Observable.create(emitter -> PermissionsUtil.requestPermission(context, tipInfo, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }, permissions));
    }
}
