/*
 * Holds permission name strings as compile-time constants, so code refers to each by field instead
 * of repeating the literal.
 */
package com.evtedex.anno;

@SuppressWarnings("WeakerAccess")
public final class Manifest {
  /**
   * Constants are reached as Manifest.permission plus the field name.
   */
  public static final class permission {
        //消息接收
    public static final String MIPUSH_RECEIVE = "com.evtedex.anno.permission.MIPUSH_RECEIVE";
        //消息处理服务
    public static final String PROCESS_PUSH_MSG = "com.evtedex.anno.permission.PROCESS_PUSH_MSG";
        //消息provider 读取的权限
        public static final String PUSH_PROVIDER ="com.evtedex.anno.permission.PUSH_PROVIDER";
        //push存储的权限
        public static final String PUSH_WRITE_PROVIDER ="com.evtedex.anno.permission.PUSH_WRITE_PROVIDER";
  }
}
