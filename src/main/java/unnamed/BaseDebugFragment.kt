/*
 * Subclasses give the layout id, title and refresh hook, and onCreateView fixes the order in which
 * a page is set up.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of the SDK's debug screens: inflates its layout, lets the page fill it (getView) and tells
 * it when the layout is ready.
 */
abstract class BaseDebugFragment : Fragment() {
    abstract fun getLayoutId(): Int

    /**
     * This overload takes the inflated view, which sets it apart from Fragment's own no-argument
     * getView().
     */
    abstract fun getView(view: View): View

    abstract fun getTitle(): String

    abstract fun onLayoutReady(layout: View)

    abstract fun onRefresh()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getView(inflater.inflate(getLayoutId(), container, false)).also { onLayoutReady(it) }
}
