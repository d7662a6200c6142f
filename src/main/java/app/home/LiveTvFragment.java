/*
 * Shows TV categories as a vertical list fetched from the TV API with Retrofit. onCreateView
 * stores the host MainActivity, and setupViews then uses it for the layout manager, the adapter
 * and the network check, so that field must be set first. setupViews fetches once at start when
 * connected, or else shows the no-internet text in the empty layout. A pull to refresh clears the
 * list and repeats the same check and fetch. Both the success and the failure callback of
 * loadChannels stop the shimmer, the spinner and the refresh indicator.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.ChannelAdapter;
import app.util.ApiUrls;
import app.util.MessageUtils;
import app.util.NetworkChecker;

import api.TvApi;

import com.jalrazo.elmastv.MainActivity;
import com.jalrazo.elmastv.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import constants.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import model.TvCategory;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveTvFragment extends Fragment {

    private MainActivity activity;
    private RecyclerView recyclerView;
    private ChannelAdapter adapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private ShimmerFrameLayout shimmerLayout;

    private List<TvCategory> items = new ArrayList<>();
    public LiveTvFragment(){}

    /**
     * Replaces items with the fetched categories, so a load that overlaps another one doesn't list
     * them twice.
     */
    private void loadChannels(){
        // A new TvApi is created from the shared ApiClient instance on each call. The callbacks
        // use the view fields, so they rely on setupViews having run first.
        TvApi api = ApiClient.getInstance().create(TvApi.class);
        api.getTvCategories(AppConfig.API_KEY).enqueue(new Callback<List<TvCategory>>() {
            @Override
            public void onFailure(Call<List<TvCategory>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                t.printStackTrace();
            }
            @Override
            public void onResponse(Call<List<TvCategory>> call, Response<List<TvCategory>> response) {
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // Only status 200 fills the list. Any other status, even another 2xx such as 204,
                // leaves items as they were and shows a toast.
                if (response.code() == 200) {
                    items.clear();
                    items.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }else {
                    new MessageUtils(activity).showToast("Something went wrong...");
                }
            }
        });
    }

    private void setupViews(View v) {
        RelativeLayout adslayout = v.findViewById(R.id.adView);
        ApiUrls apihelper = new ApiUrls();

        shimmerLayout = v.findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmer();
        progressBar = v.findViewById(R.id.item_progress_bar);
        swipeRefresh = v.findViewById(R.id.swipe_layout);
        coordinatorLayout = v.findViewById(R.id.coordinator_lyt);
        emptyText = v.findViewById(R.id.tv_noitem);

        recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on items. loadChannels and the refresh listener change items in
        // place and then call notifyDataSetChanged.
        adapter = new ChannelAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        // Without a connection no request is made: the shimmer stops and the empty layout shows
        // the no-internet text.
        if (new NetworkChecker(activity).isConnected()) {
            loadChannels();
        } else {
            emptyText.setText(getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                // Cleared before reloading, so the old rows go while the new ones load.
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                // The connection is checked again on every pull. When offline, the refresh
                // indicator has to be stopped here, because no callback will run to stop it.
                if (new NetworkChecker(activity).isConnected()) {
                    loadChannels();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.live_tv));
        setupViews(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored here, before onViewCreated calls setupViews, because setupViews and the callbacks
        // pass this activity to the adapter, the layout manager and the helpers.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fra_gment_livetv, null);
    }
}
