package com.as.client.asui.commonUI;

import com.as.common.utils.DateUtils;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A date entry field (dd/MM/yyyy). It shows its reference date until a date is set or typed; a
 * range-restricted field keeps its date inside the reference date's financial year. A typed
 * two-digit year is read as this century's.
 */
public class DateField extends JPanel {

	public final JTextField editor = new JTextField(10);

	private Date referenceDate;
	private boolean rangeRestricted;

	public DateField() {
		super(new BorderLayout());
		add(editor, BorderLayout.CENTER);
	}

	public void setDate(Date date) {
		editor.setText(date == null ? "" : format("dd/MM/yyyy").format(date));
	}

	/**
	 * The date in the field; unreadable text gives the reference date.
	 */
	public Date getDate() {
		Date date;
		try {
			SimpleDateFormat parser = format("dd/MM/yy");
			parser.set2DigitYearStart(new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) / 100 * 100, Calendar.JANUARY, 1).getTime());
			date = parser.parse(editor.getText().trim());
		} catch (ParseException e) {
			date = referenceDate;
		}
		if (rangeRestricted && date != null && referenceDate != null) {
			Date start = DateUtils.getInstance().getPeriodStart(referenceDate);
			Calendar end = Calendar.getInstance();
			end.setTime(start);
			end.add(Calendar.YEAR, 1);
			end.add(Calendar.DATE, -1);
			date = date.before(start) ? start : date.after(end.getTime()) ? end.getTime() : date;
			setDate(date);
		}
		return date;
	}

	public void setDateEditable(boolean editable) {
		editor.setEditable(editable);
	}

	public void setReferenceDate(Date date) {
		referenceDate = date;
		if (editor.getText().trim().isEmpty()) {
			setDate(date);
		}
	}

	public void setRangeRestricted(boolean restricted) {
		rangeRestricted = restricted;
	}

	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format;
	}
}
