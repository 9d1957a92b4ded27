/*
 * Makes a URLSpan's text clickable without opening it directly: a click passes the span's URL to
 * the listener. Drawing keeps the default link style but recolours the text with the red_primary
 * colour resource.
 */
package app.ads

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.connectsdk.R
import com.fm.radio.liveRadio.stations.ui.fragments.splash.SplashFragment.UrlClickListener

internal class LinkClickSpan(
    private val callback: UrlClickListener, private val span: URLSpan, private val context: Context
) : ClickableSpan() {

    override fun onClick(view: View) {
        callback.onUrlClicked(span.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = context.getColor(R.color.red_primary)
    }
}
