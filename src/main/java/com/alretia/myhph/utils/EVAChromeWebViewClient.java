/*
 * Relays WebView page load progress to an EVAWebViewInterface listener: isLoading for each
 * progress value below 100, then hasFinishedLoading once progress reaches 100. The finished flag
 * is never reset, so later page loads in the same WebView produce no further callbacks.
 */
package com.alretia.myhph.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class EVAChromeWebViewClient extends WebChromeClient {

    private EVAWebViewInterface customWebViewListener;
    private Context context;
    /**
     * Latched to true at the first progress of 100; every progress event after that is ignored.
     */
    private boolean hasFinishedLoading = false;

    public EVAChromeWebViewClient(EVAWebViewInterface customWebViewListener, Context context) {
        super();
        this.customWebViewListener = customWebViewListener;
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if(!hasFinishedLoading){
            if(newProgress < 100){
                customWebViewListener.isLoading(view);
            }
            if(newProgress == 100){
                hasFinishedLoading = true;
                customWebViewListener.hasFinishedLoading(view);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public interface EVAWebViewInterface{
        void hasFinishedLoading(View view);
        void isLoading(View view);
    }
}
