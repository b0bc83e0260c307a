/*
 * Trade screen that adds a SPAC record tab in front of the parent's tabs when a SPAC helper with a
 * non-empty label is present. The tab uses the key "spac" and creates a new
 * SpacTradeRecordFragment through a constructor reference.
 */
package com.telbenex.useraccount.trade;

import com.telbenex.useraccount.account.fragment.BaseTradeRecordFragment;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;
import com.telbenex.useraccount.spac.SpacTradeRecordFragment;
import com.evtedex.commonlib.utils.StringUtil;

import java.util.List;

public class TabTradeFragment extends MainTradeFragment {
    @Override
    protected void initTab(List<InnerTabBean<? extends BaseTradeRecordFragment>> list) {
        // Without a SPAC helper, the list passes to the parent unchanged.
        if (this.mSpac != null){
            String spacTab = mSpac.getSpacTab();
            // A null or empty label, for example when the helper had no fragment, means no SPAC
            // tab is added.
            if (StringUtil.isNotEmpty(spacTab)) {
                list.add(new InnerTabBean<SpacTradeRecordFragment>(spacTab,
                        "spac",
                        SpacTradeRecordFragment::new));
            }
        }
        // The SPAC tab is added before the parent's initTab runs on the same list.
        super.initTab(list);
    }
}
