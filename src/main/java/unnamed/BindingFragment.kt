/*
 * Base fragment that gets its ViewBinding from the subclass, registers itself as the host
 * MainActivity's current fragment, and then runs the setup hooks. On every view creation
 * prepareView runs before setupViews. onFirstViewCreated runs once per fragment instance, because
 * the initialized flag outlives view recreation. Helpers run a MessageTask on the main handler and
 * push a view below the status bar.
 */
package unnamed

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lanlator.banana.coroutine.dispatcher.AppDispatchers
import com.lanlator.banana.page.main.MainActivity

/**
 * 基础fragment封装
 */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {
    /**
     * View的viewBingding
     */
    lateinit var binding: VB

    /**
     * 创建视图绑定
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding

    abstract fun hasToolbar(): Boolean

    /**
     * 初始化部分的开关
     */
    @JvmField
    var initialized: Boolean = false

    /**
     * Being final, this lets subclasses supply their layout only through inflateBinding. The host
     * activity must be a MainActivity, or the cast throws ClassCastException.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as MainActivity).currentFragment = this
        @Suppress("UNCHECKED_CAST")
        return inflateBinding(inflater, container).also {
            // VB is erased, so this cast is not checked here. If inflateBinding returns another
            // binding type, the failure appears only where binding is later used as VB.
            binding = it as VB
        }.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareView()
        setupViews()
        // Nothing here resets initialized. When the view is destroyed and recreated on the same
        // instance, only prepareView and setupViews run again.
        if (!initialized) {
            onFirstViewCreated()
            initialized = true
        }
    }

    open fun setupViews() {

    }

    open fun prepareView() {

    }


    open fun onFirstViewCreated() {

    }

    fun postToMainThread(message: String) {
        (requireActivity() as MainActivity).run {
            val task = MessageTask(message, 0)
            val handler = AppDispatchers.mainHandler.value
            // 已在主线程时直接执行
            if (Looper.myLooper() == handler.looper) {
                task.run()
            } else {
                handler.postDelayed(task, 0L)
            }
        }

    }

    fun applyStatusBarPadding(view: View) {
        val height = CommonUtils.getStatusBarHeight(requireActivity().window, requireContext())
        view.run {
            setPadding(
                paddingStart,
                paddingTop + height,
                paddingEnd,
                paddingBottom,
            )
            // The height grows by the same amount as the top padding, so the content keeps its
            // size below the status bar. With WRAP_CONTENT (-2) or MATCH_PARENT (-1) the sum is no
            // longer that special value.
            layoutParams.height = layoutParams.height + height
        }
    }
}
