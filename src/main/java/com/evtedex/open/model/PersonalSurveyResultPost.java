/*
 * Body for submitSurveyResultV2: the survey answers plus a letter file path.
 */
package com.evtedex.open.model;

import com.evtedex.commonlib.model.open.SurveyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalSurveyResultPost implements Serializable {
    public ArrayList<SurveyResult> survey;
    public String letterPath;
}
