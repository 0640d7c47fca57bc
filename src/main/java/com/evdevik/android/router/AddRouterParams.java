/*
 * Builder whose navigation() adds the Fragment registered for a route on top of what the
 * FragmentManager already holds. It looks the route up in Router's static map and creates the
 * class through its no-argument constructor. It then attaches the bundle, hides the existing
 * fragments, adds the new one and records the transaction on the back stack. The FragmentManager
 * must be set before navigation() for Fragment routes. A container id of 0 falls back to
 * R.id.contentFrame.
 */
package com.evdevik.android.router;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evdevik.android.ui.core.BaseFragment;
import com.evdevik.android.utils.L;

import java.util.List;

public class AddRouterParams extends BaseRouterParams {
    private int frameLayoutId;
    private String route;
    private FragmentManager fragmentManager;
    private int[] fragmentAnimations;

    public AddRouterParams setFrameLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
        return this;
    }

    public AddRouterParams setRoute(String route) {
        this.route = route;
        return this;
    }

    public AddRouterParams setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public AddRouterParams setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public AddRouterParams setFragmentAnimations(int[] fragmentAnimations) {
        this.fragmentAnimations = fragmentAnimations;
        return this;
    }

    @Override
    public void navigation() {
        // Id 0 means unset, since that is an int field's default.
        if (frameLayoutId == 0) frameLayoutId = R.id.contentFrame;

        MetaData metaData = Router.getMetaData(route);

        // An unknown or null route is logged and nothing is committed.
        if (metaData == null) {
            L.e(this, "can not find meta data by route of", route);
            return;
        }

        if (metaData.getType() == MetaDataType.Fragment) {
            List<Fragment> fragments = fragmentManager.getFragments();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            try {
                Fragment fragment = (Fragment) metaData.getClazz().newInstance();
                if (bundle != null) fragment.setArguments(bundle);
                // Animations and hiding apply only when fragments already exist, so the first
                // fragment is added plainly.
                if (fragments.size() > 0) {
                    // The array must hold exactly four ids, taken in order as enter, exit, pop
                    // enter and pop exit; any other length is ignored.
                    if (fragmentAnimations != null && fragmentAnimations.length == 4) {
                        transaction.setCustomAnimations(fragmentAnimations[0], fragmentAnimations[1], fragmentAnimations[2], fragmentAnimations[3]);
                    }

                    boolean hideExists = false;
                    // Walks from the newest to the oldest fragment and hides every BaseFragment.
                    // With [A, B] both BaseFragments, both are hidden before the new one is added.
                    for (int i = fragments.size() - 1; i >= 0; i--) {
                        Fragment f = fragments.get(i);
                        if (f instanceof BaseFragment) {
                            hideExists = true;
                            transaction.hide(f);
                        }
                    }
                    // When none of them is a BaseFragment, only the last fragment in the list is
                    // hidden instead.
                    if (!hideExists) transaction.hide(fragments.get(fragments.size() - 1));
                }
                transaction.add(frameLayoutId, fragment);
                // A null back-stack name still lets back navigation pop this add, which also
                // undoes the hides recorded in the same transaction.
                transaction.addToBackStack(null);
                // This lets the commit go through after the host's state is saved, but the change
                // can be lost if that saved state is restored.
                transaction.commitAllowingStateLoss();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // Routes of type Activity, Service or Provider are logged and ignored here.
            L.e(this, metaData.getType(), "is not", MetaDataType.Fragment);
        }
    }
}
