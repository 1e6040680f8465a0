/*
 * Runs a camera barcode scanner screen built on the ZXing embedded library. onCreate restyles the
 * hint text and sets up the toolbar, then creates a CaptureManager bound to the scanner view and
 * starts decoding. The lifecycle callbacks forward pause, resume, state saving and destruction to
 * that manager, so the camera follows the activity's state. A page view is reported to the tracker
 * each time the activity is created.
 */
package jp.co.valvilio.books.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.utils.RatTrackerHelper;

import unnamed.Logger;

public class BarcodeScanActivity extends AppCompatActivity {
    private static final String TAG = "BarcodeScanActivity";
    private DecoratedBarcodeView barcodeView;
    /**
     * Created in onCreate; every lifecycle method below uses it, so it must exist before they run.
     */
    private CaptureManager captureManager;

    /**
     * Underlines and enlarges the first occurrence of the localized search word in the hint text.
     * When the word is absent, the text is left unchanged.
     */
    private void highlightSearchText(final TextView textView) {
        final String text = textView.getText().toString();
        final String search = getString(R.string.search);

        final int indexOf = text.indexOf(search);
        if (indexOf > -1) {
            Logger.d(TAG, "String found at " + indexOf);
            final Spannable spanText = new SpannableString(text);
            // With a base of 1, getFraction returns the resource's fraction as a plain scale
            // factor for RelativeSizeSpan.
            final float heightFactor = getResources().getFraction(R.fraction.height_factor, 1, 1);

            // Both spans cover the same range; for example, the word Search at index 4 gives a
            // span from 4 to 10. Exclusive at both ends means text added at the edges would not
            // join the span.
            spanText.setSpan(new UnderlineSpan(), indexOf, indexOf + search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new RelativeSizeSpan(heightFactor), indexOf, indexOf + search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spanText, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);

        final TextView searchTextView = findViewById(R.id.bc_search_tv);
        // The hint view may be absent from the layout, and highlighting is then skipped.
        if (searchTextView != null) {
            highlightSearchText(searchTextView);
        }
        Toolbar toolbar = findViewById(R.id.barcode_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        captureManager = new CaptureManager(this, barcodeView);
        // Reads scan options from the launching intent and restores any saved state before decode
        // starts the first scan.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        // Reported on every onCreate, including when the activity is recreated after a
        // configuration change.
        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.SEARCH,
                "search:barcode", "search");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The scanner view gets each key first; the default handling runs only when it returns
        // false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
