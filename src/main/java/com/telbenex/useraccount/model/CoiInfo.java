/*
 * Plain data holder for the COI info response, whose fileType field is compared with the two file
 * type constants declared below.
 */
package com.telbenex.useraccount.model;

public class CoiInfo {
    /**
     * These are the named values for fileType; the class gives no name to any other value.
     */
    public final static int FILE_TYPE_PICTURE = 1;
    public final static int FILE_TYPE_PDF = 2;


    public int fileType;
    public String entityName;
    public String expireDate;
    public String coiDate;
    public String filePath;
    public String status;
    public String statusDesc;
    public String param;

}
