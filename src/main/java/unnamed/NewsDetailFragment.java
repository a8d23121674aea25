/*
 * Shows one news article in full: header fields, body split into paragraphs with a lead image, two
 * rows of further cards from the same topic, and an optional native ad. The item arrives through a
 * fragment result registered in onCreate; by then onAttach and onCreateView must have set context,
 * app, binding and layout params. setNewsItem drives bindNewsItem, and empty content makes this
 * fragment the app-wide article listener so onArticleContentReceived can rerun the paragraph
 * layout. A countdown timer reports one second of ad view.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pelririx.adssdk.ads.manager.AvAds;
import com.pelririx.adssdk.ads.model.ads.AdModel;
import com.pelririx.adssdk.ads.model.ads.NoAdAvailable;
import com.pelririx.android.stats.CalldoradoStats;
import com.pelririx.logging.sdk.ALog;
import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoLivenewsItemLayoutBinding;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.news.NewsCardLayout;
import com.calldorado.ui.news.articles.ArticleContentListener;
import com.calldorado.ui.news.data.NewsItemKotlin;
import com.calldorado.ui.news.db.NewsRepositoryKotlin;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.DeviceUtil;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.workmanagers.CalldoradoCommunicationCoroutineWorker;
import com.calldorado.util.workmanagers.NetworkWorkManagerUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NewsDetailFragment extends Fragment implements ArticleContentListener {

    /**
     * The ad model.
     */
    private AdModel nativeAd;

    /**
     * The binding.
     */
    private CdoLivenewsItemLayoutBinding binding;

    /**
     * The paragraph views
     */
    ArrayList paragraphViews;

    /**
     * The newsitem.
     */
    private NewsItemKotlin newsItem;

    /**
     * The news item position.
     */
    private int newsPosition = 0;

    /**
     * The context.
     */
    private Context context;

    /**
     * The app.
     */
    private CalldoradoApplication app;

    /**
     * Ad container
     */
    private FrameLayout adPlaceholder;

    /**
     * Ad content.
     */
    private FrameLayout adContainer;

    /**
     * Full width, wrap content, 16dp top margin; built in onCreateView and passed when the lead
     * image is added.
     */
    private LinearLayout.LayoutParams imageParams;
    /**
     * Used for every paragraph TextView: half of 16dp on each side and 16dp on top.
     */
    private LinearLayout.LayoutParams paragraphParams;

    /**
     * The ad shown timer.
     */
    private CountdownTimer adShownTimer;

    /**
     * Shows or hide ad container.
     */
    private void updateAdSection() {
        // With this setting off, no ad is loaded and no observer is registered; only the
        // placeholder is hidden.
        if (app.getConfigs().getClientConfig().isNewsAdEnabled()) {
            showNativeAd();
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Reports that an ad was loaded.
     *
     * @param adUnit is the ad id of the loaded ad.
     */
    private void reportAdFill(String adUnit) {
        // Map.of rejects null values, so a null ad unit throws here.
        CalldoradoStats.dispatchCDOEvent(context, "ActivityFillOld", true, Map.of("adunitid", adUnit));
        CalldoradoStats.dispatchCDOEvent(context, "ActivityFill", true, Map.of("adunitid", adUnit));
        CalldoradoStats.dispatchCDOEvent(context, "ActivityFill_news", true, Map.of("adunitid", adUnit));
        CalldoradoStats.dispatchCDOEvent(context, "activityfill_news_detailed", true, Map.of("adunitid", adUnit));
    }


    /**
     * Loads recommended news
     */
    private void loadMoreNews() {
        final NewsRepositoryKotlin newsRepositoryKotlin = new NewsRepositoryKotlin(context);
        // Posted before either request starts, so this clear runs ahead of any card the callbacks
        // post afterwards and drops the previous item's rows.
        new Handler(Looper.getMainLooper()).post(() -> binding.cdoLivenewsItemMoreContainer.removeAllViews());
        // requireNonNull makes an item without a topic throw here. Clicking this row's card
        // rebinds the fragment at position newsPosition + 1, and the lower row uses + 2, so
        // positions grow with each hop, e.g. 3 → 4 or 5.
        newsRepositoryKotlin.getTopic(Objects.requireNonNull(newsItem.getTopic()), (topic -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                NewsCardLayout cardLayout = new NewsCardLayout(
                        (topic != null) ? topic.getItems() : null,
                        false,
                        newsPosition + 1,
                        context);

                cardLayout.setOnCardClicked(s -> {
                    setNewsItem(cardLayout.getNewsItem(), newsPosition + 1);
                    CalldoradoStats.dispatchCDOEvent(context, "live_news_more_clicked", false, Map.of("topic-id", s));
                });
                binding.cdoLivenewsItemMoreContainer.addView(cardLayout);
            });
        }));
        newsRepositoryKotlin.getTopic(newsItem.getTopic(), (topic -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                NewsCardLayout cardLayout = new NewsCardLayout(
                        (topic != null) ? topic.getItems() : null,
                        false,
                        newsPosition + 2,
                        context);

                cardLayout.setOnCardClicked(s -> {
                    setNewsItem(cardLayout.getNewsItem(), newsPosition + 2);
                    CalldoradoStats.dispatchCDOEvent(context, "live_news_more_clicked", false, Map.of("topic-id", s));
                });
                binding.cdoLivenewsItemMoreContainer.addView(cardLayout);
            });
        }));
    }

    /**
     * Loads native ad.
     */
    private void showNativeAd() {
        // The load request depends on these configs, but the observer below is registered either
        // way, so an ad already in the list can still be shown.
        if (AdUtils.isAdEnabled(app.getConfigs().getDebugConfig(), app.getConfigs().getAftercallConfig())) {
            app.getAvAds().loadNativeAd();
        }

        // Bound to the view lifecycle and run on every change of the ad list.
        app.getAvAds().getAdList().observe(getViewLifecycleOwner(), nativeAds -> {
            // Takes an ad only once; after nativeAd is set, later updates change nothing.
            if (!(nativeAd instanceof NoAdAvailable) && nativeAd == null
                    && !nativeAds.isEmpty()) {

                nativeAd = app.getAvAds().getNativeAd();
                reportAdFill(nativeAd.getAdUnit());

                AdUtils.AdViewWrapper adView = AdUtils.createAdView(context, app.getAvAds(), nativeAd);
                View liveNewsAdView = null;

                if (adView != null) {
                    liveNewsAdView = adView.getAdView();

                    CalldoradoStats.dispatchCDOEvent(context,
                            "ad_loaded_" + adView.getProviderName(),
                            false,
                            Map.of("adunitid", nativeAd.getAdUnit()));
                    AdImpressionTracker.onAdLoaded(app.getConfigs().getClientConfig());

                }

                // A view replaces any earlier ad view and starts the 1000 ms timer, whose end
                // fires the event built in onAttach; with no view the placeholder is hidden.
                if (liveNewsAdView != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(liveNewsAdView);
                    adShownTimer.start(1_000L);
                } else {
                    adPlaceholder.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * requireNonNull makes an item without a source throw before the body is laid out.
     */
    private void bindNewsItem() {
        binding.cdoLivenewsItemTitle.setText(newsItem.getTitle());
        binding.cdoLivenewsItemDescription.setText(newsItem.getDescription());
        binding.cdoLivenewsItemSourceName.setText(Objects.requireNonNull(newsItem.getSource()).getSourceName());
        binding.cdoLivenewsItemDate.setText(
                NewsViewHelper.formatDate(context, newsItem.getDate()));

        binding.cdoLivenewsItemSourceLink.setText(newsItem.getLink());
        // The shimmer stays until setupParagraphs sees non-empty content; empty content adds no
        // views and leaves it showing.
        binding.cdoNewsShimmerLayout1.startShimmer();
        setupParagraphs();
        loadMoreNews();
        if (Objects.requireNonNull(newsItem.getContent()).isEmpty()) {
            ALog.INSTANCE.d("NewsItemFragment", "setData: ");
            // The article text arrives later through onArticleContentReceived
            CalldoradoApplication.articleContentListener = this;
            // Listener and id live in static fields, so one fragment is registered at a time and a
            // later registration replaces this one; the worker command carries the same id.
            CalldoradoApplication.articleContentId = newsItem.getArticleId();
            CalldoradoCommunicationCoroutineWorker.Companion.startWorker(context, new NetworkWorkManagerUtils.CalldoradoCommunicationStartCommand.LiveNewsArticleList("ArticlesReceiver", newsItem.getArticleId()));
        }
    }

    /**
     * Splits content on the four-character separator " \n \n" into end offsets, one per paragraph.
     * "A \n \nB" (length 6) gives [1, 6]: substring(0, 1) is "A", and substring(1, 6) with the
     * separator stripped is "B".
     */
    private void setupParagraphs() {
        // Clearing first makes a rerun replace the earlier views rather than append to them.
        binding.paragrahpHolder.removeAllViews();
        paragraphViews = new ArrayList();
        List<Integer> paragraphs = new ArrayList<>();
        paragraphs.add(newsItem.getContent().indexOf(" \n \n"));
        // Each search restarts four characters past the last match, so no separator is found
        // twice; add at size() appends.
        while (newsItem.getContent().indexOf(" \n \n", paragraphs.get(paragraphs.size() - 1) + 4) != -1) {
            paragraphs.add(paragraphs.size(), newsItem.getContent().indexOf(" \n \n", paragraphs.get(paragraphs.size() - 1) + 4));
        }
        // Text with no separator is one paragraph, and the text after the last separator is the
        // last one.
        if (paragraphs.get(0) == -1) {
            paragraphs.clear();
        }
        // Adds the content length when text follows the last separator; with none, -4 turns the
        // test into 0 < length, so "Hello" gives [5]. "A \n \n" adds nothing and stays one
        // paragraph, and empty content leaves the list empty.
        if ((paragraphs.isEmpty() ? -4 : paragraphs.get(paragraphs.size() - 1)) + 4 < newsItem.getContent().length()) {
            paragraphs.add(newsItem.getContent().length());
        }
        for (int i = 0; i < paragraphs.size(); i++) {

            try {
                if (i == 0) {
                    int indexOfEndOfCurrentParagraph = paragraphs.get(i);

                    TextView textView = createTextView();
                    textView.setText(newsItem.getContent().substring(0, indexOfEndOfCurrentParagraph).replace(" \n \n", ""));
                    binding.paragrahpHolder.addView(textView, paragraphParams);

                    ImageView imageView = new ImageView(context);
                    binding.paragrahpHolder.addView(imageView, imageParams);
                    // Height is 0.5625 of screen width, e.g. 1080 px gives 607 px after the int
                    // cast.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (DeviceUtil.getScreenWidth(context) * 0.5625/* 16:9 ratio */)));

                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String urlString = newsItem.getImageUrl();
                    // Picasso's load throws on an empty path, so an empty URL is swapped for a
                    // fixed non-empty string before the request is built.
                    if (TextUtils.isEmpty(urlString)) {
                        urlString = "randomUrl";
                    }
                    try {
                        // onlyScaleDown applies the 1080×720 resize only when the decoded image is
                        // larger.
                        Picasso.get().load(urlString).resize(1080, 720).onlyScaleDown().into(imageView);
                    } catch (Exception e) {
                        NewsViewHelper.showPlaceholderImage(context, imageView);
                    }
                    paragraphViews.add(textView);
                    paragraphViews.add(imageView);

                } else {
                    // The start is the previous separator's offset, so the substring opens with
                    // that separator, which replace removes.
                    int indexOfStartOfCurrentParagraph = paragraphs.get(i - 1);
                    int indexOfEndOfCurrentParagraph = paragraphs.get(i);

                    TextView textView = createTextView();
                    textView.setText(newsItem.getContent().substring(indexOfStartOfCurrentParagraph, indexOfEndOfCurrentParagraph).replace(" \n \n", ""));

                    binding.paragrahpHolder.addView(textView, paragraphParams);
                    paragraphViews.add(textView);

                    ALog.INSTANCE.d("NewsItemFragment", "setupTexts: " + i);
                }

            } catch (Exception e) {
                // A failing paragraph is logged and skipped; the loop continues with the next one.
                ALog.INSTANCE.d("NewsItemFragment", "setupTexts: " + e.getMessage());
            }
        }
        // The lambda reads the newsItem field at click time, so it opens the link of whatever item
        // is bound then.
        binding.cdoLivenewsItemSourceLink.setOnClickListener(view -> IntentUtil.webPageIntent(context, newsItem.getLink()));

        if (!newsItem.getContent().isEmpty()) {
            binding.cdoNewsShimmerLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the color customization.
     */
    private void applyColorCustomization() {
        // Texts take the text color; the more label, its separator and the ad spinner (tinted
        // through SRC_IN) take the accent color.
        ColorCustomization colorCustomization =
                CalldoradoApplication
                        .getInstance(context)
                        .getColorCustomization();

        binding.getRoot().setBackgroundColor(colorCustomization.getBackgroundColor());
        binding.cdoLivenewsItemTitle.setTextColor(colorCustomization.getTextColor());
        binding.cdoLivenewsItemDescription.setTextColor(colorCustomization.getTextColor());
        binding.cdoLivenewsItemDate.setTextColor(colorCustomization.getTextColor());
        binding.cdoLivenewsItemSourceName.setTextColor(colorCustomization.getTextColor());
        binding.cdoLivenewsItemSourceLink.setTextColor(colorCustomization.getTextColor());
        binding.cdoLivenewsItemDateSeperator.setTextColor(colorCustomization.getTextColor());
        binding.cdoLivenewsItemMore.setTextColor(colorCustomization.getAccentColor(context));
        binding.cdoLivenewsItemMoreSeperator.setBackgroundColor(colorCustomization.getAccentColor(context));
        binding.adProgressBar.getIndeterminateDrawable().setColorFilter
                (BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        colorCustomization.getAccentColor(requireContext()),
                        BlendModeCompat.SRC_IN));

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        app = CalldoradoApplication.getInstance(context);
        CalldoradoStats.dispatchCDOEvent(context, "live_news_detailed_shown");
        adShownTimer = new CountdownTimer(() -> {
            CalldoradoStats.dispatchCDOEvent(context, "adshown_1sec_news_detailed", true);
            return null;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing item makes bindNewsItem throw on null and a wrong type fails the cast; either
        // lands in the catch, which calls onDestroy directly to destroy the ad and drop the
        // registrations.
        getParentFragmentManager()
                .setFragmentResultListener(
                        "newsItemBundleKey",
                        this,
                        (requestKey, result) -> {
                            try {
                                setNewsItem((NewsItemKotlin) result.getSerializable("newsItemKey"), result.getInt("newsPositionKey"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                onDestroy();
                            }
                        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ALog.INSTANCE.d("NewsItemFragment", "setupDialog 1: ");
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cdo_livenews_item_layout, null, false);
        int px16dp = CustomizationUtil.dpToPx(context, 16);
        imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paragraphParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(0, px16dp, 0, 0);
        // With 16dp at 32 px (density 2), paragraphs get 16 px sides and 32 px top.
        paragraphParams.setMargins(px16dp / 2, px16dp, px16dp / 2, 0);
        adPlaceholder = binding.getRoot().findViewById(R.id.ad_container_ll);
        adContainer = binding.getRoot().findViewById(R.id.ad_container);
        applyColorCustomization();

        updateAdSection();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AvAds avAds = app.getAvAds();
        if (avAds != null) {
            if (nativeAd != null) {
                avAds.destroyAd(nativeAd);
            }
            avAds.getAdList().removeObservers(this);
        }
        if (CalldoradoApplication.articleContentListener == this) {
            CalldoradoApplication.articleContentListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adShownTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        app.screenState = CalldoradoApplication.ScreenState.NEWS_SCREEN_DETAILED;
        adShownTimer.resume();
    }

    /**
     * Creates text view.
     *
     * @return TextView
     */
    private TextView createTextView() {
        TextView tv = new TextView(context);
        tv.setTextSize(2, 18f);
        tv.setAutoLinkMask(1);
        tv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, getResources().getDisplayMetrics()), 1.0f);
        int px16dp = CustomizationUtil.convertDpToPixel(16, context);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(px16dp, 0, px16dp, 0);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(CalldoradoApplication.getInstance(context).getColorCustomization().getTextColor());
        return tv;
    }


    /**
     * Sets the news item.
     *
     * @param newsItem     is the news item.
     * @param newsPosition is the news position.
     */
    private void setNewsItem(NewsItemKotlin newsItem, int newsPosition) {
        binding.cdoLivenewsItemSv.scrollTo(0, 0);
        this.newsItem = newsItem;
        this.newsPosition = newsPosition;
        binding.cdoNewsShimmerLayout1.setVisibility(View.VISIBLE);
        bindNewsItem();
    }

    @Override
    public void onArticleContentReceived(String html) {
        newsItem.setContent(html);
        new Handler(Looper.getMainLooper()).post(this::setupParagraphs);

    }

    @Override
    public void onArticleContentFailed() {

    }
}
