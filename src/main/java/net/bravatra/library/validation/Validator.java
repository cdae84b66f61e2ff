package net.bravatra.library.validation;

/**
 * 简单的校验接口.
 */
public interface Validator<T> {
    /**
     * 校验
     */
    public boolean validate(T t);

    /**
     * 获取需要校验的文本
     */
    public T getValue();
}
