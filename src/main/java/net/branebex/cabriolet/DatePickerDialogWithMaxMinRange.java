/*
 * A date picker dialog that keeps the chosen date within a minimum and a maximum fixed at
 * construction, snapping the picker back to the nearest bound whenever the user moves past it, and
 * that hides one view of its layout once shown.
 */
package net.branebex.cabriolet;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import app.ui.Translator2;

public class DatePickerDialogWithMaxMinRange extends DatePickerDialog {

	/**
	 * Bounds use the same month numbering as DatePicker, which counts months from 0.
	 */
	private int mMinYear;
	private int mMinMonth;
	private int mMinDay;
	public int mMaxYear;
	public int mMaxMonth;
	public int mMaxDay;


	public DatePickerDialogWithMaxMinRange(final Context context,
			final OnDateSetListener callBack, final int year,
			final int monthOfYear, final int dayOfMonth, final int minYear,
			final int minMonth, final int minDay, final int maxYear,
			final int maxMonth, final int maxDay) {

		super(context, callBack, year, monthOfYear, dayOfMonth);

		mMinDay = minDay;
		mMinMonth = minMonth;
		mMinYear = minYear;
		mMaxDay = maxDay;
		mMaxMonth = maxMonth;
		mMaxYear = maxYear;
	}

	@Override
	public void onDateChanged(final DatePicker view, final int year,
			final int month, final int day) {
		super.onDateChanged(view, year, month, day);

		// Clamp the selection into the [min, max] range.
		if (year > mMaxYear || (month > mMaxMonth && year == mMaxYear)
				|| (day > mMaxDay && year == mMaxYear && month == mMaxMonth)) {
			// Dates compare by year, then month, then day: with max (Y, 5, 10), a pick of (Y, 5,
			// 12) fails only the day test and snaps to (Y, 5, 10).
			view.updateDate(mMaxYear, mMaxMonth, mMaxDay);
		} else if (year < mMinYear || (month < mMinMonth && year == mMinYear)
				|| (day < mMinDay && year == mMinYear && month == mMinMonth)) {
			view.updateDate(mMinYear, mMinMonth, mMinDay);
		}
	}

	@Override
	public void show() {
		super.show();

		// Hide the view whose id is resolved from the encoded resource name.
		final Resources dateResources = getContext().getResources();
		// With null type and package, getIdentifier needs a fully qualified name, and it yields 0
		// when nothing matches.
		final int dayId = dateResources.getIdentifier(Translator2.transliterateInterned("\u00a0\u00af\u00a5\u00b3\u00ae\u00a8\u00a5\u00fb\u00a8\u00a5\u00ee\u00a5\u00a0\u00b8", '\u00c1', '\0'), null, null);
		final View picker = findViewById(dayId);
		// A zero id or a missing view leaves the layout unchanged.
		if (dayId != 0 && picker != null) {
			picker.setVisibility(View.GONE);
		}
	}
}
