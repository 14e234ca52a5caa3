/*
 * Builds a confirmation dialog on the host's context. It looks up its six views once, at
 * construction, and attaches click listeners so that each button acts on this dialog.
 */
package app.taskui

import android.widget.ImageView
import android.widget.TextView
import chat.ChatFragmentHost
import com.talvobex.speaking.R
import dialog.BaseDialog
import app.click.DispatchClickListener
import com.talvobex.speaking.biz.home.fragement.FragmentClickListener

class ConfirmDialog @JvmOverloads constructor(
    private val host: ChatFragmentHost, themeResId: Int = 2131493101
) : BaseDialog(host.host.context, themeResId) {

    val closeButton: ImageView
    val titleView: TextView
    val subtitleView: TextView
    val contentImage: ImageView
    val leftButton: TextView
    val rightButton: TextView

    /**
     * Optional callbacks that stay null until a caller assigns them.
     */
    var onPrimaryClick: (() -> Unit)? = null
    var onSecondaryClick: (() -> Unit)? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        // requireViewById throws if an id is missing from the dialog's content view, so the layout
        // must hold all six views before this block runs.
        closeButton = requireViewById(R.id.iv_close)
        titleView = requireViewById(R.id.tv_title)
        subtitleView = requireViewById(R.id.tv_subtitle)
        contentImage = requireViewById(R.id.iv_content)
        leftButton = requireViewById(R.id.btn_left)
        rightButton = requireViewById(R.id.btn_right)
        // Close only dismisses; the right button runs the primary action, the left one dismisses
        // and runs the secondary action.
        closeButton.setOnClickListener(ClickHandler(this, 0))
        rightButton.setOnClickListener(DispatchClickListener(this, 1))
        leftButton.setOnClickListener(FragmentClickListener(this, 1))
    }
}
