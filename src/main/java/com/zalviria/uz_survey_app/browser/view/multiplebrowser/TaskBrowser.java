/*
 * Hosts survey task pages in a WebView and reports page, touch, gesture, dialog and bridge events
 * to a BrowserCallback. TaskChromeClient handles JavaScript dialogs, permission prompts and window
 * events. BaseWebViewClient tracks each page start and finish, arms a 30-second timeout, swaps in
 * a local reload page when the main page fails, and injects the bridge script. Messages from the
 * page arrive either through the JavascriptBridge exposed as "Android" or through intercepted
 * "command:" URLs, and both are parsed as JSON for the callback. Both clients work on shared
 * fields of the outer view (currentUrl, startUrl, refreshUrl, failedUrl, retries, loadCount),
 * changed from client callbacks and from messageHandler.
 */
package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import app.support.AppInfo;
import app.tracking.GestureType;
import callbacks.BrowserCallback;
import browser.di.BrowserSdk;
import bridge.BridgeScriptProvider;
import logging.Logger;
import gestures.GestureDispatcher;
import resources.DialogStrings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskBrowser extends WebView {
  /**
   * Holds the most recent alert, confirm or permission dialog; each new one overwrites the
   * reference, so dismissDialogs can only reach the dialog held here.
   */
  private AlertDialog jsDialog;
  /**
   * Set by AuthWebViewClient each time an auth dialog is built, and read by AuthProceedListener
   * when the login button is pressed.
   */
  EditText usernameInput;
  EditText passwordInput;
  AlertDialog authDialog;
  private AlertDialog sslDialog;
  /**
   * Gates only messages arriving through JavascriptBridge.uzbridge; data from command: URLs
   * intercepted by BaseWebViewClient reaches the callback regardless of this flag.
   */
  private boolean sendEvents = true;
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleDetector;
  /**
   * Counts resources loaded since the last onPageStarted, which resets it to 0; the bridge script
   * is injected when it is 1, that is on a page's second resource.
   */
  private int loadCount;
  private JavascriptBridge jsBridge;
  /**
   * URL of the last page start, reload page included; reloadOnFailure compares failing request
   * URLs against it so that only errors of the main page bring up the reload page.
   */
  private String currentUrl;
  /**
   * URL of the failed page, wired into the reload page's refreshButton in onPageFinished.
   */
  private String refreshUrl;
  /**
   * Remaining automatic reloads for task URLs; message 99 adjusts it on every page start, and
   * messages 100 and 101 check it before reloading.
   */
  private int retries = 3;
  private BrowserCallback callback;
  /**
   * Set by message 99 only for URLs containing tasks.example/t/; while it is null, a timeout or
   * error causes no reload.
   */
  private String failedUrl;
  /**
   * When false, JavaScript alerts, confirms and permission requests are answered at once without
   * showing a dialog.
   */
  private boolean inForeground = true;
  /**
   * Holds the first URL passed to loadUrl; after that, every page start except the reload page
   * replaces it.
   */
  private String startUrl = null;
  private BrowserMode mode = BrowserMode.SINGLE_PAGE_BROWSER;
  /**
   * Derived from mode in initSettings; in tab mode it starts false, so shouldOverrideUrlLoading
   * leaves one navigation to WebView and then switches it to true.
   */
  private boolean singlePageMode = true;
  private GestureDispatcher.GestureListener gestureListener =
      new GestureDispatcher.GestureListener() {
    @Override public void onGesture(GestureType gesture) {
      String gestureString = gesture.toString();

      // Forwards the gesture name to the page; this expects the injected bridge script to have
      // defined window.uzbridge already.
      loadUrl("javascript:(function(){ window.uzbridge.sendGesture( '" + gestureString + "')})();");

      if (callback != null) {
        callback.onGesture(gesture);
      }
    }
  };
  /**
   * Handles three codes. Code 99 records the URL of each page start and sets the retry budget.
   * Code 100 comes from timeoutRunnable after 30 seconds, and code 101 comes from reloadOnFailure.
   * Both 100 and 101 reload failedUrl while retries remain.
   */
  private Handler messageHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 100:
        case 101:
          // The count is not lowered here; each reload starts a new page, and that start lowers
          // it. Example: a task URL starts and moves retries from 3 to 2, a timeout reloads it and
          // the new start moves it to 1, then to 0, and the next timeout lands in the else branch.
          if (retries > 0 && failedUrl != null) {
            logger.debug("UZWebView", "ERROR: Reloading url (" + failedUrl + ") with code ("
                + msg.what + "). Remaining retries: " + retries);
            loadUrl(failedUrl);
          } else {
            logger.debug("UZWebView",
                "ERROR: Failing url (" + failedUrl + ") with code " + msg.what + ". No retry will "
                    + "be performed.");
            failedUrl = null;
          }
          break;
        case 99:
          String url = (String) msg.obj;
          if (url != null && url.contains("tasks.example/t/")) {
            failedUrl = url;
            // The count drops by one on each start of a task URL; once it is 0, the next task URL
            // start restores it to 3.
            retries = retries > 0 ? retries - 1 : 3;

            logger.debug("UZWebView",
                "RETRY: Configured retries for url (" + url + "). Will retry " + retries + " more "
                    + "times.");
          } else {
            // Any other URL clears failedUrl and sets retries to 0, so a later timeout or error on
            // that page triggers no reload.
            failedUrl = null;
            retries = 0;

            logger.debug("UZWebView",
                "RETRY: Configured retries for url (" + url + "). Will retry " + retries + " more "
                    + "times.");
          }
          break;
      }
    }
  };
  /**
   * Supplies the bridge script text that JavascriptBridge.loadBridgeScript wraps and injects.
   */
  BridgeScriptProvider bridgeScriptProvider;
  Context hostContext;
  /**
   * Opens market: links outside the WebView, called from shouldOverrideUrlLoading.
   */
  AppInfo externalLinkHandler;
  Logger logger;
  /**
   * Posted by onPageStarted with a 30-second delay and removed on page finish, main-page error and
   * SSL error, so it only fires for a page that stalls.
   */
  private Runnable timeoutRunnable = new Runnable() {
    @Override public void run() {
      messageHandler.sendEmptyMessage(100);
    }
  };

  public TaskBrowser(Context context, BrowserMode mode) {
    this(context, mode, null);
  }

  public TaskBrowser(Context context, BrowserMode mode, AttributeSet attrs) {
    super(context, attrs);
    hostContext = context;
    // Must be assigned before initSettings runs, because initSettings derives singlePageMode from
    // it; this overwrites the field's default.
    this.mode = mode;

    BrowserSdk.getComponent().injectTaskBrowser(this);

    // A single dispatcher feeds both detectors and notifies gestureListener, which relays each
    // gesture to the page and to the callback.
    GestureDispatcher gestureDispatcher = new GestureDispatcher();
    gestureDispatcher.addListener(gestureListener);

    gestureDetector = new GestureDetector(context, gestureDispatcher);
    scaleDetector = new ScaleGestureDetector(context, gestureDispatcher);

    initSettings();
    setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    setWebChromeClient(new TaskChromeClient());
    setWebViewClient(new AuthWebViewClient(this));

    jsBridge = new JavascriptBridge(context);
    // Pages reach JavascriptBridge.uzbridge as window.Android.uzbridge(message).
    addJavascriptInterface(jsBridge, "Android");

    // Every touch goes to both detectors and to the callback together with the view's screen
    // position; returning false in every case leaves the event to WebView, so scrolling and link
    // taps still work.
    setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        if (callback != null) {
          callback.onTouch(event, location);
        }

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // ACTION_DOWN counts as a click; down and up both fall through to take focus, and any
            // other action returns at once.
            performClick();
            break;
          case MotionEvent.ACTION_UP:
            break;
          default:
            return false;
        }
        if (!v.hasFocus()) {
          v.requestFocus();
        }
        return false;
      }
    });
  }

  /**
   * Records the first URL ever loaded as startUrl; later values come from onPageStarted.
   */
  @Override public void loadUrl(String url) {
    super.loadUrl(url);
    if (startUrl == null || startUrl.equalsIgnoreCase("")) {
      startUrl = url;
    }
  }

  @Override public void loadUrl(String s, Map map) {
    super.loadUrl(s, map);
    if (startUrl == null || startUrl.equalsIgnoreCase("")) {
      startUrl = s;
    }
  }

  private void initSettings() {
    // Any mode other than TAB_PAGE_BROWSER starts in single-page mode.
    singlePageMode = BrowserMode.TAB_PAGE_BROWSER != mode;

    getSettings().setJavaScriptEnabled(true);
    // With no HTTP cache, each load goes to the network, so a retried task page is fetched again
    // rather than served from cache.
    getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    getSettings().setAllowFileAccess(true);
    // Together with automatic window opening, this routes window.open and new-window links to
    // TaskChromeClient.onCreateWindow.
    getSettings().setSupportMultipleWindows(true);
    setFocusableInTouchMode(true);
    setSaveEnabled(true);
    getSettings().setDomStorageEnabled(true);
    getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    getSettings().setDatabaseEnabled(true);
    getSettings().setMinimumFontSize(1);
    getSettings().setBuiltInZoomControls(true);
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    getSettings().setDisplayZoomControls(false);
    getSettings().setAllowContentAccess(true);

    // Both static calls apply to every WebView in the process, not only this one.
    WebView.setWebContentsDebuggingEnabled(false);
    WebView.enableSlowWholeDocumentDraw();

    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

    getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
  }

  /**
   * True while the local reload page, shown after a main-page failure, is the current page.
   */
  private boolean isReloadPage() {
    return currentUrl != null && currentUrl.equalsIgnoreCase("file:///android_res/raw/reload.html");
  }

  /**
   * Closes the auth, SSL and JavaScript dialogs and nulls each field, so a second call does
   * nothing.
   */
  public void dismissDialogs() {
    if (authDialog != null) {
      authDialog.dismiss();
      authDialog = null;
    }

    if (sslDialog != null) {
      sslDialog.dismiss();
      sslDialog = null;
    }

    if (jsDialog != null) {
      // cancel fires the dialog's OnCancelListener, which answers the pending JsResult or
      // PermissionRequest before the dialog closes.
      jsDialog.cancel();
      jsDialog.dismiss();
      jsDialog = null;
    }
  }

  @Override public boolean canGoBack() {
    // On the reload page, history is checked two steps back, skipping the entry behind the reload
    // page, to match goBack.
    if (isReloadPage()) {
      return canGoBackOrForward(-2);
    }

    return super.canGoBack();
  }

  /**
   * Never returns null; before any URL is loaded the result is an empty string.
   */
  public String getVideoRecordingUrl() {
    return startUrl != null ? startUrl : "";
  }

  /**
   * Always reports the click as handled.
   */
  @Override public boolean performClick() {
    super.performClick();
    return true;
  }

  /**
   * Meant to be called when canGoBack is true; in both branches, a step that would land on or
   * leave from the reload page moves two entries instead of one.
   */
  @Override public void goBack() {
    if (isReloadPage()) {
      goBackOrForward(-2);
    } else {
      // Example: history [A, reload, B] at index 2; entry 1 is the reload page, so the view jumps
      // straight to A.
      WebBackForwardList list = copyBackForwardList();
      if (list.getItemAtIndex(list.getCurrentIndex() - 1)
          .getUrl()
          .equals("file:///android_res/raw/reload.html")) {
        goBackOrForward(-2);
      } else {
        super.goBack();
      }
    }
  }

  public void setCallback(BrowserCallback callback) {
    this.callback = callback;
  }

  public void setSendEvents(boolean sendEvents) {
    this.sendEvents = sendEvents;
  }

  public void setTaskBrowserInForeground(boolean taskBrowserInForeground) {
    this.inForeground = taskBrowserInForeground;
  }

  /**
   * TAB_PAGE_BROWSER leaves the first link navigation to WebView; SINGLE_PAGE_BROWSER routes every
   * link through loadUrl with a Referer header.
   */
  enum BrowserMode {
    SINGLE_PAGE_BROWSER, TAB_PAGE_BROWSER
  }

  private class TaskChromeClient extends WebChromeClient {

    @Override public View getVideoLoadingProgressView() {
      return super.getVideoLoadingProgressView();
    }

    @Override public void onCloseWindow(WebView window) {
      if (callback != null) {
        callback.onWindowClosed();
      }
    }

    /**
     * Returning true marks the message as handled once it has been logged.
     */
    @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      logger.debug("UZWebChromeClient",
          consoleMessage.message()
              + " -- From line "
              + consoleMessage.lineNumber()
              + " of "
              + consoleMessage.sourceId());
      return true;
    }

    /**
     * Returning true tells WebView a window is being created; the callback receives msg to
     * complete it.
     */
    @Override public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
        Message msg) {
      logger.debug("UZWebChromeClient",
          "onCreateWindow: isDialog: " + isDialog + " isUserGesture: " + isUserGesture);

      if (callback != null) {
        callback.onWindowCreated(msg);
      }

      return true;
    }

    @Override public void onGeolocationPermissionsHidePrompt() {
      if (callback != null) {
        callback.onGeolocationPromptHidden();
      }

      super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * The GeolocationPermissions.Callback is passed on unchanged, and answering it is left to the
     * BrowserCallback.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
        final GeolocationPermissions.Callback callback) {
      if (TaskBrowser.this.callback != null) {
        TaskBrowser.this.callback.onGeolocationPromptShown(origin, callback);
      }
    }

    /**
     * Every branch returns true, which tells WebView the alert is handled here; the page's alert()
     * call waits until result is confirmed or cancelled.
     */
    @Override public boolean onJsAlert(WebView view, String url, String message,
        final JsResult result) {
      if (!inForeground) {
        result.cancel();
        return true;
      }

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
      dialogBuilder.setMessage(message);
      // Back presses or outside taps count as OK, so alert() resumes as if acknowledged.
      dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          result.confirm();
        }
      });
      dialogBuilder.setPositiveButton(getResources().getString(DialogStrings.ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              result.confirm();
            }
          });
      jsDialog = dialogBuilder.create();
      jsDialog.show();

      return true;
    }

    /**
     * Works like onJsAlert, except that cancelling, the negative button and background mode all
     * make confirm() return false; only OK returns true.
     */
    @Override public boolean onJsConfirm(WebView view, String url, String message,
        final JsResult result) {
      if (!inForeground) {
        result.cancel();
        return true;
      }

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
      dialogBuilder.setMessage(message);
      dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          result.cancel();
        }
      });
      dialogBuilder.setPositiveButton(getResources().getString(DialogStrings.ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              result.confirm();
            }
          });
      dialogBuilder.setNegativeButton(getResources().getString(DialogStrings.cancel),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              result.cancel();
            }
          });
      jsDialog = dialogBuilder.create();
      jsDialog.show();

      return true;
    }

    /**
     * Shows the requesting origin and resources; OK grants every requested resource, while
     * cancelling, the negative button or background mode deny the request.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
      if (!inForeground) {
        request.deny();
        return;
      }

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
      // Message shape: the origin, a blank line, then one requested resource per line.
      dialogBuilder.setMessage(request.getOrigin() + "\n\n"
          + TextUtils.join("\n", request.getResources()));
      dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          request.deny();
        }
      });
      dialogBuilder.setPositiveButton(getResources().getString(DialogStrings.ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              request.grant(request.getResources());
            }
          });
      dialogBuilder.setNegativeButton(getResources().getString(DialogStrings.cancel),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              request.deny();
            }
          });
      jsDialog = dialogBuilder.create();
      jsDialog.show();
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      if (callback != null) {
        callback.onProgressChanged(newProgress);
      }
    }

    @Override public void onReceivedIcon(WebView view, Bitmap icon) {
      super.onReceivedIcon(view, icon);
      if (callback != null) {
        callback.onIconReceived(icon);
      }
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      logger.debug("UZWebChromeClient", "onReceivedTitle: " + title);
      if (callback != null) {
        callback.onTitleReceived(title);
      }
      super.onReceivedTitle(view, title);
    }

    /**
     * The callback gets null in place of the WebView plus the value callback, and its return value
     * decides whether the chooser is handled; without a callback, false lets WebView apply its
     * default.
     */
    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
        FileChooserParams fileChooserParams) {
      if (TaskBrowser.this.callback != null) {
        return TaskBrowser.this.callback.onShowFileChooser(null, callback);
      }

      return false;
    }
  }

  /**
   * Exposed to pages as "Android"; it also injects the bridge script that defines window.uzbridge.
   */
  private class JavascriptBridge {
    private Context context;

    public JavascriptBridge(Context context) {
      this.context = context;
    }

    /**
     * Called from onLoadResource on a page's second resource and again from onPageFinished; the
     * typeof guard makes a repeat injection do nothing once window.uzbridge exists.
     */
    public void loadBridgeScript() {
      logger.debug("UZJavascriptInterface", "Load uz...");

      String scriptJs = bridgeScriptProvider.getScript();
      String injectedBridgeScript =
          "javascript:(function(){ if (typeof window.uzbridge === 'undefined') {"
              + scriptJs
              + "}}())";
      // A source map comment found exactly once is moved after the wrapper so it stays the
      // script's last line; for example, "code//# sourceMappingURL=a.map" becomes
      // "...{code}}())//# sourceMappingURL=a.map".
      String[] scriptParts = scriptJs.split("//# sourceMappingURL");

      if (scriptParts.length == 2) {
        injectedBridgeScript =
            "javascript:(function(){ if (typeof window.uzbridge === 'undefined') {"
                + scriptParts[0]
                + "}}())//# sourceMappingURL"
                + scriptParts[1];
      }

      loadUrl(injectedBridgeScript);
    }

    /**
     * WebView calls JavaScript interface methods on a background thread, not the UI thread; a
     * message that is not valid JSON is printed and dropped.
     */
    @JavascriptInterface @SuppressWarnings("unused") public void uzbridge(String message) {
      if (sendEvents) {
        try {
          JSONObject json = new JSONObject(message);
          callback.onBridgeMessage(json);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Inner class, so subclasses bind to a TaskBrowser instance and share its fields; both overloads
   * of each callback route to one helper, covering the older and newer WebView callback forms.
   */
  abstract class BaseWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // Only an error whose URL equals the current main page URL swaps in the reload page; errors
      // on subresources change nothing here.
      reloadOnFailure(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      // Always returns null, so every request still loads normally; for command: URLs, the data is
      // only copied out on the way.
      return interceptCommand(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return interceptCommand(url);
    }

    /**
     * Only URLs with both a host and a scheme, other than command:, are taken over; everything
     * else returns false and WebView loads it itself.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Uri uri = Uri.parse(url);
      if (uri.getHost() != null && uri.getScheme() != null && !"command".equalsIgnoreCase(
          uri.getScheme())) {
        if ("market".equalsIgnoreCase(uri.getScheme())) {
          externalLinkHandler.openUrl(url);
          return true;
        }

        // Loading through view.loadUrl with the previous page as Referer keeps navigation in this
        // view; returning true stops WebView's own load.
        if (singlePageMode) {
          Map<String, String> headers = new HashMap<>();
          String referer = view.getUrl();
          if (referer != null) {
            headers.put("Referer", referer);
          }
          view.loadUrl(url, headers);
          return true;
        }

        // initSettings runs only from the constructor, so tab mode lets exactly this one
        // navigation through and treats all later ones like single-page mode.
        singlePageMode = true;

        return false;
      } else {
        return false;
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private void showSslWarning(final WebView view, final SslErrorHandler handler,
        SslError error) {
      // Without a live Activity no dialog can be shown, so the load is cancelled at once.
      if (!(hostContext instanceof Activity)) {
        handler.cancel();
        return;
      }

      if (((Activity) hostContext).isDestroyed()) {
        handler.cancel();
        return;
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
      // The page title fills the format argument of the SSL message string.
      builder.setMessage(String.format(getResources().getString(DialogStrings.sslMessage),
          TaskBrowser.this.getTitle()));
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          logger.info("UZWebViewClient", "L24E004", "User denies to access an insecure website.");

          handler.cancel();
        }
      });
      // Continue calls handler.proceed; leave or cancel calls handler.cancel, and each choice is
      // logged.
      builder.setPositiveButton(getResources().getString(DialogStrings.continueAnyway),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              logger.info("UZWebViewClient", "L24E003", "User continues to a non secure website.");

              handler.proceed();
            }
          });
      builder.setNegativeButton(getResources().getString(DialogStrings.leave),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              logger.info("UZWebViewClient", "L24E004", "User denies to access an insecure website.");

              handler.cancel();
            }
          });
      sslDialog = builder.create();
      sslDialog.show();
    }

    /**
     * Parses the data query parameter as JSON and passes it to onBridgeMessage; missing data, a
     * missing callback or bad JSON sends nothing. WebView calls shouldInterceptRequest off the UI
     * thread, so the callback runs there.
     */
    private WebResourceResponse interceptCommand(String url) {
      Uri uri = Uri.parse(url);
      if (uri != null && "command".equalsIgnoreCase(uri.getScheme())) {
        String data = uri.getQueryParameter("data");
        if (data != null && callback != null) {
          try {
            JSONObject json = new JSONObject(data);
            callback.onBridgeMessage(json);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      return null;
    }

    private void reloadOnFailure(WebView view, String url) {
      // Comparing against currentUrl limits this to the main page, and skipping the reload page
      // stops it from reloading itself after its own error.
      if (url.equalsIgnoreCase(currentUrl)
          && !url.equalsIgnoreCase("file:///android_res/raw/reload.html")) {
        refreshUrl = url;
        view.loadUrl("file:///android_res/raw/reload.html");
        // The timeout is removed so it cannot send a second reload request for the same failure;
        // message 101 reloads failedUrl if retries remain.
        messageHandler.removeCallbacks(timeoutRunnable);
        messageHandler.sendEmptyMessage(101);
      }
    }

    @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      super.doUpdateVisitedHistory(view, url, isReload);

      Log.wtf("HistoryUrl", url);
      if (callback != null) {
        // The reload page is kept out of reported history, but the title is reported for every
        // entry.
        if (!url.equals("file:///android_res/raw/reload.html")) {
          callback.onHistoryUpdated(url, true);
          callback.onHistoryUpdated(url, false);
        }
        callback.onTitleReceived(view.getTitle());
      }
    }

    @Override public void onLoadResource(WebView view, String url) {
      // loadCount is 0 at the first resource, so this fires on the second resource after each page
      // start.
      if (loadCount == 1) {
        jsBridge.loadBridgeScript();
      }

      loadCount++;
      super.onLoadResource(view, url);
    }

    @Override public void onPageFinished(WebView view, String url) {
      view.clearFocus();

      // Finishing cancels the 30-second timeout, so only pages that never finish get retried by
      // code 100.
      messageHandler.removeCallbacks(timeoutRunnable);

      jsBridge.loadBridgeScript();

      // Points the reload page's refreshButton at the failed URL that reloadOnFailure saved in
      // refreshUrl.
      if (url.equals("file:///android_res/raw/reload.html")) {
        view.loadUrl(
            "javascript:document.getElementById('refreshButton').onclick=function(){location.href='"
                + refreshUrl
                + "';};");
      }

      super.onPageFinished(view, url);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The timeout is re-armed on each start, so only one is ever pending and it belongs to the
      // newest page.
      messageHandler.removeCallbacks(timeoutRunnable);
      messageHandler.postDelayed(timeoutRunnable, 30000);

      // Message 99 sets failedUrl and retries for this URL before any timeout or error can read
      // them.
      Message msg = new Message();
      msg.what = 99;
      msg.obj = url;
      messageHandler.sendMessage(msg);

      currentUrl = url;
      if (!url.equalsIgnoreCase("file:///android_res/raw/reload.html")) {
        startUrl = url;
      }
      // Resetting here makes the bridge inject again on this page's second resource.
      loadCount = 0;

      super.onPageStarted(view, url, favicon);
    }

    @Override public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
        SslError error) {
      logger.info("UZWebViewClient", "L24E002",
          "SSL certificate is invalid but user is asked to " + "continue.");

      // The timeout is removed while the user decides, so a slow answer does not trigger a retry.
      messageHandler.removeCallbacks(timeoutRunnable);

      showSslWarning(view, handler, error);
    }
  }
}
