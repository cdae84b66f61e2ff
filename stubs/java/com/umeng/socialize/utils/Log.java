// Stand-in for the Umeng social SDK log switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG;
}
