/*
 * Response of getSurveyQuestionsV3. hasResult is a nullable Boolean, so a missing value stays
 * distinct from false.
 */
package com.evtedex.open.model;

import java.io.Serializable;
import java.util.List;

/**
 * 问题外部实体，外加是否测试过
 */
public class SurveyOuterModel implements Serializable {
    public Boolean hasResult; // 是否已经测评过
    public List<SurveyModel> list;// 问题列表
}
