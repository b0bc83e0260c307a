/*
 * Contract for filling a question's answer row. adapt writes into the given view, and findAnswer
 * maps the stored result's optionId to the matching option. It returns a new OptionModel when
 * there is no result, the id is not positive, the option list is empty, or nothing matches.
 */
package com.evtedex.open.adapter.question;

import android.view.View;

import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.open.model.OptionModel;
import com.evtedex.open.model.QuestionModel;

public interface IQuestionAdapter {
    void adapt(View view, QuestionModel question);

    default OptionModel findAnswer(QuestionModel question) {
        if (question.result == null)  return new OptionModel();
        if (question.result.optionId > 0  && CollectionUtils.isNotEmpty(question.optionList)) {
            for (OptionModel option : question.optionList) {
                if (option.id == question.result.optionId) {
                    return option;
                }
            }
        }
        return new OptionModel();
    }
}
