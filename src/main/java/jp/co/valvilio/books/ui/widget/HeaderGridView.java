/*
 * Shows full-width header rows in a GridView by wrapping its adapter. addHeaderView stores each
 * header inside a FullWidthLayout in the shared headers list. setAdapter wraps the caller's
 * adapter in HeaderAdapter, which puts one header cell plus filler cells per header row first and
 * passes every later position on to the wrapped adapter.
 */
package jp.co.valvilio.books.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width header rows above its items. Each header takes a whole row, so
 * adapter positions start with getHeaderViewCount() * getNumColumns() header cells.
 */
public class HeaderGridView extends GridView {
    private final List<View> headers = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a header row; call before setAdapter. */
    public void addHeaderView(View view) {
        FrameLayout row = new FullWidthLayout(getContext());
        row.addView(view);
        headers.add(row);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping is decided once here: with no headers yet, or a null adapter, the adapter is
        // passed through unwrapped.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /** A header cell measured to the grid's full inner width. */
    private final class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the cell width it is offered and takes the grid's inner width instead; for
            // example 1080 - 16 - 16 = 1048. The result is clamped at 0 before the grid has a
            // measured width.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private final class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Columns are floored at 1, so a column count below 1 still gives each header one
            // cell; with 2 headers and 3 columns this is 6.
            return headers.size() * Math.max(getNumColumns(), 1);
        }

        @Override
        public int getCount() {
            return headerCells() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Positions below headerCells() are header cells, so with 6 of them position 7 is item
            // 1 of the wrapped adapter.
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps header and filler views out of recycling, so a header
            // view is never passed to the wrapped adapter as convertView.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : items.getItemViewType(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            // Only a header row's first cell, the one holding the header itself, is enabled; its
            // filler cells are not.
            return position < headerCells() ? position % Math.max(getNumColumns(), 1) == 0
                    : items.isEnabled(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return items.getView(position - headerCells(), convertView, parent);
            }
            int columns = Math.max(getNumColumns(), 1);
            View header = headers.get(position / columns);
            // With 3 columns, position 4 is the second cell of header row 1, so it gets a filler,
            // while position 3 returns the header itself.
            if (position % columns == 0) {
                return header;
            }
            // The rest of a header row: empty cells as tall as the header.
            View filler = new View(parent.getContext());
            filler.setMinimumHeight(header.getHeight());
            return filler;
        }
    }
}
