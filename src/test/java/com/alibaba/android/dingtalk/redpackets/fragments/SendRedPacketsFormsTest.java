/*
 * Robolectric tests of the normal and lucky-time red-packet forms. A bare activity calls
 * RedPacketInterface.sendRedPackets, and the intent it starts is used to build
 * SendRedPacketsActivity; the tests then type into its fields, click send, and check toasts,
 * enabled state and the cluster the server recorded. Each test starts from
 * RedPacketsTestSupport.reset, whose server is kept in the server field. open sets the activity
 * and conversation fields that every other helper reads, so it must be called first. halfPast
 * changes the default time zone, and restoreZone puts it back after each test.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.activities.RedPacketsTestSupport;
import com.alibaba.android.dingtalk.redpackets.activities.SendRedPacketsActivity;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalkbase.widgets.DDTimePickerDialog;
import com.alibaba.wukong.im.Conversation;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.RedPacketServer;
import unnamed.R;

/** The normal and lucky-time forms, opened from the chat through RedPacketInterface. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketsFormsTest {
    private RedPacketServer server;
    private SendRedPacketsActivity activity;
    private Conversation conversation;

    /**
     * Captured when the test instance is built, before any call to halfPast, so that restoreZone
     * can put back the real default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        server = RedPacketsTestSupport.reset();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the clock's zone so that it is now half past the hour here. */
    private static void halfPast(int hour) {
        // Offset in minutes that makes local time read hour:30 now: the target minute of the day
        // minus the current UTC minute of the day, plus 1440 to keep it non-negative, modulo 1440.
        // Example: hour 23 at 14:10 UTC gives (1410 − 850 + 1440) % 1440 = 560, so UTC+9:20, and
        // local time is 23:30.
        long minutes = (hour * 60 + 30 - System.currentTimeMillis() / 60000 % 1440 + 1440) % 1440;
        // SimpleTimeZone takes its offset in milliseconds, hence the factor of 60000.
        TimeZone.setDefault(new SimpleTimeZone((int) minutes * 60000, "at"));
    }

    /**
     * Signs in uid 0 before asking for a random time, which the tests expect to give the
     * two-hours-ahead fallback instead of the server's good time. Returns how far the picked time
     * lies beyond the moment just before the click.
     */
    private long fallBackToTwoHoursAhead() {
        RedPacketsTestSupport.signIn(0L);
        long now = System.currentTimeMillis();
        activity.findViewById(R.id.tv_random).performClick();
        ShadowLooper.idleMainLooper();
        // now is read before the click, so the difference also includes the time the click
        // handling took.
        return luckyTime().pickedTimeMillis - now;
    }

    private void open(boolean luckyTime) {
        // A bare Activity plays the chat that opens the form; the form itself is built from the
        // intent it starts.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Lucky time is offered in a group with users 7 and 8, and the normal form is offered in a
        // single chat with user 9.
        conversation = luckyTime ? RedPacketsTestSupport.conversation(2, 7L, 8L) : RedPacketsTestSupport.conversation(1, 9L);
        RedPacketInterface.getInstance().sendRedPackets(chat, conversation, luckyTime);
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        activity = Robolectric.buildActivity(SendRedPacketsActivity.class, started).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Shared checks after sending: exactly one cluster on the server, a single PayTask order equal
     * to that cluster's order string, and the payment reported as not completed, so the activity
     * stays open.
     */
    private RedPacketsClusterObject sendAndPay() throws InterruptedException {
        activity.findViewById(R.id.send).performClick();
        RedPacketsTestSupport.awaitPayment();
        assertEquals(1, server.clusters().size());
        RedPacketsClusterObject cluster = server.clusters().get(0);
        assertEquals(Arrays.asList(cluster.alipayOrderString), PayTask.orders());
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        return cluster;
    }

    private SendLuckyTimeRedPacketsFragment luckyTime() {
        // The lucky-time form lives as a fragment in fl_content; the tests read its
        // pickedTimeMillis directly.
        return (SendLuckyTimeRedPacketsFragment) activity.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Picks hour and minute of now + minutes in the time picker. */
    private void pick(int minutes) {
        // Only the hour and minute of now plus minutes reach the dialog, and the day is left to
        // the form to decide.
        activity.findViewById(R.id.tv_time).performClick();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        DDTimePickerDialog dialog = (DDTimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        // Calling onClick with the positive button confirms the dialog as its OK button would.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void normalFormFollowsTheAmountAndPaysWithTheHintAsGreeting() throws InterruptedException {
        open(false);
        View send = activity.findViewById(R.id.send);
        // Send starts disabled with no amount, then follows the field: enabled at 12.5, and
        // disabled again at 0.
        assertFalse(send.isEnabled());
        type(R.id.edt_redpackets_money, "12.5");
        assertTrue(send.isEnabled());
        type(R.id.edt_redpackets_money, "0");
        assertFalse(send.isEnabled());
        // 200001 keeps send enabled, but the click only shows the limit toast; idling the looper
        // confirms that no cluster reached the server.
        type(R.id.edt_redpackets_money, "200001");
        send.performClick();
        assertEquals("A red packet holds at most 200000", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(server.clusters().isEmpty());

        type(R.id.edt_redpackets_money, "12.5");
        // A greeting of only spaces is sent as the hint text Best wishes, as the last assert
        // checks.
        type(R.id.edt_congratulations, "   ");
        RedPacketsClusterObject cluster = sendAndPay();
        // The amount keeps the typed text 12.5. One packet of type 1 goes to this conversation's
        // id.
        assertEquals("12.5", cluster.amount);
        assertEquals(1, cluster.size);
        assertEquals(1, cluster.type);
        assertEquals(conversation.conversationId(), cluster.cid);
        assertEquals("Best wishes", cluster.congratulations);
    }

    @Test
    public void luckyTimeNeedsATotalOfEightAndPaysForThePickedTime() throws InterruptedException {
        open(true);
        assertEquals("The packets open at the time you pick", text(R.id.tv_top_tip));
        // Three packets totalling 5 are below the total of 8: the warning tip shows, the amount
        // turns the invalid colour, and send shows a toast instead of paying.
        type(R.id.edt_redpackets_count, "3");
        type(R.id.edt_redpackets_money, "5");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_top_invalidate_tip).getVisibility());
        int invalid = activity.getColor(R.color.redpackets_luckytime_amount_invalidate);
        assertEquals(invalid, ((TextView) activity.findViewById(R.id.edt_redpackets_money)).getCurrentTextColor());
        activity.findViewById(R.id.send).performClick();
        assertEquals("Total at least 8 yuan", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(server.clusters().isEmpty());

        // 10 hides the warning. The random button then sets a time whose millis must reach the
        // server unchanged as pickPlanTime.
        type(R.id.edt_redpackets_money, "10");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_top_invalidate_tip).getVisibility());
        activity.findViewById(R.id.tv_random).performClick();
        ShadowLooper.idleMainLooper();
        long picked = luckyTime().pickedTimeMillis;
        RedPacketsClusterObject cluster = sendAndPay();
        assertEquals(picked, cluster.pickPlanTime);
        // Here the amount arrives as 10.0, not as typed, and type 0 marks the lucky-time packet.
        assertEquals("10.0", cluster.amount);
        assertEquals(3, cluster.size);
        assertEquals(0, cluster.type);
    }

    @Test
    public void luckyTimeIsPickedBetweenThreeMinutesAndTwelveHoursAhead() {
        open(true);
        // One minute ahead is too soon and 13 hours is too far; both are refused with a toast and
        // leave the time label at its prompt.
        pick(1);
        assertEquals("Pick a time at least 3 minutes ahead", ShadowToast.getTextOfLatestToast());
        pick(13 * 60);
        assertEquals("Pick a time within 12 hours", ShadowToast.getTextOfLatestToast());
        assertEquals("Pick a send time", text(R.id.tv_time));

        // now is read before pick reads its own clock, and the picker keeps only hour and minute,
        // so 120 minutes is accepted anywhere between 119 and 121.
        long now = System.currentTimeMillis();
        pick(120);
        long ahead = luckyTime().pickedTimeMillis - now;
        assertTrue(ahead > 119 * 60 * 1000L && ahead <= 121 * 60 * 1000L);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(luckyTime().pickedTimeMillis);
        // The label says Today or Tomorrow by comparing the day of the year with now's, then shows
        // hour and minute without padding.
        String day = at.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? "Today" : "Tomorrow";
        assertEquals(day + " at " + at.get(Calendar.HOUR_OF_DAY) + " h " + at.get(Calendar.MINUTE) + " min", text(R.id.tv_time));
    }

    @Test
    public void luckyTimeTakesTheServersGoodTimeOrTwoHoursFromNow() {
        open(true);
        // As the default user, the server's good time lies more than one hour and at most two
        // hours ahead and comes with its own tip. Reopening as uid 0 gives the fallback of two
        // hours from now.
        activity.findViewById(R.id.tv_random).performClick();
        ShadowLooper.idleMainLooper();
        long ahead = luckyTime().pickedTimeMillis - System.currentTimeMillis();
        assertTrue(ahead > 60 * 60 * 1000L && ahead <= 2 * 60 * 60 * 1000L);
        assertEquals("Eight past the hour brings luck", text(R.id.tv_lucky_tip));

        open(true);
        ahead = fallBackToTwoHoursAhead();
        assertTrue(ahead > 119 * 60 * 1000L && ahead <= 121 * 60 * 1000L);
        assertEquals("Two hours from now", text(R.id.tv_lucky_tip));
    }

    @Test
    public void lateInTheEveningTheFallbackIsTomorrowTwoHoursAhead() {
        // At 23:30 local time, two hours ahead is about 1:30 on the next day, so the label must
        // read Tomorrow at 1 h 3.
        halfPast(23);
        open(true);
        long ahead = fallBackToTwoHoursAhead();
        assertTrue(ahead > 119 * 60 * 1000L && ahead <= 121 * 60 * 1000L);
        assertTrue(text(R.id.tv_time).startsWith("Tomorrow at 1 h 3"));
    }

    @Test
    public void theFallbackAfterAPickShowsTheNewTime() {
        // At 10:30 a time of 11:30 is picked first. The fallback then moves it to about 12:30, and
        // the label must show the new time, not the earlier pick.
        halfPast(10);
        open(true);
        pick(60);
        fallBackToTwoHoursAhead();
        assertTrue(text(R.id.tv_time).startsWith("Today at 12 h 3"));
    }
}
