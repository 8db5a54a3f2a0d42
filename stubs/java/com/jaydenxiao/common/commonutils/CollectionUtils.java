// Stand-in for the app's base library (com.jaydenxiao.common): collection checks.
package com.jaydenxiao.common.commonutils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
