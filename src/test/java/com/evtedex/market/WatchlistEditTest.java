package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the watchlist from the main screen's Watchlist tab reorders or removes symbols, or renames a group, in the server's watchlist. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistEditTest extends ServerRun {

    private List<String> saved;

    @Before
    public void keepWatchlist() {
        saved = new ArrayList<>(all());
    }

    @After
    public void restoreWatchlist() {
        State state = AppRun.server.state();
        synchronized (state) {
            all().clear();
            all().addAll(saved);
        }
    }

    @Test
    public void movingASymbolToTheTopAndClosingSavesTheOrderOnTheServer() throws Exception {
        ListView list = openEditor();
        List<String> before = new ArrayList<>(all());
        String last = before.get(before.size() - 1);
        View row = row(list, last);
        assertTrue(AppRun.tap(row.findViewById(R.id.editportitem_2top)));
        assertEquals(last, symbolAt(list, 0));

        assertTrue(AppRun.tap(find(R.id.close_button)));
        List<String> expected = new ArrayList<>(before);
        expected.remove(last);
        expected.add(0, last);
        assertTrue("watchlist: " + all(), AppRun.idleUntil(() -> expected.equals(snapshot()), 10000));
        // the editor closes once the server has the order
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> find(R.id.editport_listview) == null, 10000));
    }

    @Test
    public void removingASelectedSymbolTakesItOffTheServersWatchlist() throws Exception {
        ListView list = openEditor();
        List<String> before = new ArrayList<>(all());
        String removed = before.get(1);
        assertTrue(AppRun.touch(row(list, removed)));
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.tap(find(R.id.tv_delete_select)), 5000));
        // removing from the All group asks once, then removes from every group
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.click(dialogRoot(), list.getContext().getString(R.string.js_confirm)), 5000));

        List<String> expected = new ArrayList<>(before);
        expected.remove(removed);
        assertTrue("watchlist: " + all(), AppRun.idleUntil(() -> expected.equals(snapshot()), 10000));
        assertTrue(AppRun.idleUntil(() -> symbols(list).equals(expected), 10000));
        assertFalse(symbols(list).contains(removed));
    }

    @Test
    public void removingFromAnOwnGroupKeepsTheSymbolInAllUnlessAskedTo() throws Exception {
        State.User demo = AppRun.server.state().findUser("demo@example.com");
        State.Group[] made = {null};
        try {
            Activity main = AppRun.openWatchlist();
            // a long press on AAPL offers to add it to a group; in the group dialog the user makes the
            // group Tech, which comes ticked, and confirms
            AppRun.watchlistRow(main, "AAPL").performLongClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(AppRun.texts(menu).toString(), AppRun.idleUntil(() -> AppRun.click(menu, main.getString(R.string.watchlist_btn_add_to_group)), 5000));
            String newGroup = main.getString(R.string.watchlistGroup_newGroup);
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.click(dialogRoot(), newGroup), 10000));
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> edit(dialogRoot()) != null, 10000));
            edit(dialogRoot()).setText("Tech");
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.click(dialogRoot(), main.getString(R.string.js_confirm)), 5000));
            assertTrue("groups: " + demo.groups.size(), AppRun.idleUntil(() -> (made[0] = group(demo, "Tech")) != null, 10000));
            State.Group tech = made[0];
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.texts(dialogRoot()).contains("Tech")
                    && AppRun.click(dialogRoot(), main.getString(R.string.ok)), 10000));
            assertTrue("Tech: " + tech.symbols, AppRun.idleUntil(() -> symbols(tech).equals(Arrays.asList("AAPL")), 10000));

            assertTrue(AppRun.texts(main.getWindow().getDecorView()).toString(),
                    AppRun.idleUntil(() -> AppRun.click(main.getWindow().getDecorView(), "Tech"), 10000));
            ListView list = openEditor(main, 1);
            // the group's More menu names its two entries; Rename group renames it on the server
            assertTrue(AppRun.tap(find(R.id.tv_group_more)));
            View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(AppRun.texts(more).toString(), AppRun.texts(more).contains(main.getString(R.string.watchlistGroup_deleteGroup))
                    && AppRun.click(more, main.getString(R.string.watchlistGroup_renameGroup)));
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> edit(dialogRoot()) != null, 10000));
            edit(dialogRoot()).setText("Big Tech");
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.click(dialogRoot(), main.getString(R.string.js_confirm)), 5000));
            assertTrue("Tech: " + tech.name, AppRun.idleUntil(() -> "Big Tech".equals(tech.name), 10000));

            assertTrue(AppRun.touch(row(list, "AAPL")));
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.tap(find(R.id.tv_delete_select)), 5000));
            // the question offers to remove from All too, unticked
            assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.click(dialogRoot(), list.getContext().getString(R.string.js_confirm)), 5000));

            assertTrue("Tech: " + tech.symbols, AppRun.idleUntil(() -> symbols(tech).isEmpty(), 10000));
            assertTrue("All: " + snapshot(), snapshot().contains("AAPL"));
        } finally {
            synchronized (AppRun.server.state()) {
                demo.groups.remove(made[0]);
            }
        }
    }

    private static State.Group group(State.User user, String name) {
        synchronized (AppRun.server.state()) {
            for (State.Group g : user.groups) {
                if (name.equals(g.name)) return g;
            }
        }
        return null;
    }

    /** The shown text field under root; null when none. */
    private static android.widget.EditText edit(View root) {
        for (View view : AppRun.shownViews(root)) {
            if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        }
        return null;
    }

    private static List<String> symbols(State.Group group) {
        synchronized (AppRun.server.state()) {
            return new ArrayList<>(group.symbols);
        }
    }

    @Test
    public void theGroupListDraggedDownOutOfSightCloses() throws Exception {
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.tap(main.findViewById(R.id.segmented_control_bar_action_container)));
        assertTrue(AppRun.idleUntil(() -> find(R.id.group_list) != null, 5000));
        View list = find(R.id.group_list);
        View window = list.getRootView();
        // the sheet slides up
        AppRun.frames(window, 600);

        // the finger on the list pulls the sheet down past the screen's bottom and lets go
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        float step = window.getHeight() / 8f;
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        assertTrue("the group list still shows", AppRun.idleUntil(() -> find(R.id.group_list) == null, 2000));
    }

    /** Logs in, opens the Watchlist tab and taps its edit control; returns the editor's list once it shows the symbols. */
    private static ListView openEditor() throws Exception {
        Activity main = AppRun.openWatchlist();
        // the list's header with the edit control comes into sight as the user swipes up to the list
        AppRun.scrollTo(AppRun.watchlist(main));
        ListView list = openEditor(main, all().size());
        assertEquals(snapshot(), symbols(list));
        return list;
    }

    /** Taps the edit control of the shown watchlist group; returns the editor's list once it shows that many rows. */
    private static ListView openEditor(Activity main, int rows) throws Exception {
        String edit = main.getString(R.string.icon_edit);
        // the edit control shows once the group's page has symbols it can edit; a tap before then
        // does nothing: tap again, as a user would
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> {
            if (find(R.id.editport_listview) == null) {
                AppRun.click(main.getWindow().getDecorView(), edit);
            }
            return find(R.id.editport_listview) != null && ((ListView) find(R.id.editport_listview)).getAdapter().getCount() == rows;
        }, 10000));
        return (ListView) find(R.id.editport_listview);
    }

    private static List<String> all() {
        return AppRun.server.state().findUser("demo@example.com").group("1").symbols;
    }

    private static List<String> snapshot() {
        synchronized (AppRun.server.state()) {
            return new ArrayList<>(all());
        }
    }

    /** The symbols the editor's rows show, in order. */
    private static List<String> symbols(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(symbolAt(list, i));
        }
        return out;
    }

    private static String symbolAt(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.editport_item_subheading)).getText().toString();
    }

    /** The row of the editor for the symbol, scrolled into view. */
    private static View row(ListView list, String symbol) throws InterruptedException {
        list.setSelection(symbols(list).indexOf(symbol));
        View[] found = new View[1];
        AppRun.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView sub = child.findViewById(R.id.editport_item_subheading);
                if (sub != null && symbol.contentEquals(sub.getText())) {
                    found[0] = child;
                }
            }
            return found[0] != null;
        }, 5000);
        assertNotNull("no shown row for " + symbol + ": " + AppRun.texts(list), found[0]);
        return found[0];
    }

    /** The root of the newest window that shows a dialog's buttons. */
    private static View dialogRoot() {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        return roots.get(roots.size() - 1);
    }

    /** The shown view with the id in any window of the app; null when none. */
    private static View find(int id) {
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = shown(roots.get(i), id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View shown(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = shown(((ViewGroup) root).getChildAt(i), id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }
}
