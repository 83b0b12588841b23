/*
 * Builds a two-column list in code, then fetches the subject once the view exists and fills the
 * list from the response. The adapter field is created with the fragment and shared by both steps:
 * onCreateView attaches it, so the network callback only has to hand it rows. The response first
 * sets the activity's title and share params, then its bricks pass through BricksRequestPresenter
 * before BrickDataProcessor turns them into rows. Both async steps check isAdded, since the
 * fragment may be gone when they finish.
 */
package com.brimevex.mall.business.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.brimevex.mall.activity.Topic2Activity;
import com.brimevex.mall.business.channel.adapter.ChannelAdapter;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.utils.BrickDataProcessor;
import com.brimevex.mall.business.home.fragment.BricksRequestPresenter;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.report.ReportFragment;
import com.report.ReportUtils;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

/**
 * The topic page of Topic2Activity: the bricks of the subject in the "subjectId" argument, made into
 * rows by BrickDataProcessor and drawn by the ChannelAdapter; the subject's title becomes the activity's title and its share params its share button.
 */
public class TopicPageFragment extends ReportFragment {

    /**
     * Retrofit service: the subject id fills the path segment, and the map from
     * ReportUtils.toPageId is sent as request headers.
     */
    interface TopicRequest {
        @GET("/v2/subjects/{subject_id}")
        Call<BrickResponse> getSubject(@HeaderMap Map<String, String> headerMap, @Path("subject_id") String subjectId);
    }

    private final ChannelAdapter adapter = new ChannelAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Two spans laid out vertically, so bricks fill two columns.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter.setPage(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments bundle the id is null and is still sent.
        String subjectId = getArguments() == null ? null : getArguments().getString("subjectId");
        HttpServiceFactory.create(TopicRequest.class)
                .getSubject(ReportUtils.toPageId(this), subjectId)
                .enqueue(new ApiCallback<BrickResponse>() {
                    @Override
                    public void onSuccess(BrickResponse result) {
                        // After detach getActivity() may be null, so the title and share calls
                        // below need this guard; a null body or data ends the callback with the
                        // list left empty.
                        if (!isAdded() || result == null || result.data == null) {
                            return;
                        }
                        getActivity().setTitle(result.data.title);
                        // Hosts other than Topic2Activity get the title but no share params.
                        if (result.data.share_param != null && getActivity() instanceof Topic2Activity) {
                            ((Topic2Activity) getActivity()).setShareParam(result.data.share_param);
                        }
                        new BricksRequestPresenter().buildBrickProcess(result.data.bricks, "net")
                                .subscribe(bricks -> {
                                    // Brick processing finishes later than the response, so the
                                    // fragment is checked again before touching the adapter.
                                    if (isAdded()) {
                                        // A new list is passed each time, so these rows replace
                                        // whatever the adapter held; processing errors are only
                                        // printed.
                                        adapter.setData(BrickDataProcessor.handleBrick(new ArrayList<ItemModel>(), bricks, null));
                                        adapter.notifyDataSetChanged();
                                    }
                                }, Throwable::printStackTrace);
                    }
                });
    }
}
