/*
 * Time-of-day spinner: a date model holds the value, a mask-formatted date editor shows it, and
 * the accessors exchange SQL Timestamps.
 */
package view.utils;

import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class JTimeSpinner extends JSpinner {

	private static final long serialVersionUID = 1L;

	private String mask = "HH:mm:ss";

	/**
	 * C'tor
	 * 
	 * @param mask
	 *            Define formato da máscara, ex.: HH:mm:ss, hh:mm, a etc...
	 */
	public JTimeSpinner(String mask) {
		super(new SpinnerDateModel());
		// A null mask keeps the default HH:mm:ss pattern.
		if (mask != null) {
			this.mask = mask;
		}
		JComponent editor = new JSpinner.DateEditor(this, this.mask);
		setEditor(editor);
	}

	public JTimeSpinner() {
		super(new SpinnerDateModel());
		JComponent editor = new JSpinner.DateEditor(this, mask);
		setEditor(editor);
	}

	public void setTime(Timestamp time) {
		setValue(time);
	}

	public Timestamp getTime() {
		// Builds a new Timestamp from the model's Date milliseconds, so a plain Date value still
		// comes back as a Timestamp.
		return new Timestamp(((Date) getValue()).getTime());
	}
}
