/*
 * Runs the premium subscription screen: a slide carousel with tab dots, three subscription options
 * and a coin label in the toolbar. onViewCreated builds the pager, fills the price labels and
 * starts a Handler-driven auto-scroll that advances one slide every 3000 ms. The page-change
 * callback pauses the scroll while the pager moves and schedules it again once it settles. Taps on
 * an option post a PurchaseEvent for another subscriber, while PricesLoadedEvent and
 * CoinsChangedEvent refresh the labels. onDestroyView cancels the pending scroll, unregisters the
 * callback and EventBus, then drops the binding.
 */
package com.jalsario.jigsawpacks.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.activity.PurchaseActivity;
import com.jalsario.jigsawpacks.adapter.PremiumSliderAdapter;
import com.jalsario.jigsawpacks.databinding.FragmentPremiumBinding;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.event.PricesLoadedEvent;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.model.PremiumSlide;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PremiumFragment extends Fragment {
    private FragmentPremiumBinding binding;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private final Handler handler = new Handler();

    /**
     * Null when there is only one slide and after onDestroyView; the callback checks for null
     * before posting or removing it.
     */
    private Runnable autoScrollRunnable;
    /**
     * Kept in a field across views, so the same callback is unregistered in onDestroyView and
     * registered again on the next onViewCreated.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Idle means the pager has settled, so the next advance is queued 3000 ms out;
            // dragging or settling removes every pending post of the runnable.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (autoScrollRunnable != null) {
                    handler.postDelayed(autoScrollRunnable, 3000);
                }
            } else {
                if (autoScrollRunnable != null) {
                    handler.removeCallbacks(autoScrollRunnable);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attachToParent false lets the root take the container's
        // layout params without being added to it here.
        binding = FragmentPremiumBinding.inflate(inflater, container, false);
        binding.topToolbar.coinsView.setVisibility(View.INVISIBLE);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        binding.getRoot().setOnClickListener(null);
        binding.topToolbar.backButton.setOnClickListener(null);
        binding.fourthLinearLayout.setOnClickListener(null);
        binding.secondLinearLayout.setOnClickListener(null);
        binding.firstLinearLayout.setOnClickListener(null);
        // Stop the pending auto-scroll before the binding is released. The runnable also checks
        // binding for null in case it runs anyway. The callback is kept for the next view.
        handler.removeCallbacks(autoScrollRunnable);
        autoScrollRunnable = null;
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.getRoot().setOnClickListener(PremiumFragment::onRootClick);
        binding.topToolbar.backButton.setOnClickListener(this::onCloseClicked);
        binding.topToolbar.titleText.setText(R.string.interstitial_subscribe_header);

        List<PremiumSlide> slides = createSlides();

        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager.setAdapter(new PremiumSliderAdapter(slides));
        // ViewPager2's first child is its internal RecyclerView; turning off its overscroll effect
        // removes the edge glow at the first and last slides.
        if (binding.viewPager.getChildAt(0) instanceof RecyclerView) {
            binding.viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }

        // With autoRefresh false the tabs are created when attached and are not rebuilt on later
        // adapter data changes.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, false, PremiumFragment::configureTab).attach();

        // true lets this first pass ask the host to load the inventory if any price is missing.
        updatePriceLabels(true);

        // The layout names don't follow the billing period: fourth is weekly, second is monthly,
        // first is yearly.
        binding.fourthLinearLayout.setOnClickListener(PremiumFragment::onWeeklyPurchaseClick);
        binding.secondLinearLayout.setOnClickListener(PremiumFragment::onMonthlyPurchaseClick);
        binding.firstLinearLayout.setOnClickListener(PremiumFragment::onYearlyPurchaseClick);

        updateCoinsLabel();

        // Posted so it runs after layout, when the views it reads have measured heights.
        binding.thirdLinearLayout.post(this::adjustSliderScale);

        // With one slide there is nothing to rotate: the dots are hidden and no runnable is
        // created, so the callback's null checks keep it from scheduling anything.
        if (slides.size() == 1) {
            binding.tabLayout.setVisibility(View.INVISIBLE);
        } else {
            autoScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }

                    if (pageChangeCallback == null) {
                        return;
                    }

                    // Wraps to the first slide: with 3 slides and page 2 showing, (2 + 1) % 3 = 0.
                    int nextItem = (binding.viewPager.getCurrentItem() + 1) % slides.size();
                    binding.viewPager.setCurrentItem(nextItem);
                    // The runnable schedules itself again, so scrolling continues until its posts
                    // are removed or binding is null.
                    handler.postDelayed(this, 3000);
                }
            };
            handler.postDelayed(autoScrollRunnable, 3000);
        }

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Static and built from App's resources, so it needs no fragment context; the carousel size
     * and the auto-scroll modulus both come from this list.
     */
    public static List<PremiumSlide> createSlides() {
        List<PremiumSlide> slides = new ArrayList<>();
        slides.add(new PremiumSlide(App.getInstance().getString(R.string.premium_feature1), R.drawable.premium_feature1));
        slides.add(new PremiumSlide(App.getInstance().getString(R.string.premium_feature2), R.drawable.premium_feature2));
        slides.add(new PremiumSlide(App.getInstance().getString(R.string.premium_feature3), R.drawable.premium_feature3));

        return slides;
    }

    private static void onRootClick(View view) {
        // Consumes clicks so they don't reach the views underneath
    }

    private void onCloseClicked(View view) {
        view.setOnClickListener(null);
        popBackStack();
    }

    private static void configureTab(@NonNull TabLayout.Tab tab, int position) {
        // Tabs only serve as page indicators
    }

    private static void onWeeklyPurchaseClick(View view) {
        // Disabling the option for 500 ms turns a burst of taps into one PurchaseEvent; a post on
        // the same view enables it again.
        view.setEnabled(false);
        view.postDelayed(() -> enableWeeklyButton(view), 500);
        // Only posts the request with type "subs" and product id "weekly"; the purchase itself
        // runs in whichever subscriber handles PurchaseEvent.
        EventBus.getDefault().post(new PurchaseEvent("subs", "weekly"));
    }

    private static void enableWeeklyButton(View v) {
        v.setEnabled(true);
    }

    private static void onMonthlyPurchaseClick(View view) {
        // Same 500 ms guard as the weekly option, here for product id "monthly".
        view.setEnabled(false);
        view.postDelayed(() -> enableMonthlyButton(view), 500);
        EventBus.getDefault().post(new PurchaseEvent("subs", "monthly"));
    }

    private static void enableMonthlyButton(View v) {
        v.setEnabled(true);
    }

    private static void onYearlyPurchaseClick(View view) {
        // Same 500 ms guard as the weekly option, here for product id "yearly".
        view.setEnabled(false);
        view.postDelayed(() -> enableYearlyButton(view), 500);
        EventBus.getDefault().post(new PurchaseEvent("subs", "yearly"));
    }

    private static void enableYearlyButton(View v) {
        v.setEnabled(true);
    }

    private void adjustSliderScale() {
        if (binding == null) {
            return;
        }

        // Space left for the bottom block is the root height minus the toolbar height minus the
        // activity margin twice. For example, a 1000 px root, 100 px toolbar and 16 px margin give
        // 1000 - 100 - 32 = 868; a 1000 px block then gets scale 0.868 and shrinks to fit.
        float height = binding.getRoot().getHeight() - binding.topToolbar.getRoot().getHeight() - 2 * getResources().getDimension(R.dimen.activity_margin);
        int bottomHeight = binding.thirdLinearLayout.getHeight();
        float scale = height / bottomHeight;
        // Only shrinks, never enlarges. A bottomHeight of 0 makes the float division give
        // infinity, NaN or negative infinity, and the bottomHeight check rejects that case.
        if (scale < 1.0f && bottomHeight > 0) {
            binding.thirdLinearLayout.setScaleX(scale);
            binding.thirdLinearLayout.setScaleY(scale);
        }
    }

    private void popBackStack() {
        if (getActivity() != null) {
            // Goes through the OnBackPressedDispatcher, so registered back callbacks run before
            // the activity's default back handling.
            getActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Subscribe
    public void onCoinsChangedEvent(CoinsChangedEvent event) {
        updateCoinsLabel();
    }

    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent event) {
        // false because the inventory was already requested when the view opened; a load that
        // still leaves a price empty keeps that option's spinner.
        updatePriceLabels(false);
    }

    /**
     * An empty price means prices have not loaded. That option then shows a spinner instead of its
     * label, and PricesLoadedEvent runs this method again without asking for the inventory.
     */
    private void updatePriceLabels(boolean askInventory) {
        if (binding == null) {
            return;
        }

        // Prices are looked up by the same product ids that the purchase buttons post.
        String weeklyPrice = PurchaseActivity.getPrice("weekly");
        String monthlyPrice = PurchaseActivity.getPrice("monthly");
        String yearlyPrice = PurchaseActivity.getPrice("yearly");

        boolean loadInventory = false;

        if (TextUtils.isEmpty(weeklyPrice)) {
            binding.thirdProgressBar.setVisibility(View.VISIBLE);
            binding.seventhTextView.setVisibility(View.GONE);
            loadInventory = true;
        } else {
            binding.thirdProgressBar.setVisibility(View.GONE);
            binding.seventhTextView.setVisibility(View.VISIBLE);
            binding.seventhTextView.setText(String.format(
                    getString(R.string.subscription_price_hint),
                    weeklyPrice,
                    getString(R.string.interstitial_subscribe_week)));
        }


        if (TextUtils.isEmpty(monthlyPrice)) {
            binding.secondProgressBar.setVisibility(View.VISIBLE);
            binding.fifthTextView.setVisibility(View.GONE);
            loadInventory = true;
        } else {
            binding.secondProgressBar.setVisibility(View.GONE);
            binding.fifthTextView.setVisibility(View.VISIBLE);
            binding.fifthTextView.setText(String.format(
                    getString(R.string.subscription_price_hint),
                    monthlyPrice,
                    getString(R.string.interstitial_subscribe_month)));
        }

        if (TextUtils.isEmpty(yearlyPrice)) {
            binding.firstProgressBar.setVisibility(View.VISIBLE);
            binding.firstTextView.setVisibility(View.GONE);
            loadInventory = true;
        } else {
            binding.firstProgressBar.setVisibility(View.GONE);
            binding.firstTextView.setVisibility(View.VISIBLE);
            binding.firstTextView.setText(String.format(
                    getString(R.string.subscription_price_hint),
                    yearlyPrice,
                    getString(R.string.interstitial_subscribe_year)));
        }

        // loadInventory is called once when the screen opens, however many prices are missing, and
        // only when the host is a PurchaseActivity.
        if (loadInventory && askInventory) {
            FragmentActivity activity = getActivity();
            if (activity instanceof PurchaseActivity) {
                ((PurchaseActivity) activity).loadInventory();
            }
        }
    }

    /**
     * Called from onViewCreated and on each CoinsChangedEvent; the text is set even though the
     * coin view stays invisible on this screen.
     */
    private void updateCoinsLabel() {
        if (binding != null) {
            binding.topToolbar.coinsText.setText(String.valueOf(Prefs.getCoins()));
        }
    }
}
