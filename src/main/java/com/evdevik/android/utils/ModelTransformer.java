/*
 * Holds a source object and the target class for subclasses, which supply copyProperties to fill a
 * given target from a given source.
 */
package com.evdevik.android.utils;

/**
 * <p>模型转换器：把源对象的属性复制到目标类的对象上</p>
 *
 * @param <S> 源类
 * @param <T> 目标类
 */
public abstract class ModelTransformer<S, T> {
    protected final S source;
    protected final Class<T> targetClass;

    public ModelTransformer(S source, Class<T> targetClass) {
        this.source = source;
        this.targetClass = targetClass;
    }

    protected abstract void copyProperties(T target, S source);
}
