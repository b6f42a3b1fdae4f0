/*
 * Lets the sender of a lucky-time red packet choose when it opens and rejects totals below 8 yuan.
 * The time is picked in a 24-hour dialog or asked for from a query service. Both paths end in
 * showPickedTime, which stores the chosen minute in pickedHour, pickedMinute and the inherited
 * pickedTimeMillis and shows it. A chosen time must fall between 3 minutes and 12 hours after the
 * current time, which comes from LWP's server time with the device clock as fallback.
 * validateAndSend and updateAmountColors override inherited hooks to block and flag totals under 8
 * yuan.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService;
import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;
import com.alibaba.android.dingtalkbase.widgets.DDTimePickerDialog;
import com.selrovel.protocol.android.LWP;

import java.util.Calendar;
import java.util.List;

import unnamed.DataCallback;
import unnamed.GoodTimeCallback;
import unnamed.Logger;
import unnamed.R;
import unnamed.RedEnvelopQueryHelper;
import unnamed.ReportManager;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

public class SendLuckyTimeRedPacketsFragment extends SendRandomRedPacketsFragment {

    private RelativeLayout luckyTimeLayout;
    private TextView timeText;
    private TextView randomText;
    private TextView luckyTipText;
    private TextView sumAmountTipText;
    private TextView topInvalidateTipText;
    private TextView moneyTipsText;
    /**
     * Zero in either field makes the time dialog open at its default hour or minute instead, so
     * both stay 0 until a time is accepted.
     */
    int pickedHour;
    int pickedMinute;

    public SendLuckyTimeRedPacketsFragment() {
    }

    /**
     * Falls back to the device clock whenever LWP reports zero or a negative value; every range
     * check and default time in this class reads the clock through here.
     */
    static long currentTime() {
        long curTime = LWP.currentServerTime();
        if(curTime <= 0) {
            curTime = System.currentTimeMillis();
        }
        return curTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLuckyTime = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call must come first: it fills mFragmentView, and every lookup below searches
        // that view.
        super.onCreateView(inflater, container, savedInstanceState);
        luckyTimeLayout = mFragmentView.findViewById(R.id.rl_luckytime);
        timeText = mFragmentView.findViewById(R.id.tv_time);
        randomText = mFragmentView.findViewById(R.id.tv_random);
        luckyTipText = mFragmentView.findViewById(R.id.tv_lucky_tip);
        topInvalidateTipText = mFragmentView.findViewById(R.id.tv_top_invalidate_tip);
        moneyTipsText = mFragmentView.findViewById(R.id.money_tips);
        sumAmountTipText = mFragmentView.findViewById(R.id.tv_sum_amount_tip);

        // The tv_random label asks the service for a suggested time, while tv_time opens the
        // manual picker.
        luckyTimeLayout.setVisibility(View.VISIBLE);
        randomText.setOnClickListener(chooseTimeClickListener);
        timeText.setOnClickListener(timeClickListener);
        // The tip, the amount hint, validateAndSend and updateAmountColors all use the same 8-yuan
        // floor.
        topInvalidateTipText.setText(StringUtils.concat(new String[]{getString(R.string.dt_luckytime_redpacket_min_amount, "8"), getString(R.string.dt_red_envelop_unit_yuan)}));

        // Until a time is picked, a placeholder is shown in the hint color; showPickedTime
        // replaces both text and color.
        timeText.setText(getString(R.string.dt_redenvelop_goodtime_pick_placeholder));
        timeText.setTextColor(getResources().getColor(R.color.text_color_hint));
        amountEdit.setHint(getString(R.string.dt_luckytime_redpacket_min_amount, "8"));

        return mFragmentView;
    }

    @Override
    protected void showTopTip() {
        topTipText.setText(getString(R.string.dt_luckytime_packet_top_tip));
    }

    /**
     * Zeroes seconds and milliseconds so pickedTimeMillis is a whole minute, e.g. 14:37:25.310
     * becomes 14:37:00.000, then reads the hour and minute back from it. isTomorrow only picks the
     * today or tomorrow label, and a null or empty luckyTip clears the tip line.
     */
    void showPickedTime(long timePick, boolean isTomorrow, String luckyTip) {
        Calendar calendar = TimeUtils.getCalendar();
        calendar.setTimeInMillis(timePick);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        pickedHour = calendar.get(Calendar.HOUR_OF_DAY);
        pickedMinute = calendar.get(Calendar.MINUTE);
        pickedTimeMillis = calendar.getTimeInMillis();
        timeText.setText(getString(R.string.dt_luckytime_pick_show,
                (isTomorrow) ? getString(R.string.dt_luckytime_tomorrow) : getString(R.string.dt_luckytime_today),
                Integer.toString(pickedHour), Integer.toString(pickedMinute)));
        timeText.setTextColor(getResources().getColor(R.color.uidic_global_color_6_6));
        luckyTipText.setText(TextUtils.isEmpty(luckyTip) ? "" : luckyTip);
    }

    View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ReportManager.getStatistics().ctrlClicked("redenvelope_luckytime_settime_click");

            Calendar calendar = TimeUtils.getCalendar();
            calendar.setTimeInMillis(currentTime());
            final int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            final int curMinute = calendar.get(Calendar.MINUTE);

            // The default start hour is two hours ahead and wraps past midnight, e.g. opening at
            // 23:10 gives 1, while the minute defaults to the current one.
            calendar.add(Calendar.HOUR_OF_DAY, 2);
            int initHour = calendar.get(Calendar.HOUR_OF_DAY);

            DDTimePickerDialog timePickerDialog = new DDTimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            boolean isTomorrow = false;

                            // Rebuilds the instant from today's date with the chosen hour and
                            // minute.
                            Calendar calendar = TimeUtils.getCalendar();
                            calendar.setTimeInMillis(currentTime());

                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);

                            // curHour was captured when the dialog opened. An earlier hour is read
                            // as tomorrow, e.g. opened at 22:40, picking 01:30 gives tomorrow
                            // 01:30. An earlier minute in the same hour stays today and then fails
                            // the 3-minute check.
                            if (hourOfDay < curHour) {
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                                isTomorrow = true;
                            }
                            // Seconds of the current time are still in timePick here; they are
                            // dropped only in showPickedTime, after the range check. The bounds
                            // are 180000 ms and 43200000 ms.
                            long timePick = calendar.getTimeInMillis();
                            long now = currentTime();
                            // the picked time must lie between 3 minutes and 12 hours ahead
                            if(timePick - now < 3 * 60 * 1000L) {
                                ToastUtils.showToast(getString(R.string.dt_luckytime_pick_min));
                            } else if(timePick - now > 12 * 60 * 60 * 1000L) {
                                ToastUtils.showToast(getString(R.string.dt_luckytime_pick_max));
                            } else {
                                pickedHour = hourOfDay;
                                pickedMinute = minute;
                                // An out-of-range pick only shows a toast, so the previous pick
                                // and display stay as they were.
                                showPickedTime(timePick, isTomorrow, null);
                            }
                        }
                    }, (pickedHour == 0) ? initHour : pickedHour,
                    (pickedMinute == 0) ? curMinute : pickedMinute, true
            );
            timePickerDialog.setCanceledOnTouchOutside(true);
            ToastUtils.setupDialog(timePickerDialog);
            timePickerDialog.show();
        }
    };

    View.OnClickListener chooseTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ReportManager.getStatistics().ctrlClicked("redenvelope_luckytime_choosetime_click");

            // The listener is passed through the callback factory with the activity and cast back
            // to DataCallback. GoodTimeCallback below passes the service result into it.
            DataCallback goodTimeCb = (DataCallback) ReportManager.getCallbackFactory().newCallback(new DataCallback<RedEnvelopGoodTimeObject>() {
                @Override
                public void onDataReceived(RedEnvelopGoodTimeObject redEnvelopGoodTimeObject) {
                    // A null result falls back to two hours from now with the default tip. This
                    // skips the range check, but two hours always lies inside the 3-minute to
                    // 12-hour window.
                    if(redEnvelopGoodTimeObject == null) {
                        boolean isTomorrow = false;

                        Calendar calendar = TimeUtils.getCalendar();
                        calendar.setTimeInMillis(currentTime());
                        int curHour = calendar.get(Calendar.HOUR_OF_DAY);

                        calendar.add(Calendar.HOUR_OF_DAY, 2);
                        // Adding two hours can cross midnight, e.g. 23:00 becomes 01:00; the
                        // smaller hour marks it as tomorrow.
                        if (calendar.get(Calendar.HOUR_OF_DAY) < curHour) {
                            isTomorrow = true;
                        }
                        long timePick = calendar.getTimeInMillis();
                        showPickedTime(timePick, isTomorrow, getString(R.string.dt_luckytime_default_tip));
                    } else {
                        // Hour and minute come from the server-suggested instant. The calendar is
                        // then reused to read the current hour for the tomorrow test.
                        Calendar calendar = TimeUtils.getCalendar();
                        calendar.setTimeInMillis(redEnvelopGoodTimeObject.pickPlanTime);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minutes = calendar.get(Calendar.MINUTE);
                        boolean isTomorrow = false;
                        calendar.setTimeInMillis(currentTime());
                        // A suggested hour earlier than the current hour is labelled tomorrow,
                        // e.g. 01:15 suggested at 22:00.
                        if(hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                            isTomorrow = true;
                        }
                        long now = currentTime();
                        // The range is checked on the exact suggested millis. An out-of-range
                        // suggestion only shows a toast and keeps the previous pick.
                        if(redEnvelopGoodTimeObject.pickPlanTime - now < 3 * 60 * 1000L) {
                            ToastUtils.showToast(getString(R.string.dt_luckytime_pick_min));
                        } else if(redEnvelopGoodTimeObject.pickPlanTime - now > 12 * 60 * 60 * 1000L) {
                            ToastUtils.showToast(getString(R.string.dt_luckytime_pick_max));
                        } else {
                            pickedHour = hour;
                            pickedMinute = minutes;
                            showPickedTime(redEnvelopGoodTimeObject.pickPlanTime, isTomorrow, redEnvelopGoodTimeObject.planTimeExplain);
                        }
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {

                }

                // A failed query uses the same two-hour default as a null result, then logs the
                // code and reason.
                @Override
                public void onException(String code, String reason) {
                    boolean isTomorrow = false;
                    Calendar calendar = TimeUtils.getCalendar();
                    calendar.setTimeInMillis(currentTime());
                    int curHour = calendar.get(Calendar.HOUR_OF_DAY);

                    calendar.add(Calendar.HOUR_OF_DAY, 2);
                    if (calendar.get(Calendar.HOUR_OF_DAY) < curHour) {
                        isTomorrow = true;
                    }
                    long timePick = calendar.getTimeInMillis();
                    showPickedTime(timePick, isTomorrow, getString(R.string.dt_luckytime_default_tip));
                    Logger.log("redpackets", "calPlanTime", StringUtils.concat(new String[]{"calPlanTime exception code:", code, " reason:", reason}));
                }
            }, DataCallback.class, getActivity());

            RedEnvelopQueryHelper queryHelper = RedEnvelopQueryHelper.getInstance();
            // The query helper and the wrapped listener both go to GoodTimeCallback, which serves
            // as the service's callback.
            ServiceCallback goodTimeUploadCb = new GoodTimeCallback(queryHelper, goodTimeCb);

            RedEnvelopQueryIService queryIService = ServiceLocator.getService(RedEnvelopQueryIService.class);
            // With no registered query service, nothing is requested and neither callback runs, so
            // the shown time stays unchanged.
            if (queryIService != null) {
                queryIService.calGoodTime(goodTimeUploadCb);
            }
        }
    };

    @Override
    protected void validateAndSend(String amount, Integer totalCount, List<Long> toGroupUserIds, Integer amountType, String congratulationsText) {
        // Only the 8-yuan floor is checked here. parseDouble throws NumberFormatException for a
        // non-numeric amount string.
        if (Double.parseDouble(amount) < 8.0) {
            ToastUtils.showToast(StringUtils.concat(new String[]{getString(R.string.dt_luckytime_redpacket_min_amount, "8"), getString(R.string.dt_red_envelop_unit_yuan)}));
            return;
        }

        // toGroupUserIds is not passed on: send always gets null for it from this fragment.
        send(amount, totalCount, null, amountType, congratulationsText);
    }

    @Override
    protected void updateAmountColors(double amount, boolean isAveraging) {
        // Below 8 yuan and not averaging, the minimum-amount warning replaces the top tip and the
        // three amount views are tinted. At 8 or more, or with an empty field, the normal tip and
        // color come back.
        if(amount < 8.0 && !isAveraging) {
            topInvalidateTipText.setVisibility(View.VISIBLE);
            topTipText.setVisibility(View.GONE);
            sumAmountTipText.setTextColor(getResources().getColor(R.color.redpackets_luckytime_amount_invalidate));
            amountEdit.setTextColor(getResources().getColor(R.color.redpackets_luckytime_amount_invalidate));
            moneyTipsText.setTextColor(getResources().getColor(R.color.redpackets_luckytime_amount_invalidate));
        } else if(amount >= 8.0 || TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
            topTipText.setVisibility(View.VISIBLE);
            topInvalidateTipText.setVisibility(View.GONE);
            sumAmountTipText.setTextColor(getResources().getColor(R.color.uidic_global_color_6_1));
            moneyTipsText.setTextColor(getResources().getColor(R.color.uidic_global_color_6_1));
            amountEdit.setTextColor(getResources().getColor(R.color.uidic_global_color_6_1));
        }
    }
}
