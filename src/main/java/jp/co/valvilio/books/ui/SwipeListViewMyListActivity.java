package jp.co.valvilio.books.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.fortysevendeg.swipelistview.SwipeListViewListener;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.books.R;

/**
 * Base for swipeable lists. ItemAdapter reads items directly, so loadItems must fill items and
 * notify adapter for rows to show.
 */
public abstract class SwipeListViewMyListActivity<T> extends AppCompatActivity {

    protected TextView emptyView;
    protected SwipeListView swipeListView;
    protected ItemAdapter adapter;
    protected List<T> items = new ArrayList<T>();
    protected TextView titleView;
    protected Button clearAllButton;
    protected View headerView;
    protected ProgressBar progressBar;

    protected final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to true. So a plain "refresh" broadcast, such as the one
            // from SearchBoxActivity's delete task, reloads the list; only senders that put false
            // are ignored.
            if (intent.getBooleanExtra("didNotbroadcastInCurActivity", true)) {
                refreshList();
            }
        }
    };

    /**
     * Called to load the list of items to display
     */
    public abstract void loadItems();

    public void refreshList() {
        // Clearing and notifying before loadItems keeps stale rows off screen while new ones load.
        items.clear();
        adapter.notifyDataSetChanged();
        loadItems();
    }

    public int getItemCount() {
        return items.size();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // delete button of a list item; its tag holds the position
                if (v.getTag() != null) {
                    int position = (Integer) v.getTag();
                    swipeListView.closeAnimate(position);
                }
                break;
            case R.id.clear_all_button:
                onClearAllClicked();
                break;
        }
    }

    protected void onClearAllClicked() {
        // override to implement handling of the "Clear All" button
    }

    /**
     * Called to get the view for each item in the list.
     * @param position the position in the list
     * @param item the item for which to get the view
     * @param convertView the convertView to use
     * @param parent the parent ViewGroup
     * @return a view for the item
     */
    protected abstract View bindItemView(int position, T item, View convertView, ViewGroup parent);

    /**
     * Called when an item is clicked
     * @param position the position in the list
     * @param item the item clicked
     */
    protected void openItemPage(int position, T item) {
        // override to provide actions
    }

    /**
     * Called when a list item is opened via swipe: the item is deleted while its row stays open
     */
    protected void deleteItem(int position, T item) {
        // override as appropriate
    }

    /**
     * Called when an open row is closed again (its delete button, or a failed delete): the item
     * is back in the list
     */
    protected void onItemRemoved(int position, T item) {
        // override as appropriate
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_list);

        titleView = findViewById(R.id.title_view);
        headerView = findViewById(R.id.header_view);
        clearAllButton = headerView.findViewById(R.id.clear_all_button);

        progressBar = findViewById(R.id.progress_bar);
        emptyView = (TextView) findViewById(android.R.id.empty);

        swipeListView = (SwipeListView) findViewById(android.R.id.list);
        swipeListView.setSwipeListViewListener(new SwipeListViewListener() {
            @Override
            public void onClickFrontView(int position) {
                openItemPage(position, items.get(position));
            }

            @Override
            public void onMove(int position, float swipe) {
                // unused
            }

            @Override
            public void onOpened(int position, boolean toRight) {
                // items can shrink while a row is open, since refreshList clears it, so positions
                // past the end are skipped.
                if (position < items.size()) {
                    deleteItem(position, items.get(position));
                }
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                if (position < items.size()) {
                    onItemRemoved(position, items.get(position));
                }
            }
        });

        adapter = new ItemAdapter();
        swipeListView.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // First load. Later reloads come from "refresh" broadcasts received while started.
        refreshList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        // Registered only between onStart and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable when items change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindItemView(position, items.get(position), convertView, parent);
        }
    }

}
