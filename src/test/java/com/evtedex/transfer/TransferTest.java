/*
 * Drives the app's deposit and withdrawal screens under Robolectric against the local server,
 * reading and changing its State directly to set up each case and to check the money that moved.
 * Most tests log in, pass the account check through TransferScreens.transfer and then work a
 * screen through taps, typed amounts, popups and dialogs; openWireAmount and openAmount bring a
 * test to an amount screen and wait a second for its requests. The server's users are shared by
 * every test, so the margin test puts back what it changed in a finally block.
 */
package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.amount.NewTransferWireOutAmountActivity;
import com.evtedex.transfer.activity.begin.TransferActivity;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.transfer.activity.preview.WithdrawSecurityPreviewActivity;
import com.evtedex.transfer.activity.wire.WithdrawSelectCityActivity;
import com.evtedex.transfer.activity.wire.WithdrawSelectCountryActivity;
import com.evtedex.transfer.view.WithdrawCitySelectPopWindows;
import com.evtedex.view.input.RoundPriceInput;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** A withdrawal by wire to a bank abroad, picked by country, bank, city and branch; the amount rules of the ACH screen. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends ServerRun {

    @Test
    public void wireWithdrawalToABankPickedByCountryAndBranch() throws Exception {
        // a user with no linked bank is offered the withdrawal methods
        State.User user = AppRun.server.state().findUser("margin@example.com");
        // The cash is read before the flow so the end can compare it with what the server
        // deducted.
        BigDecimal before = user.cash;
        Activity amount = openWireAmount(user);
        enterAmount(amount, "1200");
        assertTrue(AppRun.tap(amount.findViewById(R.id.next_button)));

        Activity preview = AppRun.open(AppRun.started(WithdrawSecurityPreviewActivity.class));
        View shown = preview.getWindow().getDecorView();
        // The preview fills in after it opens, so the check polls up to five seconds until every
        // expected text shows at once.
        assertTrue("preview shows " + AppRun.texts(shown), AppRun.idleUntil(() -> AppRun.texts(shown).containsAll(List.of(
                user.fullName(), "$1,200", "Bank of China", "**** **** **** 1234", "BKCHCNBJ110",
                preview.getString(R.string.preview_fee_money) + ": $45.00")), 5000));
        assertTrue(AppRun.tap(preview.findViewById(R.id.login_button)));
        // the notice before a wire, then the code sent to the user's phone
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.full_screen_continue)));
        // The notice's continue button starts TrojanActivity, where enterCode types the code the
        // local server accepts.
        Activity verify = AppRun.open(AppRun.started(TrojanActivity.class));
        TransferScreens.enterCode(verify);

        // The code screen finishing is the sign the withdrawal went through; only then are the
        // cash and the transfers read.
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(verify::isFinishing, 15000));
        // the amount and the $45.00 fee the preview quoted
        assertEquals(before.subtract(new BigDecimal("1245.00")), user.cash);
        // The transfer just made is read at index 0, where new transfers go, as the margin test's
        // cleanup also assumes.
        assertEquals("WIRE", user.transfers.get(0).method);
    }

    @Test
    public void wireOfTheWholeCashIsRefusedForItsFee() throws Exception {
        State.User user = AppRun.server.state().findUser("margin@example.com");
        BigDecimal before = user.cash;
        Activity amount = openWireAmount(user);
        // Typing exactly the withdrawable amount leaves no room for the fee, so the amount plus
        // $45.00 is over the cash.
        enterAmount(amount, AppRun.server.state().withdrawable(user).toPlainString());
        assertTrue(AppRun.tap(amount.findViewById(R.id.next_button)));
        // past the margin warning, the server's check counts the $45.00 fee as well
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // This taps the margin warning's withdraw button to go on to the server.
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), amount.getString(R.string.transfer_withdraw)));
        // The refusal comes as a toast whose text must equal the server's WIRE_OVER_CASH message.
        assertTrue("toast: " + AppRun.toastText(), AppRun.idleUntil(() -> State.WIRE_OVER_CASH.equals(AppRun.toastText()), 5000));
        // Unchanged cash shows nothing left the account.
        assertEquals(before, user.cash);
    }

    /** Picks a bank in China for a wire withdrawal and opens the amount screen. */
    private static Activity openWireAmount(State.User user) throws Exception {
        // transfer(main, false) taps Withdraw and hands the account check's result back to the
        // request screen.
        Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
        Activity methods = AppRun.open(TransferScreens.transfer(main, false));
        // Without a linked bank, Withdraw leads to the methods list instead of the ACH amount
        // screen.
        assertEquals(TransferActivity.class, methods.getClass());
        TransferScreens.method(methods, R.string.wire_titile);

        Activity country = AppRun.open(AppRun.started(WithdrawSelectCountryActivity.class));
        // Before anything is picked, the empty country and bank fields must show these hints.
        assertHints(country, R.string.bbae_transfer_country_select, R.string.fund_qxzyh);
        AppRun.pick(country.findViewById(R.id.transfer_select_country_country_ln), "China");
        AppRun.pick(country.findViewById(R.id.transfer_select_country_bank_ln), "Bank of China");
        assertTrue(AppRun.tap(country.findViewById(R.id.transfer_select_bank_next_bt)));

        Activity city = AppRun.open(AppRun.started(WithdrawSelectCityActivity.class));
        assertHints(city, R.string.fund_qxzss, R.string.fund_qxzskh, R.string.fund_qsryhkh);
        // Tapping the city row opens the city picker popup, which popup() finds as the
        // application's latest popup.
        assertTrue(AppRun.tap(city.findViewById(R.id.transfer_select_city_city_ln)));
        // the first province and city (Beijing, Beijing)
        assertTrue("no city picker shows", AppRun.idleUntil(() -> popup() instanceof WithdrawCitySelectPopWindows && popup().isShowing(), 10000));
        // OK accepts the picker's default province and city.
        assertTrue(AppRun.tap(popup().getContentView().findViewById(R.id.ok)));
        AppRun.pick(city.findViewById(R.id.transfer_select_city_bank_ln), "Bank of China Beijing Branch");
        ((HintEditText) city.findViewById(R.id.transfer_select_city_bank_code_et)).getEditText().setText("6217000010001234");
        assertTrue(AppRun.tap(city.findViewById(R.id.transfer_select_city_next_bt)));
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The dialog shown after Next is confirmed with commonlib's positive button.
        assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(com.evtedex.commonlib.R.id.positiveButton)));

        Activity amount = AppRun.open(AppRun.started(NewTransferWireOutAmountActivity.class));
        // The condition never holds, so this only runs the looper for a full second to let the
        // amount screen load.
        AppRun.idleUntil(() -> false, 1000);
        return amount;
    }

    @Test
    public void emptyOrTooLargeAmountShowsItsMessage() throws Exception {
        // a sale whose proceeds settle the next business day, made in the regular session
        AppRun.setClockOnLastWeekday(11, 0);
        // The order is one share of AAPL sold at a limit of 1, placed straight on the server for
        // the demo user.
        State.Order sale = new State.Order();
        sale.symbol = "AAPL";
        sale.side = State.SELL;
        sale.quantity = BigDecimal.ONE;
        sale.limitPrice = BigDecimal.ONE;
        AppRun.server.state().place(AppRun.server.state().findUser("demo@example.com"), sale);
        // and a deposit on hold until it clears
        BigDecimal onHold = new BigDecimal("1874.36");
        // The server returns null when it takes the transfer; the amount must be taken so it is
        // held back from the withdrawable cash.
        assertNull(AppRun.server.state().transfer(AppRun.server.state().findUser("demo@example.com"), 1, onHold, "ACH"));
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        Activity methods = AppRun.open(TransferScreens.transfer(main, true));
        TransferScreens.method(methods, R.string.ach_title);
        Activity deposit = openAmount(AppRun.started(NewTransferAchAmountActivity.class));
        // Tapping Next with no amount typed must show the ACH_check_in message under the input.
        assertTrue(AppRun.tap(deposit.findViewById(R.id.next_button)));
        assertShows(deposit, R.string.ACH_check_in);
        // One dollar over the server's daily ACH limit must be refused.
        enterAmount(deposit, State.ACH_DAILY_LIMIT.add(BigDecimal.ONE).toPlainString());
        // the button takes one tap a second
        Thread.sleep(1100);
        assertTrue(AppRun.tap(deposit.findViewById(R.id.next_button)));
        assertShows(deposit, R.string.ach_in_edit_amount_error);
        // No screen starts within 300 ms, so a refused amount keeps the user on the amount screen.
        assertNull(AppRun.nextStarted(300));

        // with a linked bank, Withdraw opens the ACH amount screen
        Activity withdrawal = openAmount(TransferScreens.transfer(main, false));
        // The server's withdrawable figure is the bound the withdrawal screen must enforce.
        BigDecimal withdrawable = AppRun.server.state().withdrawable(AppRun.server.state().findUser("demo@example.com"));
        // the cash less the sale's proceeds and the deposit
        String cash = new java.text.DecimalFormat("$#,##0.00").format(AppRun.server.state().findUser("demo@example.com").cash
                .subtract(sale.filledPrice.multiply(sale.quantity)).subtract(onHold));
        // The shown cash is the user's cash less the sale's proceeds and the held deposit: with
        // cash 10,000.00, proceeds 1.00 and the 1,874.36 on hold, the screen must read $8,124.64.
        assertTrue("expected " + cash + "; shown " + AppRun.text(withdrawal, R.id.tv_value_one),
                AppRun.idleUntil(() -> cash.equals(AppRun.text(withdrawal, R.id.tv_value_one)), 5000));
        // One dollar over the withdrawable amount must bring the too-many message.
        enterAmount(withdrawal, withdrawable.add(BigDecimal.ONE).toPlainString());
        assertTrue(AppRun.tap(withdrawal.findViewById(R.id.next_button)));
        assertShows(withdrawal, R.string.ach_out_edit_amount_too_many);
        assertNull(AppRun.nextStarted(300));
        // the mark beside the withdrawable cash tells what the cash holds back: the sale's proceeds
        assertTrue(AppRun.tap(withdrawal.findViewById(R.id.tv_name_two_icon)));
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        List<String> said = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // setScale(2) gives the proceeds two decimals to match the dialog's text, so a product of
        // 1 is looked for as $1.00.
        assertTrue("dialog: " + said, String.join(" ", said).contains("$" + sale.filledPrice.multiply(sale.quantity).setScale(2)));
    }

    @Test
    public void amountFieldWithATextInItsLayoutShowsItOnceTheFieldLosesFocus() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        // This field gets its text from the roundPriceInputText layout attribute, while the second
        // gets it from setText and is never attached; it only supplies the expected formatted
        // text.
        RoundPriceInput given = new RoundPriceInput(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundPriceInputText, "1200").build());
        RoundPriceInput typed = new RoundPriceInput(main);
        typed.setText("1200");
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(given);
        assertTrue(given.getEditText().requestFocus());
        // Clearing focus is what makes the field show its mask.
        given.clearFocus();
        // left, the field shows the formatted copy of its text, and the unit before it
        TextView mask = given.findViewById(R.id.txt_mask);
        // The mask must be visible and not empty, and must equal the setText field's
        // thousand-separated text.
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertTrue(mask.length() > 0);
        assertEquals(typed.getThousandBitText(), mask.getText().toString());
        assertEquals(View.VISIBLE, given.findViewById(R.id.txt_input_prefix).getVisibility());
    }

    @Test
    public void achWithdrawalGoesOnToItsPreviewWhenTheWithdrawableAmountsFailToLoad() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        Intent screen = TransferScreens.transfer(main, false);
        // the server drops every connection while the amount screen asks for the withdrawable amounts
        AppRun.server.stopLine(0);
        AppRun.server.stopLine(1);
        Activity withdrawal;
        try {
            withdrawal = openAmount(screen);
            // the screen's request fails at once
            AppRun.idleUntil(() -> false, 3000);
        } finally {
            // The lines are restarted in finally so a failure while opening still leaves the
            // server answering the later tests.
            AppRun.server.startLine(0);
            AppRun.server.startLine(1);
        }
        // The amount is typed after the lines are back, so only the screen's first request for the
        // withdrawable amounts failed.
        enterAmount(withdrawal, "10");
        assertTrue(AppRun.tap(withdrawal.findViewById(R.id.next_button)));
        // started asserts the preview screen starts despite the failed request.
        AppRun.started(NewTransferAchPreviewActivity.class);
    }

    @Test
    public void marginAccountsCashLeavesItsShortsOutAndItsMarginLendsOnItsLongs() throws Exception {
        // The clock, cash and list sizes are saved first so the finally block can put the account
        // back.
        State state = AppRun.server.state();
        State.User user = state.findUser("margin@example.com");
        BigDecimal before = user.cash;
        int orders = user.orders.size();
        int transfers = user.transfers.size();
        java.time.Clock clock = state.clock;
        try {
            // besides its TSLA short, 40 AAPL bought and 35 GOOGL sold short in the session; a bank linked and a deposit on hold until it clears
            AppRun.setClockOnLastWeekday(10, 0);
            BigDecimal onHold = new BigDecimal("3456.78");
            for (String[] trade : new String[][] {{"AAPL", "40"}, {"GOOGL", "35"}}) {
                State.Order o = new State.Order();
                o.symbol = trade[0];
                // AAPL is bought and GOOGL sold short at market; each order must fill at once.
                o.side = "AAPL".equals(trade[0]) ? State.BUY : State.SHORT;
                o.type = "MARKET";
                o.quantity = new BigDecimal(trade[1]);
                assertEquals(State.FILLED, state.place(user, o).status);
            }
            // The bank fields and the held deposit are set under the state's lock, the same lock
            // the cleanup takes.
            synchronized (state) {
                // achStatus 4 is the value the manual-bind test reaches after the micro-deposit
                // check, here set directly so Withdraw opens the ACH amount screen.
                user.achStatus = 4;
                user.bankName = "First Local Bank";
                user.bankAccount = "000987654321";
                user.routingNumber = "011000015";
                assertNull(state.transfer(user, 1, onHold, "ACH"));
            }
            Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            Activity withdrawal = openAmount(TransferScreens.transfer(main, false));
            // the cash less what buying the shorts back costs; the equity above the maintenance requirement; each less the deposit
            BigDecimal cash = user.cash.subtract(onHold);
            // Each position with a negative quantity is a short; its cost to buy back, from
            // shortValue, comes off the cash.
            for (State.Position p : user.positions.values()) if (p.quantity.signum() < 0) cash = cash.subtract(state.shortValue(p));
            java.text.DecimalFormat money = new java.text.DecimalFormat("$#,##0.00");
            // The second figure is the equity above the maintenance requirement, less the held
            // deposit as well.
            List<String> expected = List.of(money.format(cash), money.format(state.equity(user).subtract(state.maintenanceRequirement(user)).subtract(onHold)));
            String message = "expected " + expected + "; shown ";
            // Both figures must match in order, first field then second, within ten seconds.
            assertTrue(message + AppRun.texts(withdrawal.getWindow().getDecorView()), AppRun.idleUntil(() -> expected.equals(List.of(
                    AppRun.text(withdrawal, R.id.tv_value_one), AppRun.text(withdrawal, R.id.tv_value_two))), 10000));
            // an amount above the cash is lent on margin: its fee tip shows
            enterAmount(withdrawal, cash.add(BigDecimal.ONE).toPlainString());
            // One dollar above that cash must bring up the margin fee tip.
            assertShows(withdrawal, R.string.preview_ach_transfer_out_fee);
            // the mark beside the cash tells what the shorts hold back of it
            assertTrue(AppRun.tap(withdrawal.findViewById(R.id.tv_name_two_icon)));
            assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            String said = String.join(" ", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            // The dialog must name the cash held back, which is the user's cash less the expected
            // figure, that is the held deposit plus the shorts' buy-back cost.
            assertTrue("dialog: " + said, said.contains("$" + State.money(user.cash.subtract(cash)) + " of your cash"));
        } finally {
            // the other tests take the account as the server starts it
            synchronized (state) {
                // Restores the clock and sets the ACH status back to 1, the status the manual-bind
                // test's unlink gives a user with no bank.
                state.clock = clock;
                user.achStatus = 1;
                user.cash = before;
                // Orders are appended, so only those from the saved count on are dropped.
                user.orders.subList(orders, user.orders.size()).clear();
                // The two new positions are removed, while the TSLA short the account started with
                // is kept.
                user.positions.remove("AAPL");
                user.positions.remove("GOOGL");
                // New transfers sit at the front, so as many entries as this test added are
                // cleared from index 0.
                user.transfers.subList(0, user.transfers.size() - transfers).clear();
            }
        }
    }

    private static Activity openAmount(Intent screen) throws Exception {
        // The screen must be the ACH amount screen before it is opened; a withdrawal for a user
        // with no bank would fail here.
        assertEquals(NewTransferAchAmountActivity.class.getName(), screen.getComponent().getClassName());
        Activity amount = AppRun.open(screen);
        AppRun.idleUntil(() -> false, 1000);
        return amount;
    }

    private static PopupWindow popup() {
        // Reads the latest popup shown anywhere in the app, or null if none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void enterAmount(Activity amount, String text) {
        ((RoundPriceInput) amount.findViewById(R.id.input_amount)).getEditText().setText(text);
    }

    /** The screen's empty fields show the hints, the texts its own messages name them by. */
    private static void assertHints(Activity screen, int... hints) {
        // The hints are gathered from the whole window, then each expected string must be among
        // them.
        List<String> shown = hints(screen.getWindow().getDecorView());
        for (int hint : hints) {
            assertTrue(screen.getString(hint) + " not in " + shown, shown.contains(screen.getString(hint)));
        }
    }

    private static List<String> hints(View root) {
        List<String> out = new ArrayList<>();
        // Hidden views and everything under them are skipped, so only hints the user can see
        // count.
        if (root.isShown()) {
            // Only an empty TextView with a hint counts, since a filled field shows its text
            // instead.
            if (root instanceof TextView && ((TextView) root).length() == 0 && ((TextView) root).getHint() != null) {
                out.add(((TextView) root).getHint().toString());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(hints(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The amount input shows the message. */
    private static void assertShows(Activity amount, int message) {
        // The message is looked for only among the texts inside the amount input's view.
        List<String> shown = AppRun.texts(amount.findViewById(R.id.input_amount));
        assertTrue(amount.getString(message) + " not in " + shown, shown.contains(amount.getString(message)));
    }
}
