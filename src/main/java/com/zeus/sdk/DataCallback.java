/*
 * A Callback in the sdk package that adds no methods; login results are delivered through it.
 */
package com.zeus.sdk;

import com.zeus.core.callback.Callback;

public interface DataCallback<T> extends Callback<T> {
}
