package com.zk.chameleon.channel.utils;

public class TimeUtil {
    /** Seconds since the epoch. */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
