/*
 * Builds the home screen from two network sources and shows it in horizontal rows under an
 * auto-advancing slider. onViewCreated inflates nothing itself but wires every button and card,
 * and binds each RecyclerView adapter to one of the fragment's lists. When NetworkChecker reports
 * a connection, it starts a Volley request for the slider payload and a Retrofit call for the home
 * data at the same time. Each response appends to the shared lists, notifies the matching adapter,
 * and swaps the shimmer for either the scroll view or the coordinator layout. onResume schedules
 * SliderTask to turn the pager every five seconds, and onPause cancels it.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.android.device.DeviceName;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CastAdapter;
import app.adapters.GenreAdapter;
import app.adapters.GenreGroupAdapter;
import app.adapters.MovieAdapter;
import app.adapters.SearchResultAdapter;
import app.adapters.LiveTvAdapter;

import models.MovieItem;
import model.CastMember;
import app.models.GenreGroup;

import app.responses.HomeData;
import app.responses.GenreEntry;
import model.LiveTvChannel;
import app.responses.MovieEntry;
import app.responses.GenreGroupEntry;

import com.jalrazo.elmastv.Ite_mMovieActivity;
import com.jalrazo.elmastv.Ite_mSeriesActivity;
import com.jalrazo.elmastv.Ite_mTVActivity;
import com.jalrazo.elmastv.MainActivity;
import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.R;
import com.jalrazo.elmastv.Set_tingsActivity;
import com.jalrazo.elmastv.utils.Gif_ImageView;
import com.jalrazo.elmastv.utils.MyAppClass;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import api.ContentApi;
import api.SliderService;

import constants.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import model.ContentItem;

import network.ApiClient;

import session.UserSession;

import app.util.ApiUrls;
import app.util.AppFlags;
import app.util.AppPrefs;
import app.util.MessageUtils;
import app.util.NetworkChecker;
import app.util.RequestManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

	private Button moviesButton, liveTvButton, seriesButton;

	/**
	 * Each list is created once in the constructor and passed by reference to its adapter in
	 * onViewCreated, so the response handlers only append to it and call notifyDataSetChanged.
	 */
	private List<MovieItem> sliders, movies, series;
	private List<LiveTvChannel> tvChannels;
	private List<MovieItem> genres, countries;
	private List<CastMember> casts;
	private List<GenreGroup> categories;

	ViewPager mainPager;
	CirclePageIndicator pageIndicator;
	private View sliderLayout;
	private Button refreshButton,classicModeButton;
	
	private CoordinatorLayout coordinatorLayout;
	private NestedScrollView scrollView;
	private TextView noItemText;
	
	private MainActivity activity;
	/**
	 * Replaced by a fresh Timer on every onResume, because a cancelled Timer cannot schedule
	 * again.
	 */
	private Timer timer;

	private RecyclerView tvRecycler, movieRecycler, seriesRecycler, genreRecycler;
	private RecyclerView castRecycler, genreRv, countryRv;
	private LiveTvAdapter tvAdapter;
	private MovieAdapter movieAdapter, seriesAdapter;
	private CastAdapter castAdapter;
	private GenreAdapter genreAdapter, countryAdapter;

	private ApiUrls config;
	private RelativeLayout genreLayout;
	private UserSession session;
	private CardView switchCard, telegramCard,telegramCard1, supportCard,supportCard1, instagramCard,instagramCard1, switchMovieCard;
	private ShimmerFrameLayout shimmerView;
	private SliderAdapter sliderAdapter;
	private GenreGroupAdapter categoryAdapter;

	CardSliderViewPager topSlider,bottomSlider;
	private View topAdsLayout, bottomAdsLayout;

	/**
	 * The lists exist before any view or adapter is made, so onViewCreated can hand them to
	 * adapters straight away; the framework needs this public no-argument constructor to recreate
	 * the fragment.
	 */
	public HomeFragment() {
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		sliders = new ArrayList<>();
		movies = new ArrayList<>();
		tvChannels = new ArrayList<>();
		series = new ArrayList<>();
		genres = new ArrayList<>();
		countries = new ArrayList<>();
		casts = new ArrayList<>();
		categories = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
				   ViewGroup container,
				   Bundle savedInstanceState) {
		// The cast throws ClassCastException if the host is not a MainActivity; the result is used
		// later as the context for layout managers and DeviceName.init.
		activity = (MainActivity) getActivity();
		// Inflating with a null root means the fragment manager attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fra_gment_home, null);
		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().setTitle(getResources().getString(R.string.app_title));
		session = new UserSession(getContext());
		config = new ApiUrls();
		DeviceName.init(activity);
		new RequestManager(getActivity());


		seriesButton = view.findViewById(R.id.btn_more_series);
		liveTvButton = view.findViewById(R.id.btn_more_tv);
		moviesButton = view.findViewById(R.id.btn_more_movie);

		shimmerView = view.findViewById(R.id.shimmer_view_container);
		mainPager = view.findViewById(R.id.viewPager);
		pageIndicator = view.findViewById(R.id.indicator);
		noItemText = view.findViewById(R.id.tv_noitem);
		
		refreshButton = view.findViewById(R.id.refresh_bt);
		classicModeButton = view.findViewById(R.id.classicmode);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing the host and handing its own intent to startActivity rebuilds the
				// screen, which is the only way the appended lists start empty again.
				getActivity().finish();
				startActivity(getActivity().getIntent());
			}
		});
		// The label is chosen once, from the stored classic mode flag as it is when the view is
		// created; clicking only opens Set_tingsActivity.
		if( AppPrefs.isClassicMode(getContext())){
			classicModeButton.setText("برای غیرفعال کردن حالت سبک لمس کنید");
		}else {
			classicModeButton.setText("برای فعال سازی حالت سبک لمس کنید");
		}
		classicModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Set_tingsActivity.class);
				startActivity(intent);
			}
		});
		coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
		scrollView = view.findViewById(R.id.scrollView);
		sliderLayout = view.findViewById(R.id.slider_layout);

		genreRv = view.findViewById(R.id.genre_rv);
		countryRv = view.findViewById(R.id.country_rv);
		genreLayout = view.findViewById(R.id.genre_layout);
		// The genre block is shown whatever the user's permissions; when loadContent skips a
		// permission, that row simply stays empty.
		genreLayout.setVisibility(View.VISIBLE);
		// The adapter is bound to the still empty sliders list, and the indicator is attached
		// after it so it tracks the pager's count as loadSliders fills the list.
		sliderAdapter = new SliderAdapter(getActivity(), sliders);
		mainPager.setAdapter(sliderAdapter);
		pageIndicator.setViewPager(mainPager);

		// This timer is never scheduled; onResume replaces it with a running one, and onPause
		// cancels whichever is current.
		timer = new Timer();


		Gif_ImageView gifImageView = (Gif_ImageView)view.findViewById(R.id.GifImageView);
		gifImageView.setGifImageResource(R.drawable.nointenet);
		setupButtons();
		// Each row scrolls horizontally with nested scrolling off, so vertical drags go to the
		// enclosing NestedScrollView.
		genreRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		genreRv.setHasFixedSize(true);
		genreRv.setNestedScrollingEnabled(false);
		// genreRv and countryRv use the same adapter class and differ only in their list and the
		// tag string passed as the third argument.
		genreAdapter = new GenreAdapter(getActivity(), genres, "genre");
		genreRv.setAdapter(genreAdapter);

		countryRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		countryRv.setHasFixedSize(true);
		countryRv.setNestedScrollingEnabled(false);
		countryAdapter = new GenreAdapter(getActivity(), countries, "country");
		countryRv.setAdapter(countryAdapter);

		tvRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewTv);
		tvRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		tvRecycler.setHasFixedSize(true);
		tvRecycler.setNestedScrollingEnabled(false);
		tvAdapter = new LiveTvAdapter(getContext(), tvChannels);
		tvRecycler.setAdapter(tvAdapter);
		ViewCompat.setNestedScrollingEnabled(tvRecycler, false);

		movieRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
		movieRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		movieRecycler.setHasFixedSize(true);
		movieRecycler.setNestedScrollingEnabled(false);
		movieAdapter = new MovieAdapter(getContext(), movies);
		movieRecycler.setAdapter(movieAdapter);
		ViewCompat.setNestedScrollingEnabled(movieRecycler, false);

		seriesRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewTvSeries);
		seriesRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		seriesRecycler.setHasFixedSize(true);
		seriesRecycler.setNestedScrollingEnabled(false);
		seriesAdapter = new MovieAdapter(getActivity(), series);
		seriesRecycler.setAdapter(seriesAdapter);
		ViewCompat.setNestedScrollingEnabled(seriesRecycler, false);

		// In classic mode this row is hidden and categoryAdapter is never created; loadContent
		// reads the same flag and skips the genre-group loop, so the two checks must agree or that
		// loop would notify a null adapter.
		genreRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_by_genre);
		if( AppPrefs.isClassicMode(getContext())){
			genreRecycler.setVisibility(View.GONE);
		}else {
			genreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
			genreRecycler.setHasFixedSize(true);
			genreRecycler.setNestedScrollingEnabled(false);
			categoryAdapter = new GenreGroupAdapter(getContext(), categories);
			genreRecycler.setAdapter(categoryAdapter);
			ViewCompat.setNestedScrollingEnabled(genreRecycler, false);
		}
		castRecycler = (RecyclerView) view.findViewById(R.id.cast_rv);

		castAdapter = new CastAdapter(getContext(), casts);
		castRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		castRecycler.setHasFixedSize(true);
		castRecycler.setAdapter(castAdapter);
		ViewCompat.setNestedScrollingEnabled(castRecycler,false);


		// The shimmer runs until the first slider or content callback stops it.
		shimmerView.startShimmer();

		// isResgistered is true only when isSubscriptionActive returns true without throwing; any
		// exception counts as no subscription. It feeds only the two ad conditions below.
		Boolean isResgistered = false;
		try {
			if (AppPrefs.isSubscriptionActive(getContext())) {
				isResgistered = true;
			}
		} catch (Exception e) {
			isResgistered = false;
		}
		NetworkChecker checker = new NetworkChecker(getContext());
		// loadSliders and loadContent run concurrently with no fixed order of completion. Each
		// success shows scrollView and each failure shows coordinatorLayout, so whichever callback
		// finishes last decides which of the two is visible.
		if (checker.isConnected()) {
			boolean showAds = AppFlags.showAds;
			boolean showBanners = AppFlags.showBanners;

			loadSliders(config.getSliderUrl());
			loadContent();

		} else {


			// Offline, no request is sent: the no-internet text appears in coordinatorLayout and
			// the empty scroll view stays hidden.
			noItemText.setText(getString(R.string.no_internet));
			shimmerView.stopShimmer();
			shimmerView.setVisibility(View.GONE);
			coordinatorLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}

		switchCard=view.findViewById(R.id.cardswitch);
		switchMovieCard=view.findViewById(R.id.cardswitchmovie);
		// Comparing through "1".equals hides both cards for any other value, null included,
		// instead of throwing.
		if(!"1".equals(AppConfig.ANIMATION_ENABLED)){
			switchMovieCard.setVisibility(View.GONE);
			switchCard.setVisibility(View.GONE);
		}else{
			// Exactly one of the two cards is shown: switchCard when CONTENT_TYPE is "movie",
			// switchMovieCard for any other value.
			if(AppConfig.CONTENT_TYPE.compareTo("movie")==0){
				switchCard.setVisibility(View.VISIBLE);
				switchMovieCard.setVisibility(View.GONE);
			}else{
				switchMovieCard.setVisibility(View.VISIBLE);
				switchCard.setVisibility(View.GONE);
			}
			// The static CONTENT_TYPE flips from "movie" to "animation", and any other value
			// becomes "movie". The host activity is then restarted, so the screen is rebuilt under
			// the new value, which stays in the static field across the restart.
			switchCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(AppConfig.CONTENT_TYPE.compareTo("movie")==0){
						AppConfig.CONTENT_TYPE="animation";
					}else{
						AppConfig.CONTENT_TYPE="movie";
					}
					getActivity().finish();
					startActivity(getActivity().getIntent());
				}
			});
			// Same flip as switchCard; only one of the two cards is visible, so whichever is shown
			// performs it.
			switchMovieCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(AppConfig.CONTENT_TYPE.compareTo("movie")==0){
						AppConfig.CONTENT_TYPE="animation";
					}else{
						AppConfig.CONTENT_TYPE="movie";
					}
					getActivity().finish();
					startActivity(getActivity().getIntent());
				}
			});
		}
		telegramCard=view.findViewById(R.id.cardtelegram);
		telegramCard1=view.findViewById(R.id.cardtelegram1);
		supportCard=view.findViewById(R.id.cardsupport);
		supportCard1=view.findViewById(R.id.cardsupport1);
		instagramCard=view.findViewById(R.id.cardinstagram);
		instagramCard1=view.findViewById(R.id.cardinstagram1);
		// The URI comes from a string resource and the intent names no package; startActivity
		// throws ActivityNotFoundException if no installed app handles it.
		telegramCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String telegram = getResources().getString(R.string.apptelegram);

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(telegram));
				startActivity(mIntent);
			}


		});
		telegramCard1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String telegram = getResources().getString(R.string.apptelegram);

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(telegram));
				startActivity(mIntent);
			}


		});
		// getPackageInfo is used only as an existence check. If the package is missing, it throws
		// NameNotFoundException and only a toast is shown; otherwise the intent is restricted to
		// that package with setPackage and opens the stored support link.
		supportCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PackageManager ppm = getContext().getPackageManager();
				try {
					String	url = AppPrefs.getSupportLink(getContext());
					ppm.getPackageInfo("com.whatsapp", 1);
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setPackage("com.whatsapp");
					mIntent.setData(Uri.parse(url));
					startActivity(mIntent);
				} catch (PackageManager.NameNotFoundException e) {

					(new MessageUtils(getContext())).showToast("برنامه whatsapp را نصب کنید");

				}
			}
		});
		// Same behaviour as supportCard, for the second support card in the layout.
		supportCard1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PackageManager ppm = getContext().getPackageManager();
				try {
					String	url = AppPrefs.getSupportLink(getContext());
					ppm.getPackageInfo("com.whatsapp", 1);
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setPackage("com.whatsapp");
					mIntent.setData(Uri.parse(url));
					startActivity(mIntent);
				} catch (PackageManager.NameNotFoundException e) {

					(new MessageUtils(getContext())).showToast("برنامه whatsapp را نصب کنید");

				}
			}
		});
		// Opens the appinstagram resource URI the same way the telegram cards open theirs.
		instagramCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String instagram = getResources().getString(R.string.appinstagram);

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(instagram));
				startActivity(mIntent);
			}

		});
		// Same behaviour as instagramCard, for the second card.
		instagramCard1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String instagram = getResources().getString(R.string.appinstagram);

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(instagram));
				startActivity(mIntent);
			}

		});

		// A stored value of "1" shows the top ads only to users without an active subscription,
		// "2" shows them to everyone, and any other value leaves the layout as inflated. For
		// example, "1" with an active subscription gives false && ... , so nothing loads.
		if(((AppPrefs.getBannerMainEnabled(getContext()).equals("1") && !isResgistered ) || AppPrefs.getBannerMainEnabled(getContext()).equals("2")) ){
			// The catch covers only failures raised while finding the views or enqueueing the
			// call; results that arrive later are handled inside loadTopAds.
			try {
				topSlider = (CardSliderViewPager)view.findViewById(R.id.c_viewPagertop);
				topAdsLayout = view.findViewById(R.id.localads_layout_top);
				topAdsLayout.setVisibility(View.VISIBLE);


				loadTopAds();
			}catch (Exception ignored)
			{
				topAdsLayout.setVisibility(View.GONE);

			}
		}

		// Same rule as the top slot, read from the stored flag for the bottom banner.
		if(((AppPrefs.getBannerMainDownEnabled(getContext()).equals("1") && !isResgistered ) || AppPrefs.getBannerMainDownEnabled(getContext()).equals("2")) ){
			try {

				bottomSlider = (CardSliderViewPager)view.findViewById(R.id.c_viewPagerbottom);
				bottomAdsLayout = view.findViewById(R.id.localads_layout_bottom);
				bottomAdsLayout.setVisibility(View.VISIBLE);

				loadBottomAds();
			}catch (Exception ignored)
			{
				bottomAdsLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stopping the timer here keeps SliderTask from turning the pager while the fragment is not in
	 * the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		shimmerView.stopShimmer();
		timer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		timer = new Timer();
		// The first page change comes 5000 ms after resuming, then one every 5000 ms at a fixed
		// rate on the timer's own thread.
		timer.scheduleAtFixedRate(new SliderTask(), 5000, 5000);
	}

	/**
	 * The shimmer restarts on every start, even after a callback has hidden it, so its visibility
	 * decides whether it is actually seen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		shimmerView.startShimmer();
	}

	/**
	 * An inner class rather than a static one, so that page clicks can call
	 * HomeFragment.this.startActivity.
	 */
	public class SliderAdapter extends PagerAdapter {
		private List<MovieItem> items;
		private Context context;

		public SliderAdapter(Context context, List<MovieItem> items) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count is read live from the shared sliders list, so the notifyDataSetChanged
			// call at the end of loadSliders makes the new pages appear.
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object item) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == item;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.ite_m_slider, null);

			final View parent = view.findViewById(R.id.lyt_parent);
			final MovieItem item = items.get(position);

			TextView textView = (TextView) view.findViewById(R.id.textView);
			textView.setText(item.getTitle());

			ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
			Picasso.get().load(item.getPosterUrl())
					.into(imageView);

			// The view must be added to the container before it is returned; destroyItem later
			// removes the same object.
			container.addView(view, 0);

			// Click listeners

			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Movie
					if (item.getType().equalsIgnoreCase("movie")) {
						Intent intent = new Intent(HomeFragment.this.getContext(), MoviePage.class);
						intent.putExtra("vType", item.getType());
						intent.putExtra("id", item.getId());
						HomeFragment.this.startActivity(intent);
					}

					// TV Series
					if (item.getType().equalsIgnoreCase("tvseries")) {
						Intent intent = new Intent(HomeFragment.this.getContext(), MoviePage.class);
						intent.putExtra("vType", item.getType());
						intent.putExtra("id", item.getId());
						HomeFragment.this.startActivity(intent);
					}

				}
			});

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	private class SliderTask extends TimerTask {

		@Override
		public void run() {
			// This runs on the timer thread, so it skips when getActivity() returns null and posts the page
			// change to the UI thread.
			if (getActivity() != null)
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The pager wraps around at the end: with three slides it goes 0, 1, 2, 0.
						// With none, size minus one is -1, so each tick just sets page 0.
						if (mainPager.getCurrentItem() < sliders.size() - 1) {
							mainPager.setCurrentItem(mainPager.getCurrentItem() + 1);
						} else {
							mainPager.setCurrentItem(0);
						}
					}
				});
		}

	}

	/**
	 * Each "more" button opens a list activity with a URL from ApiUrls and a fixed title. config
	 * is read when the button is clicked, so it only has to be set before then.
	 */
	private void setupButtons() {
		moviesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), Ite_mMovieActivity.class);
				intent.putExtra("url", config.getMoviesUrl());
				intent.putExtra("title", "Movies");
				getActivity().startActivity(intent);
			}
		});

		liveTvButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), Ite_mTVActivity.class);
				intent.putExtra("url", config.getFeaturedChannelsUrl());
				intent.putExtra("title", "Live TV");
				getActivity().startActivity(intent);
			}
		});

		seriesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), Ite_mSeriesActivity.class);
				intent.putExtra("url", config.getTvSeriesUrl());
				intent.putExtra("title", "TV Series");
				getActivity().startActivity(intent);
			}
		});
	}

	// Loads home page content using Retrofit API
	private void loadContent() {
		// The request carries the API key, the app_version string resource and the stored country
		// code; enqueue returns at once and the callback below handles the result.
		Call<HomeData> call = ApiClient
				.getInstance()
				.create(ContentApi.class)
				.getHomeData(AppConfig.API_KEY, getResources().getString(R.string.app_version),AppPrefs.getCountryCode(getContext()));

		call.enqueue(new Callback<HomeData>() {
			@Override
			public void onResponse(Call<HomeData> call, Response<HomeData> response) {
				// Only status 200 counts as success; any other code, including other 2xx codes,
				// takes the error branch.
				if (response.code() == 200) {
					String storedDomain = AppPrefs.getDomain(getContext());
					String posterHost = storedDomain.replace("http://", "");
					if(posterHost.equals("0"))
						posterHost=AppConfig.DEFAULT_DOMAIN.replace("http://", "");
					shimmerView.stopShimmer();
					shimmerView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					coordinatorLayout.setVisibility(View.GONE);
					// Genres and countries are filled only when the user's permissions allow them;
					// otherwise their rows stay empty.
					if(session.getUserInfo().getPermissions().canViewGenres()) {
						for (int i = 0; i < response.body().getGenres().size(); i++) {
							GenreEntry item = response.body().getGenres().get(i);
							MovieItem genre = new MovieItem();
							genre.setId(item.getId());
							genre.setTitle(item.getTitle());
							genre.setPosterUrl(item.getPosterUrl());
							genres.add(genre);
						}
						genreAdapter.notifyDataSetChanged();
						// In classic mode, view type 0 gets no recycled views. The posted runnable
						// jumps to the last item after the pending layout, and 100 ms later the
						// postDelayed runnable smooth-scrolls back to position 0, so the two run
						// in that order.
						if( AppPrefs.isClassicMode(getContext())){
							genreRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
							genreRv.post(new Runnable() {
								@Override
								public void run() {
									genreRv.scrollToPosition(genres.size() - 1);
								}
							});
							genreRv.postDelayed(() -> scrollGenresToStart(), 100);
						}
					}
					if(session.getUserInfo().getPermissions().canViewCountries()) {
						for (int i = 0; i < response.body().getCountries().size(); i++) {
							GenreEntry item = response.body().getCountries().get(i);
							MovieItem country = new MovieItem();
							country.setId(item.getId());
							country.setTitle(item.getTitle());
							country.setPosterUrl(item.getPosterUrl());
							countries.add(country);
						}
						countryAdapter.notifyDataSetChanged();
					}
					// Channels are added as the response objects themselves, without building new
					// ones.
					for (int i = 0; i < response.body().getTvChannels().size(); i++) {
						tvChannels.add(response.body().getTvChannels().get(i));
					}
					tvAdapter.notifyDataSetChanged();

					for(int i=0; i<response.body().getMovies().size(); i++) {
						MovieEntry item = response.body().getMovies().get(i);
						MovieItem movie = new MovieItem();
						try {
							String URL = item.getPosterUrl();
							URL aURL = new URL(URL);
							String domain=aURL.getHost();
							movie.setPosterUrl(item.getPosterUrl().replace(domain, posterHost));
						} catch (Exception e) {
							movie.setPosterUrl(item.getPosterUrl());
						}
						try {
							String URL = item.getBackdropUrl();
							URL aURL = new URL(URL);
							String domain=aURL.getHost();
							movie.setBackdropUrl(item.getBackdropUrl().replace(domain, posterHost));
						} catch (Exception e) {
							movie.setBackdropUrl(item.getBackdropUrl());
						}
						movie.setTitle(item.getTitle());

						// Every entry in this row is typed "movie", and series entries below are
						// typed "tvseries"; these are the type strings that SliderAdapter's click
						// handler checks.
						movie.setType("movie");
						movie.setDirector(item.getDirector());
						movie.setCountry(item.getCountry());
						movie.setImdbRating(item.getRating());
						movie.setId(item.getId());
						movie.setRuntime(item.getRuntime());
						movie.setReleaseDate(item.getReleaseDate());

						movies.add(movie);
					}
					movieAdapter.notifyDataSetChanged();
					if( AppPrefs.isClassicMode(getContext())){
						movieRecycler.getRecycledViewPool().setMaxRecycledViews(0, 0);
						movieRecycler.post(new Runnable() {
							@Override
							public void run() {
								movieRecycler.scrollToPosition(movies.size() - 1);
							}
						});
						movieRecycler.postDelayed(() -> scrollMoviesToStart(), 100);
					}

					for (int i = 0; i < response.body().getCasts().size(); i++) {
						CastMember item = response.body().getCasts().get(i);
						// Each cast member is copied field by field into a new CastMember before
						// being added to casts.
						CastMember cast = new CastMember();
						cast.setStarId(item.getStarId());
						cast.setName(item.getName());
						cast.setImageUrl(item.getImageUrl());
						cast.setRole(item.getRole());
						casts.add(cast);
					}
					castAdapter.notifyDataSetChanged();
					if( AppPrefs.isClassicMode(getContext())){
						castRecycler.getRecycledViewPool().setMaxRecycledViews(0, 0);
						castRecycler.post(new Runnable() {
							@Override
							public void run() {
								castRecycler.scrollToPosition(casts.size() - 1);
							}
						});
						castRecycler.postDelayed(() -> scrollCastToStart(), 100);
					}
					for (int i = 0; i < response.body().getSeries().size(); i++) {
						MovieEntry item = response.body().getSeries().get(i);
						MovieItem tve = new MovieItem();
						try {
							String URL = item.getPosterUrl();
							URL aURL = new URL(URL);
							String domain=aURL.getHost();
							tve.setPosterUrl(item.getPosterUrl().replace(domain, posterHost));
						} catch (Exception e) {
							tve.setPosterUrl(item.getPosterUrl());
						}
						try {
							String URL = item.getBackdropUrl();
							URL aURL = new URL(URL);
							String domain=aURL.getHost();
							tve.setBackdropUrl(item.getBackdropUrl().replace(domain, posterHost));
						} catch (Exception e) {
							tve.setBackdropUrl(item.getBackdropUrl());
						}
						tve.setTitle(item.getTitle());

						tve.setType("tvseries");
						tve.setImdbRating(item.getRating());
						tve.setDirector(item.getDirector());
						tve.setCountry(item.getCountry());
						tve.setId(item.getId());
						tve.setRuntime(item.getRuntime());
						tve.setReleaseDate(item.getReleaseDate());


						series.add(tve);
					}
					seriesAdapter.notifyDataSetChanged();
					if( AppPrefs.isClassicMode(getContext())){
						seriesRecycler.getRecycledViewPool().setMaxRecycledViews(0, 0);
						seriesRecycler.post(new Runnable() {
							@Override
							public void run() {
								seriesRecycler.scrollToPosition(series.size() - 1);
							}
						});
						seriesRecycler.postDelayed(() -> scrollSeriesToStart(), 100);
					}
					// Genre groups are built only outside classic mode, the only case in which
					// categoryAdapter exists.
					if( !AppPrefs.isClassicMode(getContext())){
						for (int i = 0; i < response.body().getGenreGroups().size(); i++) {
							GenreGroupEntry item = response.body().getGenreGroups().get(i);
							GenreGroup list = new GenreGroup();
							list.setTitle(item.getTitle());
							list.setId(item.getId());
							// This local list shadows the movies field, so each group gets its own
							// list and the movie row is left alone.
							List<MovieItem> movies = new ArrayList<>();
							for (int j = 0; j < item.getItems().size(); j++) {
								MovieEntry item1 = item.getItems().get(j);
								MovieItem moviein = new MovieItem();
								moviein.setId(item1.getId());
								moviein.setTitle(item1.getTitle());
								// A type of "0" means movie and any other value means tvseries,
								// the same rule loadSliders applies to is_tvseries.
								if (item1.getType().equals("0")) {
									moviein.setType("movie");
								} else {
									moviein.setType("tvseries");
								}
								moviein.setDirector(item1.getDirector());
								moviein.setImdbRating(item1.getRating());
								moviein.setCountry(item1.getCountry());
								try {
									String URL = item1.getPosterUrl();
									URL aURL = new URL(URL);
									String domain=aURL.getHost();
									moviein.setPosterUrl(item1.getPosterUrl().replace(domain, posterHost));
								} catch (Exception e) {
									moviein.setPosterUrl(item1.getPosterUrl());
								}
								try {
									String URL = item1.getBackdropUrl();
									URL aURL = new URL(URL);
									String domain=aURL.getHost();
									moviein.setBackdropUrl(item1.getBackdropUrl().replace(domain, posterHost));
								} catch (Exception e) {
									moviein.setBackdropUrl(item1.getBackdropUrl());
								}
								moviein.setRuntime(item1.getRuntime());
								moviein.setReleaseDate(item1.getReleaseDate());
								movies.add(moviein);
							}
							list.setItems(movies);
							categories.add(list);
							// The adapter is notified once for each group added, not once after
							// the loop.
							categoryAdapter.notifyDataSetChanged();
						}
					}

				} else {
					// On a non-200 status the shimmer stops and the coordinator layout replaces
					// the scroll view, exactly as in onFailure.
					new MessageUtils(getContext()).showToast("nowhost");
					shimmerView.stopShimmer();
					shimmerView.setVisibility(View.GONE);
					coordinatorLayout.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Call<HomeData> call, Throwable t) {
				new MessageUtils(getContext()).showToast("nowhost");
				shimmerView.stopShimmer();
				shimmerView.setVisibility(View.GONE);
				coordinatorLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Fetches the slider payload with a Volley GET and fills sliders for SliderAdapter. A missing
	 * key throws JSONException, which is printed. Any slides added before the exception stay in
	 * the list, but the final notifyDataSetChanged is skipped.
	 */
	private void loadSliders(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json_response) {
				try {
					String storedDomain = AppPrefs.getDomain(MyAppClass.getContext());
					String posterHost = storedDomain.replace("http://", "");
					if(posterHost.equals("0"))
						posterHost=AppConfig.DEFAULT_DOMAIN.replace("http://", "");
					// The visibility swap happens before parsing, so even a payload that fails to
					// parse shows the scroll view.
					shimmerView.stopShimmer();
					shimmerView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					coordinatorLayout.setVisibility(View.GONE);
					// "disable" hides the whole slider block and adds nothing.
					if (json_response.getString("slider_type").equals("disable")) {
						sliderLayout.setVisibility(View.GONE);
					} else {
						// Any slider_type other than "movie" and "disable" is read as image slides
						// built from image_link and title, with no id.
						if (!json_response.getString("slider_type").equals("movie")) {
							JSONArray jSONArray = json_response.getJSONArray("data");
							for (int i = 0; i < jSONArray.length(); i++) {
								JSONObject jSONObject = jSONArray.getJSONObject(i);
								MovieItem slider = new MovieItem();
								slider.setPosterUrl(jSONObject.getString("image_link"));
								slider.setTitle(jSONObject.getString("title"));
								slider.setType("image");
								sliders.add(slider);
							}
						} else {
							JSONArray jSONArray = json_response.getJSONArray("data");
							for (int i = 0; i < jSONArray.length(); i++) {
								JSONObject jSONObject = jSONArray.getJSONObject(i);
								MovieItem slider = new MovieItem();
								try {
									String URL = jSONObject.getString("poster_url");
									URL aURL = new URL(URL);
									String domain = aURL.getHost();
									slider.setPosterUrl(jSONObject.getString("poster_url").replace(domain, posterHost));
								} catch (Exception ex) {
									slider.setPosterUrl(jSONObject.getString("poster_url"));
								}
								slider.setTitle(jSONObject.getString("title"));
								// is_tvseries "0" gives type "movie" and any other value gives
								// "tvseries"; with videos_id this is what the slide's click passes
								// to MoviePage.
								if (jSONObject.getString("is_tvseries").equals("0")) {
									slider.setType("movie");
								} else {
									slider.setType("tvseries");
								}
								slider.setId(jSONObject.getString("videos_id"));
								sliders.add(slider);
							}
						}
					}
					// Runs after every branch, including "disable", so the pager count always
					// matches the list.
					sliderAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				shimmerView.stopShimmer();
				shimmerView.setVisibility(View.GONE);
				coordinatorLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		});
		// Volley delivers the listener and error callbacks on the main thread, which is why they
		// can touch views directly.
		new RequestManager(getActivity()).addToRequestQueue(request);
	}

	// Loads the ad slider shown at the top of the home page
	private void loadTopAds() {

		// Requests the "Hometop" ad placement. topSlider and topAdsLayout are assigned in
		// onViewCreated before this method is called, and the callbacks depend on that.
		Call<ArrayList<ContentItem>> call = ApiClient
				.getInstance()
				.create(SliderService.class)
				.getSliders(AppConfig.API_KEY,"Hometop");

		call.enqueue(new Callback<ArrayList<ContentItem>>() {
			@Override
			public void onResponse(Call<ArrayList<ContentItem>> call, Response<ArrayList<ContentItem>> response) {
				if (response.code() == 200) {

					try {
						ArrayList<ContentItem> sliderss = new ArrayList<>();
						// Only the entries that filterByAccess returns are shown; an empty result
						// hides the slot.
						sliderss = AppPrefs.filterByAccess(response.body());
						if (sliderss.size() > 0) {

							PagerAdapter adapter = new SearchResultAdapter(sliderss);
							topSlider.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						else
						{
							topAdsLayout.setVisibility(View.GONE);
						}


					} catch (Exception e) {
						// Any error while binding hides the slot, as a failed request does.
						topAdsLayout.setVisibility(View.GONE);
					}
				}
				else
				{
					topAdsLayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFailure(Call<ArrayList<ContentItem>> call, Throwable t) {
				topAdsLayout.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Used by the delayed step in classic mode that returns the genre row to its first item after
	 * the jump to the end.
	 */
	private void scrollGenresToStart() {
		genreRv.smoothScrollToPosition(0);
	}
	/**
	 * Same delayed return to the start, for the movie row.
	 */
	private void scrollMoviesToStart() {
		movieRecycler.smoothScrollToPosition(0);
	}

	/**
	 * Same delayed return to the start, for the cast row.
	 */
	private void scrollCastToStart() {
		castRecycler.smoothScrollToPosition(0);
	}

	/**
	 * Same delayed return to the start, for the series row.
	 */
	private void scrollSeriesToStart() {
		seriesRecycler.smoothScrollToPosition(0);
	}
	// Loads the ad slider shown at the bottom of the home page
	private void loadBottomAds() {

		// Same flow as loadTopAds, but for the "Homebottom" placement and the bottom views.
		Call<ArrayList<ContentItem>> call = ApiClient
				.getInstance()
				.create(SliderService.class)
				.getSliders(AppConfig.API_KEY,"Homebottom");

		call.enqueue(new Callback<ArrayList<ContentItem>>() {
			@Override
			public void onResponse(Call<ArrayList<ContentItem>> call, Response<ArrayList<ContentItem>> response) {
				if (response.code() == 200) {

					try {
						ArrayList<ContentItem> sliderss = new ArrayList<>();
						sliderss = AppPrefs.filterByAccess(response.body());
						if (sliderss.size() > 0) {

							PagerAdapter adapter = new SearchResultAdapter(sliderss);
							bottomSlider.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						else
						{
							bottomAdsLayout.setVisibility(View.GONE);
						}


					} catch (Exception e) {
						// Any exception while filtering or binding hides the bottom slot, as a
						// failed request does.
						bottomAdsLayout.setVisibility(View.GONE);
					}
				}
				else
				{
					bottomAdsLayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFailure(Call<ArrayList<ContentItem>> call, Throwable t) {
				bottomAdsLayout.setVisibility(View.GONE);
			}
		});

	}

}
