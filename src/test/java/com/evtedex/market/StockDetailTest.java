package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.github.jalvitra.klinechart.KLineChartAdapter;
import com.github.jalvitra.klinechart.KLineChartView;
import com.github.jalvitra.klinechart.KLineEntity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the stock detail shows the server's quote, and its Day tab fills the K-line chart with the server's candles. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest extends ServerRun {

    @Test
    public void detailShowsTheQuoteAndTheDayTabChartsTheServersCandles() throws Exception {
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, "AAPL"), "AAPL"));
        Intent next = AppRun.nextStarted(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);

        State.Quote quote = AppRun.server.state().quote("AAPL");
        assertTrue("shown: " + AppRun.text(detail, R.id.tv_open), AppRun.idleUntil(() -> plain(quote.open).equals(AppRun.text(detail, R.id.tv_open)), 10000));
        assertEquals(plain(quote.last), AppRun.text(detail, R.id.tv_last_price));
        assertEquals(plain(quote.prevClose), AppRun.text(detail, R.id.tv_pre_close));
        assertEquals(plain(quote.high), AppRun.text(detail, R.id.tv_high));
        assertEquals(plain(quote.low), AppRun.text(detail, R.id.tv_low));

        KLineChartView chart = detail.findViewById(R.id.klineChartView);
        View dayTab = detail.findViewById(R.id.btn_period_day);
        assertTrue(AppRun.idleUntil(dayTab::hasOnClickListeners, 10000));
        dayTab.performClick();
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getCount() > 1, 10000));
        // the candles run in date order up to the last trading day, whose candle is the quote
        List<KLineEntity> candles = ((KLineChartAdapter) chart.getAdapter()).getDatas();
        for (int i = 1; i < candles.size(); i++) {
            assertTrue(candles.get(i - 1).getLongDate() < candles.get(i).getLongDate());
        }
        KLineEntity today = candles.get(candles.size() - 1);
        LocalDate lastTradingDay = LocalDate.now(ZoneId.of("America/New_York"));
        while (lastTradingDay.getDayOfWeek() == DayOfWeek.SATURDAY || lastTradingDay.getDayOfWeek() == DayOfWeek.SUNDAY) {
            lastTradingDay = lastTradingDay.minusDays(1);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        assertEquals(lastTradingDay.toString(), day.format(new Date(today.getLongDate())));
        assertEquals(quote.open.floatValue(), today.getOpenPrice(), 0.001f);
        assertEquals(quote.high.floatValue(), today.getHighPrice(), 0.001f);
        assertEquals(quote.low.floatValue(), today.getLowPrice(), 0.001f);
        assertEquals(quote.last.floatValue(), today.getClosePrice(), 0.001f);
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2).toPlainString();
    }
}
