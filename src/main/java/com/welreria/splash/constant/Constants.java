/*
 * Holds a service route path and a key for push extras.
 */
package com.welreria.splash.constant;

public interface Constants {
    String PUSH_APP_API_PATH = "/RSplashService/appApiServiceImpl";
    String ALI_PUSH_EXTRA_KEY = "ali_push_extra_key";
}
