/*
 * Holds the objects the screens need and builds their view models on demand. The first view model
 * created builds the single ApiClient, and each view model after that gets a fresh repository over
 * that same client, handed either the client or its service.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlator.banana.page.appdetail.AppDetailViewModel
import com.lanlator.banana.page.appdetail.repository.AppDetailRepository
import com.lanlator.banana.page.category.CategoryViewModel
import com.lanlator.banana.page.category.repository.CategoryRepository
import com.lanlator.banana.page.categorydetail.CategoryDetailViewModel
import com.lanlator.banana.page.categorydetail.repository.CategoryDetailRepository
import com.lanlator.banana.page.home.HomeViewModel
import com.lanlator.banana.page.home.repository.HomeRepository
import com.lanlator.banana.page.language.LanguageViewModel
import com.lanlator.banana.page.rank.RankViewModel
import com.lanlator.banana.page.rank.repository.RankRepository
import com.lanlator.banana.page.search.SearchViewModel
import com.lanlator.banana.page.search.repository.SearchRepository
import dagger.hilt.android.internal.managers.ComponentSupplier

/** The application's dependency container: the API client, the repositories and the view models. */
class AppComponent {
    /**
     * Lazy, so the base URL lookup, which needs AppHolder's context, runs only when the first view
     * model is made.
     */
    val apiClient by lazy { ApiClient() }

    /**
     * ViewModelProvider calls create only when its store holds no instance yet, so a screen's
     * existing view model is reused rather than rebuilt here.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            HomeViewModel::class.java -> HomeViewModel(HomeRepository(apiClient))
            CategoryViewModel::class.java -> CategoryViewModel(CategoryRepository(apiClient.service))
            CategoryDetailViewModel::class.java -> CategoryDetailViewModel(CategoryDetailRepository(apiClient.service))
            RankViewModel::class.java -> RankViewModel(RankRepository(apiClient))
            SearchViewModel::class.java -> SearchViewModel(SearchRepository(apiClient))
            AppDetailViewModel::class.java -> AppDetailViewModel(AppDetailRepository(apiClient.service))
            LanguageViewModel::class.java -> LanguageViewModel()
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        } as T
    }
}

/** Creates the component; [kind] tells which component of the application it builds. */
class ComponentCreator(@JvmField val kind: Int) : ComponentSupplier {
    /**
     * Each call returns a new AppComponent with its own ApiClient, so a container meant to be
     * shared must be kept from the first call.
     */
    override fun get(): Any = AppComponent()
}
