/*
 * Shows a full-screen dialog holding a WebView, in one of three modes chosen by the factory used.
 * The plain mode loads a URL. The advice mode renders given HTML under a toolbar with a title and
 * a close icon. The EVA mode loads a URL with JavaScript on and white styling, then fades the page
 * in when loading ends. EVANativeWebClient and EVAChromeWebViewClient get this dialog as their
 * callback interface, and isLoading, hasFinishedLoading and onError react to them; an error shows
 * a MessageDialog whose OK closes this dialog. Back first steps through the web history. The close
 * icons, the error dialog's OK and a non-EVA back press reset ListPricesTerminals.CLICKED_NOTICE
 * to false.
 */
package com.alretia.myhph.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.fragments.listprices.ListPricesTerminals;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.EVAChromeWebViewClient;
import com.alretia.myhph.utils.EVANativeWebClient;

public class SimpleBrowserDialog extends DialogFragment implements View.OnClickListener, EVAChromeWebViewClient.EVAWebViewInterface, EVANativeWebClient.NativeClientInterface, MessageDialog.MessageDialogListener {

    private final static String EVA_BUNDLE_KEY = "IS_EVA";
    private final static String HTML_BUNDLE_KEY = "HTML";
    private final static String URL_BUNDLE_KEY = "URL";
    private final static String TITLE_BUNDLE_KEY = "TITLE";
    /**
     * Set only in EVA mode, and animated from white to the toolbar colour once loading ends.
     */
    private LinearLayout background;
    private boolean isEVA = false;
    private ImageView closeEVA;
    private ProgressBar progressBar;
    private WebView webView;
    private String html;
    private String title;
    private String URL;
    /**
     * Set by onError and checked when the progress fade ends, so a page that failed stays hidden
     * instead of fading in.
     */
    private boolean hasError = false;

    public static SimpleBrowserDialog newInstance(String url) {

        SimpleBrowserDialog browser = new SimpleBrowserDialog();

        Bundle bundle = new Bundle();
        bundle.putString(URL_BUNDLE_KEY, url);
        browser.setArguments(bundle);
        return browser;
    }

    public static SimpleBrowserDialog newAdviceInstance(String html, String title) {

        SimpleBrowserDialog browser = new SimpleBrowserDialog();

        Bundle bundle = new Bundle();
        bundle.putString(HTML_BUNDLE_KEY, html);
        bundle.putString(TITLE_BUNDLE_KEY, title);
        browser.setArguments(bundle);
        return browser;
    }

    /**
     * With isEVA false this behaves like newInstance, since the flag's default is also false.
     */
    public static SimpleBrowserDialog newEVAInstance(String url, boolean isEVA) {

        SimpleBrowserDialog browser = new SimpleBrowserDialog();

        Bundle bundle = new Bundle();
        bundle.putString(URL_BUNDLE_KEY, url);
        bundle.putBoolean(EVA_BUNDLE_KEY, isEVA);
        browser.setArguments(bundle);
        return browser;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getDialog().getWindow() != null) {

            if(getContext() != null) {
                getDialog().getWindow().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            }
            // EVA mode uses the welcome animation, and every other mode uses the usual dialog
            // animation.
            getDialog().getWindow().getAttributes().windowAnimations = isEVA ? R.style.WelcomeDialogAnimation : R.style.DialogAnimation;
            getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Resize mode shrinks the window when the keyboard opens, so focused web inputs stay
            // in view.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each field is read only when its key is present, so a missing key leaves the field's
        // default of null or false.
        if (getArguments() != null) {
            if (argExists(URL_BUNDLE_KEY)) {
                URL = getArguments().getString(URL_BUNDLE_KEY);
            }
            if (argExists(HTML_BUNDLE_KEY)) {
                html = getArguments().getString(HTML_BUNDLE_KEY);
            }
            if (argExists(TITLE_BUNDLE_KEY)) {
                title = getArguments().getString(TITLE_BUNDLE_KEY);
            }
            if (argExists(EVA_BUNDLE_KEY)) {
                isEVA = getArguments().getBoolean(EVA_BUNDLE_KEY);
            }
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);

    }

    private boolean argExists(final String key) {
        return getArguments() != null && getArguments().containsKey(key);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A custom Dialog is built so that the back key can be intercepted before the dialog
        // closes.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {

                // While the page has history, back only goes to the previous page; only with no
                // history left does it reset the flag (outside EVA) and close.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (!isEVA){
                        ListPricesTerminals.CLICKED_NOTICE = false;
                    }
                    super.onBackPressed();
                }

            }
        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_browser, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        webView = view.findViewById(R.id.webView);
        // The cache is cleared and disabled for every mode; EVA mode later switches back to the
        // default cache mode.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        if (URL != null) {

            webView.loadUrl(URL);
        }

        // Advice mode shows the toolbar with the given title and a close icon wired to onClick.
        if (html != null && webView != null) {

            final RelativeLayout toolbar = view.findViewById(R.id.webViewToolbar);
            final View drop = view.findViewById(R.id.dropShadow);
            final TextView dialogTitle = view.findViewById(R.id.title);
            final ImageView closeIV = view.findViewById(R.id.close);
            closeIV.setOnClickListener(SimpleBrowserDialog.this);
            dialogTitle.setText(title);
            toolbar.setVisibility(View.VISIBLE);
            drop.setVisibility(View.VISIBLE);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient());
            // The HTML is loaded with a null base URL as UTF-8 text/html, so links inside it have
            // no page address to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

            // This replaces the plain client set above; the WebView uses only the most recently
            // set client.
            webView.setWebViewClient(new EVANativeWebClient(this, getContext()));

        }

        // EVA mode: JavaScript on, zoom off, default caching, a white page, hidden corners and
        // zero margins so the page fills the window.
        if (isEVA && webView != null && webView.getSettings() != null && getContext() != null) {

            webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            background = view.findViewById(R.id.background);
            background.setBackgroundResource(R.color.white);
            View corners = view.findViewById(R.id.corners);
            corners.setVisibility(View.INVISIBLE);

            RelativeLayout parent = view.findViewById(R.id.parent);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
            params.setMargins(0, 0, 0, 0);

            // A hardware layer backs the WebView.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            EVAChromeWebViewClient eva = new EVAChromeWebViewClient(this, getContext());
            // Both clients report to this dialog: the native client through NativeClientInterface
            // and the chrome client through EVAWebViewInterface.
            webView.setWebViewClient(new EVANativeWebClient(this, getContext()));
            webView.setWebChromeClient(eva);

            closeEVA = view.findViewById(R.id.closeEVA);
            closeEVA.setOnClickListener(SimpleBrowserDialog.this);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two close icons are handled; clicks from any other view are ignored.
        if (v.getId() == R.id.close || v.getId() == R.id.closeEVA) {
            if(getDialog() != null && getDialog().getWindow() != null) getDialog().dismiss();
            ListPricesTerminals.CLICKED_NOTICE = false;
        }
    }

    @Override
    public void isLoading(View view) {

        // The given view is hidden while the progress bar shows, and hasFinishedLoading later
        // fades it back in.
        progressBar.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hasFinishedLoading(final View view) {

        // The progress bar fades out over 200 ms. After that, either the WebView stays hidden
        // (error or detached) or the page and closeEVA fade in over 500 ms.
        progressBar.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                progressBar.setVisibility(View.INVISIBLE);
                // A null context means the fragment is detached, so the colours needed for the
                // animation cannot be resolved.
                if (hasError || getContext() == null) {

                    webView.setVisibility(View.INVISIBLE);
                } else {

                    view.setAlpha(0.0f);
                    view.setVisibility(View.VISIBLE);
                    closeEVA.setAlpha(0.0f);
                    closeEVA.setVisibility(View.VISIBLE);

                    AnimatorSet set = new AnimatorSet();
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(closeEVA, View.ALPHA, 0.0f, 1.0f);
                    // ObjectAnimator calls setBackgroundColor on the background view, and
                    // ArgbEvaluator blends each channel from white to the toolbar colour.
                    ObjectAnimator animator3 = ObjectAnimator.ofObject(background, "backgroundColor", new ArgbEvaluator(), ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.eva_toolbar));
                    set.setDuration(500);
                    set.playTogether(animator1, animator2, animator3);
                    set.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onError(View view, int code) {

        // The flag is set before the context check, so even a detached dialog keeps the page
        // hidden when loading finishes.
        hasError = true;
        if (getContext() == null) return;
        String title, message;
        // A timeout shows the no-connection text; any other error code shows the
        // service-unavailable text.
        if (code == WebViewClient.ERROR_TIMEOUT) {

            title = getString(R.string.no_connection);
            message = getString(R.string.no_network_error);
        } else {

            title = getString(R.string.label_sorry);
            message = getString(R.string.err_msg_service_not_available);
        }

        if (getContext() != null) {

            // This dialog is passed as the listener, so the message's OK button ends in
            // onClickOkButton below.
            AppUtils.showMessageDialog(getChildFragmentManager(), getContext(), title, message, ContextCompat.getDrawable(getContext(), R.drawable.error_v2), getString(R.string.lbl_aceptar_cambio), this);
        }
    }

    @Override
    public void onClickOkButton(DialogFragment dialog) {
        // Closing after an error closes the whole browser dialog, not just the message.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().dismiss();
            ListPricesTerminals.CLICKED_NOTICE = false;
        }
    }


}
