/*
 * Declares a single callback that passes a string-to-string map to onBindWX.
 */
package com.welvefen.wunews.ui.coin.listener;

import java.util.Map;

public interface OnTaskListener {

    void onBindWX(Map<String, String> map);

}
