/*
 * View that fills its whole area with one solid color, taken from a TemporalStatus and starting as
 * opaque red.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.tms.mobile.util.TemporalStatus;

public class MessageIconView extends View {
  private int color = 0xFFFF0000;
  private Paint paint;

  public MessageIconView(Context context) {
    super(context);
    init();
  }

  public MessageIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MessageIconView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    paint = new Paint();
    paint.setARGB(255, 255, 0, 0);
    paint.setStyle(Paint.Style.FILL);
  }

  public void setStatus(TemporalStatus temporalStatus) {
    // A null status falls back to a default TemporalStatus and takes that object's color.
    if (temporalStatus == null) {
      temporalStatus = new TemporalStatus();
    }
    // Redraws only when the color changes; the field starts as the paint's red.
    if (color != temporalStatus.getColor()) {
      color = temporalStatus.getColor();
      paint.setColor(color);
      invalidate();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    // drawPaint fills the entire clip with the current paint color; the view draws no shape or
    // text of its own.
    canvas.drawPaint(paint);
    super.onDraw(canvas);
  }
}
