/*
 * A single-method callback whose onIntercept returns a boolean.
 */
package com.rm.lib.res.r.interfaces;

public interface DispatchTabSelect {

    boolean onIntercept();
}
