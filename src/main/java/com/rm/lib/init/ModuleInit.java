/*
 * A method annotation kept at runtime that marks a module init method. By default the name and
 * group are empty strings and the policy is ON_MAIN_THREAD.
 */
package com.rm.lib.init;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ModuleInit {
    String moduleName() default "";

    String group() default "";

    InitPolicy initPolicy() default InitPolicy.ON_MAIN_THREAD;
}
