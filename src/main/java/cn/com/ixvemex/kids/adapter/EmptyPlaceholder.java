/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package cn.com.ixvemex.kids.adapter;

public class EmptyPlaceholder {
}
