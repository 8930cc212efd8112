/*
 * Swaps fragments in one container by hiding the current one and showing or adding the target, so
 * fragments keep their state instead of being replaced. Fragments are found by a tag built from
 * class name and index. The tag of the fragment on screen is kept in fromTag, which saveState and
 * the constructor carry across activity recreation.
 */
package com.norvefen.etens.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentSwitcher {

    private FragmentActivity activity;
    private String fromTag;

    public FragmentSwitcher(FragmentActivity activity, Bundle savedState) {
        this.activity = activity;
        restoreState(savedState);
    }

    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            fromTag = savedState.getString("fromTag");
        }
    }

    public void switchTo(int containerViewId, int index,
                         Class<? extends Fragment> fragmentClass, Bundle bundle) {
        // The index lets one class appear more than once; for example, two tabs of the same
        // fragment class get tags ending in @0 and @1.
        String toTag = fragmentClass.getName() + "@" + index;
        Fragment toFragment = getOrCreateFragment(toTag, fragmentClass, bundle);
        Fragment fromFragment = activity.getSupportFragmentManager().findFragmentByTag(fromTag);
        if (toFragment != fromFragment) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // With nothing shown yet, the target is simply added. Otherwise the previous fragment
            // is hidden, and the target is shown if it is already added, or added if it is not.
            if (fromFragment == null) {
                transaction.add(containerViewId, toFragment, toTag);
            } else if (toFragment.isAdded()) {
                transaction.hide(fromFragment).show(toFragment);
            } else {
                transaction.hide(fromFragment).add(containerViewId, toFragment, toTag);
            }
            fromTag = toTag;
            transaction.commit();
        }
    }

    private Fragment getOrCreateFragment(String toTag, Class<? extends Fragment> fragmentClass,
                                         Bundle bundle) {
        // An existing fragment is reused as is, so the bundle is applied only to a newly created
        // one.
        Fragment target = activity.getSupportFragmentManager().findFragmentByTag(toTag);
        if (target == null) {
            try {
                target = fragmentClass.newInstance();
                if (target != null) {
                    target.setArguments(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    public void saveState(Bundle outState) {
        outState.putString("fromTag", fromTag);
    }
}
