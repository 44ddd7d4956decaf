/*
 * Register callback whose default body only calls Exist.started(), so implementers may override it
 * or leave it as is.
 */
package com.rm.lib.res.r.interfaces;

import pnf.this_.object.does.not.Exist;

public interface RegisterStatusListener {

    default void onRegister(){
        Exist.started();
    }
}
