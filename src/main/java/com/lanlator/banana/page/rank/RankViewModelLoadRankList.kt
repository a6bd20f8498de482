/*
 * Streams ranks for the stored request into rankList, and returns at once when no request is set.
 */
package com.lanlator.banana.page.rank

internal suspend fun RankViewModel.loadRankList() {
    val list = rankRequest.value ?: return
    repository
        .fetchRanks(list)
        .collect {
            _rankList.value = it
        }
}
