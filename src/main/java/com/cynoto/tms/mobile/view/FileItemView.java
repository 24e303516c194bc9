/*
 * List item view for a ticket file: it inflates the file_item layout into this frame and finds the
 * preview image, title and description views. set() fills the title and notes and loads a
 * thumbnail URL, built from the session's server, the ticket id and the filename, into a
 * WebCachedImageView with the session's access token as a header. The session and TmsUtils are
 * created during construction, so set() can be called right after.
 */
package com.cynoto.tms.mobile.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynoto.tms.data.TmsTicketFile;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;
import com.cynoto.tms.mobile.view.webimage.WebCachedImageView;

import java.util.HashMap;
import java.util.Map;

public class FileItemView extends FrameLayout {
  static final String TAG = "TOW123_" + FileItemView.class.getSimpleName();

  private WebCachedImageView imageView;
  private TextView titleView;
  private TextView descriptionView;
  private TmsTicketFile file;
  private SessionManager session;
  private TmsUtils util;

  public void set(TmsTicketFile file) {
    this.file = file;

    // A null file only clears the stored reference; the title, notes and image keep whatever they
    // showed before.
    if (file != null) {
      titleView.setText(file.getTitle());
      descriptionView.setText(file.getNotes());

      String url = util.getServer() + "/file/view/m@100_100/" + file.getTicketId() +
          "/" + file.getFilename();

      Map<String, String> headers = new HashMap<String, String>();
      // The token travels as a request header with the image fetch and is read from the session on
      // every set() call.
      headers.put("x-access-token", session.getAccessToken());

      // load the preview with the access token header
      imageView.setImageUrl(url, headers);
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  void startMyTask(AsyncTask<String, Void, Bitmap> asyncTask, String url) {
    // From Honeycomb on, the thread-pool executor lets several tasks run in parallel; older
    // versions use plain execute.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    } else {
      asyncTask.execute(url);
    }
  }

  public FileItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public FileItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public FileItemView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    // Inflated with a null root, so the layout root's layout_ attributes are not applied; addView
    // gives it this frame's default params.
    View v = inflate(getContext(), R.layout.file_item, null);
    setup(v);
    addView(v);
  }

  private void setup(View view) {
    session = new SessionManager(getContext());

    imageView = (WebCachedImageView) view.findViewById(R.id.file_preview);
    titleView = (TextView) view.findViewById(R.id.file_title);
    descriptionView = (TextView) view.findViewById(R.id.file_description);
    // TmsUtils is built from the session and supplies the server base used in the preview URL.
    util = new TmsUtils(session);
  }

  public TmsTicketFile getFile() {
    return file;
  }
}
