/*
 * Exposes the lifecycle owner, context and activity of the view used during authorization.
 */
package com.rm.lib.res.r.interfaces;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

/**
 * @description 授权时使用的View
 */
public interface IOauthView {

    LifecycleOwner getLifecycleOwner();

    Context getContext();

    Activity getActivity();

}
