/*
 * Compound field display: a small gray title stacked above a larger light-weight value line,
 * inside a vertical LinearLayout. Both texts come from the TMSCustom title and text XML attributes
 * when inflated from a layout, or from setTitle and setText at runtime. Margins and padding are
 * given in dp and turned into pixels with pixels().
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.tms.mobile.R;

public class DisplayFieldView extends LinearLayout {
  private TextView title;
  private TextView text;

  public DisplayFieldView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(attrs);
  }

  public DisplayFieldView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public DisplayFieldView(Context context) {
    super(context);
    initView(null);
  }

  private void initView(AttributeSet attrs) {
    int darker_gray = getResources().getColor(android.R.color.darker_gray);

    setOrientation(LinearLayout.VERTICAL);

    // setup appearance of title
    title = new TextView(getContext());
    // A plain float size is taken in scaled pixels (sp), so the title follows the user's font-size
    // setting.
    title.setTextSize(12);
    title.setTextColor(darker_gray);
    LayoutParams titleParameters = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // The negative 3dp bottom margin pulls the value line up tight under the title.
    titleParameters.setMargins(0, 0, 0, pixels(-3));
    title.setLayoutParams(titleParameters);
    addView(title);

    // setup appearance of text
    text = new TextView(getContext());
    text.setTextSize(18);
    text.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    addView(text);

    // The 5dp bottom padding separates fields stacked in a column.
    setPadding(0, 0, 0, pixels(5));

    // get the attributes defined on this view
    if (attrs != null) {
      // attrs is null only for the code-only constructor, which then reads no attributes; recycle
      // hands the TypedArray back after both reads.
      TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TMSCustom);
      setTitle(arr.getString(R.styleable.TMSCustom_title));
      setText(arr.getString(R.styleable.TMSCustom_text));
      arr.recycle();
    }
  }

  /**
   * Multiplies dp by screen density and adds 0.5 before the int cast truncates; at density 1.5,
   * 5dp gives 7.5 + 0.5 = 8px and -3dp gives -4.5 + 0.5 = -4px.
   */
  private int pixels(float dp) {
    Resources r = getContext().getResources();
    DisplayMetrics metrics = r.getDisplayMetrics();
    float fpixels = metrics.density * dp;
    int pixels = (int) (fpixels + 0.5f);
    return pixels;
  }

  public void setTitle(final CharSequence value) {
    title.setText(value);
  }

  public void setText(final CharSequence value) {
    text.setText(value);
  }
}
