package androidx.navigation.dynamicfeatures.fragment.ui

/**
 * The data source that EventDispatcher reads: it holds the application whose stored cookies are
 * handed to the runtime hooks.
 */
class c_2(@JvmField val a: Any)
