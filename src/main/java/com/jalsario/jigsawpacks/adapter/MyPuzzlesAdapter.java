/*
 * Two fixed ViewPager2 pages: position 0 shows in-progress puzzles and any other position shows
 * finished ones. createFragment builds a new fragment instance on every call.
 */
package com.jalsario.jigsawpacks.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalsario.jigsawpacks.fragment.MyPuzzlesFinishedFragment;
import com.jalsario.jigsawpacks.fragment.MyPuzzlesInProgressFragment;

public class MyPuzzlesAdapter extends FragmentStateAdapter {

    public MyPuzzlesAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0
                ? new MyPuzzlesInProgressFragment()
                : new MyPuzzlesFinishedFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
