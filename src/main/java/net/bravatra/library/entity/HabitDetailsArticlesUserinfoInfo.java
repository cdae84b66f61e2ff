/*
 * Subclass of UserInfo that adds nothing of its own.
 */
package net.bravatra.library.entity;

public class HabitDetailsArticlesUserinfoInfo extends UserInfo {
}
