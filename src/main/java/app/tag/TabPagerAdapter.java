/*
 * A pager adapter that serves prebuilt fragments from a list by position; the page count is the
 * list size.
 */
package app.tag;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public ArrayList<Fragment> fragments;

    public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    @NonNull
    public final Fragment createFragment(int position) {
        // Returns the instance stored in the list. The position must be within the list's range.
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
