/*
 * Mutable drawing state for one indicator line: a color string, a stroke width, a Path, and two
 * flags that both start as true.
 */
package com.github.jalvitra.klinechart.entity;

import android.graphics.Path;

import androidx.annotation.NonNull;

public class IndicatorLine {
    private String color;
    private float width;
    private Path path;
    private boolean first = true;
    private boolean newStart = true;

    public String getColor() {
        return color;
    }

    @NonNull
    public Path getPath() {
        // Creates the Path on first request, so getPath never returns null, even after
        // setPath(null).
        if (path == null) {
            path = new Path();
        }
        return path;
    }

    public float getWidth() {
        return width;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isNewStart() {
        return newStart;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setNewStart(boolean newStart) {
        this.newStart = newStart;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
