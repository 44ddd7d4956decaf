/*
 * Stores the logged-in consultant in shared preferences and serves it to other modules as
 * ILoginService, which ARouter finds by its route. The quick login page calls saveLogin after a
 * successful login. changeToken and clearLogin tell the registered listeners about token changes
 * and logouts. The listener lists are static, so every instance shares them and they outlive any
 * one instance. preferences belongs to each instance and is set only in init, so init must run
 * before any read or write. getPassword, getCompany, getDepartment and getRole always return an
 * empty string.
 */
package com.welreria.login.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.rm.lib.res.r.Constants.GlobalConfig.Key;
import com.rm.lib.res.r.interfaces.LoginStateChangeListener;
import com.rm.lib.res.r.interfaces.RegisterStatusListener;
import com.rm.lib.res.r.provider.ILoginService;
import com.welreria.login.bean.bo.QuickLoginResponse;
import com.welreria.login.constants.LoginRouterConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved login of the consultant, shared with the other modules.
 */
@Route(path = LoginRouterConstants.LOGIN_PROVIDER_QUICK_LOGIN)
public class LoginServiceImpl implements ILoginService {

    /**
     * Keys kept by this module alongside the shared Key constants. KEY_OPEN_ID holds the easemobId
     * value. saveLogin never writes KEY_WECHAT_NAME, but getWeChatName reads it.
     */
    static final String KEY_ROLE_CODE = "roleCode";
    static final String KEY_OPEN_ID = "openId";
    static final String KEY_WECHAT_NAME = "wxName";

    /**
     * Plain ArrayLists: the same listener can be added twice and is then told twice, and remove
     * takes out only one copy.
     */
    private static final List<RegisterStatusListener> REGISTER_LISTENERS = new ArrayList<>();
    private static final List<LoginStateChangeListener> LOGIN_LISTENERS = new ArrayList<>();

    private SharePreferenceHelper preferences;

    @Override
    public void init(Context context) {
        // The only place preferences is created; every getter and saveLogin go through it.
        preferences = new SharePreferenceHelper(context);
    }

    /**
     * Saves a login under the keys the app reads and tells the login listeners.
     */
    public void saveLogin(QuickLoginResponse login) {
        // All seven values are written before any listener is called, so onLogin sees the complete
        // new login.
        preferences.putString(Key.KEY_USER_TOKEN, login.getToken());
        preferences.putString(Key.KEY_USER_ID, login.getUserId());
        preferences.putString(Key.MINE_USER_PHONE_NUMBER_KEY, login.getPhone());
        preferences.putString(Key.MINE_USER_NICKNAME_KEY, login.getName());
        preferences.putString(Key.MINE_USER_PHOTOURL_KEY, login.getPhotoUrl());
        preferences.putString(KEY_ROLE_CODE, login.getRoleCode());
        preferences.putString(KEY_OPEN_ID, login.getEasemobId());
        // Iterates over a copy, so a listener can remove itself during onLogin without causing a
        // ConcurrentModificationException.
        for (LoginStateChangeListener listener : new ArrayList<>(LOGIN_LISTENERS)) {
            listener.onLogin();
        }
    }

    @Override
    public String getUserToken() {
        return preferences.getString(Key.KEY_USER_TOKEN);
    }

    @Override
    public String getPhoneNum() {
        return preferences.getString(Key.MINE_USER_PHONE_NUMBER_KEY);
    }

    @Override
    public String getWeChatName() {
        return preferences.getString(KEY_WECHAT_NAME);
    }

    @Override
    public String getUserId() {
        return preferences.getString(Key.KEY_USER_ID);
    }

    /**
     * Login is by code: no password is kept.
     */
    @Override
    public String getPassword() {
        // Returns an empty string rather than null, so callers can use the value without a null
        // check.
        return "";
    }

    @Override
    public String getPhotoUrl() {
        return preferences.getString(Key.MINE_USER_PHOTOURL_KEY);
    }

    @Override
    public String getCompany() {
        return "";
    }

    @Override
    public String getDepartment() {
        return "";
    }

    @Override
    public String getRoleCode() {
        return preferences.getString(KEY_ROLE_CODE);
    }

    @Override
    public String getRole() {
        return "";
    }

    @Override
    public String getUserName() {
        return preferences.getString(Key.MINE_USER_NICKNAME_KEY);
    }

    @Override
    public void addRegisterListener(RegisterStatusListener listener) {
        REGISTER_LISTENERS.add(listener);
    }

    @Override
    public void removeRegisterListener(RegisterStatusListener listener) {
        REGISTER_LISTENERS.remove(listener);
    }

    @Override
    public List<RegisterStatusListener> getRegisterStatusListener() {
        // Returns the live static list, so any change a caller makes to it changes the
        // registrations.
        return REGISTER_LISTENERS;
    }

    /**
     * The consultant's IM id.
     */
    @Override
    public String getOpenId() {
        // Reads the value that saveLogin stored from getEasemobId.
        return preferences.getString(KEY_OPEN_ID);
    }

    @Override
    public void registerDeviceId() {
    }

    @Override
    public void saveTouristDevice() {
    }

    /**
     * Writes no token here; it only notifies the listeners, again over a copy of the list.
     */
    @Override
    public void changeToken() {
        for (LoginStateChangeListener listener : new ArrayList<>(LOGIN_LISTENERS)) {
            listener.onTokenChange();
        }
    }

    @Override
    public void setLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener) {
        // Despite its name, this adds a listener rather than replacing one, so earlier listeners
        // stay registered.
        LOGIN_LISTENERS.add(loginStateChangeListener);
    }

    @Override
    public void removeLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener) {
        LOGIN_LISTENERS.remove(loginStateChangeListener);
    }

    @Override
    public List<LoginStateChangeListener> getLoginStateChangeListener() {
        return LOGIN_LISTENERS;
    }

    @Override
    public void clearLogin() {
        // The preferences are cleared first, so the onLogout listeners run after the saved login
        // is gone.
        preferences.clear();
        for (LoginStateChangeListener listener : new ArrayList<>(LOGIN_LISTENERS)) {
            listener.onLogout();
        }
    }
}
