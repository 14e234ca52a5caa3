/*
 * A loading dialog that spins an image while shown. The rotation is built once at construction,
 * started in show() and cleared in dismiss(). The back key and outside taps cannot cancel it, so
 * callers must dismiss it themselves.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.talvobex.speaking.R
import com.talvobex.speaking.databinding.DialogCenterLoadingBinding

class LoadingDialog(context: Context, themeResId: Int = R.style.Center_Loading_Dialog) :
    Dialog(context, themeResId) {
    val binding = DialogCenterLoadingBinding.inflate(LayoutInflater.from(context))
    var rotateAnimation: Animation? = null

    init {
        setContentView(binding.root)
        //设置不可用系统的取消键等取消
        setCancelable(false)
        //设置按外面不可以取消
        setCanceledOnTouchOutside(false)
        // The pivot is the view's own centre (0.5, 0.5), so the image turns in place: one full
        // turn every 2000 ms, repeated forever.
        rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation?.apply {
            duration = 2000
            repeatCount = Animation.INFINITE
            fillAfter = true
        }
    }

    override fun show() {
        super.show()
        binding.ivImage.startAnimation(rotateAnimation)
    }

    override fun dismiss() {
        super.dismiss()
        binding.ivImage.clearAnimation();
    }

    /**
     * Null or empty titles are ignored, and super is never called. A title only replaces the
     * message text.
     */
    override fun setTitle(title: CharSequence?) {
        if (!title.isNullOrEmpty()) {
            binding.tvMsg.text = title
        }
    }
}
