/*
 * Handles the first global layout of an ad's body TextView and then removes itself, so it runs
 * once. It adds 9 dp of line spacing when the template's line-count rule passes.
 */
package unnamed

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.TextView
import com.calldorado.util.CustomizationUtil

class LineSpacingListener internal constructor(
    private val view: TextView, private val template: AdUtils.TemplateType, private val context: Context
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing the listener first stops the text change below from running this handler again
        // on the next layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)


        if (AdUtils.isLineCountAllowed(view.lineCount, template)) {
            view.setLineSpacing(
                CustomizationUtil.convertDpToPixel(9, context).toFloat(), 1.0f
            )
        }
        // Cut text longer than 99 characters and end it with an ellipsis
        if(view.text.length>99){
            view.text = view.text.subSequence(0, 99).toString() + "\u2026"
        }
    }
}
