package com.rm.lib.basemodule.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/* 页面级作用域注解 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PageScope {
}
