/*
 * Exercises the payment screen opened with an order's intent. It covers balance payment, the
 * switch to Alipay when the balance is short, the amount display, and the payment countdown across
 * a stop and restart. openPay starts the screen and waits until the balance is loaded and exactly
 * one of the balance and Alipay boxes is checked. It stores the screen in pay, which the tests
 * then read. placeOrder gives the intent the screen is opened with.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.MiaoStubServer.SEED_MOBILE_1;
import static stubserver.MiaoStubServer.SEED_PASSWORD;

public class PayActivityTest extends ShopTest {

    /**
     * Set by openPay; each test works on the most recently opened screen.
     */
    private PayActivity pay;

    private PayActivity openPay(Intent order) throws Exception {
        pay = start(PayActivity.class, order);
        // The two boxes differ only when one payment way is selected, so this wait covers both the
        // balance load and the default choice.
        await(() -> ((TextView) pay.findViewById(R.id.balance_tv)).getText().length() > 0
                && ((CheckBox) pay.findViewById(R.id.balance_pay_checkb)).isChecked() != ((CheckBox) pay.findViewById(R.id.ali_pay_checkb)).isChecked());
        return pay;
    }

    @Test
    public void balancePayPaysTheOrder() throws Exception {
        login(SEED_MOBILE_1, SEED_PASSWORD);
        Intent order = placeOrder("1001,1003", 2, 50);
        long before = balance();
        openPay(order);
        // A whole amount shows with no fraction, as ¥100.
        assertEquals("¥100", ((TextView) pay.findViewById(R.id.money_to_pay_tv)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.wx_pay_rl).getVisibility()); // pay types 1 and 2 only
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ali_pay_rl).getVisibility());
        assertTrue(((CheckBox) pay.findViewById(R.id.balance_pay_checkb)).isChecked());

        // With the balance box checked, next pays at once and goes back to HomeActivity.
        tap(pay.findViewById(R.id.next_btn));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The balance drops by exactly the order amount: before - 100.
        assertEquals(before - 100, balance());

        // Paying the same order a second time is refused by the server with the not-unpaid toast.
        openPay(order); // the order is no longer waiting for payment
        tap(pay.findViewById(R.id.next_btn));
        await(() -> "订单不是待支付状态".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shortBalanceTurnsToAlipayWhichStaysUnpaid() throws Exception {
        newMember(); // balance 0
        // A new member's zero balance makes the screen uncheck balance, check Alipay and show the
        // short-balance toast.
        openPay(placeOrder("1001", 1, 20));
        assertEquals("余额不足，请重新选择支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) pay.findViewById(R.id.balance_pay_checkb)).isChecked());
        assertTrue(((CheckBox) pay.findViewById(R.id.ali_pay_checkb)).isChecked());

        tap(pay.findViewById(R.id.next_btn)); // Alipay: the server signs the order, the billing stand-in answers unpaid
        await(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started after the unpaid Alipay answer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // stays to pay
    }

    @Test
    public void amountIsShownWithItsFraction() throws Exception {
        newMember();
        // The preAmount extra sets the shown amount; 12.5 keeps its fraction, while 100 above
        // showed none.
        openPay(placeOrder("1001", 1, 20).putExtra("bundle_key_preAmount", 12.5));
        assertEquals("¥12.5", ((TextView) pay.findViewById(R.id.money_to_pay_tv)).getText().toString());
    }

    @Test
    public void countdownGoesOnWhenThePageComesBack() throws Exception {
        newMember();
        // The submit time lies 29 minutes back, which leaves one minute of the payment window.
        Intent order = placeOrder("1001", 1, 20).putExtra("bundle_key_orderSubmitTime", System.currentTimeMillis() - 29 * 60 * 1000);
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, order).setup();
        screen.pause().stop(); // another screen on top, then back: a minute is left
        screen.restart().start().resume();
        // Idling 61 seconds on the main looper runs past that minute. The countdown must survive
        // the stop and restart, so the screen returns home and shows the expiry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("订单支付时间已过,请重新下单", ((TextView) screen.get().findViewById(R.id.pay_time_left_tv)).getText().toString());
    }
}
