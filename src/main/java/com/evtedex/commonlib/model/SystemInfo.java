/*
 * Carries a system notice's text with integer allowOperation and flag values, plus a toString for
 * logging.
 */
package com.evtedex.commonlib.model;

public class SystemInfo{

    public String content;
    public int allowOperation;
    public int flag;

    @Override
    public String toString() {
        return "SystemInfo{" +
                "content='" + content + '\'' +
                ", allowOperation=" + allowOperation +
                ", flag=" + flag +
                '}';
    }
}
