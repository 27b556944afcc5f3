/*
 * A platform date picker dialog that keeps every changed date within optional lower and upper
 * limits. It moves the picker back to the limit that was crossed and shows the date in use as the
 * full-format title.
 */
package com.alretia.myhph.dialog;

import android.content.Context;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.util.Calendar;

public class LimitedRangeDatePickerDialog extends android.app.DatePickerDialog {

    private Calendar minDate;
    private Calendar maxDate;
    private DateFormat mTitleDateFormat;

    public LimitedRangeDatePickerDialog(@NonNull Context context, @Nullable android.app.DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, Calendar minDate, Calendar maxDate) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.minDate = minDate;
        this.maxDate = maxDate;
        // The full date style in the default locale is used to write the title after each change.
        mTitleDateFormat = DateFormat.getDateInstance(DateFormat.FULL);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        // The new Calendar keeps the current time of day, and after and before compare whole
        // instants, not only the day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        if (minDate != null && minDate.after(calendar)) {
            // Re-initialises the picker at the lower limit and registers this dialog as its
            // listener again.
            view.init(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH), this);
            setTitle(mTitleDateFormat.format(minDate.getTime()));
        } else if (maxDate != null && maxDate.before(calendar)) {
            view.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), this);
            setTitle(mTitleDateFormat.format(maxDate.getTime()));
        } else {
            view.init(year, month, dayOfMonth, this);
            setTitle(mTitleDateFormat.format(calendar.getTime()));
        }
    }
}
