/*
 * Shows a language picker with English, Spanish and Portuguese rows, and passes true in each
 * ChoiceModel only when its locale equals the current one. Checking a row calls updateLocale on
 * the language manager at once, mapping the row id to a locale through localeMap. The top bar's
 * Save text recreates the hosting activity, and its back callback pops this destination. The view
 * binding is built by hand from the inflated layout and fails loudly if a required child view is
 * absent.
 */
package com.lanlator.banana.page.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lanlator.banana.R
import com.lanlator.banana.language.LanguageProvider
import com.lanlator.base.view.CommonTopBar
import com.lanlator.base.view.choicelist.ChoiceModel
import com.lanlator.base.view.choicelist.CommonChoiceListView
import unnamed.BaseFragment
import unnamed.FragmentLanguageBinding
import unnamed.LocaleConstants
import unnamed.findControllerForDestination
import java.util.Locale

class LanguageFragment : BaseFragment<FragmentLanguageBinding>() {

    private val viewModel: LanguageViewModel by viewModels()

    lateinit var currentLocale: Locale
    val choiceModels = ArrayList<ChoiceModel>()

    /**
     * Keys must equal the ids given to the ChoiceModels in initView; for example, checking id 2
     * looks up SPANISH here.
     */
    private val localeMap by lazy {
        hashMapOf<Int, Locale>().apply {
            put(0, LocaleConstants.ENGLISH)
            put(2, LocaleConstants.SPANISH)
            put(3, LocaleConstants.PORTUGUESE)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        var id = R.id.rv_choice
        val rvChoice = ViewBindings.findChildViewById<CommonChoiceListView>(view, id)
        if (rvChoice != null) {
            id = R.id.top_bar
            val topBar = ViewBindings.findChildViewById<CommonTopBar>(view, id)
            if (topBar != null) {
                return FragmentLanguageBinding(view as ConstraintLayout, rvChoice, topBar)
            }
        }
        // id holds the last lookup attempted, so the message names the view that was missing:
        // top_bar if rv_choice was found but the top bar was not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun useLoadingView() = false

    override fun initView() {
        setPageName("LanguageFragment")
        setupTopBar(binding.topBar)

        // currentLocale is read once here and is used only to pick the row passed true below.
        currentLocale = LanguageProvider.getLanguageManager().locale

        // The third argument is true only for the entry equal to currentLocale, so at most one of
        // these three rows gets true.
        choiceModels.add(ChoiceModel(0, getString(R.string.language_english), currentLocale == LocaleConstants.ENGLISH))
        choiceModels.add(ChoiceModel(2, getString(R.string.language_spanish), currentLocale == LocaleConstants.SPANISH))
        choiceModels.add(ChoiceModel(3, getString(R.string.language_portuguese), currentLocale == LocaleConstants.PORTUGUESE))

        binding.rvChoice.setChoiceModelList(choiceModels)
        // The id is looked up in localeMap, and ids missing from it fall back to English.
        binding.rvChoice.setOnCheckChangeListener { id, _ ->
            LanguageProvider.getLanguageManager().updateLocale(localeMap[id] ?: LocaleConstants.ENGLISH)
        }

        with(binding.topBar) {
            // The safe call makes back do nothing when findControllerForDestination returns null.
            setBackCallback { findControllerForDestination(R.id.languageFragment)?.popBackStack() }
            rightTextView.apply {
                visibility = View.VISIBLE
                text = getString(com.lanlator.base.R.string.common_save)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                setOnClickListener {
                    // This only recreates the activity; the locale was already changed through
                    // updateLocale when a row was checked.
                    requireActivity().recreate()
                }
            }
        }
    }
}
