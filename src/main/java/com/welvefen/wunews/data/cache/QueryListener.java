/*
 * Callback that HomeDBHelper.query runs on the main thread with the parsed cached value.
 */
package com.welvefen.wunews.data.cache;

public interface QueryListener<T> {

    void querySuccess(T data);

}
