/*
 * Reports whether a collection is null or has no elements, giving true for both cases alike.
 */
package com.valrotor.luqu.utils;

import java.util.Collection;

/**
 * 集合工具
 */


public class CollectionUtils {

    /**
     * 判断集合是否是空
     */
    public static boolean isNullOrEmpty(Collection collection){
        if(collection == null || collection.isEmpty()){
            return true;
        }else{
            return false;
        }
    }

}
