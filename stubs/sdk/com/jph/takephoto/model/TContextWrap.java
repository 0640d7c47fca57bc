// Stand-in for TakePhoto's TContextWrap (com.jph.takephoto, not served by the registry): the fragment that asks
// for permissions.
package com.jph.takephoto.model;

import android.support.v4.app.Fragment;

public class TContextWrap {

    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
