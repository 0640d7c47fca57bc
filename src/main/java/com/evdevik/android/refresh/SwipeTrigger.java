/*
 * Stages of a swipe indicator: prepare, move by offset y, release, complete and reset.
 */
package com.evdevik.android.refresh;

public interface SwipeTrigger {
    void onPrepare();
    void onMove(int y, boolean isComplete, boolean automatic);
    void onRelease();
    void onComplete();
    void onReset();
}
