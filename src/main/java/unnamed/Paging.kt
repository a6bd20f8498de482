package unnamed

import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.categorydetail.CategoryDetailViewModel
import com.lanlator.banana.page.categorydetail.data.AppListResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * A later page's result carries the apps of the pages before it, so a list shows all pages loaded
 * so far; page 1 starts afresh.
 */
@Suppress("UNCHECKED_CAST")
fun BaseApiResponse.appendTo(previous: ApiResult<AppListResult>?, page: Int): ApiResult<AppListResult> {
    val result = this as ApiResult<AppListResult>
    val data = result.data
    val before = (previous as? ApiResult.Success)?.data
    // Merges only when both results are successes with data and page > 1; otherwise the result is
    // returned unchanged.
    if (result is ApiResult.Success && data != null && before != null && page > 1) {
        // Changes data in place, older apps first: 20 before plus 20 new gives 40.
        data.apps = before.apps + data.apps
    }
    return result
}

/**
 * Collects one page of the category list: the apps join those loaded since the last refresh and
 * the request moves on to the next page.
 */
class AppListCollector(private val viewModel: CategoryDetailViewModel, @JvmField val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val result = value as ApiResult<AppListResult>
        val data = result.data
        if (result is ApiResult.Success && data != null) {
            // Example: 30 apps already held and 10 arrive, so list and result both hold 40.
            val apps = viewModel.appList.value.orEmpty() + data.apps
            viewModel.appList.value = apps
            data.apps = apps
            // The page moves on only after a success, so a failed load is retried at the same
            // page.
            viewModel.appListRequest.value?.let { it.page++ }
        }
        // Posted even on failure, so observers see errors too.
        viewModel.appListResult.value = result
    }
}
