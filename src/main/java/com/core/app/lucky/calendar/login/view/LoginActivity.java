/*
 * Hosts the login screen by placing a LoginFragment in the content area and wiring the back arrow
 * to finish the activity. A system back press first asks the fragment whether anything was typed.
 * If so, a dialog offers to stay or quit, and the exitDialog field holds that dialog only while it
 * is open. The dialog is also dismissed in onDestroy so it is not left attached to a finished
 * activity.
 */
package com.core.app.lucky.calendar.login.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.core.app.lucky.calendar.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private LoginFragment loginFragment;
    private AlertDialog exitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog(exitDialog);
    }

    private void initFragment() {
        // Passing false means a successful login finishes this activity with RESULT_OK instead of
        // leaving it open.
        loginFragment = LoginFragment.newInstance(false);
        findViewById(R.id.login_back).setOnClickListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.login_content, loginFragment);
        // Allowing state loss keeps the commit from throwing if the activity state was already
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showExitDialog() {
        // Only one dialog is built at a time, so further back presses while it shows do nothing
        // more.
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.back_login_dialog_title);
            builder.setPositiveButton(R.string.back_login_dialog_login, (dialog, which) -> onLoginConfirmed(dialog, which));
            builder.setNegativeButton(R.string.back_login_dialog_quit, (dialog, which) -> onExitConfirmed(dialog, which));
            builder.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            exitDialog = builder.create();
            exitDialog.show();
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // Clearing the field lets the next back press build a fresh dialog.
        exitDialog = null;
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private static void onLoginConfirmed(DialogInterface dialog, int which) {
        // Choosing to keep logging in only closes the dialog and leaves the user on the login
        // screen.
        dialog.dismiss();
    }

    // Ask before leaving when the user has already typed something.
    @Override
    public void onBackPressed() {
        if (!loginFragment.isInputEmpty()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_back) {
            finish();
        }
    }
}
