/*
 * Plain TimePickerDialog subclass; the constructor passes its arguments straight through, with
 * hourOfDay in the range 0 to 23.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.app.TimePickerDialog;
import android.content.Context;

/** The app's time picker dialog. */
public class DDTimePickerDialog extends TimePickerDialog {
    public DDTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
