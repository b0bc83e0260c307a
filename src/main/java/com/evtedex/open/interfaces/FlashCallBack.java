/*
 * Single-method callback that receives a flash mode as an int.
 */
package com.evtedex.open.interfaces;

public interface FlashCallBack {
    void setFlash(int mode);
}
