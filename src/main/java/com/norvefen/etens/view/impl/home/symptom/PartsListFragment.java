/*
 * Shows the repository's body parts as an image list and opens massage control for the tapped
 * part. The parts list is fetched once when the view is created and is shared by the adapter and
 * the click listener, so a click position indexes the same list the rows were bound from. Each
 * row's image comes from a bundled drawable when its normalized picture name resolves to one, and
 * otherwise from the stored picture path.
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
import com.norvefen.etens.data.model.local.BodyPart;
import com.norvefen.etens.data.source.BodyPartRepository;
import com.norvefen.etens.util.ImageLoader;
import com.norvefen.etens.util.StringUtils;
import com.norvefen.etens.view.adapter.ImageListAdapter;
import com.norvefen.etens.view.base.BaseFragment;
import com.norvefen.etens.view.impl.massage.MassageControl;

import java.util.List;

public class PartsListFragment extends BaseFragment {

  @BindView(R.id.list) ListView mListView;

  private BodyPartRepository bodyPartSource;

  public static PartsListFragment newInstance() {
    Bundle args = new Bundle();
    PartsListFragment fragment = new PartsListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bodyPartSource = BodyPartRepository.getInstance();
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.parts_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Declared final so the anonymous click listener below can read it.
    final List<BodyPart> parts = bodyPartSource.getBodyParts();
    ImageListAdapter<BodyPart> adapter = new ImageListAdapter<BodyPart>(getContext()) {
      @Override public void bindView(int position, ViewHolder holder, View convertView) {
        // Prefer a bundled drawable; fall back to the stored picture path
        int picId = LocalizedStrings.getDrawableId(StringUtils.normalizeName(getItem(position).getPicName()));
        // A positive id means the lookup found a drawable. Zero or less falls back to the path, so
        // a name with no matching drawable loads getPicPath().
        if (picId > 0) {
          ImageLoader.load(PartsListFragment.this.getContext(), picId, holder.imageView);
        } else {
          ImageLoader.load(PartsListFragment.this.getContext(), getItem(position).getPicPath(), holder.imageView);
        }
      }
    };
    adapter.setData(parts);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BodyPart part = parts.get(i);
        MassageControl.MassageControlBuilder builder = new MassageControl.MassageControlBuilder(PartsListFragment.this.getContext());
        // Passes source type 1, as marked by the inline comment, together with the part's id. No
        // mode, strength or duration is set here.
        builder.setTypeAndId(1/* 身体部位 */, part.getId());
        builder.start();
      }
    });
  }

}
