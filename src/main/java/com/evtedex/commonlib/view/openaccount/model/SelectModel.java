/*
 * Plain mutable holder that pairs a display string with an integer id.
 */
package com.evtedex.commonlib.view.openaccount.model;

public class SelectModel {
    public String item;
    public int id;

    public SelectModel() {
    }

    public SelectModel(String item, int id) {
        this.item = item;
        this.id = id;
    }
}
