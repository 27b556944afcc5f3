/*
 * Lets the user pick a date range of up to 30 days on a MaterialCalendarView and reports it to the
 * host through OnSelectedDatesListener. There are three modes: schedule, loose cargo and the
 * default billing mode. Each mode loads its last range from preferences and uses its own callback.
 * onAttach takes the host as the listener, onCreate reads the mode flags and the saved range,
 * onCreateView sets up the calendar, and onResume selects the saved range again. The saved dates
 * and the runSearchAuto flag are shared between setRangeSearch, onCreate and onResume. A tap on
 * the search button sorts the current selection and sends its first and last days to the callback
 * for the mode.
 */
package com.alretia.myhph.dialog;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.DatepickerV2Binding;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tng.auxiliares.ScreenUtils;

public class DatePickerDialog extends DialogFragment implements View.OnClickListener, OnRangeSelectedListener {

    /**
     * A selection is cut to 30 days, and at least one day must be selected for the date fields to
     * be filled.
     */
    private static final int MAX_RANGE_SIZE = 30;
    private static final int MIN_RANGE_SIZE = 1;

    /**
     * format is the display pattern for the date fields and the second choice when parsing saved
     * dates. outputFormat is the first choice when parsing and the pattern of the strings sent to
     * the listener.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US),
            outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Time of the last accepted tap, compared with MIN_TIME_CLICK to ignore fast repeat taps.
     */
    private long lastTimeClicked;
    /**
     * Stay null until they are read from preferences or set through setRangeSearch; onResume
     * selects them again only when both are set.
     */
    private Date savedDateStart, savedDateEnd;
    private boolean isSchedule, runSearchAuto;

    private DatepickerV2Binding dialogBinding;

    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays
     * null.
     */
    OnSelectedDatesListener listener;

    private boolean isLooseCargoScreen = false;
    private static final int MIN_TIME_CLICK = 1000;
    private static final String SCHEDULE_KEY = "IS_SCHEDULE";
    private static final String LOOSE_CARGO_KEY = "IS_LOOSE_CARGO";

    public static DatePickerDialog newInstance(boolean isSchedule) {
        Bundle args = new Bundle();
        args.putBoolean(SCHEDULE_KEY, isSchedule);
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Only the loose cargo key is stored, so isSchedule reads its false default in onCreate.
     */
    public static DatePickerDialog newLooseCargoInstance() {
        Bundle args = new Bundle();
        args.putBoolean(LOOSE_CARGO_KEY, true);
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The background is only set when there is a context, because the colour lookup needs one.
        if (getDialog().getWindow() != null) {
            if (getContext() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            }
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90), (int) (ScreenUtils.getScreenHeightPixels() * 0.80));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The flag defaults to false when the key is absent, which selects the billing mode
            // unless loose cargo is also set.
            isSchedule = getArguments().getBoolean(SCHEDULE_KEY, false);
            if (getArguments().containsKey(LOOSE_CARGO_KEY)) {
                isLooseCargoScreen = getArguments().getBoolean(LOOSE_CARGO_KEY);
            }
        }
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        HPHAppPreferencies preferencies = new HPHAppPreferencies(getContext());
        // If setRangeSearch ran before onCreate, its dates are kept and the preferences are not
        // read.
        if (savedDateEnd != null && savedDateStart != null) {
            return;
        }
        String scheduleFromDate;
        String scheduleToDate;
        if (isSchedule) {
            scheduleFromDate = preferencies.getScheduleFromDate();
            scheduleToDate = preferencies.getScheduleToDate();
        } else {
            scheduleFromDate = preferencies.getPeriodoFromBilling();
            scheduleToDate = preferencies.getPeriodoToBilling();
        }
        // The loose cargo pair is checked last, so it replaces whichever pair was chosen above.
        if (isLooseCargoScreen) {
            scheduleFromDate = preferencies.getPeriodoFromLooseCargo();
            scheduleToDate = preferencies.getPeriodoToLooseCargo();
        }
        // Tries the yyyy-MM-dd pattern first. A string in the other pattern throws here and leaves
        // one or both dates null.
        try {
            savedDateStart = outputFormat.parse(scheduleFromDate);
            savedDateEnd = outputFormat.parse(scheduleToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either date is still null, both are parsed again with the dd/MM/yyyy display pattern.
        if (savedDateStart == null || savedDateEnd == null) {
            try {
                savedDateStart = format.parse(scheduleFromDate);
                savedDateEnd = format.parse(scheduleToDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Hosts that do not implement the interface throw ClassCastException here; it is
            // caught and logged.
            listener = (OnSelectedDatesListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        dialogBinding = DataBindingUtil.inflate(inflater, R.layout.datepicker_v2, container, false);

        Calendar todayCalendar = Calendar.getInstance();
        Calendar minMaxCalendar = Calendar.getInstance();

        minMaxCalendar.set(2000, 0, 1);
        MaterialCalendarView.StateBuilder stateBuilder = dialogBinding.calendarPicker.state().edit();

        // Only the schedule mode may pick days after today; the other modes get today as their
        // upper limit.
        if (!isSchedule) {
            stateBuilder.setMaximumDate(todayCalendar);
        }
        // commit applies the limits set on the builder, including the fixed lower limit built
        // above, where month 0 is January.
        stateBuilder.setMinimumDate(minMaxCalendar).commit();

        dialogBinding.calendarPicker.setLeftArrowMask(null);
        dialogBinding.calendarPicker.setRightArrowMask(null);
        dialogBinding.calendarPicker.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        dialogBinding.calendarPicker.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy\t\t\t\t\tMMMM")));
        dialogBinding.calendarPicker.addDecorators();
        dialogBinding.calendarPicker.setOnRangeSelectedListener(this);
        // The custom formatter set further down replaces this default one.
        dialogBinding.calendarPicker.setWeekDayFormatter(ArrayWeekDayFormatter.DEFAULT);
        dialogBinding.calendarPicker.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);

        // The font from the assets is wrapped in one span and reused for every weekday label.
        final Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/verlag-bold.otf");
        final CalligraphyTypefaceSpan typefaceSpan = TypefaceUtils.getSpan(typeface);

        final Calendar weekCalendar = Calendar.getInstance();
        dialogBinding.calendarPicker.setWeekDayFormatter(new WeekDayFormatter() {
            @Override
            public CharSequence format(int i) {
                // The calendar is shared across calls and i is a DAY_OF_WEEK value, so 1 gives the
                // short name for Sunday in the device locale.
                weekCalendar.set(Calendar.DAY_OF_WEEK, i);
                String charSequence = weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                SpannableString string = new SpannableString(charSequence);
                string.setSpan(typefaceSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return string;
            }
        });
        dialogBinding.calendarPicker.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // A single tapped day is handled as a one-day range
                dialogBinding.calendarPicker.clearSelection();
                dialogBinding.calendarPicker.setDateSelected(date, true);
                List<CalendarDay> dates = new ArrayList<>();
                // Adding the same day twice makes a two-item list, so fillEditTexts puts that day
                // in both the start and the end field.
                dates.add(date);
                dates.add(date);
                onRangeSelected(widget, dates);
            }
        });

        dialogBinding.btnClose.setOnClickListener(this);
        dialogBinding.btnSearch.setOnClickListener(this);
        // The search button stays hidden until onRangeSelected calls showBtnSearch.
        dialogBinding.btnSearch.setVisibility(View.INVISIBLE);

        final CalendarDay now = CalendarDay.from(new Date());
        // Opens on the month of the saved start, or on the current month when there is none.
        Date dateInit = savedDateStart == null ? new Date() : savedDateStart;
        CalendarDay calendarDate = CalendarDay.from(dateInit);
        dialogBinding.calendarPicker.setCurrentDate(calendarDate, true);

        // Puts a dot under today's date in every mode.
        dialogBinding.calendarPicker.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day != null && now != null && now.equals(day);
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new DotSpan());
            }
        });

        return dialogBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselects the saved range on every resume. A search requested by setRangeSearch fires
        // once through the callback for the current mode, and the flag is then cleared so it does
        // not repeat on the next resume.
        if (savedDateEnd != null && savedDateStart != null) {
            CalendarDay calendarStart = CalendarDay.from(savedDateStart);
            CalendarDay calendarEnd = CalendarDay.from(savedDateEnd);
            dialogBinding.calendarPicker.selectRange(calendarStart, calendarEnd);
            if (runSearchAuto && listener != null) {
                if (isSchedule) {
                    listener.scheduleRangeSelected(this, savedDateStart, savedDateEnd);
                } else if (isLooseCargoScreen) {
                    // The loose cargo and billing callbacks get yyyy-MM-dd strings, while the
                    // schedule callback above gets Date objects.
                    listener.looseCargoRangeSelected(this, outputFormat.format(savedDateStart), outputFormat.format(savedDateEnd));
                } else {
                    listener.onRangeSelected(this, outputFormat.format(savedDateStart), outputFormat.format(savedDateEnd));
                }
                runSearchAuto = false;
            }
        }
    }

    /**
     * Turns off selection on the calendar for every day from position 30 of the list onward; the
     * list itself keeps every item. A 45-day range loses 15 days on the calendar.
     */
    private void removeDatesOutOfRange(List<CalendarDay> dates) {
        if (dates.size() > MAX_RANGE_SIZE) {
            List<CalendarDay> queriedDates = dates.subList(MAX_RANGE_SIZE, dates.size());
            for (CalendarDay calendarDay : queriedDates) {
                dialogBinding.calendarPicker.setDateSelected(calendarDay, false);
            }
        }
    }

    /**
     * The start field shows the first day. The end field shows the last day, but never past the
     * 30th: with 45 days, index is 30 and dates.get(29) is shown.
     */
    private void fillEditTexts(List<CalendarDay> dates) {
        if (dates.size() >= MIN_RANGE_SIZE) {
            dialogBinding.dateStart.setText(format.format(dates.get(0).getDate()));
            int index = dates.size() < MAX_RANGE_SIZE ? dates.size() : MAX_RANGE_SIZE;
            dialogBinding.dateEnd.setText(format.format(dates.get(index - 1).getDate()));
        } else {
            clearEditTexts();
        }
    }

    /**
     * Sorts oldest first, so position 0 is the start and the last position is the end.
     */
    private void sortSelectedDates(List<CalendarDay> dates) {
        Collections.sort(dates, new Comparator<CalendarDay>() {
            @Override
            public int compare(CalendarDay o1, CalendarDay o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
    }

    private void clearEditTexts() {
        dialogBinding.dateStart.setText("");
        dialogBinding.dateEnd.setText("");
    }

    /**
     * Returns true only when both date fields hold text that is not blank.
     */
    private boolean rangeIsSelected() {
        if (TextUtils.isEmpty(dialogBinding.dateStart.getText().toString().trim()) || TextUtils.isEmpty(dialogBinding.dateEnd.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted tap are dropped. This holds for both buttons,
        // because the timestamp is updated before the buttons are told apart.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < MIN_TIME_CLICK) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.btnClose) {
            dismiss();
        } else if (v.getId() == R.id.btnSearch) {
            if (rangeIsSelected()) {
                // Copies the calendar's current selection, which is already cut to 30 days, so it
                // can be sorted without changing the widget's list.
                List<CalendarDay> selectedDatesList = new ArrayList<>(dialogBinding.calendarPicker.getSelectedDates());
                sortSelectedDates(selectedDatesList);

                Date iniDate = selectedDatesList.get(0).getDate();
                Date finalDate = selectedDatesList.get(selectedDatesList.size() - 1).getDate();

                // Both ends are formatted as yyyy-MM-dd and run through Uri.encode before they go
                // to the string callbacks.
                String dateStar = outputFormat.format(iniDate);
                String dateEnd = outputFormat.format(finalDate);

                // The callback depends on the mode: schedule gets Dates, loose cargo gets strings
                // only when both are non-empty, and billing gets strings.
                if (isSchedule) {
                    listener.scheduleRangeSelected(this, iniDate, finalDate);
                } else {
                    if (isLooseCargoScreen) {
                        if (!TextUtils.isEmpty(dateStar) && !TextUtils.isEmpty(dateEnd)) {
                            listener.looseCargoRangeSelected(this, Uri.encode(dateStar), Uri.encode(dateEnd));
                        }
                    } else {
                        listener.onRangeSelected(this, Uri.encode(dateStar), Uri.encode(dateEnd));
                    }
                }
            }
        }
    }

    /**
     * Runs for ranges picked by dragging and for single taps sent through the date listener. It
     * trims the selection, then fills the fields, then shows the search button.
     */
    @Override
    public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
        removeDatesOutOfRange(dates);
        fillEditTexts(dates);
        showBtnSearch();
    }

    private void hideBtnSearch() {
        dialogBinding.btnSearch.animate().setDuration(300).setInterpolator(new LinearInterpolator()).setListener(
                getBtnSearchAnimationListener(false)).alpha(0f).start();
    }

    private void showBtnSearch() {
        dialogBinding.btnSearch.animate().setInterpolator(new LinearInterpolator()).setDuration(300).setListener(
                getBtnSearchAnimationListener(true)).alpha(1f).start();
    }

    /**
     * Visibility is set only in onAnimationEnd, so the button changes to VISIBLE or INVISIBLE when
     * the fade has ended.
     */
    private AnimatorListener getBtnSearchAnimationListener(final boolean show) {
        return new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dialogBinding.btnSearch.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
    }

    /**
     * Stores the range and sets a one-time flag. The next onResume selects this range and calls
     * the mode's callback, even if the user does not tap search.
     */
    public void setRangeSearch(Date startDate, Date endDate) {
        savedDateStart = startDate;
        savedDateEnd = endDate;
        runSearchAuto = true;
    }

    /**
     * The host implements all three callbacks, and each mode calls only its own.
     */
    public interface OnSelectedDatesListener {
        void onRangeSelected(DialogFragment dialog, String dateStart, String dateEnd);

        void scheduleRangeSelected(DialogFragment dialog, Date dateStart, Date dateEnd);

        void looseCargoRangeSelected(DialogFragment dialog, String dateStart, String dateEnd);
    }
}
