/*
 * A UserInfo subtype that adds no fields or behavior of its own.
 */
package net.bravatra.library.entity;

public class MyInfo extends UserInfo {
}
