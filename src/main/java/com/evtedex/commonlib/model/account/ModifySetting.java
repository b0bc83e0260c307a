/*
 * Carries two optional order-setting flags as boxed Booleans, so each can be left null.
 */
package com.evtedex.commonlib.model.account;

import java.io.Serializable;

public class ModifySetting implements Serializable {

    public Boolean defaultAllowExtHourFill;

    public Boolean skipOrderPreview;
    public ModifySetting(){

    }
    /**
     * Takes skipOrderPreview first, the opposite of the field declaration order.
     */
    public ModifySetting(Boolean skipOrderPreview, Boolean defaultAllowExtHourFill){
        this.skipOrderPreview = skipOrderPreview;
        this.defaultAllowExtHourFill = defaultAllowExtHourFill;
    }

}
