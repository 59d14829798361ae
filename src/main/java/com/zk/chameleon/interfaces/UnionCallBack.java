/*
 * Answer of an asynchronous call: the value on success, or error text.
 */
package com.zk.chameleon.interfaces;

public interface UnionCallBack<T> {
    void onSuccess(T t);

    void onFailure(String err_msg);
}
