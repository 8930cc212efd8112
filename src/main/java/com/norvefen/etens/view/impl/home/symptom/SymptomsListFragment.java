/*
 * Lists symptom types as image rows, each showing how many symptoms that type has, and opens the
 * detail list for a tapped type. Types and counts are read once when the view is created. Counts
 * are added in the same order as types, so adapter position n maps to counts.get(n). The click
 * listener reads the adapter field, which is assigned before the listener is installed.
 */
package com.norvefen.etens.view.impl.home.symptom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.framework.android.util.LocalizedStrings;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.SymptomType;
import com.norvefen.etens.data.source.SymptomRepository;
import com.norvefen.etens.data.source.SymptomTypeRepository;
import com.norvefen.etens.util.ImageLoader;
import com.norvefen.etens.util.StringUtils;
import com.norvefen.etens.view.adapter.ImageListAdapter;
import com.norvefen.etens.view.base.BaseFragment;
import com.norvefen.etens.view.impl.massage.DetailList;

import java.util.ArrayList;
import java.util.List;

public class SymptomsListFragment extends BaseFragment {

  @BindView(R.id.list) ListView mListView;

  private SymptomTypeRepository symptomTypeSource;
  private SymptomRepository symptomStatusSource;
  private ImageListAdapter<SymptomType> adapter;

  public static SymptomsListFragment newInstance() {
    Bundle args = new Bundle();
    SymptomsListFragment fragment = new SymptomsListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    symptomTypeSource = SymptomTypeRepository.getInstance();
    symptomStatusSource = SymptomRepository.getInstance();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.symptoms_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final List<SymptomType> types = symptomTypeSource.getSymptomTypes();
    // Holds one count per type, all fetched from the symptom repository up front so row binding
    // makes no repository calls.
    final List<Integer> counts = new ArrayList<>();
    for (SymptomType type : types) {
      counts.add(symptomStatusSource.countSymptoms(type.getId()));
    }
    adapter = new ImageListAdapter<SymptomType>(getContext()) {
      @Override public void bindView(int position, ViewHolder holder, View convertView) {
        SymptomType type = getItem(position);
        // Prefer a bundled drawable; fall back to the stored picture path
        int picId = LocalizedStrings.getDrawableId(StringUtils.normalizeName(type.getPicName()));
        if (picId > 0) {
          ImageLoader.load(SymptomsListFragment.this.getContext(), picId, holder.imageView);
        } else {
          ImageLoader.load(SymptomsListFragment.this.getContext(), type.getPicPath(), holder.imageView);
        }
        holder.nameText.setText(type.getName());
        // A type with 3 symptoms passes 3 as the format argument of number_of_symptoms.
        holder.detailText.setText(SymptomsListFragment.this.getString(R.string.number_of_symptoms, counts.get(position)));
      }
    };
    adapter.setData(types);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SymptomType type = adapter.getItem(i);
        // Hands the tapped type's id and name to the detail list screen.
        DetailList.start(SymptomsListFragment.this.getContext(), type.getId(), type.getName());
      }
    });
  }


}
