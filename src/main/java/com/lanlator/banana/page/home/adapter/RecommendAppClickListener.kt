/*
 * Passes a recommended-app click on to the adapter's itemListener with only the app bean, dropping
 * the position; nothing happens if no listener is set.
 */
package com.lanlator.banana.page.home.adapter

import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import kotlin.jvm.internal.Lambda

// 点击推荐应用时，转交给适配器的监听器
internal class RecommendAppClickListener(
    private val adapter: HomeRecommendAdapter
) : Lambda<Unit>(2), (Int, AppDetailsBean) -> Unit {
    override fun invoke(position: Int, appDetailsBean: AppDetailsBean) {
        this.adapter.itemListener?.invoke(appDetailsBean)
    }
}
