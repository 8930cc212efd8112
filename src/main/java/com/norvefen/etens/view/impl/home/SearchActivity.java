/*
 * Runs the symptom search screen as the view side of a SearchPresenter. Each change to non-empty
 * text in the toolbar's edit box goes to the presenter and swaps the history list for the result
 * panel; clearing the text swaps back. The presenter pushes hot words, history, results or an
 * empty state through the SearchView callbacks. Tapping a result or a hot tag opens the symptom's
 * acupoint intro, and tapping a history entry refills the query. Touching either list hides the
 * keyboard.
 */
package com.norvefen.etens.view.impl.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.SearchHistory;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.presenter.SearchPresenter;
import com.norvefen.etens.view.contract.search.SearchView;
import com.norvefen.etens.view.adapter.DetailListAdapter;
import com.norvefen.etens.view.adapter.RecentSearchAdapter;
import com.norvefen.etens.view.base.BaseToolbarActivity;
import com.norvefen.etens.view.impl.massage.AcuPointIntro;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseToolbarActivity implements TextWatcher, View.OnTouchListener, SearchView {
    @BindView(R.id.list_search) ListView mSearchList;
    @BindView(R.id.list_result) ListView mResultList;
    @BindView(R.id.layout_result) ViewGroup mResultLayout;
    @BindView(R.id.text_empty_result) TextView mEmptyTip;

    /**
     * Set in initToolbar from the toolbar rather than bound by id like the fields above.
     */
    EditText searchEdit;
    ImageView clearButton;

    private SearchPresenter presenter;
    private RecentSearchAdapter recentAdapter;
    private TagAdapter<HotSearch.Word> hotSearchAdapter;
    private DetailListAdapter resultAdapter;
    /**
     * The hot-tag adapter holds this list, so showHotSearches refills it in place instead of
     * replacing it.
     */
    private List<HotSearch.Word> hotWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The adapters must exist before the presenter starts, since its show callbacks write into
        // them.
        setupSearchList();
        setupResultList();
        // The presenter registers itself through setPresenter. The presenter field is not set
        // anywhere else, so the next call needs that registration.
        new SearchPresenter(this, this);
        presenter.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void initToolbar() {
        // The search box, clear button and cancel button are wired only when the layout has a
        // toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            searchEdit = toolbar.findViewById(R.id.edit_search);
            searchEdit.addTextChangedListener(this);
            clearButton = toolbar.findViewById(R.id.img_clear);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text runs afterTextChanged, which hides the clear button and
                    // shows the history list again.
                    searchEdit.setText(null);
                }
            });
            toolbar.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean showBackIcon() {
        return false;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    private void setupResultList() {
        resultAdapter = new DetailListAdapter(this, DetailListAdapter.ViewHolder.class, R.layout.item_detail);
        resultAdapter.setOrderVisible(false);
        mResultList.setAdapter(resultAdapter);
        mResultList.setOnTouchListener(this);
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The query is saved as a keyword only when a result is opened, not on every
                // keystroke.
                presenter.saveSearchKeyword(searchEdit.getText().toString());
                openSymptom(resultAdapter.getItem(position));
            }
        });
    }

    private void setupSearchList() {
        final LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and added below as the list header, so the hot tags scroll
        // with the history.
        View head = inflater.inflate(R.layout.hot_search, null);
        final TagFlowLayout tagLayout = head.findViewById(R.id.layout_tag);
        hotSearchAdapter = new TagAdapter<HotSearch.Word>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearch.Word word) {
                // tagLayout supplies layout parameters but the tag is not attached here;
                // TagFlowLayout adds it.
                TextView tag = (TextView) inflater.inflate(R.layout.search_tag, tagLayout, false);
                tag.setText(word.getKey());
                return tag;
            }
        };

        tagLayout.setAdapter(hotSearchAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HotSearch.Word word = hotSearchAdapter.getItem(position);
                Symptom symptom = presenter.getSymptom(word.getSymptomId());
                // A hot word whose symptom id the presenter cannot resolve does nothing; returning
                // true consumes the click either way.
                if (symptom != null)
                    openSymptom(symptom);
                return true;
            }
        });
        recentAdapter = new RecentSearchAdapter(this, RecentSearchAdapter.ViewHolder.class, R.layout.item_recent_search);
        recentAdapter.setItemRemoveListener(new RecentSearchAdapter.ItemRemoveListener() {
            @Override
            public void onItemRemove(SearchHistory item) {
                // The adapter is not changed here; removal is left to the presenter.
                presenter.removeHistory(item);
            }
        });
        mSearchList.addHeaderView(head);
        mSearchList.setAdapter(recentAdapter);
        mSearchList.setOnTouchListener(this);
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the hot search header
                int offset = position - 1;
                if (offset >= 0) {
                    SearchHistory word = recentAdapter.getItem(offset);
                    // Setting the text runs afterTextChanged, which starts a search for the chosen
                    // word; the cursor then moves to the end.
                    searchEdit.setText(word.getWord());
                    searchEdit.setSelection(searchEdit.getText().length());
                }
            }
        });
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessageRes(int resource) {
        showToastRes(resource);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showHotSearches(List<HotSearch.Word> words) {
        hotWords.clear();
        hotWords.addAll(words);
        // TagAdapter's notifyDataChanged redraws the tags from the refilled hotWords list.
        hotSearchAdapter.notifyDataChanged();
    }

    @Override
    public void showSymptoms(List<Symptom> symptoms) {
        resultAdapter.setData(symptoms);
        // INVISIBLE rather than GONE keeps the space of both views in the result layout.
        mEmptyTip.setVisibility(View.INVISIBLE);
        mResultList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchHistory(List<SearchHistory> histories) {
        recentAdapter.setData(histories);
    }

    @Override
    public void showEmpty() {
        mEmptyTip.setVisibility(View.VISIBLE);
        mResultList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every non-empty change starts a search; for example, typing three letters sends three
        // queries.
        if (s.length() > 0) {
            toggleSearchList(false);
            presenter.searchSymptoms(s.toString());
            clearButton.setVisibility(View.VISIBLE);
        } else {
            toggleSearchList(true);
            clearButton.setVisibility(View.GONE);
        }
    }

    private void openSymptom(Symptom symptom) {
        AcuPointIntro.start(this, symptom.getId(), symptom.getName());
    }

    private void toggleSearchList(boolean show) {
        mSearchList.setVisibility(show ? View.VISIBLE : View.GONE);
        mResultLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returns false so the list still scrolls and handles clicks after the keyboard is hidden.
        return false;
    }
}
