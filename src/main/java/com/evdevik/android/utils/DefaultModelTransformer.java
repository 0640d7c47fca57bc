package com.evdevik.android.utils;

/**
 * <p>默认模型转换器，用于对同名同类型属性值的赋值</p>
 *
 * @param <S> 源类
 * @param <T> 目标类
 *
 */
public class DefaultModelTransformer<S, T> extends ModelTransformer<S, T> {

    /**
     * <p>默认模型转换器构造函数</p>
     * @param source S 源对象
     * @param targetClass T 目标类
     */
    public DefaultModelTransformer(S source, Class<T> targetClass) {
        super(source, targetClass);
    }

    @Override
    protected void copyProperties(T target, S source) {

    }
}
