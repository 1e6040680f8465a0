/*
 * Shows the app's about screen: a toolbar whose up button closes the screen, the version name read
 * through ErrorLogger, and a set of entries. Clicking an entry opens either the open-source
 * licenses screen or a web address in whatever app can view it.
 */
package jp.co.valvilio.books.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import jp.co.valvilio.books.R;

import unnamed.ErrorLogger;

public class AboutActivity extends AppCompatActivity {

    /**
     * Click handler for the about entries; it must be public and take one View to be bound as a
     * click callback. Each link id only selects a URL, and the launch happens once, after the
     * switch.
     */
    public void onClick(final View view){
        String url = null;
        switch(view.getId()){
            case R.id.about_licenses:
                // The title is set before the licenses activity starts so that screen shows it.
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.open_sources_licenses));
                startActivity(new Intent(AboutActivity.this,OssLicensesMenuActivity.class));
                // url stays null here, so the browser launch below is skipped.
                break;
            case R.id.about_link_1:
                url = "http://links.example/hKR4uZ";
                break;
            case R.id.about_link_2:
                url = "http://links.example/hcN0Rh";
                break;
            case R.id.about_link_3:
                url = "http://links.example/hKFNPM";
                break;
            case R.id.about_link_4:
                url = "http://links.example/hK30Rq";
                break;
            case R.id.about_link_5:
                url = "http://links.example/hKFxmc";
                break;
            case R.id.about_link_6:
                url = "http://books.example/info/customer/index-sp.html?device=app";
                break;
            case R.id.about_link_7:
                url = "http://links.example/hKPQZn";
                break;
            case R.id.about_link_8:
                url = "http://links.example/hcmthH";
                break;
            case R.id.about_link_9:
                url = "http://links.example/hcakTG";
                break;
        }
        // Ids not listed above leave url null, and the click does nothing. If no app can view a
        // URL, startActivity throws ActivityNotFoundException.
        if(url != null) {
            final Intent intent;
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.about_toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just given a toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setIcon(R.drawable.ic_close);
        setTitle(getString(R.string.top));

        String version = ErrorLogger.getVersionName(this);

        TextView textView = findViewById(R.id.version_num);
        // The version name fills the format argument of the version_no string.
        textView.setText(getString((R.string.version_no), version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes this screen rather than moving to a parent screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
