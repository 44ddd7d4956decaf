/*
 * Callbacks for login, token change and logout, registered through ILoginService.
 */
package com.rm.lib.res.r.interfaces;

public interface LoginStateChangeListener {

    void onLogin();

    void onTokenChange();

    void onLogout();

}
