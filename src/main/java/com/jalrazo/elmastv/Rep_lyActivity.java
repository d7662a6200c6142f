/*
 * Fetches the replies to one comment, the intent's "id", and lists them. onCreate applies the
 * theme and sets up the toolbar and list, then requests a JSON array of replies. Gson maps the
 * response to CommentItem rows for a ReplyAdapter.
 */
package com.jalrazo.elmastv;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.adapters.ReplyAdapter;
import app.model.CommentItem;
import app.util.ApiUrls;
import app.util.MessageUtils;
import app.util.RequestManager;

/**
 * The replies to one comment (extra "id").
 */
public class Rep_lyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme comes from the "dark" flag in the "push" preferences and must be set before
        // super.onCreate.
        boolean isDark = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.replies);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        String url = new ApiUrls().getAllReplyUrl() + "&&id=" + getIntent().getStringExtra("id");
        // Method 0 is Volley's GET. The adapter is attached only when the response arrives; on
        // failure a toast appears and the list stays empty.
        new RequestManager(this).addToRequestQueue(new JsonArrayRequest(0, url, null, replies -> {
            List<CommentItem> items = new Gson().fromJson(replies.toString(), new TypeToken<List<CommentItem>>() { }.getType());
            list.setAdapter(new ReplyAdapter(this, items));
        }, error -> new MessageUtils(this).showError(getString(R.string.error_toast))));
    }
}
