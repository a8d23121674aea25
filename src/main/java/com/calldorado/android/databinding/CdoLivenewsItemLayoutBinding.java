/*
 * Binds the news detail layout: bind looks up each view once by id and keeps it in a final field
 * for the screen's code. The binding has no variables or observed fields, so each data-binding
 * hook does nothing and reports no change and no pending work. DataBinderMapperImpl calls bind for
 * the one layout id it recognises.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calldorado.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binds cdo_livenews_item_layout, the news detail screen.
 */
public class CdoLivenewsItemLayoutBinding extends ViewDataBinding {
	@NonNull public final ProgressBar adProgressBar;
	@NonNull public final TextView cdoLivenewsItemDate;
	@NonNull public final TextView cdoLivenewsItemDateSeperator;
	@NonNull public final TextView cdoLivenewsItemDescription;
	@NonNull public final TextView cdoLivenewsItemMore;
	@NonNull public final LinearLayout cdoLivenewsItemMoreContainer;
	@NonNull public final View cdoLivenewsItemMoreSeperator;
	@NonNull public final TextView cdoLivenewsItemSourceLink;
	@NonNull public final TextView cdoLivenewsItemSourceName;
	@NonNull public final ScrollView cdoLivenewsItemSv;
	@NonNull public final TextView cdoLivenewsItemTitle;
	@NonNull public final ShimmerFrameLayout cdoNewsShimmerLayout1;
	@NonNull public final LinearLayout paragrahpHolder;

	private CdoLivenewsItemLayoutBinding(View root) {
		// Passes no binding component and zero observed local fields, which matches the
		// onFieldChange that always returns false.
		super(null, root, 0);
		// Each lookup searches the tree under root, and an id absent from that tree yields null.
		adProgressBar = root.findViewById(R.id.ad_progress_bar);
		cdoLivenewsItemDate = root.findViewById(R.id.cdo_livenews_item_date);
		cdoLivenewsItemDateSeperator = root.findViewById(R.id.cdo_livenews_item_date_seperator);
		cdoLivenewsItemDescription = root.findViewById(R.id.cdo_livenews_item_description);
		cdoLivenewsItemMore = root.findViewById(R.id.cdo_livenews_item_more);
		cdoLivenewsItemMoreContainer = root.findViewById(R.id.cdo_livenews_item_more_container);
		cdoLivenewsItemMoreSeperator = root.findViewById(R.id.cdo_livenews_item_more_seperator);
		cdoLivenewsItemSourceLink = root.findViewById(R.id.cdo_livenews_item_source_link);
		cdoLivenewsItemSourceName = root.findViewById(R.id.cdo_livenews_item_source_name);
		cdoLivenewsItemSv = root.findViewById(R.id.cdo_livenews_item_sv);
		cdoLivenewsItemTitle = root.findViewById(R.id.cdo_livenews_item_title);
		cdoNewsShimmerLayout1 = root.findViewById(R.id.cdo_news_shimmer_layout_1);
		paragrahpHolder = root.findViewById(R.id.paragrahp_holder);
	}

	@NonNull
	public static CdoLivenewsItemLayoutBinding bind(@NonNull View root) {
		// Every call builds a new binding and repeats all the lookups, so keep the result instead
		// of binding again.
		return new CdoLivenewsItemLayoutBinding(root);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// No variables exist, so every id is rejected.
		return false;
	}

	@Override
	protected void executeBindings() {
	}

	@Override
	public void invalidateAll() {
	}

	@Override
	public boolean hasPendingBindings() {
		// Always false, because executeBindings has nothing to run.
		return false;
	}
}
