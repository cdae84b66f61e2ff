/*
 * Base validator for text. validate casts its argument to String, so other types throw
 * ClassCastException, and check records the text before delegating to validateText. getValue
 * returns getText, which holds the last checked text whether or not it passed, or null before any
 * check.
 */
package net.bravatra.library.validation;

/**
 * 抽象校验类
 * 
 * 子类实现
 * 
 * @see #validateText(String) 即可
 */
public abstract class AbstractValidator implements Validator {
    public AbstractValidator() {

    }

    @Override
    public boolean validate(Object text) {
        return check((String) text);
    }

    @Override
    public Object getValue() {
        return getText();
    }

    protected String text;

    /**
     * 校验字符
     * 
     * @param text
     *            需要校验的字符
     */
    public boolean check(String text) {
        this.text = text;
        boolean ret = validateText(text);

        return ret;
    }

    /**
     * 获取文本内容
     * 
     * @return 文本内容
     */
    public String getText() {

        return text;
    }

    /**
     * 校验文本内容
     */
    protected abstract boolean validateText(String text);

}
