package net.bravatra.library.utils;

/**
 * 网络工具，isNetworkAvailable见AndroidUtils
 */
public class NetworkUtils extends AndroidUtils {
}
