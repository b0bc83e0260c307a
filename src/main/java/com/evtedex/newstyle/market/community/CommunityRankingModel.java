/*
 * Plain holder of public string fields for one ranking entry.
 */
package com.evtedex.newstyle.market.community;

/**
 * Community ranking data model
 */
public class CommunityRankingModel {
    public String uniqId;
    public String name;
    public String desc;
    public String link;
    public String picUrl;

}
