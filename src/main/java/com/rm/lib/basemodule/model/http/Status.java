package com.rm.lib.basemodule.model.http;

/**
 * The state of a Resource.
 */
public enum Status {
    SUCCESS, ERROR, LOADING
}
