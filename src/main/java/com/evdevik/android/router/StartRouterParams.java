/*
 * Builder that starts the activity registered for the first segment of a route, optionally passing
 * a second segment on as a nested route. setRoute joins its parts with ':', and navigation()
 * splits them again. It resolves the first part through Router, builds an Intent on the given
 * context and always attaches the bundle. The context must be set before navigation().
 */
package com.evdevik.android.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdevik.android.utils.L;

public class StartRouterParams extends BaseRouterParams {
    private int frameLayoutId;
    private String route;
    private int flags;
    private Context context;

    public StartRouterParams setFrameLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
        return this;
    }

    public StartRouterParams setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public StartRouterParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public StartRouterParams setRoute(String... path) {
        this.route = Router.wrapRoute(path);
        return this;
    }

    public StartRouterParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    @Override
    public void navigation() {
        // An unset or empty route fails at once instead of being looked up.
        if (TextUtils.isEmpty(route)) throw new NullPointerException("route is null");

        // "main:home" splits into ["main", "home"]: main picks the activity class and home is
        // passed on as ROUTER_ROUTE. A third part is ignored.
        String[] paths = route.split(Router.SPLIT);
        MetaData metaData = Router.getMetaData(paths[0]);

        if (metaData == null) {
            L.e(this, "can not find meta data by route of", paths[0]);
            return;
        }

        if (frameLayoutId == 0) frameLayoutId = R.id.contentFrame;

        Intent intent = new Intent(context, metaData.getClazz());
        if (flags != 0) intent.addFlags(flags);

        // The bundle is created when unset, so putExtras always gets one, even with no arguments.
        createBundle();
        // The two router keys are written only when a non-empty second part is present, and the
        // layout id goes with it.
        if (paths.length > 1 && !TextUtils.isEmpty(paths[1])) {
            bundle.putString(Router.ROUTER_ROUTE, paths[1]);
            bundle.putInt(Router.ROUTER_LAYOUT_ID, frameLayoutId);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
