/*
 * Models a questionnaire as nested lists: each model holds questions, and each question holds
 * options. All three types sort by their order field. Two objects count as equal when both id and
 * order match, and hashCode is built from the same two values, so equal objects land together in
 * hash sets and maps. The nested entity classes are inner classes, so each instance needs an
 * enclosing LikeTestModel.
 */
package com.evtedex.commonlib.model.component;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 风险偏好测评
 */
public class LikeTestModel implements Comparable<LikeTestModel>, Serializable {

    public String title;
    public int id;
    public int order;
    public String subCategory;
    public ArrayList<QuestionsesEntity> questionses;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LikeTestModel) {
            LikeTestModel temp = (LikeTestModel) obj;
            // Two models with id 3 and order 2 are equal even if their titles differ; the
            // super.equals fallback only adds identity, which the id-and-order test already
            // covers.
            return (temp.id == id && temp.order == order) || super.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For id 4 and order 2 this gives 31 × 4 + 2 = 126, so objects that are equal by id and
        // order always share a hash.
        return 31 * id + order;
    }

    @Override
    public int compareTo(@NonNull LikeTestModel his) {
        // Ordering looks only at order, so two items with the same order but different ids compare
        // as 0 while not being equal.
        if (this.order > his.order) {
            return 1;
        } else if (this.order == his.order) {
            return 0;
        } else {
            return -1;
        }
    }

    public class QuestionsesEntity implements Comparable<QuestionsesEntity>, Serializable {
        public String title;
        public int id;
        public int parentId;
        public int type;
        public String question;
        public int order;
        public String expression;
        public ArrayList<OptionsEntity> options;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof QuestionsesEntity) {
                QuestionsesEntity temp = (QuestionsesEntity) obj;
                // Uses the same id-and-order equality rule as the outer model.
                return (temp.id == id && temp.order == order) || super.equals(obj);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return 31 * id + order;
        }

        @Override
        public int compareTo(@NonNull QuestionsesEntity his) {
            // Sorts questions by order alone, just as the outer model does.
            if (this.order > his.order) {
                return 1;
            } else if (this.order == his.order) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    public class OptionsEntity implements Comparable<OptionsEntity>, Serializable {

        public int id;
        public int questionId;
        public String optionValue;
        public String expression;
        public String apexValue;
        public int order;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof OptionsEntity) {
                OptionsEntity temp = (OptionsEntity) obj;
                // Options follow the same id-and-order equality rule as models and questions.
                return (temp.id == id && temp.order == order) || super.equals(obj);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return 31 * id + order;
        }

        @Override
        public int compareTo(@NonNull OptionsEntity his) {
            // Options sort by order alone; equal orders compare as 0 whatever their ids.
            if (this.order > his.order) {
                return 1;
            } else if (this.order == his.order) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
