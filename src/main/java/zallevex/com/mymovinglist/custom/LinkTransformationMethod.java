/*
 * Linkify first marks the web URLs in the TextView's own text. Each URLSpan found there is then
 * swapped in place for a CustomURLSpan that carries the same URL and the context given to this
 * object. The spans are read from textView.getText() rather than from source, so the returned text
 * is the view's current text.
 */
package zallevex.com.mymovinglist.custom;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

// Replaces the web links in a TextView with spans that open them in the in-app web view.
public class LinkTransformationMethod implements TransformationMethod {

	/**
	 * Handed to every CustomURLSpan created here, which uses it to start the activity on a click.
	 */
	Context context;

	public LinkTransformationMethod(Context context) {
		this.context = context;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {

		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			Linkify.addLinks(textView, Linkify.WEB_URLS);
			// Without a Spannable there are no spans to swap, so the unchanged source is returned.
			if (textView.getText() == null
					|| !(textView.getText() instanceof Spannable)) {
				return source;
			}
			Spannable s = (Spannable) textView.getText();
			URLSpan[] spans = s.getSpans(0, textView.length(), URLSpan.class);
			for (int i = spans.length - 1; i >= 0; i--) {
				URLSpan oldSpan = spans[i];
				int start = s.getSpanStart(oldSpan);
				int end = s.getSpanEnd(oldSpan);
				String url = oldSpan.getURL();
				// The old span is removed before the new one is set over the same start and end,
				// so each link range keeps exactly one URLSpan.
				s.removeSpan(oldSpan);
				s.setSpan(new CustomURLSpan(url, context), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return s;
		}
		return source;
	}

	/**
	 * Focus changes need no work for this transformation.
	 */
	@Override
	public void onFocusChanged(View view, CharSequence sourceText,
			boolean focused, int direction, Rect previouslyFocusedRect) {

	}
}
