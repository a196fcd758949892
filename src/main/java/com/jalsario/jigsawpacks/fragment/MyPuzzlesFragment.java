/*
 * Hosts a screen with a toolbar coin counter and a two-page pager driven by MyPuzzlesAdapter.
 * Swiping is turned off, so the radio group is the only way to switch pages, through onTabChanged.
 * The coin text is set in onViewCreated and refreshed on each CoinsChangedEvent while the view
 * exists. EventBus registration and listeners are removed in onDestroyView.
 */
package com.jalsario.jigsawpacks.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.MyPuzzlesAdapter;
import com.jalsario.jigsawpacks.databinding.FragmentMyPuzzlesBinding;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPuzzlesFragment extends Fragment {

  private FragmentMyPuzzlesBinding binding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentMyPuzzlesBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Mirrors the registration in onViewCreated, so the event handler is not called after the view
    // is destroyed.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    // Drops the listeners so the views stop holding references to this fragment.
    binding.getRoot().setOnClickListener(null);
    binding.topToolbar.backButton.setOnClickListener(null);
    super.onDestroyView();
    // Nulled after super; updateCoins and onTabChanged check it and do nothing afterwards.
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener makes the root clickable, so taps on empty space are consumed there.
    binding.getRoot().setOnClickListener(MyPuzzlesFragment::ignoreClick);
    binding.topToolbar.extraButton.setVisibility(View.INVISIBLE);

    binding.topToolbar.backButton.setOnClickListener(this::onCloseClicked);
    binding.topToolbar.titleText.setText(R.string.my_puzzles_title);

    updateCoins();

    // A ViewPager2's first child is its internal RecyclerView, and turning off its overscroll
    // removes the edge glow.
    if (binding.viewPager.getChildAt(0) instanceof RecyclerView) {
      binding.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    // With user input off, pages change only through setCurrentItem in onTabChanged.
    binding.viewPager.setUserInputEnabled(false);
    binding.viewPager.setAdapter(new MyPuzzlesAdapter(this));
    binding.radioGroup.setOnCheckedChangeListener(this::onTabChanged);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe
  public void onCoinsChangedEvent(CoinsChangedEvent event) {
    updateCoins();
  }

  /**
   * When user taps not on the button, ignore such clicks
   */
  private static void ignoreClick(View view) {
  }

  private void onCloseClicked(View view) {
    // Clearing the listener first stops a double tap from triggering two back presses.
    view.setOnClickListener(null);
    goBack();
  }

  private void onTabChanged(RadioGroup radioGroup, int checkedId) {
    if (binding == null) {
      return;
    }

    // Any id other than firstRadioButton selects page 1.
    int position = checkedId == R.id.firstRadioButton ? 0 : 1;
    binding.viewPager.setCurrentItem(position);
  }

  private void goBack() {
    Activity activity = getActivity();
    if (activity != null) {
      // Does nothing when the fragment is no longer attached to an activity.
      activity.onBackPressed();
    }
  }

  private void updateCoins() {
    if (binding != null) {
      binding.topToolbar.coinsText.setText(String.valueOf(Prefs.getCoins()));
    }
  }
}
