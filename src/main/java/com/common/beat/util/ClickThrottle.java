/*
 * Static state shared by every throttled view; callers do the comparison, and tests set
 * lastClickTime to 0 so the next click gets through.
 */
package com.common.beat.util;

/**
 * One click window shared by every throttled view: a click counts only when clickInterval ms
 * have passed since the last one that any of them stored.
 */
public final class ClickThrottle {
    public static long lastClickTime = 0L;
    /**
     * With 500 ms, a click 300 ms after the last stored one is dropped and a click at 600 ms
     * counts.
     */
    public static long clickInterval = 500L;

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    public static long getClickInterval() {
        return clickInterval;
    }
}
