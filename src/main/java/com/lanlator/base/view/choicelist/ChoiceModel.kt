/*
 * One row of a choice list; CommonChoiceListView flips checked in place.
 */
package com.lanlator.base.view.choicelist

data class ChoiceModel(val id: Int, val text: String, var checked: Boolean)
