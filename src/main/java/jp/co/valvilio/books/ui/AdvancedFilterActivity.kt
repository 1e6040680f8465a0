/*
 * Lets the user narrow a book search by stock status, other condition, discount rate, price range
 * and release date, and returns the chosen filters to the launching screen as an activity result.
 * Starting values come from the intent and are pushed into FilterViewModel LiveData. Each LiveData
 * observer copies its value into a field, updates the group's shown selection and calls refreshUi,
 * which rebuilds the removable chips, recounts active filters and starts a total search. The
 * search response refills the discount rate and price options from its facets. List clicks set a
 * LiveData value, while chip clicks and the clear button reset one, so every change goes through
 * the same observer path.
 */
package jp.co.valvilio.books.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import jp.co.valvilio.books.App
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.enums.AdvancedFilter
import jp.co.valvilio.books.api.enums.OtherCondition
import jp.co.valvilio.books.api.enums.ReleaseDateFilterGroup
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate
import jp.co.valvilio.books.api.model.facets.FacetPrice
import jp.co.valvilio.books.api.model.items.ItemsResponse
import jp.co.valvilio.books.api.model.items.NewSearchParams
import jp.co.valvilio.books.api.search.model.ReleaseDateFilterDto
import jp.co.valvilio.books.utils.RatTrackerHelper
import jp.co.valvilio.books.utils.SearchSortType
import jp.co.valvilio.books.utils.SearchStockType
import unnamed.AdvancedFilterBinding
import unnamed.AlertDialogHelper
import unnamed.ErrorLogger
import unnamed.FilterExpandableListAdapter
import unnamed.FilterViewModel

/**
 * The activity passes itself as both the success and the error listener to the search request
 * built in startSearch.
 */
class AdvancedFilterActivity : AppCompatActivity(), Response.Listener<ItemsResponse>, Response.ErrorListener {

    companion object

    private lateinit var binding: AdvancedFilterBinding
    /**
     * Number of active filters, recomputed by updateFilterCountButton and returned under
     * "advanced_filter_total".
     */
    private var filterCount: Int = 0
    private var searchText: String? = null
    private var genre: BookGenre? = null
    /**
     * Passed unchanged from the intent into every search request.
     */
    private var searchParams: NewSearchParams? = null
    private var sortType: SearchSortType? = null
    private var stockType: SearchStockType? = null
    private var otherCondition: OtherCondition? = null
    private var discountRate: FacetDiscountRate? = null
    private var price: FacetPrice? = null
    private var releaseDate: ReleaseDateFilterDto? = null
    /**
     * The request currently in flight, or null once onResponse or onErrorResponse has run.
     */
    private var searchRequest: Request<ItemsResponse>? = null
    private lateinit var advancedFilterExpandableListAdapter: FilterExpandableListAdapter
    /**
     * Option lists keyed by AdvancedFilter name. The adapter holds this same map, so replacing an
     * entry and calling notifyDataSetChanged changes what the list shows. Values are untyped, so
     * onChildClick uses the runtime type of an option to pick the filter it belongs to.
     */
    private var optionsByGroup = HashMap<String, List<Any?>?>()
    private lateinit var onFlexboxButtonClickListener: View.OnClickListener
    private lateinit var onClearButtonClickListener: View.OnClickListener
    private lateinit var onFilterButtonClickListener: View.OnClickListener
    private lateinit var model: FilterViewModel
    /**
     * Built from AdvancedFilter.values(), so an entry's ordinal equals its group position in the
     * list view. The observers and refreshUi index groups by that ordinal.
     */
    private lateinit var groupList: List<AdvancedFilter>

    /**
     * The fields are reset directly, and each LiveData assignment also runs its observer
     * synchronously once the activity is started. One clear therefore calls refreshUi five times
     * and starts five searches, and each search cancels the one before it, so only the last search
     * stands.
     */
    private fun resetFilters() {
        stockType = SearchStockType.ALL
        otherCondition = OtherCondition.OTHER_CONDITION_ALL
        discountRate = FacetDiscountRate()
        price = FacetPrice()
        releaseDate = ReleaseDateFilterDto()
        model.stockTypeLiveData.value = SearchStockType.ALL
        model.otherConditionLiveData.value = OtherCondition.OTHER_CONDITION_ALL
        model.discountRateLiveData.value = FacetDiscountRate()
        model.priceLiveData.value = FacetPrice()
        model.releaseDateLiveData.value = ReleaseDateFilterDto()
    }

    /**
     * The five filter keys match the extras read in onCreate, so the caller can pass the result
     * straight back on the next launch.
     */
    private fun finishWithResult(v: View) {
        val data = Intent()
        data.putExtra("advanced_filter_total", filterCount)
        data.putExtra("stockStatus", stockType)
        data.putExtra("otherCondition", otherCondition)
        data.putExtra("discountRate", discountRate)
        data.putExtra("price", price)
        data.putExtra("releaseDate", releaseDate)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * The group's enum name finds its option list, and the child index picks the option. If the
     * group has no list, the selection is null, nothing is set, and the group still collapses.
     * Returning true marks the click as handled.
     */
    private fun onChildClick(expandableListView: ExpandableListView, parent: ExpandableListView, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val selection = optionsByGroup[groupList[groupPosition].name]?.get(childPosition)
        when(selection) {
            is SearchStockType -> { model.stockTypeLiveData.value = selection }
            is OtherCondition -> { model.otherConditionLiveData.value = selection }
            is FacetDiscountRate -> { model.discountRateLiveData.value = selection }
            is FacetPrice -> { model.priceLiveData.value = selection }
            is ReleaseDateFilterDto -> { model.releaseDateLiveData.value = selection }
        }
        expandableListView.collapseGroup(groupPosition)
        return true
    }

    /**
     * Each chip's tag holds the filter value it shows, but only the tag's type matters here: that
     * filter is set back to its "all" or empty value, and its observer then removes the chip.
     */
    private fun onFlexboxButtonClick(v: View) {
        when(v.tag) {
            is SearchStockType -> { model.stockTypeLiveData.value = SearchStockType.ALL }
            is OtherCondition -> { model.otherConditionLiveData.value = OtherCondition.OTHER_CONDITION_ALL }
            is FacetDiscountRate -> { model.discountRateLiveData.value = FacetDiscountRate() }
            is FacetPrice -> { model.priceLiveData.value = FacetPrice() }
            is ReleaseDateFilterDto -> { model.releaseDateLiveData.value = ReleaseDateFilterDto() }
        }
    }

    /**
     * The chips and the count are rebuilt from the LiveData values before the search starts.
     * Discount rate and price groups are collapsed because their option lists are replaced when
     * the response arrives.
     */
    private fun refreshUi() {
        rebuildFlexboxButtons()
        updateFilterCountButton()
        startSearch()
        binding.filterListView.collapseGroup(AdvancedFilter.ADVANCED_FILTER_DISCOUNT_RATE.ordinal)
        binding.filterListView.collapseGroup(AdvancedFilter.ADVANCED_FILTER_PRICE_RANGE.ordinal)
    }

    /**
     * A filter counts as active under the same tests that rebuildFlexboxButtons uses. For example,
     * stock set to a non-ALL type and a price whose lower bound is 1000 give a count of 2. The
     * plural label then gets 2 and the clear button is enabled. A count of 0 shows the plain label
     * and disables clear.
     */
    private fun updateFilterCountButton() {
        this.filterCount = 0
        // Stock status is compared by its request availability type, not by the enum value itself.
        this.filterCount += if(model.stockTypeLiveData.value != null && model.stockTypeLiveData.value?.type != NewBooksTotalSearchRequest.Availablility.ALL) 1 else 0
        this.filterCount += if(model.otherConditionLiveData.value != null && model.otherConditionLiveData.value != OtherCondition.OTHER_CONDITION_ALL) 1 else 0
        // Discount rate and price count only when a lower bound is set; an option with only an
        // upper bound is not counted.
        this.filterCount += if(model.discountRateLiveData.value != null && model.discountRateLiveData.value?.facetDiscountRateFrom != null) 1 else 0
        this.filterCount += if(model.priceLiveData.value != null && model.priceLiveData.value?.facetPriceFrom != null) 1 else 0
        this.filterCount += if(model.releaseDateLiveData.value != null && model.releaseDateLiveData.value?.group != ReleaseDateFilterGroup.ALL) 1 else 0
        binding.bottomButtons.searchButton.text = if (this.filterCount == 0) resources.getString(R.string.search_execute_button) else resources.getQuantityString(R.plurals.search_execute_button_labeled, this.filterCount, this.filterCount)
        binding.bottomButtons.clearButton.isEnabled = this.filterCount != 0
    }

    /**
     * All chips are removed and then added again, one per active filter, so the number of chips
     * always equals filterCount.
     */
    private fun rebuildFlexboxButtons() {
        binding.flexboxLayout.removeAllViews()
        if (model.stockTypeLiveData.value != null && model.stockTypeLiveData.value?.type != NewBooksTotalSearchRequest.Availablility.ALL) {
            val button = Button(this)
            button.setText(model.stockTypeLiveData.value!!.resId)
            button.setTextColor(resources.getColor(R.color.vivid_blue))
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_cancel_24px, 0)
            // The tag lets onFlexboxButtonClick tell which filter this chip clears.
            button.tag = model.stockTypeLiveData.value
            button.setOnClickListener(onFlexboxButtonClickListener)
            binding.flexboxLayout.addView(button)
        }
        if (model.otherConditionLiveData.value != null && model.otherConditionLiveData.value != OtherCondition.OTHER_CONDITION_ALL) {
            val button = Button(this)
            button.setText(model.otherConditionLiveData.value!!.resId)
            button.setTextColor(resources.getColor(R.color.vivid_blue))
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_cancel_24px, 0)
            button.tag = model.otherConditionLiveData.value
            button.setOnClickListener(onFlexboxButtonClickListener)
            binding.flexboxLayout.addView(button)
        }
        if (model.discountRateLiveData.value != null && model.discountRateLiveData.value?.facetDiscountRateFrom != null) {
            val button = Button(this)
            button.text = model.discountRateLiveData.value!!.title
            button.setTextColor(resources.getColor(R.color.vivid_blue))
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_cancel_24px, 0)
            button.tag = model.discountRateLiveData.value
            button.setOnClickListener(onFlexboxButtonClickListener)
            binding.flexboxLayout.addView(button)
        }
        if (model.priceLiveData.value != null && model.priceLiveData.value?.facetPriceFrom != null) {
            val button = Button(this)
            button.text = model.priceLiveData.value?.title
            button.setTextColor(resources.getColor(R.color.vivid_blue))
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_cancel_24px, 0)
            button.tag = model.priceLiveData.value
            button.setOnClickListener(onFlexboxButtonClickListener)
            binding.flexboxLayout.addView(button)
        }
        if (model.releaseDateLiveData.value != null && model.releaseDateLiveData.value?.group != ReleaseDateFilterGroup.ALL) {
            val button = Button(this)
            button.text =
                model.releaseDateLiveData.value?.let {
                    when {
                        // A single day is shown as one formatted date. A range is shown as
                        // "from~to", which is the same text the release date observer puts in the
                        // group header.
                        it.fromDate == it.toDate -> ReleaseDateFilterDto.dateFormatter?.format(it.fromDate)
                        else -> """${ReleaseDateFilterDto.dateFormatter?.format(it.fromDate)}~${ReleaseDateFilterDto.dateFormatter?.format(it.toDate)}"""
                    }
                }
            button.setTextColor(resources.getColor(R.color.vivid_blue))
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_cancel_24px, 0)
            button.tag = model.releaseDateLiveData.value
            button.setOnClickListener(onFlexboxButtonClickListener)
            binding.flexboxLayout.addView(button)
        }
    }

    /**
     * The request is built from the activity fields, not the LiveData. Each observer assigns its
     * field before calling refreshUi, so the search sees the new selection.
     */
    private fun startSearch() {
        binding.progressBar.visibility = View.VISIBLE
        // Only one search runs at a time: a pending request is cancelled so that a search for the
        // current selection replaces it. The field is also cleared in onResponse and
        // onErrorResponse.
        searchRequest?.cancel()
        // A null genre or stock type passes null to the builder for that part of the query.
        searchRequest = NewBooksTotalSearchRequest.Builder(searchText, genre?.booksGenreId, searchParams, null)
            .setAvailability(stockType?.type)
            .setSort(sortType?.type)
            .setOtherCondition(otherCondition)
            .setDiscountRate(discountRate)
            .setPriceRange(price)
            .setReleaseDate(releaseDate)
            .build(this, this)
            .queue(App.getInstance().requestQueue)
    }

    /**
     * The progress bar is hidden on every response, including a null one. A null header leaves the
     * hit count and the option lists as they were.
     */
    override fun onResponse(response: ItemsResponse?) {
        binding.progressBar.visibility = View.INVISIBLE
        if (response != null) {
            val header = response.header
            if (header != null) {
                // The hit count label stays hidden until a response carries a count.
                header.hitCount?.let { totalResults ->
                    with (binding.hitCountText) {
                        visibility = View.VISIBLE
                        text = resources.getQuantityString(
                            R.plurals.results,
                            totalResults,
                            totalResults
                        )
                    }
                }

                // Open facet bounds fall back to the bounds of the current selection
                optionsByGroup[AdvancedFilter.ADVANCED_FILTER_DISCOUNT_RATE.name] =
                    header.facetDiscountRates?.run {
                        // With one facet or none, the group gets an empty list, so it offers no
                        // choices. With more than one, facets whose count is exactly 0 are
                        // dropped, while a null count is kept.
                        when {
                            size > 1 -> {
                                this.filterNot { it.facetDiscountRateCount != null && it.facetDiscountRateCount == 0 }
                                    .asSequence()
                                    .map { f ->
                                        f.apply {
                                            // The facet objects are changed in place by apply. For
                                            // example, a facet with lower bound 10, no upper bound
                                            // and count 5, while the current selection's upper
                                            // bound is 70, becomes the range 10 to 70.
                                            f.facetDiscountRateTo = f.facetDiscountRateTo
                                                ?: this@AdvancedFilterActivity.discountRate?.facetDiscountRateTo
                                            // A lower bound of null is treated as open and
                                            // replaced by the current selection's lower bound.
                                            // A lower bound of 0 is kept as given.
                                            f.facetDiscountRateFrom = if (f.facetDiscountRateFrom == null) this@AdvancedFilterActivity.discountRate?.facetDiscountRateFrom else f.facetDiscountRateFrom
                                        }
                                    }.toList()
                            }
                            else -> {
                                emptyList()
                            }
                        }
                    } ?: emptyList()

                optionsByGroup[AdvancedFilter.ADVANCED_FILTER_PRICE_RANGE.name] =
                    header.facetPrices?.run {
                        // The same size and zero-count rules as for discount rates apply here.
                        when {
                            size > 1 -> {
                                this.filterNot { it.facetPriceCount != null && it.facetPriceCount == 0 }
                                    .asSequence()
                                    .map { p -> p.apply {
                                        // Only the upper bound of a price is filled from the
                                        // current selection; a null lower bound stays null.
                                        p.facetPriceTo = p.facetPriceTo ?: this@AdvancedFilterActivity.price?.facetPriceTo
                                    } }
                                    .toList()
                            }
                            else -> {
                                emptyList()
                            }
                        }
                    } ?: emptyList()
                // The adapter reads the map that was just updated, so this redraws both option
                // lists.
                advancedFilterExpandableListAdapter.notifyDataSetChanged()
            }
        }

        // This runs before searchRequest is cleared, so the tracker gets the finished request. A
        // missing hit count becomes the text "null" through Kotlin's nullable toString.
        RatTrackerHelper.trackSearch(searchRequest as NewBooksTotalSearchRequest?, response?.header?.hitCount.toString(),
            "search:select:filter", "search")

        // The request has ended, so the next startSearch has nothing to cancel.
        searchRequest = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdvancedFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        this.title = getString(R.string.advanced_filter_title)

        with(supportActionBar) {
            this?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_arrow_left_white)
            }
        }

        // The safe casts turn a missing extra, or one of another type, into null.
        searchText = intent?.getStringExtra("text")
        genre = intent?.getParcelableExtra("cat")
        searchParams = intent?.getParcelableExtra("searchParams")
        sortType = intent?.getSerializableExtra("sort") as? SearchSortType
        stockType = intent?.getSerializableExtra("stockStatus") as? SearchStockType
        otherCondition = intent?.getSerializableExtra("otherCondition") as? OtherCondition
        discountRate = intent?.getSerializableExtra("discountRate") as? FacetDiscountRate
        price = intent?.getSerializableExtra("price") as? FacetPrice
        releaseDate = intent?.getSerializableExtra("releaseDate") as? ReleaseDateFilterDto

        // The LiveData values are always overwritten from the intent on each onCreate.
        model = ViewModelProvider(this).get(FilterViewModel::class.java)
        model.stockTypeLiveData.value = stockType
        model.otherConditionLiveData.value = otherCondition
        model.discountRateLiveData.value = discountRate
        model.priceLiveData.value = price
        model.releaseDateLiveData.value = releaseDate

        // Observers registered here get values only once the activity is started, after groupList,
        // the adapter and the click listeners below have been set. Null values are skipped, so
        // each non-null extra gives one refreshUi at start. If all five extras are absent, no
        // search runs until the user changes a selection.
        model.stockTypeLiveData.observe(this) {
            if (it != null) {
                stockType = it
                // A null title id means the group header shows no selection.
                groupList[AdvancedFilter.ADVANCED_FILTER_STOCK_STATUS.ordinal].selectedChildTitleId =
                    if (it.type == NewBooksTotalSearchRequest.Availablility.ALL) null else it.resId
                advancedFilterExpandableListAdapter.notifyDataSetChanged()
                refreshUi()
            }
        }

        model.otherConditionLiveData.observe(this) {
            if (it != null) {
                otherCondition = it
                groupList[AdvancedFilter.ADVANCED_FILTER_OTHER_CONDITION.ordinal].selectedChildTitleId =
                    if (it == OtherCondition.OTHER_CONDITION_ALL) null else it.resId
                advancedFilterExpandableListAdapter.notifyDataSetChanged()
                refreshUi()
            }
        }

        model.discountRateLiveData.observe(this) {
            if (it != null) {
                discountRate = it
                // The discount rate title is shown as text rather than as a resource id, because
                // it comes from the facet.
                groupList[AdvancedFilter.ADVANCED_FILTER_DISCOUNT_RATE.ordinal].selectedChildTitleText =
                    if (it.facetDiscountRateFrom == null) null else it.title
                refreshUi()
            }
        }

        model.priceLiveData.observe(this) {
            if (it != null) {
                price = it
                groupList[AdvancedFilter.ADVANCED_FILTER_PRICE_RANGE.ordinal].selectedChildTitleText =
                    if (it.facetPriceFrom == null) null else it.title
                refreshUi()
            }
        }

        model.releaseDateLiveData.observe(this) {
            if (it != null) {
                releaseDate = it
                groupList[AdvancedFilter.ADVANCED_FILTER_RELEASE_DATE.ordinal].selectedChildTitleText =
                    when {
                        // Release date uses its group, not its bounds, to decide whether a filter
                        // is set.
                        it.group == ReleaseDateFilterGroup.ALL -> null
                        it.fromDate == it.toDate -> ReleaseDateFilterDto.dateFormatter?.format(it.fromDate)
                        else -> """${ReleaseDateFilterDto.dateFormatter?.format(it.fromDate)}~${ReleaseDateFilterDto.dateFormatter?.format(it.toDate)}"""
                    }
                refreshUi()
            }
        }

        // The enum's declaration order sets both the order of the groups on screen and the
        // ordinals used to index them.
        groupList = AdvancedFilter.values().toList()

        groupList.forEach {
            when(it.name) {
                AdvancedFilter.ADVANCED_FILTER_STOCK_STATUS.name -> {
                    // ALL is left out of the list. The user returns to "all" through the chip or
                    // the clear button.
                    optionsByGroup[it.name] = SearchStockType.values().filter { type ->
                        type != SearchStockType.ALL
                    }
                }
                AdvancedFilter.ADVANCED_FILTER_RELEASE_DATE.name -> {
                    // Foreign-book-only genres get no release date options; top and book genres use month ranges
                    optionsByGroup[it.name] = when {
                        // A genre that is foreign-book only, and not also a book, CD, DVD, PC,
                        // game or magazine genre, gets no release date options.
                        genre != null && genre!!.isForeignBookGenre && !(genre!!.isBookGenre || genre!!.isCDGenre || genre!!.isDVDGenre || genre!!.isPCGenre || genre!!.isGameGenre || genre!!.isMagazineGenre) -> emptyList()
                        genre != null && (genre!!.isTopGenre || genre!!.isBookGenre) -> {
                            ReleaseDateFilterDto.getReleaseDateFilters(ReleaseDateFilterGroup.BY_MONTH_RANGE.patternStr, ReleaseDateFilterGroup.BY_MONTH_RANGE, this)
                        }
                        else -> {
                            // Any other genre, including a null one, gets new release options
                            // followed by future release options.
                            ReleaseDateFilterDto.getReleaseDateFilters(ReleaseDateFilterGroup.NEW_RELEASE.patternStr, ReleaseDateFilterGroup.NEW_RELEASE, this) + ReleaseDateFilterDto.getReleaseDateFilters(ReleaseDateFilterGroup.FUTURE_RELEASE.patternStr, ReleaseDateFilterGroup.FUTURE_RELEASE, this)
                        }
                    }
                }
                AdvancedFilter.ADVANCED_FILTER_OTHER_CONDITION.name -> {
                    // ALL is never offered. Audio needs a top or CD genre, and preview reading
                    // needs a top, book, foreign book or magazine genre, so a null genre hides
                    // both. Every other condition is always offered.
                    optionsByGroup[it.name] = OtherCondition.values().filter { co ->
                        when (co) {
                            OtherCondition.OTHER_CONDITION_ALL -> false
                            OtherCondition.OTHER_CONDITION_HAVE_AUDIO -> genre != null && (genre!!.isTopGenre || genre!!.isCDGenre)
                            OtherCondition.OTHER_CONDITION_PREVIEW_READING -> genre != null && (genre!!.isTopGenre || genre!!.isBookGenre || genre!!.isForeignBookGenre || genre!!.isMagazineGenre)
                            else -> true
                        }
                    }
                }
            }
        }

        // The adapter gets the same map instance that onResponse later updates.
        advancedFilterExpandableListAdapter = FilterExpandableListAdapter(this, groupList, optionsByGroup)

        with(binding.filterListView) {
            // The list view itself is passed on so that onChildClick can collapse the clicked
            // group.
            setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
                onChildClick(this, parent, v, groupPosition, childPosition, id)
            }
            setAdapter(advancedFilterExpandableListAdapter)
        }

        // This is assigned before any observer can run at start, so the chips built by refreshUi
        // always find it set.
        onFlexboxButtonClickListener = View.OnClickListener { onFlexboxButtonClick(it) }
        onClearButtonClickListener = View.OnClickListener { onClearButtonClick(it) }
        onFilterButtonClickListener = View.OnClickListener { finishWithResult(it) }

        binding.bottomButtons.run {
            clearButton.setOnClickListener(onClearButtonClickListener)
            searchButton.setOnClickListener(onFilterButtonClickListener)
        }
    }

    private fun onClearButtonClick(v: View) {
        resetFilters()
    }

    override fun onErrorResponse(error: VolleyError?) {
        // The dialog is shown and the error is logged. The option lists and chips keep their last
        // state.
        AlertDialogHelper.show(getString(R.string.error), getString(R.string.search_api_error_message), supportFragmentManager, "Error!", null)
        ErrorLogger.log(error)
        binding.progressBar.visibility = View.INVISIBLE
        // The request has ended, so the next search has nothing to cancel.
        searchRequest = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow cancels with an empty intent, so the caller gets no filter values back.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
                true
            }
            else -> { super.onOptionsItemSelected(item) }
        }
    }
}
