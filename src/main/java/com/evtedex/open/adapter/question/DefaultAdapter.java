/*
 * Writes the optionValue of the option chosen for the question into tv_answer, using findAnswer,
 * which yields a freshly built OptionModel when no option matches.
 */
package com.evtedex.open.adapter.question;

import android.view.View;
import android.widget.TextView;

import com.evtedex.open.R;
import com.evtedex.open.model.QuestionModel;

public class DefaultAdapter implements IQuestionAdapter {

    @Override
    public void adapt(View view, QuestionModel question) {
        TextView tvAnswer =  view.findViewById(R.id.tv_answer);
        tvAnswer.setText(findAnswer(question).optionValue);
    }
}
