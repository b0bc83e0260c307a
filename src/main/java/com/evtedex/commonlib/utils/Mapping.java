/*
 * Converts a float linearly from a source range to a destination range and back; both ranges start
 * at zero until set.
 */
package com.evtedex.commonlib.utils;

public class Mapping {
    float srcStart, srcEnd, destStart, destEnd;

    public float mapValue(float src) {
        // Example: source 0..10 and destination 100..200 map 5 to 100 + (100/10)*5 = 150.
        return destStart
            + ((destEnd - destStart) / (srcEnd - srcStart)
                * (src - srcStart));
    }

    public float remapValue(float dest) {
        return srcStart
            + ((srcEnd - srcStart) / (destEnd - destStart)
                * (dest - destStart));
    }

    public void setDest(float destStart, float destEnd) {
        this.destStart = destStart;
        this.destEnd = destEnd;
    }

    public void setSrc(float srcStart, float srcEnd) {
        this.srcStart = srcStart;
        this.srcEnd = srcEnd;
    }
}
