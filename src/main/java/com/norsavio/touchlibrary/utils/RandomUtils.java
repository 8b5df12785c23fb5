/*
 * Draws a bounded random long from a Random that the caller supplies.
 */
package com.norsavio.touchlibrary.utils;

import java.util.Random;

public class RandomUtils {

    /**
     * A whole number from start to end, both included.
     */
    public static long createRandomInteger(int start, long end, Random random) {
        if (start > end) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        long range = end - (long) start + 1;
        // nextDouble is always below 1, so for 1 to 6 the range is 6 and the fraction is 0 to 5,
        // giving results from 1 to 6.
        long fraction = (long) (range * random.nextDouble());
        return fraction + (long) start;
    }
}
