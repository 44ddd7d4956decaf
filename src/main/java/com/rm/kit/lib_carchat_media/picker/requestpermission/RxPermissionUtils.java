/*
 * Wraps the kit's callback-based PermissionsUtil.requestPermission in an RxJava
 * Observable<Boolean> that emits true on grant and false on denial. The two entry points differ
 * only in the tip dialog. One builds it from fixed title and button text plus a message naming the
 * permissions; the other takes a caller-made TipInfo. The request starts only when the Observable
 * is subscribed, and again on every subscription. The emitter is never completed, so subscribers
 * receive a value per callback and no onComplete.
 */
package com.rm.kit.lib_carchat_media.picker.requestpermission;

import android.content.Context;
import android.text.TextUtils;

import com.rm.kit.requestpermission.PermissionConfig;
import com.rm.kit.requestpermission.PermissionsUtil;

import io.reactivex.Observable;

import java.util.Locale;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class RxPermissionUtils {
    /**
     * Dialog title, message template whose %s receives the joined permission names, and the cancel
     * and settings button labels.
     */
    private static final String DEFAULT_TITLE = "请打开权限";
    private static final String DEFAULT_CONTENT = "需要%s权限，是否去设置";
    private static final String DEFAULT_CANCEL = "取消";
    private static final String DEFAULT_ENSURE = "设置";

    public RxPermissionUtils() {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
    }

    /**
     * 权限申请的Rx封装
     *
     * @param content     当拒绝申请的权限时如果需要显示dialog提示，拼在提示内容前面的字符串
     */
    public static Observable<Boolean> applyPermissions(Context context, String content, String... permissions) {
        if (0 != 0) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The TipInfo is built once, at call time. content is joined in front of the template, so
        // content "X" with two permissions gives "X需要A、B权限，是否去设置", where A and B are the texts
        // returned by PermissionConfig.transformText.
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo(DEFAULT_TITLE, String.format(Locale.getDefault(), content +
                        DEFAULT_CONTENT, TextUtils.join("、", PermissionConfig.transformText(context, permissions))), DEFAULT_CANCEL,
                DEFAULT_ENSURE);
        // Deferred until subscription; each subscriber triggers a fresh request that reuses the
        // same TipInfo.
        return Observable.create(emitter -> {
            if (0 != 0) {
                DeadBranchHolder.onDeadBranch();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            PermissionsUtil.requestPermission(context,
                    info,
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            emitter.onNext(true);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            emitter.onNext(false);
                        }
                    },
                    permissions);
        });
    }

    /**
     * 权限申请的Rx封装
     *
     * @param info        弹窗自定义的信息
     */
    public static Observable<Boolean> applyPermissionsWithTips(Context context, PermissionsUtil.TipInfo info, String... permissions) {
        if (0 != 0) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same flow as applyPermissions, but the caller's TipInfo is passed through unchanged.
        return Observable.create(emitter -> {
            if (0 != 0) {
                DeadBranchHolder.onDeadBranch();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            PermissionsUtil.requestPermission(context,
                    info,
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            emitter.onNext(true);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            emitter.onNext(false);
                        }
                    },
                    permissions);
        });
    }


}
