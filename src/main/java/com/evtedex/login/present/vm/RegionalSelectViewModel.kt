/*
 * Drives a region picker through an Orbit container: initialize stores the mode once and loads
 * commonly used and full region lists, and onQueryChanged regroups them into sections for the
 * query. Rx callbacks re-enter the container as intents that either store the lists with new
 * sections or clear them and flag failure for retry. A search index outside the state follows the
 * full list.
 */
package com.evtedex.login.present.vm

import androidx.lifecycle.ViewModel
import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.commonlib.model.RegionalSelectMode
import com.evtedex.login.data.repository.RegionalSelectRepository
import com.evtedex.login.present.contract.RegionalSelectState
import com.evtedex.login.present.model.RegionalSearchIndex
import com.evtedex.login.present.model.RegionalSection
import com.evtedex.login.present.model.RegionalSelectGrouper
import io.reactivex.disposables.SerialDisposable
import org.orbitmvi.orbit.OrbitContainerHost
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.viewmodel.orbitContainer

internal class RegionalSelectViewModel : ViewModel(), OrbitContainerHost<RegionalSelectState, RegionalSelectState, Unit> {

    override val container = orbitContainer<RegionalSelectState, Unit>(RegionalSelectState())

    private val repository = RegionalSelectRepository()
    /**
     * Holds at most one load; setting a new subscription disposes the previous one.
     */
    private val regionsDisposable = SerialDisposable()
    /**
     * Lives outside the Orbit state; rebuilt on load, emptied on failure.
     */
    private var searchIndex: RegionalSearchIndex = RegionalSearchIndex.empty()

    fun initialize(mode: RegionalSelectMode) = intent {
        // A non-null mode means loading already started, so later calls do nothing and the first
        // mode wins.
        if (state.mode != null) return@intent
        reduce { ModeSelectIntent.copyWithMode(mode, this) }
        loadRegions(mode)
    }

    fun onQueryChanged(query: String) = intent {
        if (query == state.query) return@intent
        // With no items to group, only the query is stored; updateSections reads state.query when
        // data arrives, so text typed during loading is applied then.
        if (state.isLoading || state.loadFailed) {
            reduce { QueryChangeIntent.copyWithQuery(query, this) }
        } else {
            // Rebuilds the index lazily if items exist but it is empty.
            if (searchIndex.items.isEmpty() && state.allItems.isNotEmpty()) {
                searchIndex = RegionalSearchIndex.build(state.allItems)
            }
            val sections = RegionalSelectGrouper.buildSections(
                commonlyUsed = state.commonlyUsedItems,
                all = state.allItems,
                query = query,
                searchIndex = searchIndex
            )
            reduce { QueryChangeIntent.copyWithQueryAndSections(query, sections, this) }
        }
    }

    private object ModeSelectIntent {
        fun copyWithMode(mode: RegionalSelectMode, context: IntentContext<RegionalSelectState>) =
            context.state.copy(mode = mode, isLoading = true, loadFailed = false)
    }

    private object QueryChangeIntent {

        fun copyWithQuery(query: String, context: IntentContext<RegionalSelectState>) =
            context.state.copy(query = query)

        fun copyWithQueryAndSections(
            query: String,
            sections: List<RegionalSection>,
            context: IntentContext<RegionalSelectState>
        ) =
            context.state.copy(query = query, sections = sections)
    }

    fun retry() = intent {
        val mode = state.mode ?: return@intent
        // Ignores retry while the held subscription is not disposed, so two loads do not overlap.
        if (regionsDisposable.get() != null && !regionsDisposable.get()!!.isDisposed) return@intent
        reduce { RetryIntent.copyWithLoading(this) }
        loadRegions(mode)
    }

    private fun loadRegions(mode: RegionalSelectMode) {
        // Both callbacks only post new intents, so results reach the state through the container.
        repository.getRegions(mode)
            .subscribe(::onRegionsLoaded, ::onRegionsFailed)
            .let { regionsDisposable.set(it) }
    }

    private object RetryIntent {
        fun copyWithLoading(context: IntentContext<RegionalSelectState>) =
            context.state.copy(isLoading = true, loadFailed = false)
    }

    /**
     * first is the commonly used list and second the full list.
     */
    private fun onRegionsLoaded(pair: Pair<List<RegionalSelectItem>, List<RegionalSelectItem>>) {
        updateSections(pair.first, pair.second)
    }

    private fun onRegionsFailed(e: Throwable) {
        // The error is discarded; the screen only sees loadFailed.
        resetLoading()
    }

    private fun resetLoading() = intent {
        searchIndex = RegionalSearchIndex.empty()
        reduce { ResetLoadingIntent.copyWithReset(this) }
    }

    private fun updateSections(
        commonlyUsedItems: List<RegionalSelectItem>,
        allItems: List<RegionalSelectItem>
    ) = intent {
        // Built before grouping so a query entered during loading is matched against the new data.
        searchIndex = RegionalSearchIndex.build(allItems)
        val sections = RegionalSelectGrouper.buildSections(
            commonlyUsed = commonlyUsedItems,
            all = allItems,
            query = state.query,
            searchIndex = searchIndex
        )
        reduce { SectionsIntent.copyWithSections(commonlyUsedItems, allItems, sections, this) }
    }

    private object ResetLoadingIntent {
        /**
         * Clears the lists too, so a failed retry shows no earlier results.
         */
        fun copyWithReset(context: IntentContext<RegionalSelectState>) =
            context.state.copy(
                isLoading = false,
                loadFailed = true,
                commonlyUsedItems = emptyList(),
                allItems = emptyList(),
                sections = emptyList()
            )
    }

    private object SectionsIntent {
        fun copyWithSections(
            commonlyUsedItems: List<RegionalSelectItem>,
            allItems: List<RegionalSelectItem>,
            sections: List<RegionalSection>,
            context: IntentContext<RegionalSelectState>
        ) =
            context.state.copy(
                isLoading = false,
                loadFailed = false,
                commonlyUsedItems = commonlyUsedItems,
                allItems = allItems,
                sections = sections
            )
    }

    override fun onCleared() {
        regionsDisposable.dispose()
        super.onCleared()
    }
}
