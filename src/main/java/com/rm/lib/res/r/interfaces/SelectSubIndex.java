/*
 * Sub-index selection. The variant with a params string has a default body that ignores both of
 * its arguments.
 */
package com.rm.lib.res.r.interfaces;

import pnf.this_.object.does.not.Exist;

public interface SelectSubIndex {

    void selectIndex(int subIndex);

    default void selectIndexWithPageType(int subIndex,String params){
        Exist.started();
    }
}
