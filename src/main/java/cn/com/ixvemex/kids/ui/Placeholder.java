/*
 * Empty public class with no fields or methods.
 */
package cn.com.ixvemex.kids.ui;

public class Placeholder {
}
