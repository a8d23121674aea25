/*
 * onCreate fills in the caller from the search answer stored in CommunicationConfig, adds the host
 * app's custom view if one is set, and builds news cards when news is on. NewsRepositoryKotlin
 * answers before each call returns, so cards are added in topic order on the main thread. Tapping
 * a card opens NewsDetailFragment and hands it the headline through a fragment result.
 */
package com.calldorado.ui.aftercall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.search.Search;
import com.calldorado.ui.news.NewsCardLayout;
import com.calldorado.ui.news.data.NewsItemKotlin;
import com.calldorado.ui.news.db.NewsRepositoryKotlin;

import unnamed.NewsDetailFragment;
import unnamed.NewsViewHelper;

/**
 * The after-call screen: the caller's number with the name the caller-ID search found, the host
 * app's view, and the live-news headlines, each opening its detail screen.
 */
public class CallerIdActivity extends AppCompatActivity {
	public static final String EXTRA_PHONE_NUMBER = "phoneNumber";
	private static final int CARDS_PER_TOPIC = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdo_aftercall);
		String number = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
		Search search = CalldoradoApplication.getInstance(this).getConfigs().getCommunicationConfig().getSearch();
		// The stored answer may belong to another call, so it counts only for this exact number,
		// with ret 0 and a non-empty name. For example, an answer for a different number leaves
		// found false, and the number is shown as the name.
		boolean found = search != null && search.getRet() != null && search.getRet() == 0
				&& number != null && number.equals(search.getPhoneNumber()) && !TextUtils.isEmpty(search.getName());
		TextView name = findViewById(R.id.cdo_aftercall_name);
		TextView numberView = findViewById(R.id.cdo_aftercall_number);
		name.setText(found ? search.getName() : number);
		numberView.setText(number);
		// Hidden when not found, so the number is not shown twice.
		numberView.setVisibility(found ? View.VISIBLE : View.GONE);

		Calldorado.AftercallCustomView customView = Calldorado.getAftercallCustomView();
		if (customView != null) {
			((ViewGroup) findViewById(R.id.cdo_aftercall_custom_view)).addView(customView.create(this));
		}
		if (NewsViewHelper.isNewsEnabled(this)) {
			showNews();
		}
	}

	/**
	 * The newest headlines of each topic, as cards.
	 */
	private void showNews() {
		LinearLayout news = findViewById(R.id.cdo_aftercall_news);
		NewsRepositoryKotlin repository = new NewsRepositoryKotlin(this);
		repository.getAllTopics(topics -> {
			for (String topicId : topics) {
				repository.getTopic(topicId, topic -> {
					// Shows at most three cards per topic. Because position stays below the list
					// size, NewsCardLayout never wraps round.
					for (int position = 0; position < Math.min(CARDS_PER_TOPIC, topic.getItems().size()); position++) {
						NewsCardLayout card = new NewsCardLayout(topic.getItems(), true, position, this);
						// A copy of position for the lambda, which cannot capture the changing
						// loop variable.
						int cardPosition = position;
						card.setOnCardClicked(cardTopicId -> showNewsDetail(card.getNewsItem(), cardPosition));
						news.addView(card);
					}
				});
			}
		});
	}

	/**
	 * Opens the detail screen on the headline; back returns to the after-call screen.
	 */
	private void showNewsDetail(NewsItemKotlin item, int position) {
		getSupportFragmentManager().beginTransaction().replace(R.id.cdo_news_detail, new NewsDetailFragment())
				.addToBackStack(null).commit();
		Bundle result = new Bundle();
		result.putSerializable("newsItemKey", item);
		result.putInt("newsPositionKey", position);
		// Set after commit, which is asynchronous; the fragment manager holds the result until a
		// listener for "newsItemBundleKey" is registered.
		getSupportFragmentManager().setFragmentResult("newsItemBundleKey", result);
	}
}
