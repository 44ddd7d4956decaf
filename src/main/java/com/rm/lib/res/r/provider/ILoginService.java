/*
 * ARouter provider contract for the current user. It offers getters for the token, ids, profile
 * and role fields, and listener lists for registration and login-state changes. Each listener kind
 * has add and remove methods and a getter returning a List, so several listeners can be held at
 * once.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.res.r.interfaces.LoginStateChangeListener;
import com.rm.lib.res.r.interfaces.RegisterStatusListener;

import java.util.List;

public interface ILoginService extends IProvider {

    /**
     * 获取用户token
     *
     * @return
     */
    String getUserToken();

    /**
     * 获取用户账号
     *
     * @return
     */
    String getPhoneNum();

    String getWeChatName();

    /**
     * 获取用户账号
     *
     * @return
     */
    String getUserId();

    /**
     * 获取用户密码
     *
     * @return
     */
    String getPassword();

    /**
     * 获取用户头像地址
     *
     * @return
     */
    String getPhotoUrl();

    /**
     * 获取用户所属公司
     *
     * @return
     */
    String getCompany();

    /**
     * 获取部门信息
     *
     * @return
     */
    String getDepartment();

    /**
     * 员工编码，用户角色编码
     */
    String getRoleCode();

    /**
     * 用户角色简称，D4经理/D3经理等
     */
    String getRole();

    /**
     * 获取用户的名称，RW用nickname，R用名字
     *
     * @return
     */
    String getUserName();

    /**
     * 增加注册监听
     *
     * @param listener
     */
    void addRegisterListener(RegisterStatusListener listener);

    /**
     * 移除注册监听
     *
     * @param listener
     */
    void removeRegisterListener(RegisterStatusListener listener);

    /**
     * 获取所有注册监听
     */
    List<RegisterStatusListener> getRegisterStatusListener();

    /**
     * 获取游客id
     *
     * @return
     */
    String getOpenId();

    /**
     * Takes no arguments and returns nothing, so any device data must come from the implementation
     * itself.
     */
    void registerDeviceId();

    void saveTouristDevice();

    /**
     * 用户token过时，有后台主动刷新或是在拦截器中获取新token
     */
    void changeToken();

    /**
     * 处理登陆状态变更监听
     *
     * @param loginStateChangeListener
     */
    void setLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener);

    /**
     * Counterpart of setLoginStateChangeListener. Because the getter below returns a List, "set"
     * here adds to a collection rather than replacing a single listener.
     */
    void removeLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener);

    List<LoginStateChangeListener> getLoginStateChangeListener();

    void clearLogin();
}
