/*
 * Stops the WebView from navigating on its own: every link is handed to an external app through an
 * ACTION_VIEW intent, and the WebView load is always cancelled. Main-frame load errors are
 * reported to NativeClientInterface with their error code. Version checks split the work between
 * the request-based and the deprecated overloads, so each link or error is handled by only one of
 * them.
 */
package com.alretia.myhph.utils;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.OkHttpClient;

public class EVANativeWebClient extends WebViewClient {

    private Context context;
    private NativeClientInterface nativeClientInterface;
    private static final String TAG = "EVANativeWebClient";
    private OkHttpClient okHttp = new OkHttpClient.Builder().build();

    public interface NativeClientInterface{
        void onError(View view, int errorCode);
    }

    public EVANativeWebClient(NativeClientInterface nativeClientInterface, Context context){
        this.context = context;
        this.nativeClientInterface = nativeClientInterface;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returns true in both branches, which cancels the load. This overload is only called from
        // N on; on older versions the String overload launches the browser instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            launchBrowser(Uri.parse(url));
            return true;
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            launchBrowser(Uri.parse(url));
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
            nativeClientInterface.onError(view, error.getErrorCode());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From M on, super in the request-based overload forwards main-frame errors to this
        // deprecated overload, so this check keeps such errors from being reported twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            nativeClientInterface.onError(view, errorCode);
        }

    }

    private void launchBrowser(Uri url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }
    }
}
