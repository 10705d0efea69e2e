/*
 * Generic contract for inserting one value of type T.
 */
package com.welvefen.wunews.data.cache;

public interface DBHelper<T> {

    void insert(T t);
}
