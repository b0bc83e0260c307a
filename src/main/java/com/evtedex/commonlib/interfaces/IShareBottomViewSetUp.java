/*
 * Lets an implementer fill or replace a Bundle using a Context, then return it.
 */
package com.evtedex.commonlib.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface IShareBottomViewSetUp {
    Bundle setUpBundle(Bundle bundle, Context context);
}
