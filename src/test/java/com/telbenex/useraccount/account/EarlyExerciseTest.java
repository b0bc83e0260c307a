/*
 * A test exercises one of two calls before expiry, starting from the position detail, and checks
 * the shares, cost and cash that the close produces. The user's positions are set up directly in
 * the server State, with the clock fixed to 10:00 in New York on the last weekday. The UI path
 * runs from the row to the option detail, then the exercise screen, then a confirmation page.
 * Moving the clock to 16:05 lets the close carry out the request. The finally block puts back the
 * clock, the cash, both positions and the exercises, so later tests see the seeded user.
 */
package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.EarlyExerciseActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

/**
 * A call held is exercised early from its position detail: the request holds the
 * contracts asked for, and the day's close turns each into 100 shares bought at the strike.
 */
@RunWith(RobolectricTestRunner.class)
public class EarlyExerciseTest extends ServerRun {

    @Test
    public void callExercisedFromItsPositionBecomesSharesAtTheStrikeAtTheClose() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser("margin@example.com");
        // The clock and cash are saved here and restored in the finally block, however the test
        // ends.
        Clock clock = state.clock;
        BigDecimal cash = user.cash;
        // 10:00 in New York on the last weekday: a request made now is carried out at its close
        LocalDate day = AppRun.setClockOnLastWeekday(10, 0);
        LocalDate expiry = day.plusDays(1);
        while (expiry.getDayOfWeek() != DayOfWeek.FRIDAY) expiry = expiry.plusDays(1);
        String call = "AAPL" + expiry.format(DateTimeFormatter.ofPattern("yyMMdd")) + "C00185000";
        try {
            synchronized (state) {
                // two calls bought at $3.00 a share
                State.Order bought = new State.Order();
                bought.symbol = call;
                bought.side = State.BUY;
                bought.type = "MARKET";
                bought.quantity = new BigDecimal("2");
                state.place(user, bought);
                // The cost is set to $3.00 a share and the cash is put back, so the final cash
                // check measures only the exercise.
                user.positions.get(call).costPrice = new BigDecimal("3.00");
                user.cash = cash;
            }
            Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            // the row's market value under its label
            View row = PositionDetailTest.row(main, "AAPL 185 Call");
            List<String> figures = AppRun.texts(row);
            // The value after the market value label must equal the row's cost value view, which
            // this test reads as the market value.
            assertEquals(((TextView) row.findViewById(R.id.item_positions_cost_value)).getText().toString(),
                    figures.get(figures.indexOf(main.getString(R.string.position_market_value)) + 1));
            assertTrue(AppRun.touch(row));
            Activity detail = AppRun.open(AppRun.started(PositionDetailOptionActivity.class));
            // The button may need scrolling and loading, so the tap is retried until it is in
            // sight and accepted.
            assertTrue("shown: " + AppRun.texts(detail.getWindow().getDecorView()),
                    AppRun.idleUntil(() -> AppRun.tapInSight(AppRun.shown(detail.getWindow().getDecorView(), R.id.btn_exercise_apply)), 15000));

            // in the money: the request opens without a warning, for all the contracts held
            Activity exercise = AppRun.open(AppRun.started(EarlyExerciseActivity.class));
            View screen = exercise.getWindow().getDecorView();
            String name = "AAPL " + expiry.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 185 Call";
            // each under its caption
            List<String> shown = AppRun.texts(screen);
            // indexOfSubList needs the name, the date caption, the date, the available caption and
            // "2" to appear one after another.
            assertTrue("shown: " + shown, Collections.indexOfSubList(shown, List.of(name, exercise.getString(R.string.early_exercise_date),
                    day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), exercise.getString(R.string.early_exercise_available), "2")) >= 0
                    && shown.contains(exercise.getString(R.string.early_exercise_quantity)));
            ((HintEditText) exercise.findViewById(R.id.input_option_num)).getEditText().setText("1");
            assertTrue(AppRun.tapInSight(exercise.findViewById(R.id.btn_exercise_apply)));
            Activity done = AppRun.open(AppRun.started(TrojanActivity.class));
            assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains(done.getString(R.string.str_exercise_submitted)));
            // One of the two contracts is pending, so only one is still counted as sellable.
            assertEquals(0, BigDecimal.ONE.compareTo(state.pendingExercise(user, call).contracts));
            // the contract asked for can no longer be sold
            assertEquals(0, BigDecimal.ONE.compareTo(state.sellable(user, call)));

            // at the close the contract becomes 100 shares at the $185 strike, their cost the strike and the $3.00 paid
            AppRun.setClockOnLastWeekday(16, 5);
            assertTrue("the detail did not refresh", AppRun.idleUntil(() -> user.positions.containsKey("AAPL"), 15000));
            assertEquals(0, new BigDecimal("100").compareTo(user.positions.get("AAPL").quantity));
            // The cost per share is the strike plus the premium paid per share: 185 + 3.00 =
            // 188.00.
            assertEquals(0, new BigDecimal("188.00").compareTo(user.positions.get("AAPL").costPrice));
            assertEquals(0, BigDecimal.ONE.compareTo(user.positions.get(call).quantity));
            // The cash falls by 100 shares × $185 = $18,500.00; the premium was already excluded
            // above.
            assertEquals(cash.subtract(new BigDecimal("18500.00")), user.cash);
            assertNull(state.pendingExercise(user, call));
        } finally {
            synchronized (state) {
                state.clock = clock;
                user.cash = cash;
                user.positions.remove(call);
                user.positions.remove("AAPL");
                // Clearing the exercises also drops any pending request that the close did not
                // carry out.
                user.exercises.clear();
            }
        }
    }
}
