/*
 * Base for screens built as support fragments. It inflates the layout a subclass names, wires an
 * optional back button, and binds the subclass's presenters to itself while its view exists. It
 * implements IBaseView, so presenters can show progress and messages through the host
 * BaseActivity, request runtime permissions, and check isAlive before touching the UI. The alive
 * flag is set in onViewCreated and cleared in onDestroyView, and this bounds the time during which
 * presenters hold this fragment. Permission results are passed on to every presenter.
 */
package com.evdevik.android.ui.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdevik.android.ui.core.utils.ViewFinder;
import com.evdevik.android.utils.L;
import com.evdevik.android.utils.ResourceUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 所有的Fragment继承该类。
 * 提供了一些View的便捷访问方式、生命周期的一些管理 等
 */
public abstract class BaseFragment extends RxFragment implements IBaseView, View.OnClickListener {
    private AtomicBoolean alive = new AtomicBoolean();
    protected View ivBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alive.set(true);
        // The back button is optional: the click listener is attached only when a view is found
        // for that id.
        ivBack = findView(view, ResourceUtil.getIdId(getActivity(), "ivBack"));
        if (ivBack != null) ivBack.setOnClickListener(this);
        // Presenters are bound after alive is set, so a presenter that checks isViewAlive right
        // away sees a live view.
        setPresenters();
    }

    protected <T extends View> T findView(View v, int resId) {
        return ViewFinder.findView(v, resId);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            this.onBackPressed(false);
        }
    }

    /**
     * Called again at clean-up and on permission results, so presenters bound in onViewCreated are
     * cleaned only if this returns the same instances each time. A null array and null entries are
     * skipped.
     */
    protected abstract BasePresenter[] getPresenters();

    @SuppressWarnings("unchecked")
    private void setPresenters() {
        BasePresenter[] presenters = getPresenters();
        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                if (presenter == null) continue;
                presenter.setView(this);
            }
        }
    }

    private void cleanPresenters() {
        BasePresenter[] presenters = getPresenters();
        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                if (presenter == null) continue;
                presenter.clean();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // alive is cleared before the presenters are cleaned, so work that ends in between sees
        // isViewAlive as false.
        super.onDestroyView();
        alive.set(false);
        cleanPresenters();
    }

    /**
     * The progress calls go to the host, which must be a BaseActivity, so all fragments of one
     * activity share its single dialog.
     */
    @Override
    public void showProgress(String msg) {
        ((BaseActivity) getActivity()).showProgress(msg);
    }

    @Override
    public void showProgress() {
        showProgress("");
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    public void showMessage(String msg) {
        // msg is a string resource name, not display text. It is resolved to an id by name, then
        // shown centred for a short time.
        int resId = ResourceUtil.getStringId(getActivity(), msg);
        showToast(Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT));
    }

    @Override
    public void showSimpleMessage(String msg) {
        showToast(Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT));
    }

    @Override
    public Fragment getV4Fragment() {
        return this;
    }

    @Override
    public Context getFragmentContext() {
        return getContext();
    }

    @Override
    public FragmentManager getV4FragmentManager() {
        return getFragmentManager();
    }

    protected void showToast(@NonNull Toast toast) {
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public boolean isAlive() {
        return alive.get();
    }

    // region Back Pressed Handle

    protected boolean onBackPressed(boolean isAleadyHandle) {
        // BaseActivity's back loop calls this with true; returning false lets the key pass on, and
        // subclasses override to consume it. With false, as from the back button, it goes straight
        // to the activity's default handling and reports the key as handled.
        if (isAleadyHandle) {
            return false;
        } else {
            BaseActivity activity = (BaseActivity) this.getActivity();
            activity.onBackPressed(false);
        }
        return true;
    }

    // endregion


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // The dialog belongs to the activity, so it is hidden before the fragment leaves.
        hideProgress();
        super.onDetach();
    }

    // region Permission

    protected static final int AndroidM = Build.VERSION_CODES.M;

    protected final boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= AndroidM;
    }

    @TargetApi(AndroidM)
    @Override
    public boolean hasPermissionAndAutoRequest(String[] permissions, int requestCode) {
        // Below Android M, permissions are granted at install, so the method returns true without
        // checking.
        if (isAndroidM()) {
            List<String> deniedPermissionRequestList = new ArrayList<>();
            for (String permission : permissions) {
                if (getFragmentContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale hook runs once for each denied permission the system advises
                    // explaining, before the request is made.
                    if (shouldShowRequestPermissionRationale(permission)) onShowRequestPermissionRationale(requestCode);
                    deniedPermissionRequestList.add(permission);
                }
            }
            if (deniedPermissionRequestList.size() > 0) {
                // Only the denied permissions are requested. false means the answer arrives later
                // in onRequestPermissionsResult with the same requestCode.
                requestPermissions(deniedPermissionRequestList.toArray(new String[deniedPermissionRequestList.size()]), requestCode);
                return false;
            }
        }
        return true;
    }

    @TargetApi(AndroidM)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // One denied entry reports the whole request as denied. An empty grantResults array, a
        // request the user dismissed, counts as denied.
        if (grantResults.length == 0) {
            onPermissionDenied(requestCode);
            return;
        }
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                onPermissionDenied(requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    /**
     * Logs, then passes requestCode to every non-null presenter. Each presenter must filter by
     * code itself; the base presenter ignores it.
     */
    protected void onPermissionDenied(int requestCode) {
        L.o(this, "onPermissionDenied ", requestCode);
        BasePresenter[] presenters = getPresenters();
        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                if (presenter != null) presenter.onPermissionDenied(requestCode);
            }
        }
    }

    protected void onPermissionGranted(int requestCode) {
        L.o(this, "onPermissionGranted ", requestCode);
        BasePresenter[] presenters = getPresenters();
        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                if (presenter != null) presenter.onPermissionGranted(requestCode);
            }
        }
    }

    protected void onShowRequestPermissionRationale(int requestCode) {
        L.o(this, "onShowRequestPermissionRationale ", requestCode);
    }

    // endregion

    /**
     * The view made by onCreateView; throws while there is none.
     */
    @NonNull
    public View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }
}
