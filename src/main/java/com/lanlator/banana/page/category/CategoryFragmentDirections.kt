/*
 * Builds the navigation action from the category list to a category's detail, carrying the name
 * and id that CategoryDetailFragment reads back.
 */
package com.lanlator.banana.page.category

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.lanlator.base.R
import unnamed.ActionDirections

object CategoryFragmentDirections {
    fun actionCategoryFragmentToCategoryDetailFragment(name: String, id: Int): NavDirections =
        ActionDirections(R.id.action_categoryFragment_to_categoryDetailFragment, bundleOf("name" to name, "id" to id))
}
