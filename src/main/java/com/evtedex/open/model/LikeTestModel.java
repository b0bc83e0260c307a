/*
 * Gson-mapped survey tests made of questions, where each question holds answer options. All three
 * levels are Serializable and follow one pattern. equals and hashCode use id plus order, while
 * compareTo ranks by order alone, so sorting a list puts it in order sequence.
 */
package com.evtedex.open.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LikeTestModel implements
        Comparable<LikeTestModel> //compare
        , Serializable {

    public int id;
    public String subCategory;
    public String title;
    public String lang;
    public int order;
    /**
     * Gson reads and writes this list under the JSON key questionses, not questions.
     */
    @SerializedName("questionses")
    public ArrayList<QuestionsEntity> questions;

    /**
     * Two instances are equal when both id and order match; the super.equals fallback only adds
     * the same-object case. Any other type, and null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LikeTestModel) {
            LikeTestModel model = (LikeTestModel) obj;
            return (model.id == this.id && model.order == this.order) || super.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes id and order; for example, id 2 and order 3 give 31*2+3 = 65. Objects that are
        // equal by equals always share this value.
        return 31 * id + order;
    }

    /**
     * compare
     */
    @Override
    public int compareTo(@NonNull LikeTestModel o) {
        // Looks only at order, so two tests with the same order but different ids compare as 0
        // even though equals treats them as different.
        if (this.order > o.order) return 1;
        if (this.order == o.order) return 0;
        return -1;
    }

    /**
     * One question in a test, holding its options. Equality, hashing and ordering use the same id
     * and order rules as the outer class.
     */
    public static class QuestionsEntity implements
            Comparable<QuestionsEntity>,//compare
            Serializable {
        public int id;
        public int parentId;
        public int type;
        public int order;
        public String title;
        public String question;
        public String expression;
        public ArrayList<OptionsEntity> options;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof QuestionsEntity) {
                QuestionsEntity model = (QuestionsEntity) obj;
                return (model.id == this.id && model.order == this.order) || super.equals(obj);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return 31 * id + order;
        }

        /**
         * compare
         */
        @Override
        public int compareTo(@NonNull QuestionsEntity o) {
            if (this.order > o.order) return 1;
            if (this.order == o.order) return 0;
            return -1;
        }
    }

    /**
     * One answer option of a question. It uses the same id and order rules for equality, hashing
     * and ordering.
     */
    public static class OptionsEntity implements
            Comparable<OptionsEntity>,//compare
            Serializable {
        public int id;
        public int order;
        public int questionId; //问题id
        public String optionValue;
        public String expression;
        public String apexValue;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof OptionsEntity) {
                OptionsEntity model = (OptionsEntity) obj;
                return (model.id == this.id && model.order == this.order) || super.equals(obj);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return 31 * id + order;
        }

        /**
         * compare
         */
        @Override
        public int compareTo(@NonNull OptionsEntity o) {
            if (this.order > o.order) return 1;
            if (this.order == o.order) return 0;
            return -1;
        }
    }
}
