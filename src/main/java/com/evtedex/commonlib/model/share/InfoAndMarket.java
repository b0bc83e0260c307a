/*
 * Serializable flag object whose string selection decides whether a question-and-market step is
 * needed. SKIP is one shared instance whose selection is left null.
 */
package com.evtedex.commonlib.model.share;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class InfoAndMarket implements Serializable {
    public static final InfoAndMarket SKIP = new InfoAndMarket();
    static final List<String> VALID_SELECTION = Arrays.asList("1", "2", "3");
    public String questionAndMarketSelection;

    /**
     * Only "1", "2" or "3" give true. A null or any other selection gives false, so SKIP reports
     * false.
     */
    public boolean isNeedQuestionAndMarket() {
        return VALID_SELECTION.contains(questionAndMarketSelection);
    }
}
