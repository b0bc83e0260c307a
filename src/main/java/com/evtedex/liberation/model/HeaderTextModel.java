/*
 * A mutable name and int code pair; the no-argument constructor leaves name null and type 0.
 */
package com.evtedex.liberation.model;

public class HeaderTextModel {
    public String name;
    public int type;

    public HeaderTextModel(){}

    public HeaderTextModel(String name, int type){
        this.name = name;
        this.type = type;
    }
}
