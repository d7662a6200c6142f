/*
 * Collects a query and filters, then opens the results screen with them as extras. onCreate fills
 * the type spinner from search_types, and the genre, country and TV category spinners from the
 * stored configuration, keeping each filter's ids in a list parallel to its names. On search, idOf
 * maps the spinner positions back to ids and number reads the four number fields. The form closes
 * after starting the results.
 */
package com.jalrazo.elmastv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import catalog.Channel;
import catalog.Genre;
import model.ConfigResponse;
import model.TvCategory;
import session.UserSession;

/**
 * The search form: a query, what to search for, and the filters the config gives (genre, country,
 * TV category, year and IMDB ranges). Searching opens the results.
 */
public class Sea_rchActivity extends AppCompatActivity {
    /**
     * Indexed by the type spinner position, so search_types must list its entries in this order.
     * Position 0 gives an empty type, and position 2 gives "tvseries".
     */
    private static final String[] TYPES = {"", "movie", "tvseries", "tv"};
    /**
     * Each list matches its spinner minus the leading "all" entry, so id i belongs to spinner
     * position i + 1.
     */
    private final List<String> genreIds = new ArrayList<>();
    private final List<String> countryIds = new ArrayList<>();
    private final List<String> categoryIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_rch);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        fill(R.id.type, getResources().getStringArray(R.array.search_types), null, null);
        ConfigResponse config = new UserSession(this).getConfigurationData();
        List<String> genres = new ArrayList<>(), countries = new ArrayList<>(), categories = new ArrayList<>();
        // Without stored configuration, each filter offers only "all".
        if (config != null) {
            for (Genre genre : config.getGenres()) {
                genres.add(genre.getName());
                genreIds.add(genre.getGenreId());
            }
            for (Channel country : config.getCountries()) {
                countries.add(country.getName());
                countryIds.add(country.getCountryId());
            }
            for (TvCategory category : config.getTvCategories()) {
                categories.add(category.getTitle());
                categoryIds.add(category.getCategoryId());
            }
        }
        fill(R.id.genre, null, genres, genreIds);
        fill(R.id.country, null, countries, countryIds);
        fill(R.id.tv_category, null, categories, categoryIds);

        // Every extra is read when the button is tapped, not when the form is built.
        findViewById(R.id.search_bt).setOnClickListener(v -> {
            Intent results = new Intent(this, Sea_rchResultActivity.class);
            results.putExtra("q", ((EditText) findViewById(R.id.query)).getText().toString().trim());
            results.putExtra("type", TYPES[((Spinner) findViewById(R.id.type)).getSelectedItemPosition()]);
            results.putExtra("genre_id", idOf(R.id.genre, genreIds));
            results.putExtra("country_id", idOf(R.id.country, countryIds));
            results.putExtra("tv_category_id", idOf(R.id.tv_category, categoryIds));
            results.putExtra("range_from", number(R.id.range_from));
            results.putExtra("range_to", number(R.id.range_to));
            results.putExtra("imdb_from", number(R.id.imdb_from));
            results.putExtra("imdb_to", number(R.id.imdb_to));
            startActivity(results);
            // The form closes, so going back from the results skips it.
            finish();
        });
    }

    /** A spinner of the given labels; a filter's first entry, "all", stands for no filter. */
    private void fill(int spinnerId, String[] labels, List<String> names, List<String> ids) {
        List<String> entries = new ArrayList<>();
        // Given labels are used as they are, with no "all" entry added.
        if (labels != null) {
            for (String label : labels) {
                entries.add(label);
            }
        } else {
            entries.add(getString(R.string.all));
            entries.addAll(names);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(spinnerId)).setAdapter(adapter);
    }

    private int idOf(int spinnerId, List<String> ids) {
        int position = ((Spinner) findViewById(spinnerId)).getSelectedItemPosition();
        // Position 0 means no filter and gives 0. Position 3 gives the third id, parsed as an int,
        // which throws NumberFormatException if the id is not numeric.
        return position > 0 ? Integer.parseInt(ids.get(position - 1)) : 0;
    }

    private int number(int fieldId) {
        String text = ((EditText) findViewById(fieldId)).getText().toString().trim();
        // An empty field gives 0; text that is not an integer throws NumberFormatException.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
