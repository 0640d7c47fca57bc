/*
 * Gives every activity one shared progress dialog, built on first use, and offers the back key to
 * visible fragments before the default handling. Fragments reach the dialog through showProgress
 * and hideProgress. A fragment's own back button calls onBackPressed(false), which goes straight
 * to the framework's handling.
 */
package com.evdevik.android.ui.core;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evdevik.android.ui.core.utils.ViewFinder;
import com.evdevik.android.utils.InputMethodHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * 所有的Activity继承该类。
 *
 * @see RxAppCompatActivity 该类提供全局的 RxLifeCycle 组件所需的生命周期
 */
public class BaseActivity extends RxAppCompatActivity {

  protected <T extends View> T findView(int resId) {
    return ViewFinder.findView(this, resId);
  }

  /**
   * Hides any dialog that is showing, then reuses the single instance, so repeated calls only
   * change the message.
   */
  public void showProgress(String msg) {
    hideProgress();
    createProgressDialog();
    progressDialog.setMessage(msg);
    progressDialog.show();
  }

  public void showProgress(int msgRes) {
    // Zero counts as no resource and gives an empty message instead of calling getString.
    if (msgRes == 0) {
      showProgress();
    } else {
      showProgress(getString(msgRes));
    }
  }

  public void showProgress() {
    showProgress("");
  }

  public void hideProgress() {
    if (progressDialog != null && progressDialog.isShowing())
      progressDialog.hide();
  }

  private ProgressDialog progressDialog;

  /**
   * ProgressDialog.show already displays the dialog here. It is made non-cancelable so only
   * hideProgress or onDestroy removes it.
   */
  private void createProgressDialog() {
    if (progressDialog == null) {
      progressDialog = ProgressDialog.show(this, "", "");
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
    }
  }

  @Override
  public void onBackPressed() {
    // Walks the fragments from the last added down. The first visible BaseFragment that returns
    // true consumes the key. With one fragment or none, the activity finishes instead of popping
    // the back stack.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (int i = fragments.size() - 1; i >= 0; i--) {
      Fragment fragment = fragments.get(i);
      if (!fragment.isHidden()) {
        if (fragment instanceof BaseFragment) {
          if (((BaseFragment) fragment).onBackPressed(true)) {
            return;
          }
        }
      }
    }
    if (fragments.size() <= 1) {
      finish();
      return;
    }

    super.onBackPressed();
  }

  /**
   * false skips the fragment loop, so a fragment that asks its activity to go back is not offered
   * the key again.
   */
  public void onBackPressed(boolean childFirst) {
    if (childFirst) {
      this.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    InputMethodHelper.fixInputMethodManagerLeak(this);
    super.onDestroy();
    // Dismissed rather than hidden, so the dialog window does not stay attached to the destroyed
    // activity.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
}
