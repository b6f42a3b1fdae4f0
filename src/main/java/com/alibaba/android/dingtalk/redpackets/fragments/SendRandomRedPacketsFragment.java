/*
 * Group packet-set form built on SendFragment. It finds its views, recomputes whether sending is
 * allowed after every edit or mode switch, and turns the typed figure into a total within set
 * bounds before handing it to the subclass's validateAndSend. Averaging mode multiplies a
 * per-packet amount by the count; random mode takes the typed total. planTime makes a lucky-time
 * set open at the picked time.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.redpackets.views.RedpacketsCongsEdt;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsMoneyEdt;

import java.util.List;

import unnamed.R;
import unnamed.ToastUtils;

/**
 * The form of a packet set for a group: how many packets, and either a total split at random or an
 * amount each (averaging). Subclasses check the values (validateAndSend) and colour the amount.
 */
public abstract class SendRandomRedPacketsFragment extends SendFragment {
    protected boolean isLuckyTime;
    protected long pickedTimeMillis;
    protected RedpacketsMoneyEdt amountEdit;
    protected TextView topTipText;
    private EditText countEdit;
    private TextView amountTypeText;
    private TextView sumAmountTip;
    private RedpacketsCongsEdt congratulationsEdit;
    /**
     * Starts false, so the form opens in total (random) mode; each tap on amountTypeText flips it.
     */
    private boolean isAveraging;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_random;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout into mFragmentView, which must happen before any findViewById
        // here.
        super.onCreateView(inflater, container, savedInstanceState);
        topTipText = mFragmentView.findViewById(R.id.tv_top_tip);
        countEdit = mFragmentView.findViewById(R.id.edt_redpackets_count);
        amountTypeText = mFragmentView.findViewById(R.id.tv_amount_type);
        sumAmountTip = mFragmentView.findViewById(R.id.tv_sum_amount_tip);
        amountEdit = mFragmentView.findViewById(R.id.edt_redpackets_money);
        congratulationsEdit = mFragmentView.findViewById(R.id.edt_congratulations);
        sendButton = mFragmentView.findViewById(R.id.send);
        // A "congratulations" argument prefills the field; otherwise the hint is used at send
        // time.
        if (!TextUtils.isEmpty(congratulationsText)) {
            congratulationsEdit.setText(congratulationsText);
        }
        // Both edits share one watcher, so any change to the amount or the count re-runs refresh.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        };
        amountEdit.addTextChangedListener(watcher);
        countEdit.addTextChangedListener(watcher);
        amountTypeText.setOnClickListener(v -> {
            isAveraging = !isAveraging;
            // The labels name the mode a tap switches to, and the tip names what the typed amount
            // means.
            amountTypeText.setText(isAveraging ? R.string.redpackets_switch_to_random : R.string.redpackets_switch_to_average);
            sumAmountTip.setText(isAveraging ? R.string.redpackets_amount_each : R.string.redpackets_amount_total);
            refresh();
        });
        sendButton.setOnClickListener(v -> onSendClicked());
        // Called after the views are found, so subclasses can write into topTipText.
        showTopTip();
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // after the subclass has found its views
        refresh();
    }

    @Override
    long planTime() {
        return isLuckyTime ? pickedTimeMillis : 0L;
    }

    private int count() {
        try {
            // A blank, non-numeric or out-of-int-range count gives 0; for example " 5 " gives 5
            // and "" gives 0.
            return Integer.parseInt(countEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void refresh() {
        double amount = amountEdit.getTextDouble();
        // The button is enabled only for a positive amount and count, and send also checks this
        // enabled state.
        sendButton.setEnabled(amount > 0 && count() > 0);
        updateAmountColors(amount, isAveraging);
    }

    private void onSendClicked() {
        int count = count();
        // In averaging mode the total is rounded to cents; 1.23 each times 3 gives 3.69, and 0.333
        // times 3 gives 0.999, which rounds to 1.0. In random mode the typed value is used
        // unrounded.
        double total = isAveraging ? Math.round(amountEdit.getTextDouble() * count * 100) / 100.0 : amountEdit.getTextDouble();
        // Totals above 200000 are refused before any request.
        if (total > 200000) {
            ToastUtils.showToast(getString(R.string.redpackest_max_money));
            return;
        }
        // Each packet needs at least 0.01, so 5 packets need at least 0.05 in total.
        if (total < 0.01 * count) {
            ToastUtils.showToast(getString(R.string.redpackets_minest_limit));
            return;
        }
        String congratulations = congratulationsEdit.getText().toString();
        if (TextUtils.isEmpty(congratulations.trim())) {
            // A blank or whitespace-only message falls back to the field's hint text.
            congratulations = congratulationsEdit.getHint().toString();
        }
        // amountType is 1 for averaging and 0 for random; String.valueOf gives forms such as
        // "3.69" or "1.0", and the subclass decides whether send is called.
        validateAndSend(String.valueOf(total), count, null, isAveraging ? 1 : 0, congratulations);
    }

    /**
     * Called once from onCreateView, after topTipText is found.
     */
    protected abstract void showTopTip();

    /**
     * Receives the checked total as a string and the packet count; this class always passes null
     * receivers.
     */
    protected abstract void validateAndSend(String amount, Integer totalCount, List<Long> toGroupUserIds, Integer amountType, String congratulationsText);

    /** amount is the figure typed: the total, or each packet's when averaging. */
    protected abstract void updateAmountColors(double amount, boolean isAveraging);
}
