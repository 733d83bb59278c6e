/*
 * Lets the user pick a birth date on three wheels: year from 1949 to the current year, month and
 * day. The same change listener is attached to all three wheels and reruns updateDayWheel. That
 * method rebuilds the day range for the chosen month and, in the current year, caps the month and
 * day wheels at today. It then works out the age and zodiac sign and reports them with a date
 * string to the registered callback. setBirthday clamps the given date into that range and moves
 * the wheels to it.
 */
package com.quavatro.tenon.login.ui.widget.date;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.ui.widget.wheel.WheelView;

import java.util.Calendar;

import common.AbstractWheelTextAdapter;
import o.ZodiacUtils;
import common.DateUtils;
import common.WheelChangeListener;

public class DateWheelView extends FrameLayout {

	/**
	 * Last age computed by updateDayWheel, kept between calls.
	 */
	private int age = 0;
	private WheelView monthWheel, yearWheel, dayWheel;
	private OnDateChangedListener callback;
	/**
	 * Remembers whether the previous update was already in the current year, so selections are
	 * nudged only on first entry into it.
	 */
	private boolean sameYearAsToday = false;
	private Context context;
	/**
	 * Wheel index 0 to 11 matches Calendar.MONTH, which updateDayWheel relies on when reading the
	 * month.
	 */
	String months[] = {"1 月", "2月", "3 月", "4 月", "5 月", "6 月", "7 月", "8 月", "9 月", "10 月",
			"11 月", "12月"};

	public DateWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public DateWheelView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DateWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Initializes UI elements
	 */
	private void initViews() {
		// Inflated without a parent and attached by addView at the end of this method.
		View view = View.inflate(context, R.layout.date_layout, null);
		Calendar c = Calendar.getInstance();
		monthWheel = (WheelView) view.findViewById(R.id.month);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		dayWheel = (WheelView) view.findViewById(R.id.day);

		final WheelChangeListener listener = (wheel, oldValue, newValue) ->
				updateDayWheel(yearWheel, monthWheel, dayWheel);

		int curMonth = c.get(Calendar.MONTH);
		monthWheel.setViewAdapter(new MonthAdapter(context, months, curMonth));
		monthWheel.setCurrentItem(curMonth);
		monthWheel.addChangingListener(listener);


		int curYear = c.get(Calendar.YEAR);
		// The year index is the year minus 1949, so 1990 sits at index 41.
		yearWheel.setViewAdapter(new YearAdapter(context, 1949, curYear, 0));
		yearWheel.setCurrentItem(curYear - 1949);
		yearWheel.addChangingListener(listener);

		// The day wheel gets its adapter here, before its current item is set below.
		updateDayWheel(yearWheel, monthWheel, dayWheel);
		dayWheel.addChangingListener(listener);
		dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);

		addView(view);
	}

	public void setAgeChangeCallback(OnDateChangedListener callback) {
		this.callback = callback;
	}

	/**
	 * month and day are 1-based; any year before 1949 is replaced by 1 January 1949.
	 */
	public void setBirthday(int year, int month, int day) {

		if (year < 1949) {
			year = 1949;
			month = 1;
			day = 1;
		}

		// Converts to the zero-based indexes the month and day wheels use.
		month = month - 1;
		day = day - 1;
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		year = year > nowYear ? nowYear : year;
		// The month is capped only when the year is the current one; with today in April (index
		// 3), June (index 5) becomes April, while an earlier year keeps June.
		month = month > nowMonth ? (year >= nowYear ? nowMonth : month) : month;
		day = day > nowDay ? ((month >= nowMonth && year >= nowYear) ? nowDay : day) : day;

		yearWheel.setCurrentItem(year - 1949);
		monthWheel.setCurrentItem(month);
		dayWheel.setCurrentItem(day);
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDayWheel(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		Calendar c = Calendar.getInstance();
		Calendar n = Calendar.getInstance();

		// Holds January through the current month, so four entries in April.
		String[] nowMonths = new String[n.get(Calendar.MONTH) + 1];

		System.arraycopy(months, 0, nowMonths, 0, n.get(Calendar.MONTH) + 1);

		// start from the first day so a short month does not roll over into the next one
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, yearWheel.getCurrentItem() + 1949);
		c.set(Calendar.MONTH, monthWheel.getCurrentItem());
		// Length of the chosen month in the chosen year, for example 29 for February 2000.
		int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the earlier day when it still fits, so day 31 becomes 30 when a 30-day month is
		// chosen.
		int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
		DayAdapter dayAdapter;
		dayAdapter = new DayAdapter(context, 1, maxDays, c.get(Calendar.DAY_OF_MONTH) - 1);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(curDay - 1, true);

		// calculate age
		c.set(Calendar.DAY_OF_MONTH, curDay);

		// In the current year, the day wheel ends at today when the chosen month is this month or
		// later, otherwise at maxDays, and the month wheel shrinks to nowMonths.
		if (n.get(Calendar.YEAR) == yearWheel.getCurrentItem() + 1949) {

			dayAdapter = new DayAdapter(context, 1, monthWheel.getCurrentItem() >= n.get(Calendar.MONTH)
					? n.get(Calendar.DAY_OF_MONTH) : maxDays,
					Math.min(n.get(Calendar.DAY_OF_MONTH) - 1, dayWheel.getCurrentItem() + 1));
			dayWheel.setViewAdapter(dayAdapter);

			MonthAdapter monthAdapter = new MonthAdapter(context, nowMonths,
					Math.min(n.get(Calendar.MONTH) - 1, monthWheel.getCurrentItem() + 1));
			monthWheel.setViewAdapter(monthAdapter);

			// Runs only on the switch into the current year; later updates within that year keep
			// the user's selections.
			if (!sameYearAsToday) {
				dayWheel.setCurrentItem(Math.min(n.get(Calendar.DAY_OF_MONTH) - 1,
						dayWheel.getCurrentItem() + 1));
				monthWheel.setCurrentItem(Math.min(n.get(Calendar.MONTH), monthWheel.getCurrentItem() + 1));

			}
			sameYearAsToday = true;
		} else {
			// Any earlier year shows all twelve months again.
			sameYearAsToday = false;

			AbstractWheelTextAdapter monthAdapter = new MonthAdapter(context, months,
					monthWheel.getCurrentItem());

			monthWheel.setViewAdapter(monthAdapter);

		}

		// A chosen date after now reports age 0 and an empty sign, but still passes the date
		// string.
		if (c.after(n)) {
			if (callback != null) {
				callback.onDateChanged(0, "", DateUtils.toDateString(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
			}
		} else {
			// The age is the year difference, one less if today's month and day have not yet
			// reached the birthday's. For example, a birth year 30 back with birthday on 15 June
			// and today 10 April gives 29.
			age = n.get(Calendar.YEAR) - c.get(Calendar.YEAR);

			if (n.get(Calendar.MONTH) < c.get(Calendar.MONTH) || (n.get(Calendar.MONTH) == c.get(Calendar.MONTH)
					&& n.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
			if (callback != null) {

				// The month is passed to DateUtils as Calendar's zero-based value.
				callback.onDateChanged(age, ZodiacUtils.getZodiacSign(c), DateUtils.toDateString(c
								.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH)));
			}

		}
	}


	/**
	 * The wheel's row count is the array length, so passing nowMonths limits how far the month
	 * wheel scrolls.
	 */
	class MonthAdapter extends AbstractWheelTextAdapter {
		private String[] items;

		public MonthAdapter(Context context, String[] months, int current) {
			super(context, R.layout.wheelview_item, 0);
			setItemTextResource(R.id.item);
			setTextSize(16);
			this.items = months;
		}

		@Override
		public void configureItemView(TextView text) {
			super.configureItemView(text);
			text.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItemView(int arg0, View arg1, ViewGroup arg2) {
			return super.getItemView(arg0, arg1, arg2);
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public CharSequence getItemText(int index) {
			return items[index];
		}
	}


	/**
	 * Counts years inclusively, so 1949 to 1951 gives three rows, each labelled with the 年 suffix.
	 */
	class YearAdapter extends AbstractWheelTextAdapter {
		private int startYear, endYear;


		public YearAdapter(Context context, int start, int end, int current) {
			super(context, R.layout.wheelview_item, 0);
			setItemTextResource(R.id.item);
			this.startYear = start;
			this.endYear = end;
		}

		@Override
		public void configureItemView(TextView text) {
			super.configureItemView(text);
			text.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItemView(int arg0, View arg1, ViewGroup arg2) {
			return super.getItemView(arg0, arg1, arg2);
		}

		@Override
		public int getItemsCount() {
			return endYear - startYear + 1;
		}

		@Override
		public CharSequence getItemText(int index) {
			return String.valueOf(startYear + index) + "年";
		}
	}


	/**
	 * Counts days inclusively from startDay to endDay, each labelled with the 日 suffix.
	 */
	class DayAdapter extends AbstractWheelTextAdapter {
		private int startDay, endDay;

		public DayAdapter(Context context, int start, int end, int current) {
			super(context, R.layout.wheelview_item, 0);
			setItemTextResource(R.id.item);
			this.startDay = start;
			this.endDay = end;
		}

		@Override
		public void configureItemView(TextView text) {
			super.configureItemView(text);
			text.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItemView(int arg0, View arg1, ViewGroup arg2) {
			return super.getItemView(arg0, arg1, arg2);
		}

		@Override
		public int getItemsCount() {
			return endDay - startDay + 1;
		}

		@Override
		public CharSequence getItemText(int index) {
			return String.valueOf((startDay + index)) + "日";
		}
	}

	/**
	 * Receives the age, the zodiac sign text and the date string that updateDayWheel works out for
	 * the selected date.
	 */
	@FunctionalInterface
	public interface OnDateChangedListener {
		void onDateChanged(int age, String sign, String date);
	}


}
