/*
 * Fragment base that builds its view binding by reflection. It reads VB from the subclass's
 * generic superclass, calls that class's static inflate(LayoutInflater, ViewGroup, Boolean) and
 * returns the root. A subclass must extend it directly with a concrete binding type, or the
 * ParameterizedType cast fails.
 */
package viewbind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseViewBindFragment<VB : ViewBinding> : BaseFragment() {
    /**
     * Set only in onCreateView, so reading it earlier throws.
     */
    lateinit var mBinding: VB
    val binding: VB get() = mBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate through the static inflate method of the generic binding class
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
            mBinding = (it as Class<VB>).getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(
                null,
                layoutInflater,
                null,
                false
            ) as VB
        }
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

}
