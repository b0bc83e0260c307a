package com.evtedex.open.adapter.question;

import android.view.View;
import android.widget.TextView;

import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.open.R;
import com.evtedex.open.model.QuestionModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MultiLineInputAdapter implements IQuestionAdapter {

    @Override
    public void adapt(View view, QuestionModel question) {
        TextView tvAnswer =  view.findViewById(R.id.tv_answer);
        // With no saved result the whole row is hidden, not just the answer text.
        if (question.result == null) {
            view.setVisibility(View.GONE);
            return;
        }
        Gson gson = new Gson();
        // Input holding a JSON string array is joined, so ["A","B"] is shown as "A, B"; any other
        // input, for example plain text, is shown as stored.
        CharSequence answer;
        try {
            List<String> names = gson.fromJson(question.result.input, new TypeToken<ArrayList<String>>() {}.getType());
            answer = CollectionUtils.join(names, ", ", item -> item);
        } catch (JsonSyntaxException e) {
            answer = question.result.input;
        }
        tvAnswer.setText(answer.toString());
    }
}
