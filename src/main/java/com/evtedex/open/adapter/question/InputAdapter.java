/*
 * Shows a question's free-text input in tv_answer. When no result is stored, the whole row is set
 * to GONE instead, so it takes no space in the layout.
 */
package com.evtedex.open.adapter.question;

import android.view.View;
import android.widget.TextView;

import com.evtedex.open.R;
import com.evtedex.open.model.QuestionModel;

public class InputAdapter implements IQuestionAdapter {

    @Override
    public void adapt(View view, QuestionModel question) {
        TextView tvAnswer =  view.findViewById(R.id.tv_answer);
        if (question.result != null) {
            tvAnswer.setText(question.result.input);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
