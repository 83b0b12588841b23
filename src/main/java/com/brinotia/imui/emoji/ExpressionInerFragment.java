/*
 * Builds one page of emoji grids by turning each non-null row of the page data into an
 * ExpressionGridFragment, and asks for a circle page indicator.
 */
package com.brinotia.imui.emoji;

import java.util.ArrayList;

/**
 * 表情内部Fragment
 */
public class ExpressionInerFragment extends BaseInsideFragment {
	
	/**
	 * Stores the page data before returning, because setupData reads it through getmPageDate.
	 */
	public static ExpressionInerFragment newInstance(String[][] pageDate) {
		
		ExpressionInerFragment ce = new ExpressionInerFragment();
		ce.setPageDate(pageDate);
		
		return ce;
	}

	@Override
	protected ArrayList<ExpressionGridFragment> setupData() {
		
		ArrayList<ExpressionGridFragment> fragmentLls = new ArrayList<ExpressionGridFragment>();
		
		String[][] pageDate = getmPageDate();
		if (pageDate != null) {
			
			for (int j = 0; j < pageDate.length; j++) {
				// Skips null rows, so there can be fewer fragments than pageDate.length.
				if(pageDate[j] != null)
					fragmentLls.add(ExpressionGridFragment.newInstance(pageDate[j]));
			}
		}
		
		return fragmentLls;
	}
	
	@Override
	protected boolean isNeedCirclePageIndicator() {
		return true;
	}
	
}
