/*
 * Shows app categories in a two-column grid and opens a category's detail page when one is tapped.
 * initView builds the adapter and grid, fetchData observes the view model's LiveData, and initData
 * starts the request. A successful result is handed to the adapter on the main thread, and an
 * error shows a network toast.
 */
package com.lanlator.banana.page.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlator.banana.R
import com.lanlator.banana.coroutine.MainThreadUtil
import com.lanlator.banana.page.category.data.CategoryResult
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.base.utils.ToastUtils
import unnamed.ApiResult
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.FragmentCategoryBinding
import unnamed.SortListAdapter
import unnamed.findNavControllerAt

class CategoryFragment : BaseFragment<FragmentCategoryBinding>() {

    /**
     * This is set in initView and read by the LiveData observer, so a Success delivered before
     * initView runs would throw UninitializedPropertyAccessException.
     */
    lateinit var sortListAdapter: SortListAdapter
    private val viewModel by viewModels<CategoryViewModel>()
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentCategoryBinding {
        return FragmentCategoryBinding.inflate(inflater, container, false)
    }

    override fun fetchData() {
        // The fragment itself is the lifecycle owner here, not viewLifecycleOwner, so updates stop
        // only when the fragment's own lifecycle ends.
        viewModel.categoryLiveData.observe(this) {
            // Any other ApiResult subtype falls through with no action.
            when (it) {
                is ApiResult.Success<*> -> {
                    (it.data as CategoryResult?)?.let { categoryResult ->
                        MainThreadUtil.runOnMainThread {
                            sortListAdapter.submitAdapterList(categoryResult.categories)
                        }
                    }
                }

                is ApiResult.Error<*> -> {
                    ToastUtils.show(AppHolder.getString(com.lanlator.base.R.string.common_network_error))
                }
            }
        }
    }

    override fun initData() {
        viewModel.getAppCategory()
    }

    override fun initView() {
        setPageName("CategoryFragment")
        initTopBar(binding.topBar)
        binding.topBar.setBackDisable()
        sortListAdapter = SortListAdapter()
        binding.rv.adapter = sortListAdapter
        binding.rv.layoutManager = GridLayoutManager(
            requireContext(), 2
        )

        // Safe Args directions are built only to take their argument Bundle, and navigation then
        // goes by destination id. If findNavControllerAt returns null, the tap does nothing.
        sortListAdapter.onItemClick = { _, item ->
            val arg = CategoryFragmentDirections.actionCategoryFragmentToCategoryDetailFragment(
                item.name, item.id
            )
            findNavControllerAt(this, R.id.categoryFragment)?.navigate(
                R.id.categoryDetailFragment, arg.arguments
            )
        }
    }

    /**
     * Navigation is delegated to MainActivity.navigateBack and the press is reported as consumed.
     * The cast throws if the fragment is hosted in any other activity.
     */
    override fun onBackPressed(): Boolean {
        (requireActivity() as MainActivity).navigateBack()
        return true
    }

}
