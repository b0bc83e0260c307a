package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.netstatus.SwitchDomainActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings' switch tile opens the switch screen with the server's two lines; after the
 * line in use stops, picking the other brings the app's requests to it, and auto mode chosen next
 * moves the app to the line that answers once that one fails too.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchDomainTest extends ServerRun {

    @Test
    public void theUserSwitchesToTheLineThatAnswersAndAutoModeMovesByItself() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        View screen = main.getWindow().getDecorView();
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_setting));
        Activity settings = AppRun.open(AppRun.started("com.telbenex.useraccount.activity.set.AccountSetActivity"));
        String auto = main.getString(com.evtedex.commonlib.R.string.Line_AutoSelect);
        String line1 = main.getString(com.evtedex.commonlib.R.string.switch_server_type) + "1";
        String line2 = main.getString(com.evtedex.commonlib.R.string.switch_server_type) + "2";

        // the line in use stops; the screen shows it failed and the other answering
        AppRun.server.stopLine(0);
        Activity lines = openLines(settings);
        assertEquals(Arrays.asList(auto, line1, line2), rowNames(lines));
        ViewGroup rows = lines.findViewById(com.evtedex.commonlib.R.id.network_card);
        String failed = main.getString(com.evtedex.commonlib.R.string.Line_Speed_VeryPoor);
        assertEquals(failed, ((TextView) rows.getChildAt(1).findViewById(com.evtedex.commonlib.R.id.tv_quality)).getText().toString());
        assertNotEquals(failed, ((TextView) rows.getChildAt(2).findViewById(com.evtedex.commonlib.R.id.tv_quality)).getText().toString());

        // the user picks the other line
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.click(lines.getWindow().getDecorView(), line2));
        assertEquals(AppRun.server.lineUrl(1), DeURLConstant.JMSHost);
        assertTrue("no request reached the other line", AppRun.idleUntil(() -> !AppRun.requestsSince(mark).isEmpty(), 15000));

        // then auto mode, which keeps the line in use; that line stops while the first answers again
        assertTrue(AppRun.click(lines.getWindow().getDecorView(), auto));
        assertEquals(AppRun.server.lineUrl(1), DeURLConstant.JMSHost);
        lines.finish();
        settings.finish();
        AppRun.server.startLine(0);
        AppRun.server.stopLine(1);
        // the watchlist's requests fail on the stopped line
        assertTrue(AppRun.click(screen, main.getString(R.string.nav_watchlist)));
        assertTrue("the app stays on the stopped line " + DeURLConstant.JMSHost,
                AppRun.idleUntil(() -> AppRun.server.lineUrl(0).equals(DeURLConstant.JMSHost), 30000));
        int moved = AppRun.server.requests().size();
        assertTrue(AppRun.click(screen, main.getString(R.string.nav_account)));
        assertTrue("no request reached the line that answers", AppRun.idleUntil(() -> !AppRun.requestsSince(moved).isEmpty(), 15000));
    }

    /** Taps the settings' switch tile; returns the switch screen it opens once each line shows how it answered. */
    private static Activity openLines(Activity settings) throws Exception {
        String tile = settings.getString(com.telbenex.useraccount.R.string.switch_server_title);
        assertNotNull(AppRun.scrollTo(settings.getWindow().getDecorView(), tile));
        assertTrue(AppRun.click(settings.getWindow().getDecorView(), tile));
        Activity lines = AppRun.open(AppRun.started(SwitchDomainActivity.class));
        ViewGroup card = lines.findViewById(com.evtedex.commonlib.R.id.network_card);
        assertTrue("the lines were not tested", AppRun.idleUntil(() -> {
            for (int i = 1; i < card.getChildCount(); i++) {
                if (!card.getChildAt(i).findViewById(com.evtedex.commonlib.R.id.tv_quality).isShown()) {
                    return false;
                }
            }
            return true;
        }, 30000));
        return lines;
    }

    /** The names of the rows the switch screen lists. */
    private static List<String> rowNames(Activity lines) {
        List<String> names = new ArrayList<>();
        ViewGroup card = lines.findViewById(com.evtedex.commonlib.R.id.network_card);
        for (int i = 0; i < card.getChildCount(); i++) {
            names.add(((TextView) card.getChildAt(i).findViewById(com.evtedex.commonlib.R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
