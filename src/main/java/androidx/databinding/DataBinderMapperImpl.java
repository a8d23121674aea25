/*
 * Maps a layout id to its binding, and only the live-news item layout has one, which it builds by
 * binding the given root view. Every other id gets null. Multi-view inflation, tag lookup and
 * id-to-name conversion always answer null or zero, so callers never get a binding from them.
 */
package androidx.databinding;

import android.view.View;

import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoLivenewsItemLayoutBinding;

/**
 * What the data-binding compiler would generate for the project: it maps the one data-binding
 * layout to its binding class, for DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		return layoutId == R.layout.cdo_livenews_item_layout ? CdoLivenewsItemLayoutBinding.bind(view) : null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		return 0;
	}

	@Override
	public String convertBrIdToString(int id) {
		return null;
	}
}
