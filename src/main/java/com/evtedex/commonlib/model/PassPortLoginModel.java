package com.evtedex.commonlib.model;

/**
 * Answer of the passport login. content is a JSON array whose first item is the login token;
 * when it is empty, reason holds the error as a JSON object (see PassportLoginError).
 */
public class PassPortLoginModel {
    public String content;
    public String reason;
}
