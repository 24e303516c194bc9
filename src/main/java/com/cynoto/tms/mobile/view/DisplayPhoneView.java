/*
 * Phone row: a horizontal LinearLayout holding a DisplayFieldView, a thin light-gray vertical
 * divider and a call icon. The title and text, from TMSCustom XML attributes or the setters, are
 * forwarded to the inner field. No click handling is attached here.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynoto.tms.mobile.R;

public class DisplayPhoneView extends LinearLayout {
  private DisplayFieldView number;

  public DisplayPhoneView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(attrs);
  }

  public DisplayPhoneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public DisplayPhoneView(Context context) {
    super(context);
    initView(null);
  }

  private void initView(AttributeSet attrs) {

    int light_gray = getResources().getColor(R.color.lightgrey);

    setOrientation(LinearLayout.HORIZONTAL);

    number = new DisplayFieldView(getContext());
    // The field is the only child with a weight, so the row's extra width goes to it while the
    // divider and icon keep their own sizes.
    number.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT, 1.0f));

    View divider = new View(getContext());
    divider.setBackgroundColor(light_gray);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
        pixels(1), LayoutParams.MATCH_PARENT);
    dividerParams.setMargins(0, pixels(5), 0, pixels(5));
    divider.setLayoutParams(dividerParams);

    ImageView icon = new ImageView(getContext());
    icon.setImageResource(R.drawable.ic_action_call);

    addView(number);
    addView(divider);
    addView(icon);

    // Attributes are read after the children exist, because setTitle and setText write into the
    // number field.
    if (attrs != null) {
      TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TMSCustom);
      setTitle(arr.getString(R.styleable.TMSCustom_title));
      setText(arr.getString(R.styleable.TMSCustom_text));
      arr.recycle();
    }
  }

  /**
   * Same dp-to-pixel rounding as DisplayFieldView; at density 2, the 1dp divider becomes 2px.
   */
  private int pixels(float dp) {
    Resources r = getContext().getResources();
    DisplayMetrics metrics = r.getDisplayMetrics();
    float fpixels = metrics.density * dp;
    int pixels = (int) (fpixels + 0.5f);
    return pixels;
  }

  public void setTitle(final CharSequence value) {
    number.setTitle(value);
  }

  public void setText(final CharSequence value) {
    number.setText(value);
  }
}
