/*
 * Empty subclass exposing the constants inherited from BaseIntentConstant.
 */
package com.evtedex.commonlib.constant;

public class IntentConstant extends BaseIntentConstant {

}
