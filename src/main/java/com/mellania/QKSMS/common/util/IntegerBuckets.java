/*
 * Turns a number into a range label using ascending bounds held in an array.
 */
package com.mellania.QKSMS.common.util;

/**
 * Groups a value into a labelled range for analytics. With bounds (5, 10, 60): 3 gives "0-5",
 * 5 gives "5-10", 60 and more give ">60". Each range includes its lower bound only.
 */
public class IntegerBuckets {

    private final int[] upperBounds;

    /**
     * The bounds must be given in ascending order.
     */
    public IntegerBuckets(int... upperBounds) {
        this.upperBounds = upperBounds;
    }

    public String getBucket(int value) {
        int lower = 0;
        for (int bound : upperBounds) {
            // The first bound above the value closes its range; -1 with bounds (5, 10) gives "0-5"
            // because the first lower label is 0.
            if (value < bound) {
                return lower + "-" + bound;
            }
            lower = bound;
        }
        return ">" + lower;
    }
}
