/*
 * Method marker kept at run time, read by PluginManager through reflection to find actions and to
 * choose their thread.
 */
package com.alibaba.lightapp.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method a page may call. An async action runs off the main thread and answers
 * through the JS callback; a sync one runs on the main thread and answers at once.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginAction {
    /**
     * Defaults to true, so an action leaves the main thread unless it is declared async = false.
     */
    boolean async() default true;
}
