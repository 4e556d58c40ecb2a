package com.zeus.core.callback;

/**
 * The result of a network request: the response body, or the transport failure.
 */
public interface RequestCallback extends Callback<Object> {
}
