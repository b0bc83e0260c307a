/*
 * Holds five string answers as private fields, each with a plain getter and setter. There is no
 * validation, default or derived value, so each getter returns exactly what was last set or parsed
 * into it.
 */
package com.telbenex.useraccount.model;

/**
 * Returned by the nonProfessionalInfo endpoint: what the user declared for the non-professional
 * market data subscriber agreement.
 */
public class NonProfessionalInfo {

    /**
     * Name and address are kept together in one string, not as separate fields.
     */
    private String nameAndAddress;
    private String employmentStatus;
    private String employer;
    private String positionEmployed;
    private String businessNature;

    public String getNameAndAddress() {
        return nameAndAddress;
    }

    public void setNameAndAddress(String nameAndAddress) {
        this.nameAndAddress = nameAndAddress;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getPositionEmployed() {
        return positionEmployed;
    }

    public void setPositionEmployed(String positionEmployed) {
        this.positionEmployed = positionEmployed;
    }

    public String getBusinessNature() {
        return businessNature;
    }

    public void setBusinessNature(String businessNature) {
        this.businessNature = businessNature;
    }
}
