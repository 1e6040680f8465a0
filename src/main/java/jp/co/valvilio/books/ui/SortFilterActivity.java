/*
 * Lets the user pick a search sort order from a list of every SearchSortType value and returns the
 * choice to the caller. Choosing a row sets RESULT_OK with the choice under "sort". The toolbar up
 * button sets RESULT_CANCELED with an empty intent. Both paths then finish.
 */
package jp.co.valvilio.books.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.utils.SearchSortType;

import unnamed.SortFilterBinding;

public final class SortFilterActivity extends AppCompatActivity implements SortFilterAdapter.OnSortSelectedListener {
    /**
     * Set in onCreate. Its root becomes the content view and its toolbar becomes the support
     * action bar.
     */
    private SortFilterBinding binding;
    private SortFilterAdapter viewAdapter;

    @Override
    public void onSortSelected(SearchSortType item) {
        Intent intent = new Intent();
        intent.putExtra("sort", item);
        // -1 is Activity.RESULT_OK; the caller reads the chosen type from the "sort" extra.
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = SortFilterBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setSupportActionBar(this.binding.toolbar);
        setTitle(getString(R.string.settings_sort_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The action bar is looked up again. Each step is skipped if there is no action bar.
        ActionBar upActionBar = getSupportActionBar();
        if (upActionBar != null) {
            upActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white);
        }
        // Rows come in the declaration order of SearchSortType, and this activity receives the
        // selection through onSortSelected.
        this.viewAdapter = new SortFilterAdapter(SearchSortType.values(), this);
        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.viewAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // 0 is Activity.RESULT_CANCELED, so the caller gets no sort.
            setResult(0, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
