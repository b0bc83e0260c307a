/*
 * Combines judges with a short-circuit AND: they run in list order, and the first false skips the
 * rest and their side effects.
 */
package com.evtedex.anno.utils.status;

import java.util.Arrays;
import java.util.List;

public class MultiStatusJudge implements IStatusJudge {

    private final List<IStatusJudge> judges;

    public MultiStatusJudge(List<IStatusJudge> judges) {
        this.judges = judges;
    }

    public MultiStatusJudge(IStatusJudge... judges) {
        this(Arrays.asList(judges));
    }

    @Override
    public boolean judge() {
        // An empty list yields true.
        for (IStatusJudge judge : judges) {
            if (!judge.judge()) {
                return false;
            }
        }
        return true;
    }
}
