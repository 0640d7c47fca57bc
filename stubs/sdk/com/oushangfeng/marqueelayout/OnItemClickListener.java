// Stand-in for MarqueeLayout's OnItemClickListener (com.oushangfeng.marqueelayout, not served by the registry).
package com.oushangfeng.marqueelayout;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View v, int position);
}
