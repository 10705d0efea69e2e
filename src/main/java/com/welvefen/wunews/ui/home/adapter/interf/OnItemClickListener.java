/*
 * Contract for handing a clicked view and its integer index to a listener.
 */
package com.welvefen.wunews.ui.home.adapter.interf;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int index);
}
