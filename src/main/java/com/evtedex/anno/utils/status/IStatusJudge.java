/*
 * Single check contract: judge returns true when its condition holds.
 */
package com.evtedex.anno.utils.status;

public interface IStatusJudge {
    boolean judge();
}
