/*
 * Supplies the shared screen behaviour that the presenters rely on through BaseView. It shows one
 * blocking progress dialog between startTask and finishedTask, and it reports failures as short
 * toasts. The toolbar's up arrow acts the same as the back button. Subclasses call setDisplayHome
 * once their action bar is set.
 */
package com.torrebex.vichat.base;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Holds the one dialog that is open, or null when none is open. Each startTask needs a
     * finishedTask before the next startTask, because a second call replaces this reference.
     */
    private ProgressDialog progressDialog;

    public void info(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setDisplayHome(boolean show) {
        if (getSupportActionBar() != null) {
            // Up is shown only if an action bar exists, which means setSupportActionBar has
            // already run.
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startTask(String message) {
        // The dialog is indeterminate and cannot be cancelled, so only finishedTask closes it.
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    @Override
    public void finishedTask() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Setting the field to null makes a second finishedTask call do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void failureTask(String message) {
        info(message);
    }

    @Override
    public void finished() {
        finish();
    }
}
