/*
 * Builds the view model by reflection from the subclass's second type argument and initialises it
 * with the application context before the parent inflates the binding.
 */
package com.talvobex.speaking.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import util.holder.AppViewModel

abstract class BaseMvvmActivity<DB : ViewBinding, VM : ViewModel> : BaseViewBindActivity<DB>() {
    lateinit var viewModel: VM

    @Suppress("unchecked_cast")
    override fun onCreate(savedInstanceState: Bundle?) {
        val type = javaClass.genericSuperclass as ParameterizedType
        viewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        )[type.actualTypeArguments[1] as Class<VM>]
        (viewModel as AppViewModel).init(applicationContext)
        // Runs after viewModel is set, so onViewReady and initData can use it.
        super.onCreate(savedInstanceState)
    }
}
