/*
 * Each refresh rebuilds the rows from the keyword store, shows them at once, then sends one
 * suggestion request and appends its answers when they arrive. Only the latest request counts:
 * refresh cancels the previous one, and an answer for an outdated query is dropped. A genre change
 * applies only from the next refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.api.search.io.SearchSuggestionsRequest;
import jp.co.valvilio.books.api.search.model.AutoCompleteSuggestion;
import jp.co.valvilio.books.db.Keyword;

/**
 * The search box's keyword list: with an empty query the search history (stored keywords), else
 * the stored keywords that contain the query followed by the suggestion service's answers for the
 * current genre. Each row's tag is its AutoCompleteSuggestion.
 */
public class SuggestionAdapter extends BaseAdapter {
    private final Context context;
    /**
     * One id per adapter instance, sent with every suggestion request it makes.
     */
    private final String suggestId = UUID.randomUUID().toString();
    private final List<Keyword> keywords = new ArrayList<>();
    private final List<AutoCompleteSuggestion> rows = new ArrayList<>();
    private String query = "";
    private String genreId = "000";
    private Request<?> pending;

    public SuggestionAdapter(Context context, SearchCallbacks callbacks) {
        this.context = context;
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
        refresh();
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void refresh() {
        // Cancelling first stops an answer for the old query from landing in the rebuilt rows.
        release();
        keywords.clear();
        keywords.addAll(query.isEmpty() ? Keyword.fetchKeywords(false) : Keyword.searchKeywords(query));
        rows.clear();
        for (Keyword keyword : keywords) {
            // Stored keywords are wrapped as suggestions, so both kinds of row share one list and
            // one tag type.
            rows.add(new AutoCompleteSuggestion("", "", keyword.name));
        }
        // Stored keywords show before the network answer, which may never come.
        notifyDataSetChanged();
        if (!query.isEmpty()) {
            // The query is captured at send time; if setQuery changes it before the answer
            // arrives, the callback ignores the answer, e.g. typing "ab" after "a" discards the
            // results for "a".
            final String asked = query;
            pending = new SearchSuggestionsRequest.Builder(suggestId, query).setGenre(genreId)
                    .build(suggestions -> {
                        if (asked.equals(query) && suggestions != null) {
                            rows.addAll(suggestions);
                            notifyDataSetChanged();
                        }
                    }, error -> Logger.warn("SuggestionAdapter", String.valueOf(error.getMessage())))
                    .queue(App.getInstance().getRequestQueue());
        }
    }

    /** Cancels the suggestion request in flight. */
    public void release() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    /** The stored keywords the list shows. */
    public List<Keyword> getKeywords() {
        // Returns a copy, so callers can't change the adapter's list.
        return new ArrayList<>(keywords);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public AutoCompleteSuggestion getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the recycled row when one is given; the list item layout's root is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        AutoCompleteSuggestion suggestion = rows.get(position);
        String genreName = suggestion.getGenreName();
        row.setText(genreName == null || genreName.isEmpty() ? suggestion.getTerms()
                : suggestion.getTerms() + " / " + genreName);
        // The tag lets click handlers read the row's suggestion straight from the view.
        row.setTag(suggestion);
        return row;
    }
}
