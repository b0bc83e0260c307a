// Stand-in for Meituan Robust (com.meituan.robust), not served by any registry: only the members this app calls.
package com.meituan.robust;

/**
 * Type of the changeQuickRedirect field of each instrumented class, which a loaded patch would
 * fill. No patch is ever loaded here, so those fields stay null.
 */
public interface ChangeQuickRedirect {
}
