/*
 * Name and code pair for one country in the birth country list.
 */
package com.evtedex.open.model;

public class CountryModel {
    public String name;
    public String code;
}
