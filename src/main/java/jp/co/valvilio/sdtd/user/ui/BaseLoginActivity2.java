package jp.co.valvilio.sdtd.user.ui;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Base activity that inflates a shared layout with a {@link ViewStub}
 * for the main view, which must be defined by the subclass.
 */
abstract class BaseLoginActivity2 extends AppCompatActivity {

    /**
     * Must be called after onCreate, because the stub only exists once setContentView has run.
     */
    protected void inflateMainView(int resource) {
        final ViewStub stub = (ViewStub) findViewById(ViewIds.user__main_view_stub);
        stub.setLayoutResource(resource);
        stub.inflate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.user__base_activity);
    }

}
