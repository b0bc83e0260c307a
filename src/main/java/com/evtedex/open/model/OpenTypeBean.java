/*
 * Answer to the idDocs check: whether opening is allowed, and which ID document type codes apply.
 */
package com.evtedex.open.model;

import java.util.ArrayList;

public class OpenTypeBean {
    public boolean allowable;  //是否允许开户
    public String citizenship;   //公民身份
    public String location;     //所在地
    public ArrayList<Integer> idDocs;
    //身份证件类型
    public int isUsPermanent;    //是否是美国永久居民

}
