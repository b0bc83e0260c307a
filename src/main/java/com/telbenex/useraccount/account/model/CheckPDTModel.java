/*
 * Result of a PDT check: status holds one of the three TYPE_ codes, alongside a description and a
 * flag that skips the guide page.
 */
package com.telbenex.useraccount.account.model;

public class CheckPDTModel {
    public static final int TYPE_REMOVABLE = 0;
    public static final int TYPE_UN_REMOVABLE = 1;
    public static final int TYPE_SUBMITTED = 2;

    public int status;
    public String desc;
    public boolean skipPreview;// 跳过引导页
}
