/*
 * Lets the user pick one or more book genres and returns them to the calling screen as one
 * BookGenre in the "cat" extra. The ViewModel's selected-genre LiveData drives the UI: each
 * emission redraws the chip buttons, the search button label and the clear button state. A
 * FilterOptionFragment reports loaded facets through onFacetsLoaded, which rebuilds a breadcrumb
 * bar of up to four labels. Tapping an earlier label asks that fragment to search that genre. The
 * click listeners are built in onAttachFragment and must exist before onCreate wires the buttons.
 */
package jp.co.valvilio.books.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.facets.FacetGenre
import jp.co.valvilio.books.api.model.facets.MultiGenreFacets
import jp.co.valvilio.books.ui.widget.recycler_view.FilterOptionFragment
import jp.co.valvilio.books.utils.RatTrackerHelper
import unnamed.ToolbarLayoutBinding
import unnamed.FilterOptionViewModel
import unnamed.BookDataHelper
import java.util.LinkedHashSet

/**
 * Presents the Genre Filters UX and returns the selected genres to the caller.
 */
class GenreFilterPanelActivity : AppCompatActivity(),
    FilterOptionFragment.FragmentInteractionListener {
    private lateinit var mOnBreadCrumbsClickListener: View.OnClickListener
    private lateinit var mOnClearButtonClickListener: View.OnClickListener
    private lateinit var mOnSearchButtonClickListener: View.OnClickListener
    private lateinit var mOnFilterButtonClickListener: View.OnClickListener
    /**
     * Breadcrumb labels keyed by depth 0..3, where depth 0 is the app-level root label.
     */
    private val levelTextViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * Separator arrows keyed 1..3. Arrow i sits before label i, so the root label has no arrow.
     */
    private val rightArrowViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * Initial genre passed in under "cat". It is used only to seed the ViewModel selection when
     * that selection is still null.
     */
    private var selectedGenre: BookGenre? = null
    private lateinit var model: FilterOptionViewModel
    private lateinit var binding: ToolbarLayoutBinding

    /**
     * Latest selection seen from the ViewModel, read when the search button builds the result.
     */
    private var selectedGenres: Set<FacetGenre>? = LinkedHashSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.genre)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        }
        selectedGenre = intent.getParcelableExtra("cat")
        // Keep a reference for later
        levelTextViews[0] = binding.genreLevel0
        levelTextViews[1] = binding.genreLevel1
        levelTextViews[2] = binding.genreLevel2
        levelTextViews[3] = binding.genreLevel3
        rightArrowViews[1] = binding.genreLevelRightArrow1
        rightArrowViews[2] = binding.genreLevelRightArrow2
        rightArrowViews[3] = binding.genreLevelRightArrow3
        with(binding.includedLayout) {
            searchButton.text = searchButton.resources.getString(R.string.search)
            // This needs onAttachFragment to have already run for a FilterOptionFragment, because
            // reading an unassigned lateinit listener throws.
            searchButton.setOnClickListener(mOnSearchButtonClickListener)
            clearButton.setOnClickListener(mOnClearButtonClickListener)
        }
        model = ViewModelProvider(this).get(FilterOptionViewModel::class.java)
        model.selectedGenresLiveData.observe(this, { genres ->
            if (genres == null) {
                // A null value means no selection exists yet, so the selection is seeded from the
                // incoming genre and nothing is drawn.
                model.restoreSelection(selectedGenre)
            } else {
                selectedGenres = genres
                updateSearchButtonText(genres)
                populateFilterButtons(genres)
                binding.includedLayout.apply {
                    // This runs after updateSearchButtonText, so the search-all label replaces the
                    // plain search label when nothing is selected.
                    if (genres.isEmpty()) {
                        clearButton.isEnabled = false
                        searchButton.text = getString(R.string.search_all)
                    } else {
                        clearButton.isEnabled = true
                    }
                }
            }
        })
    }

    override fun onFacetsLoaded(booksGenreId: String, facets: MultiGenreFacets?) {
        val level: Int = BookDataHelper.genreLevel(booksGenreId)
        val levels = HashMap<Int, List<FacetGenre>?>()
        levels[1] = facets?.genresLv1
        levels[2] = facets?.genresLv2
        levels[3] = facets?.genresLv3
        // Ids starting with "000" are treated as the root, which has no path to show, so the whole
        // breadcrumb row is hidden.
        if (booksGenreId.startsWith("000", ignoreCase = true)) {
            binding.scrollView.visibility = View.INVISIBLE
        } else {
            // Every label and arrow is hidden first so that levels deeper than the new one don't
            // linger from an earlier, deeper path.
            hideLevelViews()
            binding.scrollView.visibility = View.VISIBLE
            if (level >= 0) {
                // We went from top to bottom, set all labels
                for (i in 0..level) {
                    val levelView: TextView = levelTextViews[i] as TextView
                    val genre: FacetGenre? = if (i == 0) {
                        // Top application level
                        FacetGenre("000", getString(R.string.genre), 0)
                    } else {
                        // Each level adds three characters to the id, so level i's entry is the
                        // facet whose id starts with the first i*3 characters. For "001004008" at
                        // i=2 the prefix is "001004". first throws if no facet of that level
                        // matches, and a null list gives a null genre and an empty label.
                        levels[i]?.first { f ->
                            val levelFilter: Int = i * 3
                            f.facetGenreId.startsWith(booksGenreId.substring(0, levelFilter))
                        }
                    }
                    levelView.text = genre?.facetGenreText
                    // Ancestor levels become blue, clickable breadcrumbs that carry their genre as
                    // the tag. The current level is grey, has no tag and ignores taps.
                    if (i < level) {
                        levelView.setTextColor(levelView.resources.getColor(android.R.color.holo_blue_dark))
                        levelView.tag = genre
                        levelView.setOnClickListener(mOnBreadCrumbsClickListener)
                    } else {
                        levelView.setTextColor(levelView.resources.getColor(android.R.color.secondary_text_light))
                        levelView.tag = null
                        levelView.setOnClickListener(null)
                        levelView.isClickable = false
                    }
                    // At level 0 only the root label would show, so it stays hidden.
                    levelView.visibility =
                        if (level == 0) View.INVISIBLE else View.VISIBLE
                    if (i != 0) {
                        rightArrowViews[i]?.visibility = View.VISIBLE
                    }
                }
            }

            // Now we need to scroll to the end of the bar
            if (level >= 3) {
                // The scroll is posted with a delay so it runs after the newly shown labels are
                // laid out. Deep paths keep the current level visible at the right edge, and
                // shallower ones snap back to the start.
                binding.scrollView.postDelayed({
                    scrollToEnd()
                }, 100)
            } else {
                // If not deep enough, scroll back to the start
                binding.scrollView.postDelayed({
                    scrollToStart()
                }, 100)
            }
        }
    }

    override fun onGenreSelected(genre: FacetGenre?) {
        title = genre?.facetGenreText
    }

    private fun scrollToEnd() {
        // Trick to ensure we stay at the end, always
        binding.scrollView.fullScroll(View.FOCUS_RIGHT)
    }

    private fun scrollToStart() {
        // Trick to ensure we stay at the start, always
        binding.scrollView.fullScroll(View.FOCUS_LEFT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The close icon in the toolbar cancels without returning any genre.
                setResult(RESULT_CANCELED, Intent())
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is FilterOptionFragment) {
            // The lambda captures the attached fragment so breadcrumb taps can drive its search.
            mOnBreadCrumbsClickListener = View.OnClickListener { onFragmentGenreClicked(fragment, it) }
            mOnClearButtonClickListener = View.OnClickListener { onClearButtonClicked(it) }
            mOnSearchButtonClickListener = View.OnClickListener { onSearchButtonClicked(it) }
            mOnFilterButtonClickListener = View.OnClickListener { onFilterButtonClicked(it) }
        }
    }

    private fun hideLevelViews() {
        for (i in 0..3) {
            (levelTextViews[i] as TextView).visibility = View.INVISIBLE
        }
        for (i in 1..3) {
            (rightArrowViews[i] as ImageView).visibility = View.INVISIBLE
        }
    }

    private fun onClearButtonClicked(view: View) {
        model.clearSelection()
    }

    private fun onFilterButtonClicked(view: View) {
        // The tag is the genre set in populateFilterButtons, so the tapped chip's genre is toggled
        // in the ViewModel.
        val genre = view.tag as FacetGenre
        model.toggleGenre(genre)
    }

    private fun onSearchButtonClicked(view: View) {
        val searchIntent = Intent()
        // No selection yields a default BookGenre. Otherwise ids are joined with "," and names
        // with ", ", so ids 001 and 002 give "001,002".
        val genre = if (selectedGenres.isNullOrEmpty()) {
            BookGenre()
        } else {
            BookGenre(
                selectedGenres?.joinToString(",") { genreFacet -> genreFacet.facetGenreId },
                selectedGenres?.joinToString { genreFacet -> genreFacet.facetGenreText },
                0
            )
        }
        searchIntent.putExtra("cat", genre)

        setResult(RESULT_OK, searchIntent)

        // The click is logged after the result is set and before finish. The label embeds the
        // joined ids, for example "search:select:genre | g001,002".
        RatTrackerHelper.trackClick(
            RatTrackerHelper.RatPageType.SEARCH,
            "search:select:genre",
            "search",
            "search:select:genre | g${genre.booksGenreId}"
        )
        finish()
    }

    private fun onFragmentGenreClicked(fragment: Fragment, view: View) {
        // The tag is set only on ancestor labels in onFacetsLoaded; the current level has no
        // listener, so it never reaches here.
        val genre = view.tag as FacetGenre
        val filterOptionFragment: FilterOptionFragment = fragment as FilterOptionFragment

        // We got some portion of the path, let's load it up
        filterOptionFragment.searchGenre(genre)
    }

    private fun updateSearchButtonText(genres: Set<FacetGenre>?) {
        binding.includedLayout.searchButton.text = if (genres.isNullOrEmpty()) {
            resources.getString(R.string.search)
        } else {
            val count = genres.size
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            resources.getQuantityString(R.plurals.search_genre_text, count, count)
        }
    }

    private fun populateFilterButtons(genres: Set<FacetGenre>?) {
        // The chips are rebuilt from scratch on every emission, so they mirror the current set in
        // its iteration order.
        binding.flexboxLayout.removeAllViews()
        genres?.forEach { genre ->
            val btn = Button(this).apply {
                text = genre.facetGenreText
                setTextColor(this@GenreFilterPanelActivity.resources.getColor(R.color.fontSecondary))
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_highlight_off_black_24dp,
                    0)
                // The tag carries the genre back to onFilterButtonClicked when this chip is
                // tapped.
                tag = genre
                setOnClickListener(mOnFilterButtonClickListener)
            }
            binding.flexboxLayout.addView(btn)
        }
    }

    companion object
}
