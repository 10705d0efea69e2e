// Stand-in for the Tencent GDT ad SDK: a placeholder ad view showing the word 广告.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    // Each placeholder is its own ad: equal only to itself.
    private final AdData boundData = new AdData() {
        @Override
        public boolean equalsAdData(AdData other) {
            return other == this;
        }
    };

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView label = new TextView(context);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 40, 0, 40);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    public AdData getBoundData() {
        return boundData;
    }
}
