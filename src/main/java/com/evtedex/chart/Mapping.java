/*
 * Linear map between a source range and a destination range; mapValue converts source to
 * destination and remapValue reverses it. Example: with src 0..10 and dest 100..200, 5 maps to
 * 150.
 */
package com.evtedex.chart;

public class Mapping {
    float srcMin;
    float srcMax;

    float destMin;
    float destMax;

    public float mapValue(float val) {
        return this.destMin + (this.destMax - this.destMin) / (this.srcMax - this.srcMin) * (val - this.srcMin);
    }

    public float remapValue(float val) {
        return this.srcMin + (this.srcMax - this.srcMin) / (this.destMax - this.destMin) * (val - this.destMin);
    }

    public void setDest(float min, float max) {
        this.destMin = min;
        this.destMax = max;
    }

    public void setSrc(float min, float max) {
        this.srcMin = min;
        this.srcMax = max;
    }
}
