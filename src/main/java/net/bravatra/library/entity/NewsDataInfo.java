/*
 * A ReflectEntity subtype with no fields or methods of its own.
 */
package net.bravatra.library.entity;

public class NewsDataInfo extends ReflectEntity {
}
