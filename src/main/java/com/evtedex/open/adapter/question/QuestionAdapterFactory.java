/*
 * Picks the answer renderer for a question. Three listed ids get MultiLineInputAdapter, the
 * RULE_407_LETTER id gets ImagePreviewAdapter, other INPUT-type questions get InputAdapter, and
 * everything else gets DefaultAdapter. The id checks run before the type check, so an id match
 * wins even for an input-type question. One shared factory instance lives in the holder class, and
 * each call returns a new adapter.
 */
package com.evtedex.open.adapter.question;

import android.content.Context;

import com.evtedex.open.model.QuestionId;
import com.evtedex.open.model.QuestionModel;
import com.evtedex.open.model.QuestionType;

public class QuestionAdapterFactory {

    public IQuestionAdapter getAdapter(Context context, QuestionModel question) {
        if (question.id == QuestionId.CONTROL_PERSON_TICKER.id || question.id == QuestionId.POLITICALLY_EXPOSED_MEMBER.id
                || question.id == QuestionId.EMPLOYEE_NAME.id) {
            return new MultiLineInputAdapter();
        } else if (question.id == QuestionId.RULE_407_LETTER.id) {
            return new ImagePreviewAdapter();
        } else if (question.type == QuestionType.INPUT.value) {
            return new InputAdapter();
        } else {
            return new DefaultAdapter();
        }
    }

    private QuestionAdapterFactory() {}

    public static QuestionAdapterFactory getInstance() {
        return QuestionAdapterFactory.SingletonHolder.instance;
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    abstract static class SingletonHolder {
        public static QuestionAdapterFactory instance = new QuestionAdapterFactory();
    }

}
