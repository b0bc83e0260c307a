/*
 * Links one symbol to a list of related symbol entries, each described by a RelationshipSymbol.
 */
package com.evtedex.commonlib.model.spac;

import java.io.Serializable;
import java.util.List;

public class Relationship implements Serializable {
    public String symbol;
    public List<RelationshipSymbol> relationshipSymbolList;
}
