/*
 * Binds an array of SearchSortType values to RecyclerView rows, one TextView each, and forwards a
 * tap on a row to the OnSortSelectedListener given at construction.
 */
package jp.co.valvilio.books.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.utils.SearchSortType;

/** One row per sort order, labelled with its string; a tap reports the sort to the listener. */
public class SortFilterAdapter extends RecyclerView.Adapter<SortFilterAdapter.ViewHolder> {
    public interface OnSortSelectedListener {
        void onSortSelected(SearchSortType item);
    }

    private final SearchSortType[] items;
    private final OnSortSelectedListener listener;

    public SortFilterAdapter(SearchSortType[] items, OnSortSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The list_item_sort layout's root must be a TextView, or this cast fails.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchSortType item = items[position];
        holder.label.setText(item.resId);
        // Set on every bind, so a recycled row reports the sort it now shows, not the one it
        // showed before.
        holder.label.setOnClickListener(v -> listener.onSortSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Holds the row's TextView so binding needs no view lookup.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
