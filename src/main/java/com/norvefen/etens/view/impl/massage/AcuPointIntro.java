/*
 * Shows the acupoints for one symptom as swipeable pages and starts a massage on the one being
 * viewed. start() puts the symptom id and title into the intent. onCreate reads the id, loads the
 * points and hands that one list to PointPagerAdapter, which backs both the pager and the tab
 * strip. Paging through the points updates the shared image through onPageSelected. The start
 * button uses the current page and the symptom id to look up stored settings, then opens
 * MassageControl with them. ButterKnife.bind must run before the views are used, and the adapter
 * must be set before any page callback or click reads it.
 */
package com.norvefen.etens.view.impl.massage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.model.local.SymptomAcuPoint;
import com.norvefen.etens.data.source.AcuPointRepository;
import com.norvefen.etens.data.source.SymptomAcuPointRepository;
import com.norvefen.etens.util.ImageLoader;
import com.norvefen.etens.util.StringUtils;
import com.norvefen.etens.view.base.BaseToolbarActivity;

import java.util.List;

public class AcuPointIntro extends BaseToolbarActivity
        implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.img_acu)
    ImageView mImage;
    /**
     * Created in onCreate and read later by the page listener and the start button, which both
     * index the same point list through it.
     */
    PointPagerAdapter adapter;
    /**
     * Kept after onCreate because goMassage needs it again to look up the stored settings for the
     * symptom and point pair.
     */
    private String symptomId;
    private AcuPointRepository acuPointRepository;
    private SymptomAcuPointRepository symptomAcuPointRepository;

    /**
     * Both repositories are fetched here, so they already exist when onCreate and goMassage run.
     */
    public AcuPointIntro() {
        acuPointRepository = AcuPointRepository.getInstance();
        symptomAcuPointRepository = SymptomAcuPointRepository.getInstance();
    }

    /**
     * The "symptomId" and "title" keys must match the ones onCreate and getTitleText read back.
     */
    public static void start(Context context, String symptomId, String name) {
        Intent intent = new Intent(context, AcuPointIntro.class);
        intent.putExtra("symptomId", symptomId);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The position indexes the adapter's list. The first page is not reported when the pager is
     * set up, so onCreate shows its picture directly.
     */
    @Override
    public void onPageSelected(int position) {
        showPicture(adapter.getPoint(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acu_point_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        symptomId = getIntent().getStringExtra("symptomId");

        // The list is used as it stands for the whole life of the screen. The adapter keeps the
        // same reference and never reloads it.
        List<AcuPoint> points = acuPointRepository.getAcuPoints(symptomId);

        for (int i = 0; i < points.size(); i++) {
            mTab.addTab(mTab.newTab());
        }

        adapter = new PointPagerAdapter(points);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);

        // Ties the tabs to the pager, so tab titles come from getPageTitle (the point names) and
        // tapping a tab changes the page.
        mTab.setupWithViewPager(mViewPager);

        // With no points nothing is shown, and the image keeps whatever the layout gives it.
        if (points.size() > 0)
            showPicture(points.get(0));
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    /**
     * The button does nothing when there are no pages, because there is no current item to read.
     */
    @OnClick(R.id.button_start)
    public void goMassage() {
        if (adapter.getCount() == 0) return;
        AcuPoint point = adapter.getPoint(mViewPager.getCurrentItem());
        // Mode, duration and strength come from the stored pairing of this symptom and point. They
        // are copied into the intent extras together with TYPE_SYMPTOM (0) and the symptom id.
        SymptomAcuPoint symptomAcuPoint = symptomAcuPointRepository.getSymptomAcuPoint(symptomId, point.getId());
        MassageControl.MassageControlBuilder builder = new MassageControl.MassageControlBuilder(this);
        builder.setTypeAndId(MassageControl.TYPE_SYMPTOM, symptomId);
        builder.setAcuId(point.getId());
        builder.setMode(symptomAcuPoint.getMode());
        builder.setDuration(symptomAcuPoint.getDuration());
        builder.setStrength(symptomAcuPoint.getStrength());
        builder.start();
    }

    /**
     * A positive id from getAcuResourceId is shown as a bundled drawable. Any other result, such
     * as 0, makes the code load the point's picture path through ImageLoader.
     */
    private void showPicture(AcuPoint point) {
        int resId = StringUtils.getAcuResourceId(point.getPicName());
        if (resId > 0) {
            mImage.setImageResource(resId);
        } else {
            ImageLoader.load(this, point.getPicPath(), mImage);
        }
    }

    /**
     * Pages are built on demand from the fixed list, each from the description layout. The
     * inflated view is itself the page key, which is why isViewFromObject compares by identity and
     * destroyItem casts the key back to a View.
     */
    private class PointPagerAdapter extends PagerAdapter {
        List<AcuPoint> points;
        LayoutInflater inflater;

        PointPagerAdapter(List<AcuPoint> points) {
            this.points = points;
            inflater = LayoutInflater.from(AcuPointIntro.this);
        }

        @Override
        public int getCount() {
            return points.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Inflated with attachToRoot false so the layout params come from the container, then
            // added by hand. Without addView the page would never appear.
            View view = inflater.inflate(R.layout.acu_point_description, container, false);
            TextView description = view.findViewById(R.id.text_description);
            description.setText(points.get(position).getDescription());
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return points.get(position).getName();
        }

        AcuPoint getPoint(int position) {
            return points.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object view) {
            container.removeView((View) view);
        }
    }
}
