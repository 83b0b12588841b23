/*
 * Measures and lays out a TagViews row directly with explicit measure specs, with no activity
 * around it. One test checks that an image tag's laid-out width is tagHeight times its item's
 * width factor. The other checks that a row with no tags measures 0 wide under an AT_MOST spec.
 */
package com.solrato.libs;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The tag row lays its image tags out at their width and measures no more than they take. */
@RunWith(RobolectricTestRunner.class)
public class TagViewsTest {

    @Test
    public void tagsOfAnExactWidthRowAreLaidOutAtTheirWidth() {
        TagViews tags = new TagViews(RuntimeEnvironment.getApplication(), null);
        tags.setTags(Collections.singletonList(new TagItem(null, android.R.drawable.star_on, 2)));
        // Exactly 300 wide with an unspecified height, so the height comes from the tags and
        // layout then uses the measured height.
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 300, tags.getMeasuredHeight());
        // The item was built with 2, so the tag is twice tagHeight wide.
        assertEquals(tags.tagHeight * 2, tags.getChildAt(0).getWidth());
    }

    @Test
    public void aWrapContentRowWithoutTagsHasNoWidth() {
        TagViews tags = new TagViews(RuntimeEnvironment.getApplication(), null);
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // AT_MOST allows up to 300, but with no tags nothing is taken, so the width is 0.
        assertEquals(0, tags.getMeasuredWidth());
    }
}
