/*
 * Inflates the view binding by reflection from the concrete subclass's first type argument, sets
 * its root as content, then calls two hooks that subclasses override.
 */
package com.talvobex.speaking.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseViewBindActivity<VB : ViewBinding> : SpeakingActivity() {
    lateinit var mBinding: VB
    val binding: VB get() = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated through the static inflate method of the first type argument
        val type = javaClass.genericSuperclass as ParameterizedType
        val inflateMethod = (type.actualTypeArguments[0] as Class<*>).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        // The receiver is null because inflate is static; a null parent with attach false leaves
        // the root to be attached by setContentView.
        mBinding = inflateMethod.invoke(null, layoutInflater, null, false) as VB
        setContentView(mBinding.root)
        // The hooks run after the content is set, with onViewReady before initData.
        onViewReady(savedInstanceState)
        initData(savedInstanceState)
    }

    open fun initData(savedInstanceState: Bundle?) {}

    open fun onViewReady(savedInstanceState: Bundle?) {}
}
