/*
 * Subclass of UserInfo that adds nothing of its own.
 */
package net.bravatra.library.entity;

public class AuthorInfo extends UserInfo {
}
