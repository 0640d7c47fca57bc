/*
 * Builder whose navigation() swaps the container's content for a new instance of the Fragment
 * registered under the route. It uses the same lookup, no-argument instantiation and bundle steps
 * as AddRouterParams. It then issues a single replace, which is not recorded on the back stack. A
 * container id of 0 falls back to R.id.contentFrame.
 */
package com.evdevik.android.router;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evdevik.android.utils.L;

public class ReplaceRouterParams extends BaseRouterParams {
    private int frameLayoutId;
    private String route;
    private FragmentManager fragmentManager;
    private int[] fragmentAnimations;

    public ReplaceRouterParams setFrameLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
        return this;
    }

    public ReplaceRouterParams setRoute(String route) {
        this.route = route;
        return this;
    }

    public ReplaceRouterParams setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public ReplaceRouterParams setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ReplaceRouterParams setFragmentAnimations(int[] fragmentAnimations) {
        this.fragmentAnimations = fragmentAnimations;
        return this;
    }

    @Override
    public void navigation() {
        if (frameLayoutId == 0) frameLayoutId = R.id.contentFrame;
        MetaData metaData = Router.getMetaData(route);

        // An unknown or null route is logged and nothing is committed.
        if (metaData == null) {
            L.e(this, "can not find meta data by route of", route);
            return;
        }

        if (metaData.getType() == MetaDataType.Fragment) {
            try {
                Fragment fragment = (Fragment) metaData.getClazz().newInstance();
                if (bundle != null) fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Animations are set only when the manager already holds fragments and the array
                // has exactly four ids, so the first fragment appears without them.
                if (fragmentManager.getFragments().size() > 0 && fragmentAnimations != null && fragmentAnimations.length == 4) {
                    transaction.setCustomAnimations(fragmentAnimations[0], fragmentAnimations[1], fragmentAnimations[2], fragmentAnimations[3]);
                }
                // Replace removes the fragments currently added to that container before adding
                // the new one.
                transaction.replace(frameLayoutId, fragment);
                transaction.commitAllowingStateLoss();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            L.e(this, metaData.getType(), "is not", MetaDataType.Fragment);
        }
    }
}
