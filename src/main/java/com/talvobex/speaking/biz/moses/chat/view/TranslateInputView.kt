/*
 * A text entry overlay whose send button passes the typed text to the callback set by
 * setOnSendCallBack. show clears the field, makes the root visible, and focuses the input with the
 * soft keyboard. hide closes the keyboard and hides the root, and the cancel button calls hide.
 * The root is also hidden whenever the keyboard watcher reports the keyboard hidden, so dismissing
 * the keyboard any other way closes the overlay too. Send is enabled only while the input is not
 * empty.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.talvobex.speaking.databinding.ViewTranslateInputBinding
import com.solvilix.biz.common.utils.KeyboardUtils
import keyboard.KeyboardVisibilityWatcher

class TranslateInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mBinding =
        ViewTranslateInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var sendCallback: ((String) -> Unit)? = null

    init {
        // The view's context must be an Activity, or this cast throws during construction.
        KeyboardVisibilityWatcher(
            this.context as Activity, mBinding.root
        ).listeners.add(object : KeyboardVisibilityWatcher.KeyboardListener {
            override fun onKeyboardHidden() {
                mBinding.root.visibility = GONE
            }

            override fun onKeyboardShown(height: Int) {}
        })
        mBinding.tvCancel.setOnClickListener(CancelClickListener(this))
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only emptiness is checked, so input made of spaces alone still enables send.
                mBinding.tvSend.isEnabled = s.toString().isNotEmpty()
            }
        })
        mBinding.tvSend.setOnClickListener {
            // Sending neither clears nor hides the input. Nothing happens if no callback has been
            // set.
            sendCallback?.invoke(mBinding.etInput.text.toString())
        }
    }

    fun hide() {
        KeyboardUtils.hideKeyboard(mBinding.etInput)
        mBinding.root.visibility = GONE
    }

    fun show() {
        // Clearing the field triggers afterTextChanged, which disables send until new text is
        // typed.
        mBinding.etInput.text.clear()
        mBinding.root.visibility = VISIBLE
        mBinding.etInput.run {
            requestFocus()
            val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    fun setOnSendCallBack(onSendCallBack: (String) -> Unit) {
        sendCallback = onSendCallBack
    }
}
