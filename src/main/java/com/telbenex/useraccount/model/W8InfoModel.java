/*
 * Plain data holder for the W8 info response, with every field held as a string. It covers status,
 * identity, residence and mailing details, tax and FATCA fields, and a path.
 */
package com.telbenex.useraccount.model;

public class W8InfoModel {

    public String status;
    public String name;
    public String residenceAddress;
    public String residenceCountry;
    public String permanentCountry;
    public String mailAddress;
    public String mailCity;
    public String country;
    public String mailCountry;
    public String idCard;
    public String accountHolderType;
    public String taxNumber;
    public String dateOfBirth;
    public String citizen;
    public String entityType;
    public String individualName;
    public String fatcaStatus;
    public String residenceCity;
    public String path;
}
