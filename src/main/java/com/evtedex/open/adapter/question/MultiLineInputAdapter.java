package com.evtedex.open.adapter.question;

import android.view.View;
import android.widget.TextView;

import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.open.R;
import com.evtedex.open.model.QuestionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MultiLineInputAdapter implements IQuestionAdapter {

    @Override
    public void adapt(View view, QuestionModel question) {
        TextView tvAnswer =  view.findViewById(R.id.tv_answer);
        Gson gson = new Gson();
        // result must be set, and input must hold a JSON string array. For example, ["A","B"] is
        // shown as "A, B".
        List<String> names = gson.fromJson(question.result.input, new TypeToken<ArrayList<String>>() {}.getType());
        CharSequence answer = CollectionUtils.join(names, ", ", item -> item);
        tvAnswer.setText(answer.toString());
    }
}
