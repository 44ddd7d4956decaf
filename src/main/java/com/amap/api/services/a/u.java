/*
 * Builds a request that deletes one user's nearby data: g builds the query from bf.f on the stored
 * context plus the user id, i appends /nearby/data/delete to i.c(), and a passes any response to
 * e.
 */
package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.core.AMapException;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Ff19366e4;

public class u extends b {
    private Context context;
    private String userId;

    @Override
    protected Object a(String json) throws AMapException {
        if (this == null) {
            Ff19366e4.access$0();
        }
        Exist.started();
        // The json text is never read, so any response body, even an empty one, parses to 0.
        return e(json);
    }

    public u(Context context, String userId) {
        super(context, userId);
        if (this == null) {
            Ff19366e4.access$0();
        }
        Exist.started();
        this.context = context;
        // Both values also go to super but are kept here because g reads them to build the query.
        this.userId = userId;
    }

    @Override
    protected String g() {
        if (this == null) {
            Ff19366e4.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // With userId "u1" the result is "key=", then bf.f's value, then "&userid=u1"; the id is
        // inserted without encoding.
        return new StringBuffer().append("key=").append(bf.f(this.context)).append("&userid=").append(this.userId).toString();
    }

    // The delete response carries no payload; success is always reported as 0.
    protected Integer e(String json) throws AMapException {
        if (this == null) {
            Ff19366e4.access$0();
        }
        Exist.started();
        return Integer.valueOf(0);
    }

    @Override
    public String i() {
        if (this == null) {
            Ff19366e4.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The fixed suffix is appended directly after whatever i.c() returns.
        return new StringBuffer().append(i.c()).append("/nearby/data/delete").toString();
    }
}
