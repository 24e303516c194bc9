/*
 * Draws a section heading built in code as a large light sans-serif text line over a 1 dp gray
 * divider, with 5 dp of bottom padding. The text comes from the TMSCustom text attribute when
 * inflated from XML, or from setText.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.tms.mobile.R;

public class SectionHeaderView extends LinearLayout {
	
	private TextView text;

	public SectionHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}
	
	public SectionHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}
	
	public SectionHeaderView(Context context) {
		super(context);
		initView(null);
	}
	
	private void initView(AttributeSet attrs) {
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		
		this.text = new TextView(getContext());
		this.text.setTextSize(22);
		this.text.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		addView(this.text);

		View divider = new View(getContext());
		int color = getResources().getColor(android.R.color.darker_gray);
		divider.setBackgroundColor(color);
		LayoutParams dparams = new LayoutParams(LayoutParams.MATCH_PARENT, pixels(1));
		divider.setLayoutParams(dparams);
		addView(divider);
		
		setPadding(0, 0, 0, pixels(5));
		
		if(attrs != null) {
			// The attribute array must be recycled after reading; an absent text attribute yields
			// null and leaves the heading empty.
			TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TMSCustom);
			CharSequence txt = arr.getString(R.styleable.TMSCustom_text);
            text.setText(txt);
            arr.recycle();
		}		
	}
	
	/**
	 * Multiplies dp by the density, adds 0.5 and truncates, which rounds to the nearest pixel: 1
	 * dp at density 1.5 gives 2.0, so 2, and 5 dp gives 8.0, so 8.
	 */
	private int pixels(float dp) {
        // Get the screen's density scale
		final float scale = getContext().getResources().getDisplayMetrics().density;

		float fpixels = (dp * scale) + (0.5f);
		int ipixels = (int) fpixels;
		
		return ipixels;
	}
	
	public void setText(CharSequence text) {
		this.text.setText(text);
	}

}
