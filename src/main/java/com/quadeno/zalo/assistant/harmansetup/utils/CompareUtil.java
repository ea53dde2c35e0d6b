/*
 * Compares two beans by reflection and reports whether any field value differs. For each field
 * declared on the first object, the matching getter is looked up by name on each object and
 * invoked. The results are compared as strings, with null treated as empty.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CompareUtil {
    private static Object getFieldValue(Object owner, String fieldName) {
        Object value = null;
        if (owner == null) {
            return null;
        }
        //getDeclaredMethods 获得类对应的声明的方法（公共、私有、保护），但不含继承的方法。
        Method[] ms = owner.getClass().getDeclaredMethods();
        // A method matches when its name is "get" plus the field name, ignoring case, so field
        // "userName" matches both getUsername and getUserName. When several match, the last
        // successful invoke wins. An invoke failure, such as a getter that needs arguments, is
        // swallowed.
        for (int i = 0; i < ms.length; i++) {
            // 如果方法名称以get开头
            if (ms[i].getName().startsWith("get")) {
                String tempName = ms[i].getName(); // 获取get方法名称
                // 截取get后面的方法名称
                if (tempName.substring(3).toUpperCase().equals(fieldName.toUpperCase())) {
                    try {
                        value = ms[i].invoke(owner);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return value;
    }

    /**
     * Returns false when either object is null. A field with no matching getter reads as empty on
     * both sides and is skipped.
     */
    public static boolean judgeBeanAttrModify(Object obj1, Object obj2) {
        if (obj1 == null || obj2 == null) {
            return false;
        }
        Field[] fields = obj1.getClass().getDeclaredFields();
        for (Field field : fields) {
            String fieldName = field.getName();// 获得属性

            // 获取两个属性值
            String value1 = (getFieldValue(obj1, fieldName) == null) ? "" :
                    getFieldValue(obj1, fieldName).toString();
            String value2 = (getFieldValue(obj2, fieldName) == null) ? "" :
                    getFieldValue(obj2, fieldName).toString();
            if (TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
                continue;
            }
            // The first mismatch returns true, for example "1" against "2". A null on one side and
            // "" on the other count as equal.
            if (!value1.equals(value2)) {
                return true;
            }
        }
        return false;
    }
}
