package com.zeus.core.callback;

/**
 * The result of an asynchronous SDK call: exactly one of the two methods is called.
 */
public interface Callback<T> {
    void onSuccess(T data);

    /**
     * For requests sent through UrlProvider, code is the HTTP status, or NO_RESPONSE (-1).
     */
    void onFailed(int code, String msg);
}
