/*
 * Shows a wheel picker of career names anchored to the bottom of the screen and reports the chosen
 * index through SelectCareerListener. initView stretches the window to full width, adapts the
 * items list to the wheel, and tracks the wheel's current index in selectPosition until the
 * confirm view is tapped. The reported value is a position in the list given to the constructor,
 * so the caller maps it back to an item.
 */
package com.welvefen.wunews.ui.mine.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.CareerListEntity;
import com.welvefen.wunews.widget.dialog.DialogView;

import java.util.List;

public class CareerListDialogView implements DialogView {
    private List<CareerListEntity.Item> items;
    /**
     * Starts at 0 and changes only when the wheel reports a selection, so confirming without
     * scrolling reports index 0.
     */
    public int selectPosition;

    public CareerListDialogView(List<CareerListEntity.Item> items,SelectCareerListener listener) {
        this.items =items;
        this.mListener =listener;

    }

    @Override
    public int getLayoutId() {
        return R.layout.career_list_dialog_layout;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_bottom_full;
    }

    @Override
    public void initView(final Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT width with bottom gravity makes the picker span the screen width along its
        // lower edge, while its height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        WheelView wheelView =dialog.findViewById(R.id.career_list_wheelview);
        wheelView.setCyclic(false);
        // The adapter reads items on every call, so the list must be non-null whenever the wheel
        // asks for a count or a name.
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public String getItem(int index) {
                return items.get(index).name;
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        });
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectPosition =index;
            }
        });
        TextView career_select =dialog.findViewById(R.id.career_select);
        career_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // The dialog is dismissed after reporting, whether or not a listener was
                    // given.
                    mListener.onSelect(selectPosition);
                }
                dialog.dismiss();
            }
        });
    }

    public interface SelectCareerListener{
        void onSelect(int selectPosition);
    }
    private SelectCareerListener mListener;
}
