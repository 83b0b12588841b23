/*
 * A simpler suggestion card with only text and an image grid. convert reads "suggestion" and
 * "images" from the JSON content and lays the images out three per row with 12dp spacing. Unlike
 * the goods variant, a parse failure is only printed. The text and grid then keep whatever the
 * previous bind put in them.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.brinotia.imui.adapter.GridItemDecoration;
import com.brinotia.imui.adapter.SuggestionImgAdapter;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.utils.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionHolder extends BaseViewHolder {

    TextView txtSuggestion;
    RecyclerView imgList;
    /**
     * Kept per holder so each rebind can remove and re-add this same instance instead of stacking
     * spacing.
     */
    private GridItemDecoration decoration = new GridItemDecoration(DisplayUtils.dpToPx(12.0F));



    public SuggestionHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        txtSuggestion = (TextView) findViewFromContentViewById(R.id.txtSuggestion);
        imgList = (RecyclerView) findViewFromContentViewById(R.id.imgList);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_suggest_report;
    }

    @Override
    public void convert(Msg msg, int position) {
        try {
            JSONObject jsonObject = new JSONObject(msg.getContent());
            String suggestion = jsonObject.optString("suggestion");
            txtSuggestion.setText(suggestion);

            JSONArray images = jsonObject.optJSONArray("images");
            // A missing key, a value that is not an array, or an empty array all hide the grid.
            // optJSONArray returns null for the first two.
            if (images != null && images.length() > 0) {
                imgList.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(imgList.getContext(), 3);
                imgList.setLayoutManager(layoutManager);
                SuggestionImgAdapter adapter = new SuggestionImgAdapter();
                imgList.removeItemDecoration(decoration);
                imgList.addItemDecoration(decoration);
                imgList.setAdapter(adapter);
                adapter.setImgUrls(images);
            } else {
                imgList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Nothing is reset here, so after bad JSON a recycled holder still shows the previous
            // message's text and images.
            e.printStackTrace();
        }
    }
}
