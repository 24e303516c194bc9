/*
 * Signs the user in through an OAuth implicit-grant page in a WebView and stores the tokens that
 * come back. onCreate takes the scheme, client id and scope from intent extras, with the field
 * values as defaults, and loads the authorize address. The WebView client lets the auth host load
 * inside the view and handles redirects to the app scheme in processOAuthResponse. Any other
 * address is sent to an external viewer. A progress dialog and a 30-second timeout runnable track
 * each page load. After the tokens are saved, util.init decides between the ticket list and the
 * login screen.
 */
package com.cynoto.tms.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.InitResponse;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

@SuppressLint("SetJavaScriptEnabled")
public class OAuthActivity extends Activity
{
  private static final String REFRESH_TOKEN_PARAM_NAME = "refresh_token";
  private static final String ACCESS_TOKEN_PARAM_NAME = "access_token";
  private static final String TAG = "TOW123_" + OAuthActivity.class.getSimpleName();
  public static final String RESULT_INTENT = OAuthActivity.class.getName() + ".RESULT";
  public static final String INTENT_RESULT_ACCESS_TOKEN = "accessToken";
  public static final String INTENT_RESULT_REFRESH_TOKEN = "refreshToken";
  public static final String INTENT_EXTRA_CLIENT_ID = "clientId";
  public static final String INTENT_EXTRA_SCHEME = "scheme";
  public static final String INTENT_EXTRA_SCOPE = "scope";
  /**
   * Milliseconds, so 30 seconds.
   */
  private static final long timeout = 30000L;
  private static final String RESPONSE_TYPE = "token";
  private static final String AUTH_ADDRESS = "https://secure.tms-auth.example/apps/usergw/authorize?";
  /**
   * Set once the app-scheme redirect is handled. This keeps onPageFinished from hiding the dialog
   * while tokens are processed, and keeps onResume from setting the timeout again.
   */
  private boolean dontCancelProgressDialog = false;
  private String SCHEME = "com.cynoto.tms.mobileticket";
  private String CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
  private String SCOPE = "tow123_access";
  private ProgressDialog progressDialog;
  private String REDIRECT_URI_STRING;
  private Handler timeoutHandler;
  private Runnable timeoutRunnable;
  private WebView webView;
  private SessionManager session;
  private TmsUtils util;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    session = new SessionManager(this);
    util = new TmsUtils(session);

    Intent intent = getIntent();
    SCHEME = getExtra(intent, INTENT_EXTRA_SCHEME, SCHEME);
    CLIENT_ID = getExtra(intent, INTENT_EXTRA_CLIENT_ID, CLIENT_ID);
    SCOPE = getExtra(intent, INTENT_EXTRA_SCOPE, SCOPE);
    REDIRECT_URI_STRING = SCHEME+"://authorize";
    setContentView(R.layout.activity_oauth);
    buildWebView();
    buildProgressDialog();
    // The state parameter is sent empty, and the values are added to the address without encoding.
    String oAuthUrl = TmsUtils.serverAddress(AUTH_ADDRESS) + "client_id=" + CLIENT_ID + "&redirect_uri=" + REDIRECT_URI_STRING + "&scope=" + SCOPE + "&response_type=token&state=";
    webView.loadUrl(oAuthUrl);
  }

  private void processOAuthResponse(Uri uri)
  {
    // The dialog stays up during init; each callback cancels it.
    progressDialog.show();
    // the fragment carries the tokens, so it is left out of the log
    Log.i(TAG, "processOAuthResponse():" + uri.buildUpon().fragment(null).build().toString());

    String fragment = uri.getFragment();
    // A redirect without both tokens, such as an error when access is denied, shows the login
    // screen again.
    if (fragment == null || fragment.indexOf(ACCESS_TOKEN_PARAM_NAME) < 0 || fragment.indexOf(REFRESH_TOKEN_PARAM_NAME) < 0) {
      Log.i(TAG, "OAuth redirect without tokens");
      progressDialog.cancel();
      util.showLoginScreen();
      return;
    }
    // For "access_token=abc&refresh_token=xyz&x=1": begin is 0+12+1=13 and the next '&' is at 16,
    // giving "abc". refresh_token is found at 17, so its begin is 17+13+1=31, giving "xyz". A
    // token with no '&' after it runs to the end of the fragment.
    int accessTokenBegin = fragment.indexOf(ACCESS_TOKEN_PARAM_NAME, 0) + ACCESS_TOKEN_PARAM_NAME.length() + 1;
    int accessTokenEnd = fragment.indexOf("&", accessTokenBegin);
    if (accessTokenEnd < 0) accessTokenEnd = fragment.length();
    int refreshTokenBegin = fragment.indexOf(REFRESH_TOKEN_PARAM_NAME, 0) + REFRESH_TOKEN_PARAM_NAME.length() + 1;
    int refreshTokenEnd = fragment.indexOf("&", refreshTokenBegin);
    if (refreshTokenEnd < 0) refreshTokenEnd = fragment.length();
    String accessToken = fragment.substring(accessTokenBegin, accessTokenEnd);
    String refreshToken = fragment.substring(refreshTokenBegin, refreshTokenEnd);

    // The tokens are saved before util.init runs, and init's result then decides which screen
    // follows.
    session.createSession(accessToken, refreshToken);

    util.init(this, new TmsAbstractServiceTask.Callback<InitResponse>() {
      @Override
      public void done(InitResponse resp, Context context)
      {
        Log.i(TAG, "Init complete, finish up login routine");
        // On success, GCM registration starts, the ticket list opens, and only then is the dialog
        // closed.
        util.registerWithGcmInBackground();

        Intent loginIntent = new Intent(context, TicketListActivity.class);
        context.startActivity(loginIntent);

        progressDialog.cancel();
      }

      @Override
      public void fail(ErrorResponse resp, Context context)
      {
        Log.i(TAG, "OAuth failed, finish()");
        progressDialog.cancel();
        util.showLoginScreen();
      }
    });
  }

  private void buildProgressDialog()
  {
    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle("Loading...");
    progressDialog.setMessage("Please wait.");
    // The dialog cannot be dismissed by the user; only the page or OAuth callbacks close it.
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(true);
  }

  private void buildWebView()
  {
    webView = (WebView) findViewById(R.id.oauthwebview);
    // Clearing the cache makes each sign-in fetch the pages again.
    webView.clearCache(true);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    timeoutHandler = new Handler();
    timeoutRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        // Fires only if the page is still loading, and replaces it with a plain error message.
        if (webView.getProgress() < 100) {
          webView.stopLoading();
          webView.loadData("Unable to reach the TOW123 servers.", "text/html", "UTF-8");
        }
      }
    };

    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        progressDialog.show();
        // Each page start schedules a timeout, and onPageFinished removes every pending post of
        // the runnable.
        timeoutHandler.postDelayed(timeoutRunnable, timeout);
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url)
      {
        if (!dontCancelProgressDialog) {
          progressDialog.cancel();
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onPageFinished(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // Returning true stops the WebView from loading the address itself. Only auth-host pages
        // return false and load in place.
        boolean override = true;
        Uri uri = Uri.parse(url);
        if (isAuthHost(uri.getHost())) {
          override = false;
        } else if (uri.getScheme().equals(SCHEME)) {
          dontCancelProgressDialog = true;
          processOAuthResponse(uri);
        } else {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(browserIntent);
        }

        return override;
      }
    });
  }

  /**
   * Case-insensitive match on the exact domain or one of its subdomains. For example,
   * "Login.TMS-Auth.example" matches, but "xtms-auth.example" does not, because the suffix check
   * needs the leading dot.
   */
  private boolean isAuthHost(String host)
  {
    if (host == null) {
      return false;
    }
    String h = host.toLowerCase(Locale.ROOT);
    return h.equals("tms-auth.example") || h.endsWith(".tms-auth.example");
  }

  /**
   * A missing extra keeps the default; an empty string is still used as given.
   */
  private String getExtra(Intent intent, String key, String defaultValue)
  {
    String extra = intent.getStringExtra(key);
    if (extra != null) {
      return extra;
    }
    return defaultValue;
  }

  @Override
  protected void onPause()
  {
    // Stops a pending timeout from firing while the activity is not in front; onResume sets it
    // again.
    timeoutHandler.removeCallbacks(timeoutRunnable);
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The timeout is set again only while a page load is shown and no redirect is being processed.
    if (progressDialog.isShowing() && !dontCancelProgressDialog) {
      timeoutHandler.postDelayed(timeoutRunnable, timeout);
    }
  }

  @Override
  protected void onDestroy()
  {
    // Dismisses the dialog so it does not outlive the activity's window.
    progressDialog.dismiss();
    super.onDestroy();
  }
}
