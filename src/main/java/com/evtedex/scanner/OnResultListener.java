package com.evtedex.scanner;

import java.util.List;

/**
 * Result of a scan. results is null when the scan failed.
 */
public interface OnResultListener {
    void onResult(boolean success, boolean fromCamera, List<String> results);
}
