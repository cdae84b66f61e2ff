/*
 * Callback interface that hands a single int result to whoever implements it.
 */
package net.bravatra.library.javabean;

@SuppressWarnings("ALL")
public interface IntCallback {
    /**
     * 执行某个动作的回调函数
     */
    void execute(int result);
}
