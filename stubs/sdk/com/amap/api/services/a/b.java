/*
 * Small stand-in for the map search SDK's REST request base (com.amap.api:search, internal class b;
 * no served version matches the tree's u.java, which extends it): a request made for a context and
 * one parameter, whose subclass gives the form body (g), the URL (i) and reads the answer (a).
 */
package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public abstract class b<T, V> {

    protected Context context;
    protected T parameter;

    public b(Context context, T parameter) {
        this.context = context;
        this.parameter = parameter;
    }

    /** The answer's text read into the result. */
    protected abstract V a(String answer) throws AMapException;

    /** The form body. */
    protected abstract String g();

    /** The URL the body is posted to. */
    public abstract String i();
}
