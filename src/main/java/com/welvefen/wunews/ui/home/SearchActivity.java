/*
 * Search screen. The search history shows first. A search from the button, from the keyboard's
 * search action, or from a call to search replaces it with results. Each keyword is trimmed,
 * written back into the box and saved to history, and then a new results fragment is shown in
 * search_container.
 */
package com.welvefen.wunews.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.database.SearchRecordDBHelper;
import com.welvefen.wunews.ui.home.fragment.SearchRecordFragment;
import com.welvefen.wunews.ui.home.fragment.SearchResultFragment;

/**
 * 搜索页：搜索前显示搜索记录，搜索后显示结果
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText search_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // On recreation the fragment manager restores whichever fragment was showing.
        if (savedInstanceState == null) {
            show(new SearchRecordFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_back) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            search(search_edit.getText().toString());
        }
    }

    public void search(String keyword) {
        // Example: "  news " becomes "news". Input of only spaces becomes empty and does nothing.
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Puts the trimmed text back into the box so it matches the keyword that was searched.
        search_edit.setText(keyword);
        // insertRecord moves a repeated keyword to the front of the history.
        new SearchRecordDBHelper(this).insertRecord(keyword);
        show(SearchResultFragment.newInstance(keyword));
    }

    private void show(Fragment fragment) {
        // replace keeps only history or results in the container. Nothing is added to the back
        // stack, so Back leaves the screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commit();
    }
}
