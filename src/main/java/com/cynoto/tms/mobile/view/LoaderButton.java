/*
 * Button that, when clicked, saves its label, shows "loading ..." and disables itself, then calls
 * a LoaderButton.OnClickListener together with a LoadDone callback. Calling done restores the
 * saved label and sets the enabled state from its argument. A plain View.OnClickListener is
 * rejected with an exception.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class LoaderButton extends Button {

  public interface OnClickListener {
    void onClick(View v, LoadDone done);
  }

  public interface LoadDone {
    void done(boolean enabled);
  }

  private LoaderButton.OnClickListener clickListener;
  private LoadDone loadDone = new LoadDone() {
    @Override
    public void done(boolean enabled) {
      hideLoading(enabled);
    }

  };
  private String title;

  public LoaderButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  public LoaderButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LoaderButton(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    super.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, clicks do nothing and the button never enters the loading state.
        if (clickListener != null) {
          showLoading();
          clickListener.onClick(v, loadDone);
        }
      }
    });
  }

  public void setOnClickListener(LoaderButton.OnClickListener listener) {
    clickListener = listener;
  }

  @Override
  public final void setOnClickListener(View.OnClickListener listener) {
    // The constructor registers its handler through super, so this throwing override does not
    // block it; callers must use the LoaderButton listener type.
    throw new UnsupportedOperationException("use LoaderButton.OnClickListener");
  }

  private void hideLoading(boolean enabled) {
    setText(title);
    setEnabled(enabled);
  }

  private void showLoading() {
    // The label is captured at each click; done(false) restores it but leaves the button disabled.
    title = getText().toString();
    setText("loading ...");
    setEnabled(false);
  }
}
