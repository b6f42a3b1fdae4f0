/*
 * Single red-packet send screen: a money field and a greeting field, with the send button enabled
 * only while the amount is positive. onCreateView finds the button and fields and wires their
 * listeners. onActivityCreated, which the fragment lifecycle runs afterwards, attaches the send
 * handler to that button. A send rejects amounts above 200000 and otherwise sends one packet of
 * the entered amount, using the greeting hint when the greeting is blank.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.redpackets.views.RedpacketsCongsEdt;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsMoneyEdt;

import unnamed.R;
import unnamed.ToastUtils;

public class SendNormalRedPacketsFragment extends SendFragment {
    private RedpacketsMoneyEdt moneyEdit;
    private RedpacketsCongsEdt congratulationsEdit;

    protected int getLayoutId() {
        return R.layout.fragment_send_normal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept in mFragmentView before the lookups below.
        mFragmentView = super.onCreateView(inflater, container, savedInstanceState);
        sendButton = mFragmentView.findViewById(R.id.send);
        moneyEdit = mFragmentView.findViewById(R.id.edt_redpackets_money);
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the button always tracks the current amount.
                updateSendButton();
            }
        });

        congratulationsEdit = mFragmentView.findViewById(R.id.edt_congratulations);
        // Sets the button state for the initial field content before any edit happens.
        updateSendButton();
        mFragmentView.findViewById(R.id.rl_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moneyEdit.requestFocusFromTouch();
                ToastUtils.showSoftInput(getActivity(), moneyEdit);
            }
        });
        moneyEdit.requestFocusFromTouch();
        // A non-empty congratulationsText pre-fills the greeting; otherwise the field keeps its
        // hint.
        if(!TextUtils.isEmpty(congratulationsText)) {
            congratulationsEdit.setText(congratulationsText);
        }
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a zero amount the click does nothing, not even a toast, because the nested
                // if is this statement's whole body.
                if (moneyEdit.getTextDouble() != 0)
                if ( moneyEdit.getTextDouble() >  200000) {
                    ToastUtils.showToast(getString(R.string.redpackest_max_money));
                } else {

                    double money = moneyEdit.getTextDouble();
                    String congratulations = congratulationsEdit.getText().toString();
                    // A blank or whitespace-only greeting is replaced by the field's hint text.
                    if (TextUtils.isEmpty(congratulations.trim())) {
                        congratulations = congratulationsEdit.getHint().toString();
                    }
                    // Sends one packet with amount type 1 and no target users. String.valueOf
                    // makes 12.5 into "12.5" and 12 into "12.0".
                    send(String.valueOf(money), 1, null, 1, congratulations);
                }

            }
        }
        );
    }

    private void updateSendButton() {
        // Zero and negative amounts both disable the button.
        if (moneyEdit.getTextDouble() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
