/*
 * Shows a searchable list of regions grouped into sections, with a side letter index and a sticky
 * section title, and returns the tapped item to the caller. The activity reads the selected id and
 * the mode from the intent and observes the view model's state. On each state it toggles the
 * loading, failure, empty and list views, then flattens the sections into adapter rows. Section
 * start positions and titles are stored only after the adapter commits the new list, so scroll
 * syncing, index jumps and the sticky header read positions that match the rows on screen.
 * Touching the index shows a bubble that stays up at least bubbleMinDurationMs.
 */
package com.evtedex.login.present.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtedex.commonlib.BaseActivity
import com.evtedex.commonlib.model.RegionalSelectContract
import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.commonlib.view.weight.BbaeTitleBar
import com.evtedex.login.R
import com.evtedex.login.databinding.ActivityRegionalSelectBinding
import com.evtedex.login.present.contract.RegionalSelectState
import com.evtedex.login.present.model.RegionalSection
import com.evtedex.login.present.ui.adapter.RegionalRow
import com.evtedex.login.present.ui.adapter.RegionalSelectAdapter
import com.evtedex.login.present.vm.RegionalSelectViewModel
import org.orbitmvi.orbit.viewmodel.observe

class RegionalSelectActivity : BaseActivity() {
    private lateinit var binding: ActivityRegionalSelectBinding
    private val viewModel: RegionalSelectViewModel by viewModels()
    /**
     * Read lazily from the intent on first access, which happens when the adapter is first built
     * in setupRecyclerView.
     */
    private val selectedId by lazy { RegionalSelectContract.getSelectedId(intent) }
    private val mode by lazy { RegionalSelectContract.getMode(intent) }
    private val adapter by lazy {
        RegionalSelectAdapter(
            selectedItemId = selectedId,
            onItemSelected = ::finishWithResult
        )
    }

    /**
     * Row position of each section's header in the flattened list, kept parallel to sectionTitles
     * and the index keys; sections of 3 and 5 items give [0, 4].
     */
    private var sectionStartIndices: List<Int> = emptyList()
    private var sectionTitles: List<String> = emptyList()
    /**
     * Stays null until the first state arrives, so the first render never counts as a query change
     * and keeps the scroll position.
     */
    private var lastQuery: String? = null
    /**
     * Uptime in milliseconds when the index bubble was last shown, used to enforce
     * bubbleMinDurationMs.
     */
    private var bubbleShownAt = 0L
    private val bubbleMinDurationMs = 160L

    private val hideBubbleTask = Runnable { hideIndexBubble() }

    /**
     * Used when no section applies; sectionTitles.getOrNull(-1) returns null, so the sticky title
     * hides.
     */
    val NO_INDEX_SELECTED = -1

    override fun pageTitle(): CharSequence {
        return getString(R.string.country_code_title)
    }

    override fun onTitleBarReady(titleBar: BbaeTitleBar) {
        super.onTitleBarReady(titleBar)
        titleBar.setLeftCloseLogoWithCircleBg()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegionalSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRecyclerView()
        setupSearch()
        setupRetryButton()

        viewModel.observe(this, state = ::handleState)

        viewModel.initialize(mode)
    }

    private fun setupRecyclerView() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                syncIndexWithScroll()
            }
        })
        binding.indexView.selectedColor = ThemeCompat.primaryColor(this)
        binding.indexView.unselectedColor = ThemeCompat.helpColor(this)
        // Jumps so the touched section's header sits at the top; an index with no stored start
        // position does nothing.
        binding.indexView.onHitListener = { index, _ ->
            sectionStartPosition(index)?.let { target ->
                (binding.rv.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(target, 0)
            }
        }
        binding.indexView.onTouchIndexChanged = { index ->
            showIndexBubble(index)
        }
        binding.indexView.onTouchFinished = {
            hideIndexBubbleAfterMinimumDuration()
        }
    }

    private fun setupSearch() {
        binding.etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.ivSearchClear.isVisible = !s.isNullOrEmpty()
                viewModel.onQueryChanged(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.ivSearchClear.setOnClickListener {
            // Clearing fires onTextChanged, which hides this icon and sends an empty query to the
            // view model.
            binding.etSearchInput.text?.clear()
        }
        // Returning true consumes the editor action after hiding the keyboard and clearing focus.
        binding.etSearchInput.setOnEditorActionListener { view, _, _ ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
            true
        }
    }

    private fun setupRetryButton() {
        binding.tvRetry.setOnClickListener { viewModel.retry() }
    }

    private fun finishWithResult(regionalSelectItem: RegionalSelectItem) {
        // Result code 101 carries the item packed by RegionalSelectContract.createResult.
        setResult(101, RegionalSelectContract.createResult(regionalSelectItem))
        finish()
    }

    private fun handleState(state: RegionalSelectState) {
        showStateViews(state)
        // Text is only set when it differs, because setText fires the TextWatcher and would send
        // the query back to the view model again; the selection then moves the cursor to the end.
        if (binding.etSearchInput.text.toString() != state.query) {
            binding.etSearchInput.setText(state.query)
            binding.etSearchInput.setSelection(state.query.length)
        }
        // "a" followed by "ab" gives true and resets the scroll; the first state, with lastQuery
        // null, gives false.
        val queryChanged = lastQuery != null && lastQuery != state.query
        lastQuery = state.query
        renderSections(state.sections, shouldResetScroll = queryChanged)
    }

    private fun renderSections(
        sections: List<RegionalSection>,
        shouldResetScroll: Boolean,
    ) {
        // flatten sections into rows
        val rows = mutableListOf<RegionalRow>()
        val starts = mutableListOf<Int>()
        val indexKeys = mutableListOf<String>()
        val headerTitles = mutableListOf<String>()

        for (section in sections) {
            // The commonly used section gets localized strings for its header title and index key;
            // every other section uses its key for both.
            val sectionTitle =
                if (section.commonlyUsed) getString(R.string.search_region) else section.key
            val indexKey =
                if (section.commonlyUsed) getString(R.string.country_code_index_commonregions) else section.key

            // rows.size is recorded before the header is added, so it is the header's position; a
            // first section with 2 items starts at 0 and the next at 3.
            starts.add(rows.size)
            indexKeys.add(indexKey)
            headerTitles.add(sectionTitle)

            rows.add(RegionalRow.Header(section.key, section.commonlyUsed, sectionTitle))
            rows.addAll(section.items.map {
                RegionalRow.Item(
                    sectionKey = section.key,
                    commonlyUsed = section.commonlyUsed,
                    value = it
                )
            })
        }
        // Hidden while the new list is applied, so stale keys are not shown; visibility is decided
        // again in the commit callback.
        binding.indexView.visibility = View.GONE

        // This callback runs once the list is committed, so the stored starts and titles match the
        // adapter's positions.
        adapter.submitList(rows) {
            sectionStartIndices = starts
            sectionTitles = headerTitles
            binding.indexView.setData(indexKeys)
            updateIndexTextSize(indexKeys.size)
            if (shouldResetScroll) {
                binding.rv.scrollToPosition(0)
                // Jumps to the first section after a query change, or to NO_INDEX_SELECTED when
                // there are no sections.
                val firstSection = if (indexKeys.isNotEmpty()) 0 else NO_INDEX_SELECTED
                binding.indexView.setSelectedIndex(firstSection)
                updateStickyHeader(firstSection)
            } else {
                syncIndexWithScroll()
            }
            // Shown only when the list itself is visible and there is at least one key.
            binding.indexView.visibility =
                if (binding.rv.isVisible && indexKeys.isNotEmpty()) View.VISIBLE else View.GONE
            // 列表首次布局后再同步一次，确保数据绑定完成后的 sticky header / index 与滚动位置一致。
            binding.rv.post { syncIndexWithScroll() }
        }
    }

    private fun syncIndexWithScroll() {
        val sectionIndex = currentSectionIndex()
        binding.indexView.setSelectedIndex(sectionIndex)
        updateStickyHeader(sectionIndex)
    }

    /**
     * The title is hidden when the list is hidden or the index has no title. Otherwise it is
     * pushed up as the next section's header nears it: a next header top of 20 with a title height
     * of 48 gives -28. A top at or below the title height, or a header not laid out, gives 0.
     */
    private fun updateStickyHeader(sectionIndex: Int) {
        val title = sectionTitles.getOrNull(sectionIndex)
        if (!binding.rv.isVisible || title == null) {
            binding.tvStickySectionTitle.isVisible = false
            binding.tvStickySectionTitle.translationY = 0f
            return
        }

        binding.tvStickySectionTitle.text = title
        binding.tvStickySectionTitle.isVisible = true

        val layoutManager = binding.rv.layoutManager as? LinearLayoutManager
        val nextStart = sectionStartPosition(sectionIndex + 1)?.let { layoutManager?.findViewByPosition(it) }
        val pushOffset = nextStart?.let { (it.top - binding.tvStickySectionTitle.height).coerceAtMost(0) } ?: 0
        binding.tvStickySectionTitle.translationY = pushOffset.toFloat()
    }

    /**
     * Every state view is hidden first, then one branch shows its view. Loading wins over failure,
     * and failure wins over an empty list.
     */
    private fun showStateViews(state: RegionalSelectState) {
        binding.pbLoading.isVisible = false
        binding.rv.isVisible = false
        binding.indexView.isVisible = false
        binding.tvStickySectionTitle.isVisible = false
        binding.tvStickySectionTitle.translationY = 0f
        binding.indexBubble.visibility = View.INVISIBLE
        binding.stateContainer.isVisible = false

        when {
            state.isLoading -> binding.pbLoading.isVisible = true
            state.loadFailed -> {
                binding.stateContainer.isVisible = true
                binding.ivStateIcon.isVisible = true
                binding.tvStateMessage.setText(R.string.loadfail)
                binding.tvRetry.isVisible = true
            }
            state.sections.isEmpty() -> {
                binding.stateContainer.isVisible = true
                binding.ivStateIcon.isVisible = false
                binding.tvStateMessage.setText(R.string.nodata)
                binding.tvRetry.isVisible = false
            }
            else -> {
                binding.rv.isVisible = true
            }
        }

        // Search stays disabled while loading or after a failure.
        binding.etSearchInput.isEnabled = !state.isLoading && !state.loadFailed
        binding.ivSearchClear.isEnabled = !state.isLoading && !state.loadFailed
    }

    private fun updateIndexTextSize(indexCount: Int) {
        val indexView = binding.indexView
        // More than 20 keys use 10sp, otherwise 12sp; 26 letters give 10sp. Only TextView children
        // of the index are resized.
        val textSize = if (indexCount > 20) 10f else 12f
        for (i in 0 until indexView.childCount) {
            val child = indexView.getChildAt(i)
            if (child is TextView) {
                child.includeFontPadding = false
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }
        }
    }

    /**
     * Returns the section holding the first visible row, or NO_INDEX_SELECTED when there is no
     * layout position or no sections.
     */
    private fun currentSectionIndex(): Int {
        val layoutManager = binding.rv.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (firstVisible == RecyclerView.NO_POSITION || sectionStartIndices.isEmpty()) {
            return NO_INDEX_SELECTED
        }
        // At the bottom of a list that can still scroll up, the last section is chosen, so a short
        // final section whose header never reaches the top can still be selected.
        if (!binding.rv.canScrollVertically(1) && binding.rv.canScrollVertically(-1)) {
            return sectionStartIndices.lastIndex
        }
        // Last start at or before the first visible row; starts [0, 4, 10] with first visible 6
        // give 1, and no match gives -1.
        val matchedIndex = sectionStartIndices.indexOfLast { it <= firstVisible }
        return matchedIndex.coerceAtLeast(NO_INDEX_SELECTED)
    }

    private fun sectionStartPosition(sectionIndex: Int): Int? {
        return sectionStartIndices.getOrNull(sectionIndex)
    }

    private fun showIndexBubble(index: Int) {
        // Does nothing if the index view has no child at this index.
        val indexChild = binding.indexView.getChildAt(index) ?: return
        // Cancels a pending hide so an earlier timer cannot hide the bubble just shown.
        binding.indexBubble.removeCallbacks(hideBubbleTask)
        bubbleShownAt = SystemClock.uptimeMillis()
        binding.tvIndexBubble.text = binding.indexView.getItem(index)
        // Centres the bubble on the touched child: top 100, height 40 and bubble height 60 give
        // 100 + (40 - 60) / 2 = 90.
        binding.indexBubble.translationY =
            indexChild.top + (indexChild.height - binding.indexBubble.height) / 2f
        binding.indexBubble.isVisible = true
        binding.indexView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

    private fun hideIndexBubbleAfterMinimumDuration() {
        val indexBubble = binding.indexBubble
        // Shown 100 ms ago leaves 60 ms, so the hide is posted; after 200 ms the remainder clamps
        // to 0 and the bubble hides at once.
        val elapsed = SystemClock.uptimeMillis() - bubbleShownAt
        val remaining = (bubbleMinDurationMs - elapsed).coerceAtLeast(0L)
        if (remaining == 0L) {
            hideBubbleTask.run()
            return
        }
        indexBubble.postDelayed(hideBubbleTask, remaining)
    }

    private fun hideIndexBubble() {
        // INVISIBLE keeps the bubble measured, so its height stays available to the centring in
        // showIndexBubble.
        binding.indexBubble.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        // Drops a pending hide so it cannot run after the activity is destroyed.
        binding.indexBubble.removeCallbacks(hideBubbleTask)
        super.onDestroy()
    }
}
