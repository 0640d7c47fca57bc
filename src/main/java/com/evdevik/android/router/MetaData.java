/*
 * Holds one route's entry: the route string, the class to create or start, and its kind. All three
 * are set once in the constructor and read by the builders through Router's map.
 */
package com.evdevik.android.router;

public class MetaData {

    private String route;
    /**
     * The fragment builders instantiate this class, and StartRouterParams uses it as the Intent
     * target.
     */
    private Class<?> clazz;
    private MetaDataType type;

    public MetaData(String route, Class<?> clazz, MetaDataType type) {
        this.route = route;
        this.clazz = clazz;
        this.type = type;
    }

    public String getRoute() {
        return route;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public MetaDataType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MetaData{" +
                "route='" + route + '\'' +
                ", clazz=" + clazz +
                ", type=" + type +
                '}';
    }
}
