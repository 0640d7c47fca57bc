/*
 * Copies values between fields that share a name and type on two objects, matching them by a
 * nested scan of both classes' field lists.
 */
package com.evdevik.android.utils;

import java.lang.reflect.Field;

/**
 * <p>实体对象工具类</p>
 *
 */
public class BeanUtils {

    /**
     * <p>将同名属性值从srcObj(源对象)复制到destObj(目标对象)</p>
     * <p>两个对象如果存在同名的属性但类型不一致也不进行复制</p>
     * @param destObj Object 目标对象
     * @param srcObj Object 源对象
     */
    public static void copyProperties(Object destObj, Object srcObj) {
        // getDeclaredFields skips inherited fields, so those are never copied.
        Field[] srcFields = srcObj.getClass().getDeclaredFields();
        Field[] destFields = destObj.getClass().getDeclaredFields();
        for (Field fromField : srcFields) {
            String fromFieldType = fromField.getType().getName();
            String fromFieldName = fromField.getName();
            for (Field toField : destFields) {
                String toFieldType = toField.getType().getName();
                String toFieldName = toField.getName();
                // Types match by class name, so an int field never matches an Integer field.
                if (StringUtil.equals(fromFieldName, toFieldName) && StringUtil.equals(fromFieldType, toFieldType)) {
                    Object value = ReflectionUtils.getFieldValue(srcObj, fromFieldName);
                    ReflectionUtils.setFieldValue(destObj, toFieldName, value);
                    // A class declares each field name once, so the first match ends the inner
                    // scan.
                    break;
                }
            }
        }
    }
}
