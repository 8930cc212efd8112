/*
 * Lists the symptoms that belong to the type id given in the intent. Tapping a row opens
 * AcuPointIntro for that symptom. start() sets the "typeId" and "title" extras, onCreate reads the
 * type id to fill the list, and getTitleText reads the title for the toolbar.
 */
package com.norvefen.etens.view.impl.massage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.source.SymptomRepository;
import com.norvefen.etens.view.adapter.DetailListAdapter;
import com.norvefen.etens.view.base.BaseToolbarActivity;

public class DetailList extends BaseToolbarActivity {
    @BindView(R.id.list)
    ListView mListView;
    SymptomRepository symptomRepository;
    DetailListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The repository is fetched in onCreate rather than in a constructor. It is needed only
        // for this one load.
        symptomRepository = SymptomRepository.getInstance();

        // Rows come from item_detail, and the adapter builds each row's holder from the ViewHolder
        // class it is given.
        adapter = new DetailListAdapter(this, DetailListAdapter.ViewHolder.class,
                R.layout.item_detail);
        // The data is loaded once, here. If "typeId" is missing, the null from getStringExtra is
        // passed on to getSymptoms unchanged.
        adapter.setData(symptomRepository.getSymptoms(getIntent().getStringExtra("typeId")));
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes the adapter's data. The symptom name becomes the next
                // screen's title.
                Symptom symptom = adapter.getItem(i);
                AcuPointIntro.start(DetailList.this, symptom.getId(), symptom.getName());
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    /**
     * The extra keys must match the "typeId" and "title" reads above.
     */
    public static void start(Context context, String typeId, String name) {
        Intent intent = new Intent(context, DetailList.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }


}
