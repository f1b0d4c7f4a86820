/*
 * Tests the order screen, which turns the picked start and end dates and the daily price from its
 * extras into a prepaid amount and sends a valid order to PayActivity. pickDate opens a date row's
 * calendar dialog, moves it to the month without animation, and finds the day's cell with dayView,
 * a depth-first walk that calls each shown DayView's getDate by reflection. The default start is
 * tomorrow, so days are counted from tomorrow to the picked end day inclusive.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class UpdateOrderActivityTest extends ShopTest {

    /**
     * Set by each test before pickDate or amount are called.
     */
    private UpdateOrderActivity order;

    /** Opens a date row's calendar, turns it to the day's month, taps the day and closes the calendar. */
    private void pickDate(int row, int daysFromToday) throws Exception {
        tap(order.findViewById(row));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        MaterialCalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.material_calendar_view);
        // Without animation, the month page holding the day is showing before the search.
        calendar.setCurrentDate(CalendarDay.from(day), false);
        tap(calendar);
        dayView(calendar, CalendarDay.from(day)).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.material_calendar_close_iv));
    }

    /**
     * Returns the first shown DayView whose date equals the day, or null; isShown skips cells on
     * pages that are not displayed.
     */
    private static View dayView(View view, CalendarDay day) throws Exception {
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            Method date = view.getClass().getMethod("getDate");
            // setAccessible lets the call work even if the view's class is not public.
            date.setAccessible(true);
            if (day.equals(date.invoke(view))) return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((ViewGroup) view).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    private String amount() {
        return ((TextView) order.findViewById(R.id.money_to_pay_tv)).getText().toString();
    }

    @Test
    public void datesGiveThePrepaidAmountAndTheOrderGoesToPay() throws Exception {
        newMember();
        order = start(UpdateOrderActivity.class, orderExtras(newAd("新店开业"), "1,2", "1001,1003", 2, 50));
        // Next stays disabled until the order is valid.
        assertFalse(order.findViewById(R.id.next_btn).isEnabled());
        pickDate(R.id.end_date_rl, 3); // from tomorrow, 3 days at ¥20+¥30
        // 3 days × ¥50 = ¥150.
        assertEquals("¥150", amount());

        // The agreement box must be checked before the order can go on.
        order.findViewById(R.id.miao_agreement_checkb).performClick();
        tap(order.findViewById(R.id.next_btn));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(150.0, pay.getDoubleExtra("bundle_key_preAmount", 0), 0); // the server's own total
        // The server's order number has 14 characters.
        assertEquals(14, pay.getStringExtra("bundle_key_ptOrderSn").length());
    }

    @Test
    public void datesOutOfOrderOrOverSixMonthsAreRefused() throws Exception {
        newMember();
        order = start(UpdateOrderActivity.class, orderExtras("1", "1", "1001,1002", 2, 45));
        pickDate(R.id.end_date_rl, 180); // tomorrow to 180 days from today: 180 days
        // 180 days × ¥45 = ¥8100.
        assertEquals("¥8100", amount());
        pickDate(R.id.end_date_rl, 181);
        // Day 181 is refused with the six-month limit toast.
        assertEquals("您最多可以投放6个月", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.start_date_rl, -1);
        // Yesterday as the start is refused.
        assertEquals("订单开始日期不能早于当日", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.end_date_rl, 5);
        pickDate(R.id.start_date_rl, 6);
        // A start after the end is refused.
        assertEquals("订单开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("¥225", amount()); // the last passing check: tomorrow to day 5
    }

    @Test
    public void aDailyPriceWithAFractionKeepsItInThePrepaidAmount() throws Exception {
        newMember();
        order = start(UpdateOrderActivity.class, orderExtras("1", "1", "1001", 1, 20).putExtra("bundle_key_priceTotalPerDay", "12.5"));
        pickDate(R.id.end_date_rl, 3); // tomorrow to day 3: 3 days
        // 3 × 12.5 = 37.5; the fraction stays in the amount.
        assertEquals("¥37.5", amount());
    }
}
