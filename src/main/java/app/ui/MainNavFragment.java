/*
 * Hosts a bottom navigation bar and swaps the main content fragments inside a child container. Two
 * bars exist: the "dark" flag in the "push" preferences picks which one is made visible, and both
 * get the same position-to-fragment mapping. Each selection stores position plus one in
 * MainActivity.currentTab and replaces the container with a new fragment instance. The Account tab
 * needs an auth token, read once from UserSession when the view is created. onCreateView must run
 * first because it stores the activity that onViewCreated uses.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrazo.elmastv.MainActivity;
import com.jalrazo.elmastv.R;
import com.volcaniccoder.bottomify.BottomifyNavigationView;
import com.volcaniccoder.bottomify.OnNavigationItemChangeListener;

import app.util.MessageUtils;

import session.UserSession;

import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.home.MoviesFragment;
import app.home.TvSeriesFragment;

/**
 * Container fragment that hosts the main bottom navigation bar
 * and swaps between the main content fragments.
 */
public class MainNavFragment extends Fragment {
    /**
     * Both bars are found in the layout; only one is made visible here, based on the dark
     * preference.
     */
    private BottomifyNavigationView topNav;
    private BottomifyNavigationView lightNav;
    /**
     * Assigned in onCreateView and used in onViewCreated for preferences and the session.
     */
    private MainActivity activity;

    private UserSession sessionManager;
    /**
     * Null means the Account tab is refused; it is read only in onViewCreated, so a login after
     * that is not seen until the view is created again.
     */
    private String authToken;

    /**
     * Replaces the content of the fragment container with the given fragment.
     *
     * @param fragment The fragment to display.
     * @return True if the fragment was not null and the transaction was committed.
     */
    private boolean showFragment(Fragment fragment){
        if (fragment != null) {
            // The child fragment manager keeps the tab fragments owned by this fragment; replace
            // removes whichever fragment was in the container before.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.toString()).commit();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topNav = view.findViewById(R.id.bottomify_nav);
        lightNav = view.findViewById(R.id.bottomify_nav_light);
        SharedPreferences pref = activity.getSharedPreferences("push", Context.MODE_PRIVATE);
        // Defaults to false, so the light bar is used when the preference was never written.
        boolean isDark = pref.getBoolean("dark", false);

        if (isDark) {
            topNav.setVisibility(View.VISIBLE);
            topNav.setBackgroundColor(getResources().getColor(R.color.main_bottomback));
        }else {
            lightNav.setVisibility(View.VISIBLE);
            lightNav.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Any exception while reading the session leaves the token null, which blocks the Account
        // tab.
        try {
            sessionManager = new UserSession(activity);
            authToken = sessionManager.getUserData().getToken();
        } catch (Exception e) {
            authToken = null;
        }
        // Starting at index 0 matches the HomeFragment shown at the end of this method.
        topNav.setActiveNavigationIndex(0);
        // get selected page when navigation item is changed
        topNav.setOnNavigationItemChangedListener(new OnNavigationItemChangeListener() {
            @Override
            public void onNavigationItemChanged(final BottomifyNavigationView.NavigationItem navigationItem) {
                // Tab numbers are position plus one, e.g. position 2 sets currentTab to 3 and
                // shows TvSeriesFragment.
                switch (navigationItem.getPosition()) {
                    case 0:
                        MainActivity.currentTab = 1;
                        showFragment(new HomeFragment());
                        break;
                    case 1:
                        MainActivity.currentTab = 2;
                        showFragment(new MoviesFragment());
                        break;
                    case 2:
                        MainActivity.currentTab = 3;
                        showFragment(new TvSeriesFragment());
                        break;
                    case 3:
                        // Without a token only a toast appears; currentTab and the displayed
                        // fragment stay as they were.
                        if (authToken == null){
                            MessageUtils messageUtils = new MessageUtils(getContext());
                            messageUtils.showToast(getString(R.string.login_first));
                        }else {
                            MainActivity.currentTab = 4;
                            showFragment(new AccountFragment());
                        }
                        break;
                    case 4:
                        MainActivity.currentTab = 5;
                        showFragment(new LiveTvFragment());
                        break;
                    default:
                        break;
                }
            }
        });

        lightNav.setActiveNavigationIndex(0);
        // Same mapping as the other bar, so any change to one switch has to be mirrored in the
        // other.
        lightNav.setOnNavigationItemChangedListener(new OnNavigationItemChangeListener() {
            @Override
            public void onNavigationItemChanged(final BottomifyNavigationView.NavigationItem navigationItem) {
                switch (navigationItem.getPosition()) {
                    case 0:
                        MainActivity.currentTab = 1;
                        showFragment(new HomeFragment());
                        break;
                    case 1:
                        MainActivity.currentTab = 2;
                        showFragment(new MoviesFragment());
                        break;
                    case 2:
                        MainActivity.currentTab = 3;
                        showFragment(new TvSeriesFragment());
                        break;
                    case 3:
                        if (authToken == null){
                            MessageUtils messageUtils = new MessageUtils(getContext());
                            messageUtils.showToast(getString(R.string.login_first));
                        }else {
                            MainActivity.currentTab = 4;
                            showFragment(new AccountFragment());
                        }
                        break;
                    case 4:
                        MainActivity.currentTab = 5;
                        showFragment(new LiveTvFragment());
                        break;
                    default:
                        break;
                }
            }
        });
        // The initial content is shown directly, without a listener call, so currentTab is not set
        // here.
        showFragment(new HomeFragment());
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to be a MainActivity; any other host fails here with
        // a ClassCastException.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fra_gment_main_home, container, false);
    }
}
