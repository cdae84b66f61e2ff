/*
 * Empty subclass of ReflectEntity; it adds no fields or methods.
 */
package net.bravatra.library.entity;

public class BurstInfo extends ReflectEntity {
}
