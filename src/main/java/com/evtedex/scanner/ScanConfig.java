package com.evtedex.scanner;

import android.view.View;

/**
 * Look of the scanner views, built with {@link Builder}.
 */
public class ScanConfig {

    /**
     * Lets a host bind its own views into the scanner; cleared when the scanner closes.
     */
    public interface CustomViewBindCallback {
        void onBindView(View view);
    }

    public static CustomViewBindCallback mCustomViewBindCallback;

    /**
     * LINE sweeps a thin line over the frame, IMAGE a fading band.
     */
    public enum LaserStyle {
        LINE,
        IMAGE
    }

    private final LaserStyle laserStyle;

    private ScanConfig(Builder builder) {
        this.laserStyle = builder.laserStyle;
    }

    public LaserStyle getLaserStyle() {
        return laserStyle;
    }

    public static class Builder {
        private LaserStyle laserStyle = LaserStyle.LINE;

        public Builder setLaserStyle(LaserStyle laserStyle) {
            this.laserStyle = laserStyle;
            return this;
        }

        public ScanConfig builder() {
            return new ScanConfig(this);
        }
    }
}
