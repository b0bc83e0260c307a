/*
 * Serializable list of Information items, with a count carried apart from the list.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.util.List;

public class InformationList implements Serializable {
    public int count;
    public List<Information> data;


}
