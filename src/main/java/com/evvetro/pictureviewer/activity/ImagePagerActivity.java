/*
 * Opens a pager of image and video fragments from a PictureConfig passed in the Intent. The list
 * of media is built once in onCreate, and the same list feeds the adapter, the page count and the
 * indicator. The position counter and the spec line are refreshed on each page change and once at
 * start.
 */
package com.evvetro.pictureviewer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evvetro.pictureviewer.R;
import com.evvetro.pictureviewer.other.ImageDetailFragment;
import com.evvetro.pictureviewer.other.MediaEntity;
import com.evvetro.pictureviewer.other.VideoDetailFragment;
import com.evvetro.pictureviewer.utils.PictureConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the pictures (and videos) a PictureConfig names, opened at its position.
 */
public class ImagePagerActivity extends AppCompatActivity {
    private static final String EXTRA_CONFIG = "picture_config";

    private PictureConfig config;
    private TextView indicator;
    private TextView skuSpec;

    /**
     * The config goes through the Intent as a Serializable extra under EXTRA_CONFIG, which is
     * where onCreate reads it back.
     */
    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // A missing extra gives an empty config, which means zero pages, position 0 and a hidden
        // indicator.
        if (config == null) {
            config = new PictureConfig();
        }
        // This is a static flag, set before any fragment is made, so every ImageDetailFragment
        // created after this point reads this config's choice.
        ImageDetailFragment.saveOnLongPress = config.needDownload;
        final List<MediaEntity> medias = medias(config);
        indicator = findViewById(R.id.pager_indicator);
        skuSpec = findViewById(R.id.pager_sku_spec);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MediaEntity media = medias.get(position);
                // Type 1 gets a video page with its snapshot; any other type is shown as a
                // picture.
                return media.type == 1 ? VideoDetailFragment.newInstance(media.url, media.snapshot_url)
                        : ImageDetailFragment.newInstance(media.url);
            }

            @Override
            public int getCount() {
                return medias.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position, medias.size());
            }
        });
        // The start position is clamped into the list, so position 7 with 5 items opens page 4;
        // with an empty list, min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(config.position, medias.size() - 1));
        pager.setCurrentItem(position, false);
        // Called directly so that the counter and spec match the opening page even before any page
        // change is reported.
        showPosition(position, medias.size());
    }

    /**
     * The media entries, or the picture urls as pictures.
     */
    private static List<MediaEntity> medias(PictureConfig config) {
        // mediaList wins when both lists are set, and list is then ignored.
        if (config.mediaList != null) {
            return config.mediaList;
        }
        List<MediaEntity> medias = new ArrayList<>();
        if (config.list != null) {
            for (String url : config.list) {
                MediaEntity media = new MediaEntity();
                media.url = url;
                medias.add(media);
            }
        }
        return medias;
    }

    private void showPosition(int position, int count) {
        // The counter shows only when asked for and when there are at least two pages; position 1
        // of 5 reads "2/5".
        indicator.setVisibility(config.isShowNumber && count > 1 ? View.VISIBLE : View.GONE);
        indicator.setText((position + 1) + "/" + count);
        // Specs are matched by index. A missing list, a short list, or a null or empty entry hides
        // the spec line.
        String spec = config.skuSpecs != null && position < config.skuSpecs.size() ? config.skuSpecs.get(position) : null;
        skuSpec.setVisibility(spec == null || spec.isEmpty() ? View.GONE : View.VISIBLE);
        skuSpec.setText(spec);
    }
}
