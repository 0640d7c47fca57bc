/*
 * Static entry point of the routing scheme. It keeps the route-to-MetaData map and hands out a
 * fresh builder for starting an activity, replacing a fragment or adding one. Lookups use the
 * exact route string as the key. Outside code can register routes only through the map returned by
 * getRouterMap.
 */
package com.evdevik.android.router;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    public static final String ROUTER_LAYOUT_ID = "ROUTER_LAYOUT_ID";
    public static final String ROUTER_ROUTE = "ROUTER_ROUTE";
    public static final String SPLIT = ":";

    /**
     * A plain HashMap without synchronization; a missing route yields null.
     */
    private static final Map<String, MetaData> routerMap;

    static {
        routerMap = new HashMap<>();
    }

    /**
     * Returns the live map, so entries put into it become visible to getMetaData at once.
     */
    public static Map<String, MetaData> getRouterMap() {
        return routerMap;
    }

    @Nullable
    public static MetaData getMetaData(String route) {
        return routerMap.get(route);
    }

    /**
     * Joins the parts with ':' and no leading separator, so ("main", "home") gives "main:home".
     */
    public static String wrapRoute(String... routes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String route : routes) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(SPLIT);
            stringBuilder.append(route);
        }
        return stringBuilder.toString();
    }

    /**
     * Private so the class is used only through its static members.
     */
    private Router() {

    }

    public static StartRouterParams start() {
        return new StartRouterParams();
    }

    public static ReplaceRouterParams replace() {
        return new ReplaceRouterParams();
    }

    public static AddRouterParams add() {
        return new AddRouterParams();
    }
}
