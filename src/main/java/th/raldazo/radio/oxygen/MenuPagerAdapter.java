/*
 * Serves prebuilt views to a ViewPager, with each view as its own page key: instantiateItem
 * attaches it, isViewFromObject matches it by identity, and destroyItem detaches it.
 */
package th.raldazo.radio.oxygen;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * {@link PagerAdapter} over a fixed list of pages, one {@link View} each.
 */
public class MenuPagerAdapter extends PagerAdapter {

	/**
	 * Held by reference, so the count and the pages follow later changes to the caller's list.
	 */
	private ArrayList<View> pages;

	public MenuPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
