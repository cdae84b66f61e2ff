/*
 * Accepts null, empty text, or text starting with USER. getText returns the second
 * whitespace-separated word, so "USER alice" gives alice, and falls back to the raw text when
 * there is no second word.
 */
package net.bravatra.library.validation;

/**
 * 用户名校验
 */
public final class UserNameValidator extends AbstractValidator {
    @Override
    public Object getValue() {
        return getText();
    }

    /**
     * 校验
     *
     * @param t 需要校验的内容
     * @return 为空或以 USER 开头时返回 true
     */
    @Override
    protected boolean validateText(String t) {

        boolean ret = t == null || "".endsWith(t) || t.startsWith("USER");
        return ret;
    }


    @Override
    public String getText() {
        String name = null;
        try {
            name = text.trim().split("\\s+")[1];
        } catch (Exception e) {
            name = text;
        }

        return name;
    }
}
