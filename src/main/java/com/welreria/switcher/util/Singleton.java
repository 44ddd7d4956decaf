/*
 * Lazily builds one value per holder with double-checked locking on a volatile field; create runs
 * again only if it returned null.
 */
package com.welreria.switcher.util;

/**
 * A lazily created single instance.
 */
public abstract class Singleton<T> {

    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
