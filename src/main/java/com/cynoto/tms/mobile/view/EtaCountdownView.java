/*
 * TextView that shows the countdown text of a TemporalStatus in that status's color.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynoto.tms.mobile.util.TemporalStatus;

public class EtaCountdownView extends TextView {
  public EtaCountdownView(Context context) {
    super(context);
  }

  public EtaCountdownView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EtaCountdownView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setStatus(TemporalStatus temporalStatus) {
    // A null status falls back to a default-constructed TemporalStatus, so color and text always
    // come from some status object.
    if (temporalStatus == null) {
      temporalStatus = new TemporalStatus();
    }
    setTextColor(temporalStatus.getColor());
    setText(temporalStatus.getCountdown());
  }
}
