/*
 * Shows four fixed text snippets as list rows, each with a copy button that puts that row's text
 * on the system clipboard. A copy stores the row as selected and redraws the list, so only that
 * row's button turns grey, and then calls the optional OnCopyListener.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welvefen.wunews.R;

public class MassSecondStepAdapter extends BaseAdapter {

    private Context context;
    private OnCopyListener listener;
    private LayoutInflater inflater;
    /**
     * The row count comes from this array's length and getView indexes it by position, so adding
     * or removing entries changes the rows directly.
     */
    public String[] strs = new String[]{
            "下载了不少的内容资讯APP，但是感觉最好用的就是污头条了，优质的内容，有点特别，有点趣，简直就是休闲必备神器，你还不快来和我一起！",
            "听朋友说有一款APP，可以看资讯，内容丰富有趣，竟然还能赚零花钱，马不停蹄的下载了，亲测有效，我已体现30元，快来试试吧~",
            "污头条，从被邀请已经用了一个月了，也邀请了很多朋友一起阅读，享受阅读带来的乐趣的同时，每天还有几元钱的收入，邀请的朋友我也有收益，此等好事，想让你也用用哦~",
            "污头条，知识从未如此性感~"};
    /**
     * -1 matches no position, so every button starts with the normal background until a first
     * copy.
     */
    private int selectPosition = -1;

    public MassSecondStepAdapter(Context context, OnCopyListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return strs.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the background and
        // click handler are set from scratch each time.
        View view = inflater.inflate(R.layout.layout_mass_second_step_item, parent, false);
        final TextView content = view.findViewById(R.id.content);
        TextView btn_copy = view.findViewById(R.id.tv_copy);

        if (selectPosition == position) {
            btn_copy.setBackgroundResource(R.drawable.button_grey_bg);
        } else {
            btn_copy.setBackgroundResource(R.drawable.button_bg);
        }

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text copied is read from the row's TextView at click time, which holds
                // strs[position] as set further down.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(content.getText());
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();

                if (listener != null) {
                    listener.onCopy();
                }
                // Storing the position and then notifying makes the list rebind every row: the
                // clicked one turns grey and a row copied earlier goes back to the normal
                // background.
                selectPosition = position;
                notifyDataSetChanged();
            }
        });

        content.setText(strs[position]);
        return view;
    }

    public interface OnCopyListener {
        void onCopy();
    }
}
