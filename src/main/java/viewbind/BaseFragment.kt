package viewbind

import android.os.Bundle
import android.view.View
import dialog.ProgressDialog
import ui.lifecycle.LifecycleFragment

/**
 * Base of the app's fragments: lifecycle events for bindUntilEvent, and the hooks a subclass fills
 * once its view exists (set up the views, draw the page, start loading).
 */
open class BaseFragment : LifecycleFragment() {

    val progressDialog: ProgressDialog by lazy { ProgressDialog(requireContext()) }

    // Log tag, the class name, as BaseActivity's className.
    val logTag: String = javaClass.name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        renderPage()
        loadContent()
    }

    open fun initView(view: View, savedInstanceState: Bundle?) {
    }

    open fun renderPage() {
    }

    open fun loadContent() {
    }
}
