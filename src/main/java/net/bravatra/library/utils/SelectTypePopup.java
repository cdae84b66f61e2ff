package net.bravatra.library.utils;

/**
 * PopupUtils under the name its callers use.
 */
public class SelectTypePopup extends PopupUtils {
}
