/*
 * Forwards each scroll change of the WebView to at most one callback, passing only the new
 * offsets. Setting a callback replaces the previous one, and setting null stops the notices.
 */
package tng.auxiliares;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView que avisa de cada desplazamiento con la posición de scroll actual (x, y), no con la
 * diferencia.
 */
public class ObservableWebView extends WebView {

	private OnScrollChangedCallback onScrollChangedCallback;

	public ObservableWebView(Context context) {
		super(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no callback the scroll is still handled by the base WebView, since super runs first
		// either way.
		if (onScrollChangedCallback != null) {
			// Only the new offsets go out and oldl and oldt are dropped, so a caller that needs
			// the delta must keep the last values itself.
			onScrollChangedCallback.onScroll(l, t);
		}
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
		this.onScrollChangedCallback = onScrollChangedCallback;
	}

	public interface OnScrollChangedCallback {
		void onScroll(int x, int y);
	}
}
