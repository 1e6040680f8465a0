/*
 * Binds FacetGenre rows to RecyclerView holders and reports two separate actions to the
 * GenreSelectionListener: a change of the check box and a tap on the whole row. Checked state is
 * read from the selected set on each bind rather than kept in the holder. The set passed in, or
 * given later through setSelected, therefore decides what the rows show.
 */
package jp.co.valvilio.books.ui.widget.recycler_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.facets.FacetGenre;

import unnamed.FilterOptionViewModel;

/**
 * Rows of facet genres: a check box (selects the genre for the filter), the name with its count, and
 * an arrow when the genre has children. Tapping the row drills down.
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ViewHolder> {
    public interface GenreSelectionListener {
        void onGenreClicked(FacetGenre item);

        void onGenreChecked(FacetGenre item, boolean isChecked);
    }

    private List<FacetGenre> items;
    private final GenreSelectionListener listener;
    private Set<FacetGenre> selected;

    public GenreAdapter(List<FacetGenre> items, GenreSelectionListener listener, Set<FacetGenre> selected) {
        this.items = items;
        this.listener = listener;
        this.selected = selected;
    }

    /**
     * Swaps the list without notifying; the caller must refresh the adapter before the rows
     * change.
     */
    public void setItems(List<FacetGenre> items) {
        this.items = items;
    }

    /**
     * Same rule as setItems: only later binds read the new set.
     */
    public void setSelected(Set<FacetGenre> selected) {
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FacetGenre item = items.get(position);
        Integer count = item.getFacetGenreCount();
        // A count of 12 gives "name (12)"; a null or zero count shows the name alone.
        holder.name.setText(count != null && count > 0 ? item.getFacetGenreText() + " (" + count + ")" : item.getFacetGenreText());
        // INVISIBLE rather than GONE keeps the arrow's space when the genre has no children.
        holder.arrow.setVisibility(item.isFacetGenreHasChild() ? View.VISIBLE : View.INVISIBLE);
        // Clearing the listener first stops setChecked on a recycled holder from reporting its
        // previous genre as checked or unchecked.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(FilterOptionViewModel.contains(selected, item));
        holder.check.setOnCheckedChangeListener((button, isChecked) -> listener.onGenreChecked(item, isChecked));
        holder.itemView.setOnClickListener(v -> listener.onGenreClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final ImageView arrow;

        ViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.genre_check);
            name = view.findViewById(R.id.genre_name);
            arrow = view.findViewById(R.id.genre_child_arrow);
        }
    }
}
