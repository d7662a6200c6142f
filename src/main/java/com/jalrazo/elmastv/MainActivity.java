/*
 * Builds the main screen and routes drawer taps. onCreate applies the theme, ties the toolbar
 * toggle to the drawer, pairs the nav_titles and nav_icons arrays into menu rows and shows
 * MainNavFragment on a fresh start. A tapped row reaches onNavItem, which closes the drawer. It
 * then either swaps the fragment in main_container, moving the highlight to that row, or starts
 * another activity.
 */
package com.jalrazo.elmastv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.NavMenuAdapter;
import app.ui.GenreFragment;
import app.ui.MainNavFragment;
import data.NavItem;

/**
 * The main screen: the tabs of MainNavFragment, and a navigation menu (its items ship as the
 * nav_titles and nav_icons arrays) that opens the genre list, search, history, contact and about.
 */
public class MainActivity extends AppCompatActivity {
    /** The tab MainNavFragment shows, 1 (home) to 5 (live TV). */
    public static int currentTab = 1;

    private DrawerLayout drawer;
    /**
     * The row last highlighted and its position, null and 0 until the first home or genre tap;
     * both are handed back to the adapter so it can reset that row.
     */
    private NavMenuAdapter.NavViewHolder selected;
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for it to apply to the
        // inflated views.
        boolean isDark = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.home, R.string.home);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        String[] titles = getResources().getStringArray(R.array.nav_titles);
        String[] icons = getResources().getStringArray(R.array.nav_icons);
        List<NavItem> items = new ArrayList<>();
        // Rows pair titles and icons by index, so nav_icons needs at least as many entries as
        // nav_titles.
        for (int i = 0; i < titles.length; i++) {
            items.add(new NavItem(titles[i], icons[i]));
        }
        NavMenuAdapter navAdapter = new NavMenuAdapter(this, items, "");
        navAdapter.setListener((view, item, position, holder) -> onNavItem(navAdapter, position, holder));
        RecyclerView navList = findViewById(R.id.nav_rv);
        navList.setLayoutManager(new LinearLayoutManager(this));
        navList.setAdapter(navAdapter);

        // Only on a first start; after a recreation the fragment manager restores the fragment it
        // was showing.
        if (savedInstanceState == null) {
            show(new MainNavFragment());
        }
    }

    private void show(Fragment fragment) {
        // Replace keeps one fragment in main_container; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /** Home and the genre list show here; the other entries open their screens. */
    private void onNavItem(NavMenuAdapter adapter, int position, NavMenuAdapter.NavViewHolder holder) {
        // The drawer closes on every tap, even at a position that does nothing else.
        drawer.closeDrawer(GravityCompat.START);
        switch (position) {
            case 0:
            case 1:
                // Only the fragment entries move the highlight; entries that open activities leave
                // it where it was.
                adapter.updateSelection(selected, position, selectedPosition);
                selected = holder;
                selectedPosition = position;
                holder.selectedLayout.setBackgroundColor(getResources().getColor(R.color.nav_selected));
                holder.label.setTextColor(getResources().getColor(R.color.nav_menutextselected));
                show(position == 0 ? new MainNavFragment() : new GenreFragment());
                break;
            case 2:
                startActivity(new Intent(this, Sea_rchActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, Con_tentHistory.class));
                break;
            case 4:
                startActivity(new Intent(this, Con_tactSocial.class));
                break;
            case 5:
                startActivity(new Intent(this, Abo_utUs.class));
                break;
            default:
                break;
        }
    }
}
