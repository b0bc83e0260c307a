/*
 * Uses the inherited withdrawal flow unchanged, adding no members or overrides.
 */
package com.evtedex.commonlib.flow.verify.withdrawal;

public class WireWithdrawalFlow extends AbsWithdrawalFlow {

}
