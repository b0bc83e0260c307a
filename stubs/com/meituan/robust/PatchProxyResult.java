// Stand-in for Meituan Robust (com.meituan.robust), not served by any registry: only the members this app calls.
package com.meituan.robust;

/**
 * Answer of PatchProxy.proxy: isSupported tells whether a patch ran in place of the original body,
 * and result holds what it returned.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
