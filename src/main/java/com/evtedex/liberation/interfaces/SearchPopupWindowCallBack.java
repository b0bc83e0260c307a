/*
 * Receives the single HeaderTextModel picked from a header menu.
 */
package com.evtedex.liberation.interfaces;

import com.evtedex.liberation.model.HeaderTextModel;

public interface SearchPopupWindowCallBack {
    void OnClickHeaderMenu(HeaderTextModel name);
}
