/*
 * Reports whether the array holds an element equal to obj, using each element's equals. A null or
 * empty array gives false.
 */
package com.mirimex.utils;

public class Arrays {
    public static boolean contain(Object[] src, Object obj) {
        if (src != null && src.length != 0) {
            for (Object o : src) {
                if (o.equals(obj)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
