/*
 * Shows the daily levels in a grid and leads the user from a tapped level to starting a game.
 * setupLevels turns ApplicationApi's date-keyed levels into one flat list of month header strings
 * and DailyLevel entries, which DailyAdapter renders. A selection opens StartLevelDialog directly.
 * A play request first goes through requestLevelAccess, which falls back to a rewarded video when
 * the level is locked; once the reward is granted, the level is marked unlocked and the same
 * dialog opens, and confirming it launches GameActivity. The coin counter is refreshed on
 * CoinsChangedEvent. EventBus registration, click listeners and the dialog all follow the view's
 * lifetime.
 */
package com.jalsario.jigsawpacks.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.activity.GameActivity;
import com.jalsario.jigsawpacks.adapter.DailyAdapter;
import com.jalsario.jigsawpacks.ads.RewardedVideoWrapper;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.databinding.FragmentDailyBinding;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.dialog.StartLevelDialog;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.model.DailyLevel;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DailyFragment extends Fragment {

  /**
   * Holds the dialog currently on screen. onDialogDismissed resets it to null, and onDestroyView
   * dismisses it if it is still showing.
   */
  private StartLevelDialog startLevelDialog;

  /**
   * Set in onCreateView and reset to null in onDestroyView; callbacks that can arrive late check
   * it for null before touching views.
   */
  private FragmentDailyBinding binding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentDailyBinding.inflate(inflater, container, false);

    binding.topToolbar.extraButton.setVisibility(View.INVISIBLE);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Undoes the registration made in onViewCreated, so no CoinsChangedEvent is delivered once the
    // view is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    // Clearing these listeners and the adapter stops the views from holding references to this
    // fragment after it is destroyed.
    binding.getRoot().setOnClickListener(null);
    binding.topToolbar.backButton.setOnClickListener(null);
    binding.recyclerView.setAdapter(null);
    dismissDialog(startLevelDialog);

    super.onDestroyView();

    // Nulled after super so that later ad callbacks, which check binding, return early instead of
    // touching dead views.
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Giving the root a listener makes it clickable, so taps on empty space are consumed by the
    // root view.
    binding.getRoot().setOnClickListener(DailyFragment::ignoreClick);
    binding.topToolbar.backButton.setOnClickListener(this::onCloseClicked);
    binding.topToolbar.titleText.setText(R.string.daily_chellange_title);

    setupLevels();
    updateCoins();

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
    // Removing the listener first means a second quick tap cannot trigger another back press.
    view.setOnClickListener(null);
    goBack();
  }

  private void setupLevels() {
    if (binding == null) {
      return;
    }
    // With zero-padded yyyy.MM.dd keys, plain string comparison matches calendar order, and the
    // comparisons below rely on that.
    String currentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());

    List<Pair<String, Level>> levels = ApplicationApi.getInstance().getDailyLevels();
    // The reversed comparator puts the newest month first.
    Map<String, List<DailyLevel>> grouped = new TreeMap<>(DailyFragment::compareDatesDesc);
    List<Object> items = new ArrayList<>();

    for (Pair<String, Level> pair : levels) {
      // Levels dated after today are skipped, so only past and current days are listed.
      if (pair.first.compareTo(currentDate) > 0) {
        continue;
      }
      DailyLevel dailyLevel = new DailyLevel();
      dailyLevel.setLevel(pair.second);
      dailyLevel.setDate(pair.first);
      // In a key of the form yyyy.MM.dd, characters 8 to 10 are the two day digits, and parseInt
      // turns a zero-padded day into its plain number. A key shorter than ten characters, or one
      // with non-digits there, throws.
      dailyLevel.setDay(Integer.parseInt(pair.first.substring(8, 10)));
      // Only today's entry gets the flag, and the span lookup gives that entry a full row.
      dailyLevel.setToday(pair.first.compareTo(currentDate) == 0);

      // The key's first seven characters are the yyyy.MM part, so every day of one month lands in
      // the same group.
      String key = pair.first.substring(0, 7);
      List<DailyLevel> group = grouped.get(key);
      if (group == null) {
        group = new ArrayList<>();
        grouped.put(key, group);
      }

      group.add(dailyLevel);
    }

    Comparator<DailyLevel> comparator = DailyFragment::compareLevelsDesc;
    // Flattens the groups into one list: each month header string is followed by its levels,
    // sorted by day from highest to lowest.
    for (String key : grouped.keySet()) {
      items.add(key);

      List<DailyLevel> group = grouped.get(key);
      Collections.sort(group, comparator);
      items.addAll(group);
    }

    int spanCount = getResources().getInteger(R.integer.num_columns_daily);
    GridLayoutManager layout = new GridLayoutManager(getContext(), spanCount);
    // Header strings and today's level fill a whole row, and every other day takes a single cell.
    // The lookup reads the same items list that is reordered below, so it sees the final
    // positions.
    layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        Object item = items.get(position);

        if (item instanceof String) {
          return spanCount;
        }

        return ((DailyLevel) item).isToday() ? spanCount : 1;
      }
    });

    // Moves the newest level ahead of its month header. With [M1, d1, M2, d30, …], the newest
    // month holds one level, so M1 is removed, giving [d1, M2, d30, …]. With [M, d5, d4, …], the
    // header and first level are swapped, giving [d5, M, d4, …]. Lists of two or fewer items stay
    // as they are.
    if (items.size() > 2) {
      if (items.get(0) instanceof String && items.get(2) instanceof String) {
        items.remove(0);
      } else {
        Collections.swap(items, 0, 1);
      }
    }

    binding.recyclerView.setLayoutManager(layout);
    // Selecting a level opens the dialog straight away; playing one first goes through the access
    // check.
    binding.recyclerView.setAdapter(new DailyAdapter(items, new DailyAdapter.ClickListener() {
      @Override
      public void onLevelSelect(Level level) {
        showStartDialog(level);
      }

      @Override
      public void onLevelPlay(Level level) {
        requestLevelAccess(level);
      }
    }));
  }

  private void dismissDialog(Dialog dialog) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private void requestLevelAccess(final Level level) {
    // A level counts as open if it is finished, was unlocked earlier, or the user is premium;
    // otherwise a rewarded video is loaded.
    boolean unlocked = DataManager.getInstance().isFinished(level)
        || DataManager.getInstance().isUnlocked(level.getId())
        || App.isPremium();
    if (unlocked) {
      showStartDialog(level);
    } else {
      // The loader shows while the ad loads and is hidden on either outcome.
      RewardedVideoWrapper.getInstance().load(new RewardedVideoWrapper.RewardedAvailableListener() {
        @Override
        public void onLoaded() {
          hideLoader();
          showRewardedVideo(level);
        }

        @Override
        public void onLoading() {
          showLoader();
        }

        @Override
        public void onLoadFailed() {
          hideLoader();
          // Uses the application context, so the toast still works if the fragment has been
          // detached.
          Toast.makeText(App.getInstance(), R.string.no_ads, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  private void showRewardedVideo(final Level level) {
    Context context = getContext();
    // The video is shown only when the fragment's context is an Activity; otherwise nothing
    // happens.
    if (context instanceof Activity) {
      RewardedVideoWrapper.getInstance().show((Activity) context, new RewardedVideoWrapper.RewardedVideoShowListener() {
        @Override
        public void onShowStarted() {
          hideLoader();
        }

        @Override
        public void onRewarded() {
          // A reward that arrives after the view is destroyed neither unlocks the level nor opens
          // the dialog.
          if (binding == null) {
            return;
          }
          DataManager.getInstance().markUnlocked(level.getId());
          showStartDialog(level);

        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onUnavailable() {
          Toast.makeText(App.getInstance(), 2131820842, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  private void showLoader() {
    if (binding == null) {
      return;
    }
    // The visibility of frameLayout is what serves as the loading indicator.
    binding.frameLayout.setVisibility(View.VISIBLE);
  }

  private void hideLoader() {
    if (binding == null) {
      return;
    }
    binding.frameLayout.setVisibility(View.GONE);
  }

  private void showStartDialog(Level level) {
    // The size and mode last chosen for this level become the dialog's initial values.
    int savedSize = Prefs.getSavedSize(level);
    int savedMode = Prefs.getSavedMode(level);

    // Replaces any earlier reference. The dialog's callback starts the game with this level.
    startLevelDialog = new StartLevelDialog(
        binding.getRoot().getContext(),
        level,
        savedSize,
        savedMode,
        () -> startGame(level));
    // Clearing the reference on dismiss keeps onDestroyView from touching a closed dialog.
    startLevelDialog.setOnDismissListener(this::onDialogDismissed);
    startLevelDialog.show();
  }

  private void startGame(Level level) {
    // Runs only from the dialog callback. The dialog is dismissed in onDestroyView, so binding is
    // still set at this point.
    startActivity(GameActivity.createStartIntent(binding.getRoot().getContext(), level));
  }

  private void updateCoins() {
    if (binding != null) {
      binding.topToolbar.coinsText.setText(String.valueOf(Prefs.getCoins()));
    }
  }

  private void onDialogDismissed(DialogInterface dialog) {
    this.startLevelDialog = null;
  }

  /**
   * Reversed lexicographic order; for zero-padded yyyy.MM keys, this puts later months first.
   */
  private static int compareDatesDesc(String lhs, String rhs) {
    return rhs.compareTo(lhs);
  }

  /**
   * Sorts by day number, highest first, within one month.
   */
  private static int compareLevelsDesc(DailyLevel lhs, DailyLevel rhs) {
    return Integer.compare(rhs.getDay(), lhs.getDay());
  }

  private void goBack() {
    // Does nothing when getActivity() returns null.
    if (getActivity() != null) {
      getActivity().getOnBackPressedDispatcher().onBackPressed();
    }
  }
}
