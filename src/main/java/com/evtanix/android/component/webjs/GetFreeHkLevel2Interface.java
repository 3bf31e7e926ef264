/*
 * Starts a FreeHkLevel2Presenter for the calling WebView, whichever onEventAction overload the
 * page uses. The presenter is created lazily on the UI thread and reused on later calls, and
 * onInterfaceRemoved releases it.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import unnamed.FreeHkLevel2Presenter;
import unnamed.FreeHkLevel2PresenterImpl;
import unnamed.UiThreadHelper;

public class GetFreeHkLevel2Interface extends PrinterJavaScriptInterface {
  private FreeHkLevel2Presenter mFreeHkLevel2Presenter;

  @Override
  public void onEventAction(final WebView webView, String action, String secondaryAction, String param) {
    super.onEventAction(webView, action, secondaryAction, param);
    startGetFreeHkLevel2(webView);
  }

  @Override
  public void onEventAction(final WebView webView, String action, String param) {
    super.onEventAction(webView, action, param);
    startGetFreeHkLevel2(webView);
  }

  private void startGetFreeHkLevel2(final WebView webView) {
    UiThreadHelper.runOnUiThread(new Runnable() {
      @Override public void run() {
        // With a null WebView, nothing is created or started.
        if (webView == null) return;
        if (mFreeHkLevel2Presenter == null) {
          // The presenter keeps the context of the first WebView, and later calls from any WebView
          // reuse that same instance.
          mFreeHkLevel2Presenter = new FreeHkLevel2PresenterImpl(webView.getContext(), true);
        }
        mFreeHkLevel2Presenter.start();
      }
    });
  }

  @Override public void onInterfaceRemoved() {
    super.onInterfaceRemoved();
    // Release is called only if a presenter was ever created.
    if ( mFreeHkLevel2Presenter != null ) {
      mFreeHkLevel2Presenter.release();
    }
  }
}
