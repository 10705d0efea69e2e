/*
 * Shows a two-entry wheel picker anchored to the bottom of the screen and reports the chosen index
 * with its label through SelectGenderListener. The window is stretched to full width at the
 * bottom, the wheel's current index is tracked in selectPosition, and tapping the confirm view
 * sends that index and dismisses.
 */
package com.welvefen.wunews.ui.mine.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.welvefen.wunews.R;
import com.welvefen.wunews.widget.dialog.DialogView;

import java.util.ArrayList;
import java.util.List;

public class GenderDialogView implements DialogView {

    /**
     * Defaults to 0, so confirming without moving the wheel reports index 0 and the first entry.
     */
    public int selectPosition;

    public GenderDialogView(SelectGenderListener listener) {
        this.mListener =listener;

    }

    @Override
    public int getLayoutId() {
        return R.layout.gender_dialog_layout;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_bottom_full;
    }

    @Override
    public void initView(final Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        WheelView wheelView =dialog.findViewById(R.id.gender_wheelview);
        wheelView.setCyclic(false);
        // Order matters: index 0 is the first string added and index 1 the second. The list is
        // final so the click listener below can read it.
        final List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("女");
        mOptionsItems.add("男");
        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectPosition =index;
            }
        });
        TextView gender_select =dialog.findViewById(R.id.gender_select);
        gender_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // The label comes from the same list the adapter shows, so the index and the
                    // name always match.
                    mListener.onSelect(selectPosition,mOptionsItems.get(selectPosition));
                }
                dialog.dismiss();
            }
        });
    }

    public interface SelectGenderListener {
        void onSelect(int selectPosition, String genderName);
    }
    private SelectGenderListener mListener;
}
