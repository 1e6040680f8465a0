/*
 * Adds a search box with a suggestion and history list on top of BaseActivity. onCreate wires the
 * edit text, the keyword list with its footer, and SuggestionAdapter, which gets the query and
 * genre id and refreshes on start and on "keywordRefresh" broadcasts. Focusing or clicking the box
 * shows the list, and choosing a genre or closing hides it. emptyView is kept visible whenever the
 * list is hidden. A typed or picked search is validated, stored as a keyword in the background,
 * then opens SearchResultsActivity. A barcode scan, once the camera is allowed, opens an ISBN
 * search.
 */
package jp.co.valvilio.books.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Objects;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.search.model.AutoCompleteSuggestion;
import jp.co.valvilio.books.db.Keyword;
import jp.co.valvilio.books.ui.widget.CustomEditText;
import jp.co.valvilio.books.utils.RatTrackerHelper;

import unnamed.BookDataHelper;
import unnamed.SearchCallbacks;
import unnamed.SuggestionAdapter;

/**
 * This class is responsible for providing search box related functionality
 * for various activities
 *
 */
public class SearchBoxActivity extends BaseActivity implements SearchCallbacks, View.OnFocusChangeListener{

    public static final String TAG = SearchBoxActivity.class.getSimpleName();

    /**
     * Null until onCreate finds it.
     */
    protected CustomEditText searchEditText;

    protected SuggestionAdapter suggestionAdapter;
    private ListView keywordList;
    private View footerView;

    /**
     * Kept only so that onDestroy can cancel a history delete that is still running.
     */
    private AsyncTask<Void, Void, Void> deleteTask;

    private ImageButton clearButton;
    private View emptyView;

    /**
     * Registered in onStart and unregistered in onStop, so refresh broadcasts are handled only
     * while the activity is started.
     */
    private final BroadcastReceiver keywordRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshReceived();
        }
    };

    // text change listener
    private final TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // unused
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // unused

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows the footer and hides the clear button; any text reverses both.
            if (s.length() == 0) {
                clearButton.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            }

            // Update the suggestion list based on the query term, even if it's empty
            suggestionAdapter.setQuery(s.toString());
        }
    };

    protected boolean isNotBlank(String s) {
        return !TextUtils.isEmpty(s)
                && (s.replace("\u3000", "").replace(" ", "")).length() != 0;
    }

    /**
     * Reads emptyView, which hideKeywordList makes visible and showKeywordList hides, so this
     * returns true while keywordList is hidden.
     */
    protected boolean isKeywordListHidden() {
        return emptyView.getVisibility() == View.VISIBLE;
    }

    protected void setHint(String hint) {
        searchEditText.setHint(hint);
    }

    private void launchBarcodeScanner() {
        // Sets up the ZXing scan to use BarcodeScanActivity, allow rotation, show an empty prompt,
        // make no beep and accept only product-code formats. The result arrives in
        // onActivityResult.
        IntentIntegrator intent = new IntentIntegrator(this);
        intent.setCaptureActivity(BarcodeScanActivity.class);
        intent.setOrientationLocked(false);
        intent.setPrompt("");
        intent.setBeepEnabled(false);
        intent.setDesiredBarcodeFormats(IntentIntegrator.PRODUCT_CODE_TYPES);
        intent.initiateScan();

        RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top:search", "search", "top | barcode");
    }

    private void requestCameraAndScan() {
        // If the camera is already allowed, the scanner opens at once. Otherwise permission is
        // requested with code 360, and onRequestPermissionsResult opens the scanner on a grant.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchBarcodeScanner();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 360);
        }
    }

    /**
     * Checks a query before allowing a search to be performed. Handles showing the appropriate
     * alerts to the user prevent searching for invalid queries.
     *
     * @param query the query to validate before executing the search
     * @return is the query a valid one or not
     */
    protected boolean isValidQuery(String query) {
        // The blank test uses the same space rules as isNotBlank. The length counts UTF-16 chars,
        // so 400 passes and 401 fails. Only the first failing check shows a dialog.
        if (TextUtils.isEmpty(query) || ((query.replace("\u3000", "").replace(" ", "")).length() == 0)) {
            showEmptyQueryError();
            return false;
        } else if (query.length() > 400) {
            showTooLongError();
            return false;
        }

        return true;
    }

    protected void showEmptyQueryError() {
        MessageDialog.newSimpleInstance(getString(R.string.error),
                getString(R.string.query_empty_message)).show(getSupportFragmentManager(), "error");
    }

    protected void showTooLongError() {
        MessageDialog.newSimpleInstance(getString(R.string.error),
                getString(R.string.query_too_long_message)).show(getSupportFragmentManager(), "error");
    }

    protected void openIsbnSearch(String isbn) {
        Intent intent = new Intent(this, SearchResultsActivity.class);
        intent.putExtra("isbnjan", isbn);
        // ISBN searches always use the default genre, not the one currently selected.
        intent.putExtra("bookGenre", BookDataHelper.defaultGenre(this));
        startActivity(intent);
    }

    protected void hideKeywordList() {
        keywordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void showKeywordList() {
        keywordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    protected void updateHint(BookGenre genre) {
        // Only genre id "000" gets the plain hint; any other id puts the genre name into the hint.
        if (genre.getBooksGenreId().equals("000")) {
            searchEditText.setHint(getString(R.string.search_hint));
        } else {
            searchEditText.setHint(getString(R.string.search_hint_genre, genre.getBooksGenreName()));
        }
    }

    @Override
    public void onGenreSelected(BookGenre genre) {
        super.onGenreSelected(genre);
        suggestionAdapter.setGenreId(genre.getBooksGenreId());
        updateHint(genre);

        if (keywordList.getVisibility() == View.VISIBLE) {
            // hide keyword list because the user selected a genre
            hideKeywordList();
        }
    }

    @Override
    protected void closeActivity() {
        // overridden to close the keyword list if it's visible
        if (keywordList.getVisibility() == View.VISIBLE) {
            // When the list is showing, a close only hides it; the next close reaches
            // BaseActivity.
            hideKeywordList();
        } else {
            super.closeActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from a scan, and those go on
        // to BaseActivity.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanResult != null) {
            String isbn = scanResult.getContents();

            // The scan came back with no contents, as when it is cancelled.
            if (isbn == null) {
                // invalid
                Toast.makeText(this,
                        getString(R.string.barcode_read_error), Toast.LENGTH_SHORT).show();
            } else {
                openIsbnSearch(isbn);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Listener for the barcode scan, delete history, search box and clear buttons
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.barcode_button:
                // barcode scan button
                requestCameraAndScan();
                break;
            case R.id.delete_search_history:
                // delete history button
                deleteTask = new DeleteHistoryTask().execute();
                break;

            case R.id.search_text:
                // open the keyword list
                showKeywordList();

                RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top", "top", "top | search");
                break;

            case R.id.clear_text_button:
                // clear button
                searchEditText.setText("");
                searchEditText.requestFocus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BookGenre genre = BookDataHelper.getCurrentGenre(this);

        // setup the text as intent extra first, but override it if saved instance state exists
        String searchText = null;
        // Saved state wins over the intent extra. With intent "abc" and saved "", the result is
        // "". With neither, the box starts empty.
        if (getIntent() != null) {
            searchText = getIntent().getStringExtra("text");
        }
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getString("text");
        }
        if (searchText == null) {
            searchText = "";
        }

        // The main content acts as emptyView: it is shown whenever the keyword list is hidden.
        emptyView = findViewById(R.id.main_content);

        suggestionAdapter = new SuggestionAdapter(this, this);
        suggestionAdapter.setQuery(searchText);
        suggestionAdapter.setGenreId(genre.getBooksGenreId());

        // Also attach deleteButton as footer to listView
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.keyword_list_footer, null, false);

        keywordList = findViewById(R.id.keyword_list);
        // Added before setAdapter, so the footer is part of the list from the start.
        keywordList.addFooterView(footerView);
        keywordList.setAdapter(suggestionAdapter);
        keywordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View listItem, int position,
                                    long id) {

                // Read before searchSuggestion runs. Empty text means the rows are history entries
                // and text means they are suggestions. It only decides which click is recorded.
                boolean isSuggestion = searchEditText.getText().length() != 0;

                // Each row view carries its AutoCompleteSuggestion as its tag.
                AutoCompleteSuggestion suggestion = (AutoCompleteSuggestion) listItem.getTag();
                searchSuggestion(suggestion);

                if (isSuggestion) {
                    RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.SEARCH, "search", "search", "search | suggest");
                } else {
                    RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.SEARCH, "search", "search", "search | history");
                }

            }

        });

        clearButton = findViewById(R.id.clear_text_button);

        searchEditText = findViewById(R.id.search_text);

        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnFocusChangeListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to an Enter key event or to the Done action. Returning false lets the
                // default handling run too.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    String query = Objects.requireNonNull(searchEditText.getText()).toString();
                    // Typed text has empty genre fields, so searchSuggestion falls back to the
                    // current genre.
                    AutoCompleteSuggestion suggestion = new AutoCompleteSuggestion("", "", query);
                    searchSuggestion(suggestion);
                    RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.SEARCH, "search", "search", "search | search");
                }
                return false;
            }
        });

        updateHint(genre);
        // Runs after the watcher is attached and after clearButton, footerView and the adapter
        // exist. The clear button, footer and adapter query therefore match the restored text.
        setKeywordText(searchText);

        // should the keyword list be visible?
        if (savedInstanceState != null && savedInstanceState.getBoolean("keywordListVisible")) {
            showKeywordList();
        } else {
            hideKeywordList();
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // A delete task is cancelled, with interruption, only when its status is RUNNING.
        suggestionAdapter.release();

        if (deleteTask != null) {
            if (deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
                deleteTask.cancel(true);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus opens the list and asks for the soft keyboard; losing focus changes
        // nothing here.
        if (hasFocus) {
            showKeywordList();

            // open the keyboard
            final InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        searchEditText.clearFocus();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 360) {
            // A denial, or an empty result, does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchBarcodeScanner();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads both keys back.
        outState.putString("text", searchEditText.getText().toString());
        outState.putBoolean("keywordListVisible", keywordList.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Initialize search history
        onRefreshReceived();

        IntentFilter filter = new IntentFilter();
        // Only local broadcasts sent through LocalBroadcastManager with this action reach the
        // receiver.
        filter.addAction("keywordRefresh");
        LocalBroadcastManager.getInstance(this).registerReceiver(keywordRefreshReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(keywordRefreshReceiver);

    }

    @Override
    protected void onRefreshReceived() {
        super.onRefreshReceived();
        suggestionAdapter.refresh();
    }

    class DeleteHistoryTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {
            // Deletes the keywords the adapter holds at this moment, off the main thread.
            Keyword.deleteKeywords(suggestionAdapter.getKeywords());
            return null;
        }

        protected void onPostExecute(Void result) {
            // Sends "refresh" to other started screens on the local manager. This screen listens
            // for "keywordRefresh" instead, so it refreshes its own adapter directly.
            Intent intent = new Intent();
            intent.setAction("refresh");

            LocalBroadcastManager.getInstance(SearchBoxActivity.this).sendBroadcast(intent);
            suggestionAdapter.refresh();
        }
    }

    public void searchSuggestion(final AutoCompleteSuggestion suggestion) {

        searchEditText.clearFocus();

        final String terms = suggestion.getTerms();

        // For invalid terms, isValidQuery has already shown an error dialog, and nothing is stored
        // or opened.
        if (!isValidQuery(terms)) {
            return;
        }

        // Store the term as a new keyword. This can take a bit of time
        // but don't need to wait on it - just use the asyncTask.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Results open only after the keyword is stored, in onPostExecute on the main
                // thread.
                Keyword.recordKeyword(terms);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // Setup the search parameters
                BookGenre bookGenre = suggestion.getGenreId().isEmpty() ? BookDataHelper.getCurrentGenre(SearchBoxActivity.this) : new BookGenre(suggestion.getGenreId(), suggestion.getGenreName(), 1);

                // Go to search results
                Intent intent = new Intent(SearchBoxActivity.this, SearchResultsActivity.class);
                intent.putExtra("bookGenre", bookGenre);
                intent.putExtra("text", terms);
                startActivity(intent);
            }
        }.execute();

    }

    @Override
    public void setKeywordText(String text) {
        searchEditText.setText(text);
        // Moves the cursor to the end of the new text.
        int length = searchEditText.getText().length();
        searchEditText.setSelection(length);
    }
}
