/*
 * Holds one serializable option entry: a display name, optional description, integer and string
 * type codes, an arbitrary tag and an enabled flag. Each constructor sets one subset of the fields
 * and leaves the rest at their defaults.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;

public class SelectModel implements Serializable{

    public String name;
    public String desc;
    public int type;
    public String strType;
    /**
     * Serializing an instance fails with NotSerializableException if the tag object is not itself
     * Serializable.
     */
    public Object tag;
    /**
     * Starts true, so only the constructors that take isEnable can create a disabled entry.
     */
    public boolean isEnable = true;

    public SelectModel(String name){
        this.name = name;
    }

    public SelectModel(String name, Object tag){
        this.name = name;
        this.tag = tag;
    }

    public SelectModel(String name,int type){
        this.name = name;
        this.type = type;
    }

    public SelectModel(String name,int type,boolean isEnable){
        this.name = name;
        this.type = type;
        this.isEnable = isEnable;
    }

    public SelectModel(String name,int type,String strType,String desc){
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.strType = strType;
    }

    public SelectModel(String name,int type,String strType,String desc,boolean isEnable){
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.strType = strType;
        this.isEnable = isEnable;
    }

    public SelectModel(String name,int type, String strType, String desc,Object tag){
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.strType = strType;
        this.tag = tag;
    }
}
