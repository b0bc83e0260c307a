/*
 * Response payload of the old-email verification code request, carrying a single email string.
 */
package com.telbenex.useraccount.model;

public class SendOldEmail {

    public String email;
}
