/*
 * Supplies one ViewPager2 page per category. The category with id "packs_category" gets the pack
 * list, and every other category gets a LevelsFragment built from that Category. The list is held
 * by reference, so the page count follows its current size.
 */
package com.jalsario.jigsawpacks.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalsario.jigsawpacks.fragment.LevelsFragment;
import com.jalsario.jigsawpacks.fragment.PackListFragment;
import com.jalsario.jigsawpacks.model.Category;

import java.util.List;

public class CategoriesAdapter extends FragmentStateAdapter {

    private final List<Category> categories;

    public CategoriesAdapter(@NonNull FragmentActivity fragmentActivity, List<Category> categories) {
        super(fragmentActivity);
        this.categories = categories;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if ("packs_category".equals(categories.get(position).getId())) {
            return PackListFragment.newInstance();
        }
        return LevelsFragment.newInstance(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
