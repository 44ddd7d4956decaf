/*
 * ARouter provider contract for search route paths and search-related values. The three path
 * getters are abstract, while getSearchIsFocus and getSearchServiceType are defaults that return
 * an empty string when an implementation does not override them.
 */
package com.rm.lib.res.r.route.search;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface SearchRouteProvider extends IProvider {

    /**
     * Callers must treat "" as no value. Before returning, this default calls Exist.started() and
     * then stores Exist.enabled as 1 or 0 in Exist.started.
     */
    default String getSearchIsFocus(){
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * Works the same way as getSearchIsFocus and yields "" unless overridden.
     */
    default String getSearchServiceType(){
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * R项目搜索主界面以外的点击搜索地址
     * @return
     */
    String getSearchFeedHomePagePath();

    /**
     * R项目搜索服务列表页面地址
     * @return
     */
    String getSearchServicePagePath();

    /**
     * R项目搜索服务列表页面隐私协议弹框页面地址
     * @return
     */
    String getSearchAgreementPagePath();
}
