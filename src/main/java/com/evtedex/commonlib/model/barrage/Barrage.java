/*
 * Wraps one chat text as an IBarrageModel item: asList builds one item per string, and
 * toBarrageText returns the stored text.
 */
package com.evtedex.commonlib.model.barrage;

import com.evtedex.commonlib.barrage.IBarrageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Barrage implements IBarrageModel , Serializable {
    /**
     * 聊天内容
     */
    public String desc;

    /**
     * Keeps the order of the arguments, and with no arguments returns an empty mutable list.
     */
    public static List<Barrage> asList(String... texts){
        List<Barrage> barrages = new ArrayList<>();
        for (String text : texts) {
            Barrage barrage = new Barrage();
            barrage.desc = text;
            barrages.add(barrage);
        }
        return barrages;
    }

    @Override
    public CharSequence toBarrageText() {
        return desc;
    }
}
