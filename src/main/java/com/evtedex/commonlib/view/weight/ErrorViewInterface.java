/*
 * Contract through which ClearEditText shows, clears and checks an attached error display.
 */
package com.evtedex.commonlib.view.weight;

public interface ErrorViewInterface {
    void clearErrorMessage();
    boolean isShow();
    void setAutoSizeText(String errorMessage);
    void setDefaultMessage(String message);
    void setErrorMessage(String errorMessage);
}
