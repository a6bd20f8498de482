package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.banana.stat.standard.StandardStats
import com.lanlator.base.view.CommonTopBar

/**
 * The screens' base: one hook under each name the screens use. Per view: the binding, initView,
 * initListener, then the loads (initData, loadData, loadArguments) at once or, when lazy, at the
 * first resume; per fragment: fetchData, which observes the results.
 */
abstract class BaseFragment<VB : ViewBinding> : BindingFragment<VB>() {
    /**
     * Tracks whether the loads have run for the current view.
     */
    private var loaded = false

    /**
     * Every screen gets its view models from the activity's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity() as MainActivity).defaultViewModelProviderFactory

    override fun hasToolbar(): Boolean = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    /**
     * Each hook defaults to the next one. A screen overrides one of them; if none is overridden,
     * getViewBinding throws.
     */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createViewBinding(inflater, container)

    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        getViewBinding(inflater, container)

    open fun getViewBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding =
        throw IllegalStateException("${javaClass.simpleName} creates no binding")

    open fun initView() {}
    open fun initListener() {}
    open fun fetchData() {}
    open fun initData() {}
    open fun loadData() {}
    open fun loadArguments() {}

    open fun isLazyEnabled(): Boolean = true
    open fun shouldLazyLoad(): Boolean = isLazyEnabled()
    open fun useLoadingView(): Boolean = true
    open fun isSwipeEnabled(): Boolean = true
    open fun isBottomNavVisible(): Boolean = true

    /** Returns true when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    override fun setupViews() {
        // Cleared per view, so a view rebuilt after the back stack loads again.
        loaded = false
        (requireActivity() as MainActivity).setBottomNavVisible(isBottomNavVisible())
        initView()
        initListener()
        // Eager screens load here; lazy screens wait for onResume.
        if (!shouldLazyLoad()) load()
    }

    /**
     * Runs once per fragment rather than per view, so observers set up in fetchData are not added
     * again for each new view.
     */
    override fun onFirstViewCreated() = fetchData()

    override fun onResume() {
        super.onResume()
        // Runs the loads only on the first resume after each new view.
        if (!loaded) load()
    }

    private fun load() {
        // Set before the loads, so a resume during them does not start them again.
        loaded = true
        // The order is fixed: initData, then loadData, then loadArguments.
        initData()
        loadData()
        loadArguments()
    }

    fun trackPage(name: String) = StandardStats.logScreen(name)
    fun setPageName(name: String) = trackPage(name)

    /** Puts the bar below the status bar; its back arrow goes back. */
    fun initTopBar(topBar: CommonTopBar) {
        applyStatusBarPadding(topBar)
        // Goes through the dispatcher so back callbacks registered by screens run, as with the
        // system back key.
        topBar.setBackCallback { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * These names all run the same steps as initTopBar and applyStatusBarPadding.
     */
    fun setupTopBar(topBar: CommonTopBar) = initTopBar(topBar)
    fun fitStatusBar(view: View) = applyStatusBarPadding(view)
    fun adjustStatusBar(view: View) = applyStatusBarPadding(view)
    fun applyTopInset(view: View) = applyStatusBarPadding(view)
}
