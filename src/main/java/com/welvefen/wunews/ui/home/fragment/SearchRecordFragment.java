/*
 * Shows saved search keywords from SearchRecordDBHelper in a grid and lets the user rerun one,
 * clear them all, or open the make-money page. initView only finds views and sets listeners.
 * initData then builds a helper and an adapter from the stored list, and clearing repeats that
 * rebuild so the grid shows the emptied store. Tapping a keyword hands it to the hosting
 * SearchActivity.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.database.SearchRecordDBHelper;
import com.welvefen.wunews.ui.home.SearchActivity;

import java.util.List;

public class SearchRecordFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView search_article;
    private ImageView search_video;
    private ImageView search_coin;
    private GridView search_record_list;
    private ArrayAdapter mAdapter;
    /**
     * Keywords backing the grid; onItemClick indexes into it, so it must be replaced together with
     * the adapter.
     */
    private List<String> recordList;
    private SearchRecordDBHelper dbHelper;

    private TextView delete_record;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        search_article = (ImageView) view.findViewById(R.id.search_article);
        search_article.setOnClickListener(this);
        search_video = (ImageView) view.findViewById(R.id.search_video);
        search_video.setOnClickListener(this);
        search_coin = (ImageView) view.findViewById(R.id.search_coin);
        search_coin.setOnClickListener(this);
        search_record_list = (GridView) view.findViewById(R.id.search_record_list);
        search_record_list.setOnItemClickListener(this);
        delete_record = (TextView) view.findViewById(R.id.delete_record);
        delete_record.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showSearchRecord();
    }

    /**
     * Reloads the records and installs a new adapter rather than updating the old one.
     */
    public void showSearchRecord() {
        dbHelper = new SearchRecordDBHelper(getActivity());
        recordList = dbHelper.getRecordsList();
        mAdapter = new ArrayAdapter(getActivity(), R.layout.layout_search_record_item, R.id.search_record_keyword);
        mAdapter.addAll(recordList);
        search_record_list.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_coin) {
            //跳转赚钱页
            ARouter.getInstance().build("/mine/make_money").navigation();
        } else if (v.getId() == R.id.delete_record) {
            // Deletes every stored record, then rebuilds the grid from the now empty store.
            dbHelper.deleteAllRecords();
            showSearchRecord();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = recordList.get(position);
        // The cast needs the host to be SearchActivity; the null check covers clicks after the
        // fragment is detached.
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).search(keyword);
        }
    }
}
