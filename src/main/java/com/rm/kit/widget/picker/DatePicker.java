/*
 * Shows a full-width dialog pinned to the bottom of the screen, with three wheels for year, month
 * and day, and reports the chosen date as a year-month-day string. The constructor first fills the
 * current-date and shown-date fields, then inflates and shows the dialog and builds the wheels, so
 * the shown fields must be ready before the wheels are made. The year and month wheel listeners
 * rebuild the day wheel's range whenever either wheel changes, reading the other wheels' positions
 * and the shared isCurrentYear flag. The negative button formats the three wheel items, passes
 * them to the registered listener and dismisses.
 */
package com.rm.kit.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rm.kit.widget.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends Dialog {

    /**
     * First year on the year wheel: a wheel index plus this value gives the year, so index 0 is
     * 1900 and index 90 is 1990.
     */
    private static int START_YEAR = 1900;
    /**
     * True while the year wheel sits on its last item, the current year; the month listener reads
     * it to decide whether to cap days at today.
     */
    private boolean isCurrentYear = false;
    private View rootView;
    /**
     * currentMonth and showMonth are 1-based (1 to 12), unlike Calendar.MONTH; the show fields
     * hold the date the wheels open on.
     */
    private int currentYear, currentMonth, today, showYear, showMonth, showDay;
    private List<String> listBig, listLittle;
    private WheelView wvYear, wvMonth, wvDay;
    private OnAbortPickerListener mOnAbortListener;
    private Context mContext;

    /**
     * showDate is expected as "yyyy-MM-dd"; null, empty or unparseable text leaves the wheels on
     * today's date. The dialog is already showing when this constructor returns.
     */
    public DatePicker(Context context, String showDate) {
        super(context);
        this.mContext = context;
        init(showDate);
        initView();
    }

    private void init(String showDate) {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The shown date starts as today, so setShowDate only needs to overwrite it on a
        // successful parse.
        showYear = currentYear;
        showMonth = currentMonth;
        showDay = today;
        setShowDate(showDate);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_picker_date, null);
        setContentView(rootView);
        // The window attributes are applied after show(), and the wheel lookups below work because
        // setContentView has already run.
        show();
        setLocation();
        // y is relative to rootView, so a touch released above the top of middle_layout closes the
        // dialog, acting as an outside tap inside the full-width window.
        rootView.setOnTouchListener((v, event) -> {
            int height = rootView.findViewById(R.id.middle_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return v.performClick();
        });
        findViewById(R.id.negative_button).setOnClickListener(v -> {
            if (mOnAbortListener != null) {
                String selectYear = wvYear.getAdapter().getItem(wvYear.getCurrentItem());
                String selectMonth = wvMonth.getAdapter().getItem(wvMonth.getCurrentItem());
                // Single-digit month and day items are zero-padded, so items "3" and "5" become
                // "03" and "05"; the year item is used as is.
                if (selectMonth != null && selectMonth.length() == 1) {
                    selectMonth = "0" + selectMonth;
                }
                String selectDay = wvDay.getAdapter().getItem(wvDay.getCurrentItem());
                if (selectDay != null && selectDay.length() == 1) {
                    selectDay = "0" + selectDay;
                }
                mOnAbortListener.onAbort(selectYear + "-" + selectMonth + "-" + selectDay);
            }
            dismiss();
        });
        initDateTimePicker();
    }

    private void setShowDate(String showDate) {
        if (TextUtils.isEmpty(showDate)) {
            return;
        }
        // Only ParseException is caught; on a failed parse the trace is printed and today's values
        // remain.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(showDate));
            showYear = calendar.get(Calendar.YEAR);
            showMonth = calendar.get(Calendar.MONTH) + 1;
            showDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置底部显示
     */
    private void setLocation() {
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.Dialog_Anim);
            // The transparent background leaves only the inflated layout visible, and the bottom
            // gravity with MATCH_PARENT width anchors it along the screen edge.
            win.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            win.setAttributes(lp);
        }
    }

    /**
     * 初始化"日期选择"滚轮
     */
    private void initDateTimePicker() {
        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] monthsBig = {"1", "3", "5", "7", "8", "10", "12"};
        String[] monthsLittle = {"4", "6", "9", "11"};
        // The months are kept as strings, so membership is checked with String.valueOf(month); a
        // month in neither list is February.
        listBig = Arrays.asList(monthsBig);
        listLittle = Arrays.asList(monthsLittle);

        // 年
        wvYear = findViewById(R.id.year);
        wvYear.setVisibility(View.VISIBLE);
        // Years run from 1900 through currentYear inclusive, so the wheel has currentYear - 1899
        // items.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(START_YEAR, currentYear);
        wvYear.setAdapter(yearAdapter);
        wvYear.setCyclic(false);//是否可循环滑动
        wvYear.setCurrentItem(showYear - START_YEAR);
        // isCurrentYear is true only when the selected item is the last one, which means showYear
        // equals currentYear.
        isCurrentYear = wvYear.getCurrentItem() == (wvYear.getAdapter().getItemsCount() - 1);
        // 月
        wvMonth = findViewById(R.id.month);
        wvMonth.setCyclic(false);
        // In the current year the month wheel stops at currentMonth, and a later shown month is
        // moved to the last item: with currentMonth 6 and showMonth 9 the items are 1 to 6 and
        // index 5 is chosen.
        if (showYear == currentYear) {
            wvMonth.setAdapter(new NumericWheelAdapter(1, currentMonth));
            if (showMonth >= currentMonth) {
                wvMonth.setCurrentItem(wvMonth.getAdapter().getItemsCount() - 1);
            } else {
                wvMonth.setCurrentItem(showMonth - 1);
            }
        } else {
            wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
            wvMonth.setCurrentItem(showMonth - 1);
        }
        // 日
        wvDay = findViewById(R.id.day);
        wvDay.setCyclic(false);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (showYear == currentYear && showMonth >= currentMonth) {
            // In the current month, or a later one moved onto it above, days stop at today; a
            // later shown day is moved to today.
            wvDay.setAdapter(new NumericWheelAdapter(1, today));
            if (showDay == 0) {
                wvDay.setCurrentItem(wvDay.getAdapter().getItemsCount() - 1);
            } else {
                // With today 15, showDay 20 selects index 14, which is day 15.
                if (showDay <= today) {
                    wvDay.setCurrentItem(showDay - 1);
                } else {
                    wvDay.setCurrentItem(today - 1);
                }
            }
        } else {
            // Day count follows the month: 31 for big months, 30 for little months, otherwise
            // February with 29 days in a leap year (divisible by 4 but not 100, or by 400), so
            // 2000 gets 29 and 1900 gets 28.
            if (listBig.contains(String.valueOf(showMonth))) {
                wvDay.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (listLittle.contains(String.valueOf(showMonth))) {
                wvDay.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                int selectedYear = wvYear.getCurrentItem() + START_YEAR;
                if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                    wvDay.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    wvDay.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
            if (showDay == 0) {
                wvDay.setCurrentItem(wvDay.getAdapter().getItemsCount() - 1);
            } else {
                // A parsed date is already normalized by Calendar, so showDay fits the month
                // length chosen above.
                wvDay.setCurrentItem(showDay - 1);
            }
        }

        // 添加"年"监听
        OnWheelChangedListener wheelListenerYear = (wheel, oldValue, newValue) -> {
            // newValue is the new year index, and day_num is the 1-based day currently selected.
            int year_num = newValue + START_YEAR;
            int day_num = wvDay.getCurrentItem() + 1;
            if (year_num == currentYear) {
                isCurrentYear = true;
                int month_num = wvMonth.getCurrentItem() + 1;
                wvMonth.setAdapter(new NumericWheelAdapter(1, currentMonth));
                // Moving to the current year with a month at or past currentMonth moves the month
                // to currentMonth and caps the days at today; with today 15, a selected day 20
                // becomes index 14.
                if (month_num >= currentMonth) {
                    wvMonth.setCurrentItem(wvMonth.getAdapter().getItemsCount() - 1, true);

                    wvDay.setAdapter(new NumericWheelAdapter(1, today));
                    if (day_num >= today) {
                        wvDay.setCurrentItem(today - 1);
                    }
                } else if (month_num == 2) {
                    // February's length follows the year: 29 days in a leap year.
                    wvDay.setAdapter(new NumericWheelAdapter(1, (year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0 ? 29 : 28));
                }
            } else {
                isCurrentYear = false;
                // Outside the current year all 12 months are offered, and the day count is chosen
                // from the month wheel's index after the new adapter is set.
                wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
                if (listBig.contains(String.valueOf(wvMonth.getCurrentItem() + 1))) {
                    wvDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (listLittle.contains(String.valueOf(wvMonth.getCurrentItem() + 1))) {
                    wvDay.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        wvDay.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        wvDay.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
                // When the new month is shorter, the day is moved to the last item: day 31 moving
                // into a 30-day month becomes index 29.
                if (day_num >= wvDay.getAdapter().getItemsCount()) {
                    wvDay.setCurrentItem(wvDay.getAdapter().getItemsCount() - 1);
                }
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListenerMonth = (wheel, oldValue, newValue) -> {
            // newValue is the 0-based month index, so month_num runs from 1 to 12.
            int month_num = newValue + 1;
            int day_num = wvDay.getCurrentItem() + 1;
            int selectedYear = wvYear.getCurrentItem() + START_YEAR;
            // Only when the year is the current year and the month is currentMonth are days capped
            // at today; every other month gets its full length.
            if (isCurrentYear) {
                if (month_num == currentMonth) {
                    wvDay.setAdapter(new NumericWheelAdapter(1, today));
                } else {
                    // 判断大小月及是否闰年,用来确定"日"的数据
                    if (listBig.contains(String.valueOf(month_num))) {
                        wvDay.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (listLittle.contains(String.valueOf(month_num))) {
                        wvDay.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        // 闰年
                        if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                            wvDay.setAdapter(new NumericWheelAdapter(1, 29));
                        } else {
                            wvDay.setAdapter(new NumericWheelAdapter(1, 28));
                        }
                    }
                }
            } else {
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (listBig.contains(String.valueOf(month_num))) {
                    wvDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (listLittle.contains(String.valueOf(month_num))) {
                    wvDay.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                        wvDay.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        wvDay.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }
            // A day beyond the new month's length is moved to the last day: day 31 moving to April
            // becomes index 29, day 30.
            if (day_num > wvDay.getAdapter().getItemsCount()) {
                wvDay.setCurrentItem(wvDay.getAdapter().getItemsCount() - 1);
            }
        };

        // 添加"日"监听
        OnWheelChangedListener wheelListenerDay = (wheel, oldValue, newValue) -> {
        };

        // The listeners are added after the initial positions are set, so the setCurrentItem calls
        // above cannot trigger them.
        wvYear.addChangingListener(wheelListenerYear);
        wvMonth.addChangingListener(wheelListenerMonth);
        wvDay.addChangingListener(wheelListenerDay);
    }

    /**
     * The listener is read when the negative button is tapped; with none set, the button only
     * dismisses the dialog.
     */
    public void setOnAbortPickerListener(OnAbortPickerListener onAbortPickerListener) {
        this.mOnAbortListener = onAbortPickerListener;
    }

    /**
     * Receives the selected date as year, month and day joined by "-", with month and day padded
     * to two digits.
     */
    public interface OnAbortPickerListener {
        void onAbort(String date);
    }
}
