/*
 * Ties the setup and teardown of subclass screens to the activity life cycle, and adds two shared
 * helpers: a network check and one progress dialog for the whole app. initUIandEvent runs from
 * onPostCreate, so it comes after onCreate has set the content view. deInitUIandEvent runs before
 * super.onDestroy.
 */
package com.welterex.it_telecheckup.agoara.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.agoara.model.CallSettings;

/**
 * Base of the app's screens: a screen sets up its UI and events in initUIandEvent, once its
 * content is set, and releases them in deInitUIandEvent when it is destroyed.
 */
public abstract class BaseActivity extends Activity {

    /**
     * There is one CallSettings for the whole process: every screen's vSettings answers this same
     * object, so a value one screen sets is seen by the next.
     */
    private static final CallSettings CALL_SETTINGS = new CallSettings();
    /**
     * Static, so it tracks only the latest dialog across all screens; showProgressDialog dismisses
     * the previous one before it shows a new one.
     */
    private static ProgressDialog progressDialog;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initUIandEvent();
    }

    @Override
    protected void onDestroy() {
        deInitUIandEvent();
        super.onDestroy();
    }

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    protected CallSettings vSettings() {
        return CALL_SETTINGS;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, and an active network that is not
        // connected also answers false.
        return info != null && info.isConnected();
    }

    public static void showProgressDialog(Context context) {
        stopProgressDialog();
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait), true, false);
    }

    public static void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a second stop does nothing.
        progressDialog = null;
    }
}
