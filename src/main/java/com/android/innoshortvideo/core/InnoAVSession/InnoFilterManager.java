/*
 * Forwards each add, remove and list call to the FilterPipeline given at construction.
 */
package com.android.innoshortvideo.core.InnoAVSession;

import java.util.ArrayList;

import sdk.android.innshortvideo.innimageprocess.filter.BasicFilter;

public class InnoFilterManager {
	private FilterPipeline mFilterPipeline;
	private ArrayList<BasicFilter> mFilters;

	public InnoFilterManager(FilterPipeline filterPipeline) {
		mFilterPipeline = filterPipeline;
	}

	public void addFilter(BasicFilter filter) {
		mFilterPipeline.addFilter(filter);
	}

	public void removeFilter(BasicFilter filter) {
		mFilterPipeline.removeFilter(filter);
	}

	public void removeFilterAll() {
		mFilterPipeline.removeAllFilters();
	}

	public ArrayList<BasicFilter> listFilters() {
		// Sessions treat the last element of this list as the end of the chain, where their
		// outputs attach.
		return mFilterPipeline.getFilters();
	}
}
