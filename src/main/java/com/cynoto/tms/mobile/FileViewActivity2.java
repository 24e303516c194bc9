/*
 * Shows one ticket file as a full-screen image. The ticket id and file name come from the
 * launching intent, and the image is fetched from the session's server with the current access
 * token.
 */
package com.cynoto.tms.mobile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynoto.tms.mobile.util.DownloadImageTask;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

public class FileViewActivity2 extends AbstractActivity
{
  public static final String INTENT_KEY_TICKET_ID = "ticketId";
  public static final String INTENT_KEY_FILENAME = "fileName";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    SessionManager sessionManager = new SessionManager(this);
    TmsUtils util = new TmsUtils(sessionManager);

    // The single ImageView is the whole content view, sized to fill the screen.
    final ImageView image = new ImageView(this);
    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    image.setLayoutParams(layout);
    this.setContentView(image);

    String fileName = super.getIntent().getStringExtra(INTENT_KEY_FILENAME);
    String ticketId = super.getIntent().getStringExtra(INTENT_KEY_TICKET_ID);

    // Both extras go into the path unchanged. If an extra is missing, string concatenation puts
    // the text "null" in its place.
    String thumbnailAddress = util.getServer() + "/file/view/m@900_900/" + ticketId + "/" + fileName;
    // The task is given the target view and the session's access token. Only the address is passed
    // to execute.
    DownloadImageTask dit = new DownloadImageTask(image, sessionManager.getAccessToken());

    dit.execute(thumbnailAddress);

  }

}
