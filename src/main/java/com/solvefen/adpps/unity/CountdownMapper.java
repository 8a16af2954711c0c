/*
 * Maps interval tick n to |n − 2|, so ticks 0, 1, 2 become 2, 1, 0 for the countdown.
 */
package com.solvefen.adpps.unity;

import io.reactivex.functions.Function;

final class CountdownMapper implements Function {
    private static final CountdownMapper instance = new CountdownMapper();

    @Override
    public final Object apply(Object o) {
        return Math.abs(-2L + (Long)o);
    }

    private CountdownMapper() { }

    public static Function getInstance() {
        return instance;
    }
}
