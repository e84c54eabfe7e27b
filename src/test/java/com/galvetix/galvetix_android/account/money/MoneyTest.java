/*
 * Checks the balance, bill list, recharge and call-history screens reached from the me tab after a
 * password login. Helpers open the tab and collect everything a scrolling list shows across its
 * pages. Expected dates are computed as minute offsets back from now. Money is compared two ways:
 * the server reports balances as an Integer in hundredths, while screens show the amount as a
 * float, so expectations divide by 100f. A paid result is set on Pingpp before confirming; a
 * recharge confirmed without it ends as failed.
 */
package com.galvetix.galvetix_android.account.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.balance.UserBalanceAvtivity;
import com.galvetix.galvetix_android.account.recharge.RechargeActivity;
import com.galvetix.galvetix_android.account.recharge.RechargeResponseActivity;
import com.galvetix.galvetix_android.app.ui.MainActivity;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.pingplusplus.android.Pingpp;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Balance and bills, recharge with its result, call logs: from the me tab, against the server
 * stand-in. 86 13700000060 has seeded calls and bills; 86 13700000061 recharges.
 */
public class MoneyTest extends AppTestBase {

    /**
     * Seeded account used by every recharge test, which compares its server balance and last
     * charge id before and after.
     */
    private static final String RECHARGER = "13700000061";

    /**
     * Logs in with a password and switches to the me tab, where the balance and practice-record
     * entries live.
     */
    private ScreenHost meTab(String mobile, String password) {
        ScreenHost host = loggedIn(mobile, password);
        host.click("Me");
        return host;
    }

    /** What the list shows from its top to its end, scrolling down as a person does. */
    private static String scrolledThrough(ScreenHost host, String list) {
        // The first screen is recorded before scrolling so rows already visible are kept.
        // Successive dumps overlap, so the result can repeat rows and suits only contains checks.
        StringBuilder seen = new StringBuilder(host.screen());
        for (int i = 0; i < 20; i++) {
            try {
                // An IllegalArgumentException from scrollDown ends the walk; otherwise it stops
                // after 20 scrolls.
                host.scrollDown(list);
            } catch (IllegalArgumentException atTheEnd) {
                break;
            }
            seen.append(host.screen());
        }
        return seen.toString();
    }

    /**
     * Gives the time that many minutes before now, in milliseconds. The L suffix keeps the product
     * in long: 64800 minutes is 3,888,000,000 ms, past the int maximum of 2,147,483,647.
     */
    private static long minutesAgo(int minutes) {
        return System.currentTimeMillis() - minutes * 60_000L;
    }

    @Test
    public void balanceListsEachKindOfBillUnderItsMonth() {
        ScreenHost host = meTab("13700000060", "coins060");
        host.click("account_balance_layout");
        assertEquals(UserBalanceAvtivity.class, host.top().getClass());
        String seen = scrolledThrough(host, "bill_list");
        assertTrue(seen, seen.contains("balance_num_tv: 80.0"));
        for (String title : new String[]{"Starting balance", "Video call", "Recharge", "Booking deposit",
                "Booking deposit refund", "Invitation bonus", "Friend invitation gift"}) {
            assertTrue(title + "\n" + seen, seen.contains("audio_call_title: " + title));
        }
        // a call: its tutor, its cost (10 whole minutes at 5.00) and length; a recharge with its
        // bonus; an invitation bonus of 12.50
        assertTrue(seen, seen.contains("tutor_name_tv: Anna Berg"));
        // Amounts render as floats, so 50 shows as 50.0, 105 as 105.0 and 12.50 as 12.5.
        assertTrue(seen, seen.contains("amount_out_tv: 50.0"));
        assertTrue(seen, seen.contains("amount_in_tv: 105.0"));
        assertTrue(seen, seen.contains("amount_in_tv: 12.5"));
        // the newest bill is this month's, the oldest (45 days ago) under an earlier month
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        Calendar oldest = Calendar.getInstance();
        oldest.setTimeInMillis(minutesAgo(64800));
        assertTrue(seen, seen.contains("header_month_tv: " + months[Calendar.getInstance().get(Calendar.MONTH)]));
        assertTrue(seen, seen.contains("header_month_tv: " + months[oldest.get(Calendar.MONTH)]));
    }

    @Test
    public void callLogsArePagedAndGroupedByDay() {
        ScreenHost host = meTab("13700000060", "coins060");
        host.click("practice_record_layout");
        String first = host.screen();
        // Call-history headers show the day as MM/dd. The first page must hold the day of the
        // newest call, 150 minutes back, and must not yet hold the 88.0 call.
        SimpleDateFormat day = new SimpleDateFormat("MM/dd");
        assertTrue(first, first.contains("header_month_tv: " + day.format(new Date(minutesAgo(150)))));
        assertTrue(first, first.contains("item_practice_history_tutor_name: Anna Berg"));
        assertTrue(first, first.contains("item_practice_history_price: 50.0"));
        assertTrue(first, first.contains("item_practice_history_duration_time: 10.1"));
        assertTrue(first, !first.contains("item_practice_history_price: 88.0"));
        // the second page (the two oldest calls, 40 days ago) comes at the end of the first
        String seen = scrolledThrough(host, "practice_history_rv");
        assertTrue(seen, seen.contains("header_month_tv: " + day.format(new Date(minutesAgo(57600)))));
        assertTrue(seen, seen.contains("item_practice_history_price: 88.0"));
        assertTrue(seen, seen.contains("item_practice_history_duration_time: 11.0"));
        // 2940 minutes is two days and one hour back and 14400 is ten days back; each of those
        // days needs its own header as well.
        for (int ago : new int[]{2940, 14400}) {
            assertTrue(seen, seen.contains("header_month_tv: " + day.format(new Date(minutesAgo(ago)))));
        }
    }

    @Test
    public void unpaidRechargeShowsItsFailureAndLeavesTheBalance() {
        // Integer rather than int, because balance can return null; assertEquals below compares
        // the boxed values.
        Integer before = server.balance("86", RECHARGER);
        // A new last charge id afterwards shows a charge was created even though it was never
        // paid.
        String lastCharge = server.lastChargeId("86", RECHARGER);
        ScreenHost host = meTab(RECHARGER, "coins061");
        host.click("account_balance_layout");
        host.click("charge_bt_layout");
        String grid = host.screen();
        // Each preset shows its amount with its bonus; ¥75 on ¥500 is 15%.
        assertTrue(grid, grid.contains("normal_money: ¥500"));
        assertTrue(grid, grid.contains("charge_bonus: Bonus ¥75"));
        host.click("¥200");
        host.click("confirm_recharge_bt");

        assertEquals(RechargeResponseActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("recharge_status_tv: Recharge failed"));
        // A charge was created but not paid, so the balance must not change.
        assertNotEquals(lastCharge, server.lastChargeId("86", RECHARGER));
        assertEquals(before, server.balance("86", RECHARGER));
        host.click("Recharge again");
        assertEquals(RechargeActivity.class, host.top().getClass());
        host.back();
        // Back on the balance screen, the shown figure is the unchanged server value over 100; for
        // example, 4500 would show as 45.0.
        assertTrue(host.screen(), host.screen().contains("balance_num_tv: " + before / 100f));
    }

    @Test
    public void paidRechargeRaisesTheBalanceAndAddsItsBill() {
        int before = server.balance("86", RECHARGER);
        ScreenHost host = meTab(RECHARGER, "coins061");
        host.click("account_balance_layout");
        host.click("charge_bt_layout");
        host.click("¥100");
        host.click("wechat_pay_rb");
        // Set just before confirming, so the next payment Pingpp reports comes back paid.
        Pingpp.setNextPaymentPaidForTest(true);
        host.click("confirm_recharge_bt");

        // 100.00 and its 5% bonus, at the server and as the app counts it
        assertTrue(host.screen(), host.screen().contains("recharge_status_tv: Recharge successful"));
        assertEquals("Recharge successful", ShadowToast.getTextOfLatestToast());
        // 10500 is 100.00 plus its 5% bonus of 5.00, in hundredths.
        assertEquals(before + 10500, (int) server.balance("86", RECHARGER));
        host.click("Check balance");
        assertEquals(UserBalanceAvtivity.class, host.top().getClass());
        String balance = host.screen();
        // The same figure as the screen prints it; for example, 4500 + 10500 = 15000 gives 150.0.
        assertTrue(balance, balance.contains("balance_num_tv: " + (before + 10500) / 100f));
        assertTrue(balance, balance.contains("amount_in_tv: 105.0"));
        // the balance and recharge screens it started from are closed
        host.back();
        assertEquals(MainActivity.class, host.top().getClass());
        // The me tab must show the new balance too, so it refreshed on return.
        assertTrue(host.screen(), host.screen().contains((before + 10500) / 100f + ""));
    }

    @Test
    public void otherAmountUnderTheMinimumOrOffTheStepIsRefused() {
        ScreenHost host = meTab(RECHARGER, "coins061");
        host.click("account_balance_layout");
        host.click("charge_bt_layout");
        EditText amount = (EditText) host.find("charge_extra_amount");
        String lastCharge = server.lastChargeId("86", RECHARGER);

        host.type("charge_extra_amount", "40");
        // The error appears while typing, before confirm. Confirm then repeats it as a toast and
        // creates no charge.
        assertEquals("The amount must be at least ¥50", String.valueOf(amount.getError()));
        host.click("confirm_recharge_bt");
        assertEquals("The amount must be at least ¥50", ShadowToast.getTextOfLatestToast());
        assertEquals(lastCharge, server.lastChargeId("86", RECHARGER));

        host.type("charge_extra_amount", "55");
        // 55 clears the ¥50 minimum yet still gets an error, and confirming leaves
        // RechargeActivity on top with the charge id unchanged.
        assertNotNull(amount.getError());
        host.click("confirm_recharge_bt");
        assertEquals(RechargeActivity.class, host.top().getClass());
        assertEquals(lastCharge, server.lastChargeId("86", RECHARGER));

        // 60 is taken, with the bonus of its interval (5%)
        host.type("charge_extra_amount", "60");
        // 60 × 5% gives the ¥3.0 bonus shown in the hint.
        assertTrue(host.screen(), host.screen().contains("charge_extra_hint: Recharge ¥60, bonus ¥3.0"));
        host.click("confirm_recharge_bt");
        assertEquals(RechargeResponseActivity.class, host.top().getClass());
        assertNotEquals(lastCharge, server.lastChargeId("86", RECHARGER));
    }

    @Test
    public void presetTappedWhileTypingAnOtherAmountStaysChosen() {
        ScreenHost host = meTab(RECHARGER, "coins061");
        host.click("account_balance_layout");
        host.click("charge_bt_layout");
        // tap focuses the other-amount field first, so the preset click arrives while that field
        // is being edited.
        host.tap(host.find("charge_extra_amount"));
        host.type("charge_extra_amount", "60");
        host.click("¥200");
        // Selection is read from colours: the preset's text takes colorPrimary and the
        // other-amount hint must not, so only one choice looks selected.
        int chosen = host.top().getResources().getColor(R.color.colorPrimary);
        assertEquals(chosen, ((TextView) host.find("¥200")).getCurrentTextColor());
        assertNotEquals(chosen, ((EditText) host.find("charge_extra_amount")).getCurrentHintTextColor());
    }
}
