/*
 * Checked exception for patch errors; the no-argument form uses a fixed message.
 */
package com.evtedex.patch.robust;

public class RobustException extends Exception {
    public RobustException(){
        super("robust patch error.");
    }
    public RobustException(String msg) {
        super(msg);
    }
}
