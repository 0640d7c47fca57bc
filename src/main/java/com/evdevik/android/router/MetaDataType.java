/*
 * Kinds a route can register; the fragment builders act only on Fragment.
 */
package com.evdevik.android.router;

public enum MetaDataType {
    Activity,
    Fragment,
    Service,
    Provider
}
