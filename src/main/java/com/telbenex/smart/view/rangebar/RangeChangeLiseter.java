/*
 * Lets RangeBar report drawn thumb positions and each ended gesture.
 */
package com.telbenex.smart.view.rangebar;

public interface RangeChangeLiseter {

    public void rangeLocationChanged(int leftX, int rightX, int circleY);

    public void submit();
}
