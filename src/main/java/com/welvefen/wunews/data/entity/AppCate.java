/*
 * Describes a category column: its code, name, attached ads and a sort position. compareTo orders
 * columns by ascending sort, which is what Collections.sort uses in ConfigEntity.appCate2Json.
 */
package com.welvefen.wunews.data.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class AppCate implements Serializable, Comparable<AppCate> {

    public String cate_code;
    public String cate_name;
    public List<CateAdEntity> cate_ad;
    /**
     * Lower values come first once ConfigEntity sorts the list.
     */
    public int sort;

    /**
     * @param entity
     * @return -1 this.sort < entity.sort
     *          0 this.sort = entity.sort
     *          1 this.sort > entity.sort
     */
    @Override
    public int compareTo(@NonNull AppCate entity) {
        if(sort <= entity.sort){
            if(sort == entity.sort){
                return 0;
            }else{
                return -1;
            }
        }else{
            return 1;
        }
    }
}
