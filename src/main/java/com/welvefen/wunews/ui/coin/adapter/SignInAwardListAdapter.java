/*
 * Fills a RecyclerView with one cell per sign-in day, each showing that day's coin reward. setData
 * stores the day list together with current_time and a flag from signState, and onBindViewHolder
 * compares each cell's position with current_time. Cells before current_time are shown as claimed
 * with a "+amount" label. The cell at current_time is shown as claimable only when signState is
 * not 1, and later cells show their day number. For example, with current_time 3 and signState 0,
 * cells 0–2 are claimed, cell 3 is claimable and cell 4 reads "5天".
 */
package com.welvefen.wunews.ui.coin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.CoinTaskEntity;

import java.util.ArrayList;
import java.util.List;

public class SignInAwardListAdapter extends RecyclerView.Adapter<SignInAwardListAdapter.ViewHolder> {

    /**
     * The adapter owns this list: setData copies entries into it instead of keeping the caller's
     * list.
     */
    private List<CoinTaskEntity.CoinTaskItemEntity> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * The number of leading cells shown as claimed; it is also the position of the cell that may
     * be shown as claimable.
     */
    private int current_time;
    private boolean showEnableGain;

    public SignInAwardListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null data list leaves the old cells in place and skips the redraw, yet current_time and
     * the flag are still updated. The new values then appear only when rows are next bound.
     */
    public void setData(List<CoinTaskEntity.CoinTaskItemEntity> data, int current_time, int signState) {
        this.current_time = current_time;
        showEnableGain = signState != 1 ? true : false;
        if (data != null) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.coin_award_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoinTaskEntity.CoinTaskItemEntity itemEntity = list.get(position);
        if (itemEntity != null) {
            // Each branch sets the visibility of both layouts, so a recycled holder never keeps a
            // previous cell's state.
            if (position < current_time) {

                holder.received_award_layout.setVisibility(View.VISIBLE);
                holder.award_bg.setVisibility(View.GONE);
                holder.received_award_count.setText("+" + itemEntity.task_integral);
                holder.award_state.setText(R.string.gained);
            } else {
                // Only the cell at current_time, the next day to claim, gets the selected style,
                // and only when showEnableGain is true. With signState 1 that cell falls through
                // to the normal style.
                if (showEnableGain && position == current_time) {
                    // Only the row at current_time, the next day to claim, gets the selected style,
                    // however often it is bound.
                    holder.award_bg.setBackgroundResource(R.drawable.coin_award_selected_bg);
                    holder.received_award_layout.setVisibility(View.GONE);
                    holder.award_bg.setVisibility(View.VISIBLE);
                    holder.coins.setText(itemEntity.task_integral);
                    holder.award_state.setText(R.string.enable_get);
                } else {
                    holder.award_bg.setBackgroundResource(R.drawable.coin_award_normal_bg);
                    holder.received_award_layout.setVisibility(View.GONE);
                    holder.award_bg.setVisibility(View.VISIBLE);
                    holder.coins.setText(itemEntity.task_integral);
                    // Days are counted from one, so position 4 is labelled "5天".
                    holder.award_state.setText((position + 1) + "天");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the views of one reward cell. The claimed layout and the reward background are
     * alternatives: binding shows one and hides the other.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView coins;
        public TextView award_state;
        public FrameLayout award_bg;
        public FrameLayout received_award_layout;
        public TextView received_award_count;
        public ViewHolder(View itemView) {
            super(itemView);
            coins = itemView.findViewById(R.id.sigin_award_count);
            award_bg = itemView.findViewById(R.id.award_bg);
            award_state = itemView.findViewById(R.id.award_state);
            received_award_layout = itemView.findViewById(R.id.received_award_layout);
            received_award_count = itemView.findViewById(R.id.received_award_count);
        }
    }
}
