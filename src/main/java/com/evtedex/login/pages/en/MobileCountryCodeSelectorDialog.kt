/*
 * Shows a full-screen list of mobile country codes, sorted by area with a side index keyed on the
 * first character of each area, and reports the chosen code to onSelectListener when the dialog
 * closes. The views, adapter, list and index are lazy, and the view lookups need the fragment's
 * view, so they are first used in onViewCreated. The list is filled either before showing, through
 * resetMobileCountryCodes, or by loading from repo or a default server repo while a progress bar
 * shows. Each fill is sorted, indexed, rendered and then scrolled to the preselected code.
 */
package com.evtedex.login.pages.en

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telbenex.userset.phonecode.IPhoneCodeRepo
import com.telbenex.userset.phonecode.PhoneCodeRepo
import com.evtedex.commonlib.dialog.FullScreenDragDialogFragment
import com.evtedex.commonlib.model.account.MobileCountryCode
import com.evtedex.login.R
import com.evtedex.widget.view.ListIndexView
import com.evtedex.widget.view.RecyclerViewIndex
import io.reactivex.disposables.CompositeDisposable

class MobileCountryCodeSelectorDialog : FullScreenDragDialogFragment() {

    companion object {
        /**
         * Both the old and the new row are redrawn, so the earlier choice shows as unselected. The
         * dialog closes, and the listener then gets the code at `i`.
         */
        private fun onItemClicked(b1: MobileCodeAdapter, dialog: MobileCountryCodeSelectorDialog, view: View?, i: Int) {
            val c: Int = b1.selectedPosition
            b1.selectedPosition = i
            b1.notifyItemChanged(c)
            b1.notifyItemChanged(i)
            // Index i is a position in the same sorted list the adapter shows, so the lookup gets
            // the tapped row's code.
            dialog.selectedCountryCode = dialog.getCountryCodes()[i]
            dialog.superDismiss()
        }

        private fun createDisposables(): CompositeDisposable {
            return CompositeDisposable()
        }

        private fun headerTextOf(dialog: MobileCountryCodeSelectorDialog, i: Int): CharSequence? {
            // Header text comes from the index that calcIndexList last built, so it matches the
            // current sort.
            return dialog.getRecyclerViewIndex()!!.headerText(i)
        }

        private fun findListIndexView(dialog: MobileCountryCodeSelectorDialog): ListIndexView {
            return dialog.requireView().findViewById<ListIndexView>(R.id.list_index_view)!!
        }

        private fun getIndexLabel(code: MobileCountryCode): CharSequence {
            // An empty area makes subSequence(0, 1) throw.
            return code.area.subSequence(0, 1)
        }

        private fun createRecyclerViewIndex(dialog: MobileCountryCodeSelectorDialog): RecyclerViewIndex<MobileCountryCode> {
            // Building the index reads listIndexView, which forces that view lookup as well.
            return RecyclerViewIndex(dialog.getListIndexView(),
                { code -> getIndexLabel(code) }
            )
        }

        private fun createCountryCodeList(): MutableList<MobileCountryCode> {
            return ArrayList<MobileCountryCode>()
        }

        private fun createAdapter(dialog: MobileCountryCodeSelectorDialog): MobileCodeAdapter {
            // The adapter holds this same mutable list, so clear and addAll in
            // resetMobileCountryCodes change what it shows once it is notified.
            return MobileCodeAdapter(
                dialog.getCountryCodes(),
                { i -> headerTextOf(dialog, i) }
            )
        }

        private fun onCountryCodesLoaded(
            dialog: MobileCountryCodeSelectorDialog,
            list: List<MobileCountryCode>
        ) {
            // The contents are replaced first, then sorted, indexed and rendered, and only then is
            // the spinner hidden.
            dialog.resetMobileCountryCodes(list)
            dialog.sortAndRenderList()
            dialog.getProgressBar().visibility = View.GONE
        }

        private fun findRecyclerView(dialog: MobileCountryCodeSelectorDialog): RecyclerView {
            return dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        }

        private fun findProgressBar(dialog: MobileCountryCodeSelectorDialog): ProgressBar {
            return dialog.requireView().findViewById<ProgressBar>(R.id.progress_loading)!!
        }
    }

    private fun scrollToSelectedCode(list: MutableList<MobileCountryCode>) {
        // Example: if the preselected id matches list[3], selectedPosition becomes 3 and the index
        // scrolls near that row's header. If nothing matches, the earlier selectedPosition is kept
        // and still used for the scroll. Clearing the code afterwards means later re-sorts do not
        // scroll again.
        if (null == selectedCountryCode) {
            return
        }
        val size: Int = list.size
        for (i in 0 until size) {
            if (selectedCountryCode?.id == list[i].id) {
                getAdapter().selectedPosition = i
                break
            }
        }
        getRecyclerViewIndex().scrollToHeaderNearly(getAdapter().selectedPosition)
        selectedCountryCode = null
    }

    private fun loadCountryCodes() {
        getProgressBar().visibility = View.VISIBLE

        // A repo set before loading takes priority. The default server repo is given the shared
        // disposables, which are disposed in onDestroy.
        val phoneCodeRepo: IPhoneCodeRepo = repo ?: PhoneCodeRepo.ServerRepo(
            getCompositeDisposable()!!
        )
        phoneCodeRepo.getPhoneCodes { list ->
            onCountryCodesLoaded(
                this@MobileCountryCodeSelectorDialog,
                list
            )
        }
    }

    var repo: IPhoneCodeRepo? = null

    /**
     * Gets selectedCountryCode on dismissal. This is null if no row was tapped, because any
     * preselection was cleared after scrolling.
     */
    var onSelectListener: ((MobileCountryCode?) -> Unit)? = null

    /**
     * Set before showing to preselect a code. A tap then replaces it.
     */
    var selectedCountryCode: MobileCountryCode? = null

    override val layoutResId: Int
        get() = R.layout.dialog_fragment_mobile_code_selector

    /**
     * Renaming the property getters stops them from clashing on the JVM with the explicit
     * getAdapter-style functions below.
     */
    @get:JvmName("adapterLazy") private val adapter: MobileCodeAdapter by lazy { createAdapter(this) }
    @get:JvmName("countryCodesLazy") private val countryCodes: MutableList<MobileCountryCode> by lazy { createCountryCodeList() }
    @get:JvmName("listIndexViewLazy") private val listIndexView: ListIndexView by lazy { findListIndexView(this) }
    @get:JvmName("recyclerViewIndexLazy") private val recyclerViewIndex: RecyclerViewIndex<MobileCountryCode> by lazy { createRecyclerViewIndex(this) }
    @get:JvmName("progressBarLazy") private val progressBar: ProgressBar by lazy { findProgressBar(this) }
    @get:JvmName("recyclerViewLazy") private val recyclerView: RecyclerView by lazy { findRecyclerView(this) }

    private val disposables: CompositeDisposable by lazy { createDisposables() }

    private fun getAdapter(): MobileCodeAdapter {
        return adapter
    }

    private fun getListIndexView(): ListIndexView {
        return listIndexView
    }

    private fun getRecyclerViewIndex(): RecyclerViewIndex<MobileCountryCode> {
        return recyclerViewIndex
    }

    private fun getCountryCodes(): MutableList<MobileCountryCode> {
        return countryCodes
    }

    private fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    private fun getProgressBar(): ProgressBar {
        return progressBar
    }

    private fun getCompositeDisposable(): CompositeDisposable {
        return disposables
    }

    private fun sortAndRenderList() {
        val list = getCountryCodes()
        // Lists of zero or one items need no sorting. sortBy is stable, so entries with equal
        // areas keep their load order.
        if (list.size > 1) {
            list.sortBy { it.area }
        }

        // The index must be built before notifyDataSetChanged, because the adapter's header
        // callback reads from it while binding.
        getRecyclerViewIndex().calcIndexList(list)
        getAdapter().notifyDataSetChanged()

        scrollToSelectedCode(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends any work that the default server repo registered in these disposables.
        getCompositeDisposable().dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getListIndexView().unselectedColor = ContextCompat.getColor(requireContext(), R.color.SC10A80)
        getRecyclerView().layoutManager = LinearLayoutManager(requireContext())
        val view1 = getRecyclerView()
        val b1 = getAdapter()
        b1.setOnItemClickListener { view, i ->
            onItemClicked(b1, this@MobileCountryCodeSelectorDialog, view, i)
        }
        view1.adapter = b1

        getRecyclerViewIndex().attach(getRecyclerView())
        // A non-empty list means codes were supplied through resetMobileCountryCodes before the
        // view existed, so nothing is loaded.
        if (getCountryCodes().isEmpty()) {
            loadCountryCodes()
        } else {
            sortAndRenderList()
        }
    }

    fun resetMobileCountryCodes(countryCodes: List<MobileCountryCode>) {
        getCountryCodes().clear()
        getCountryCodes().addAll(countryCodes)
    }

    override fun superDismiss() {
        super.superDismiss()
        // The listener runs after the base dismissal, with whatever selectedCountryCode holds at
        // that moment.
        onSelectListener?.invoke(selectedCountryCode)
    }
}
