/*
 * Plain holder for a signed-in user's id, token, email and phone.
 */
package com.evtedex.auth;

public class Result {
    public String userId;
    public String token;
    public String email;
    public String phone;
}
