package com.github.jalvitra.klinechart.entity;

import java.util.List;

/**
 * CCI values of one point, one per configured period.
 */
public interface ICCI {
    List<MAIndicator> getCCI();
}
