/*
 * Binds ContentItem search results for BaseListAdapter, using one layout for every row and showing
 * a title and an image. A tap dispatches on the item's type, compared without case. "intent" opens
 * a class of this app named by the value, and "tvserie" and "movie" open MoviePage with the
 * matching vType. Any other type opens the value as a URL, and "urlmovie" also gets
 * AppConfig.movieUrlSuffix appended.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.elmastv.MoviePage;
import com.jalrazo.elmastv.R;
import com.jalrazo.elmastv.utils.MyAppClass;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import base.BaseListAdapter;
import constants.AppConfig;
import model.ContentItem;

public class SearchResultAdapter extends
		BaseListAdapter<ContentItem> {

	public SearchResultAdapter(ArrayList<ContentItem> data) {
		super(data);
	}

	@Override
	public int getLayoutRes(int position) {
		return R.layout.loc_alads_item;
	}

	@Override
	public void bindItem(int position, View parent,
			final ContentItem item) {
		// A null item leaves the row as inflated or recycled, including any click listener it
		// already had.
		if (item != null) {

			((TextView) parent.findViewById(R.id.textView))
					.setText(item.getTitle());
			RoundedImageView imageView = (RoundedImageView)
					parent.findViewById(R.id.imageview);

			Picasso.get().load(item.getImageUrl())
					.into(imageView);
			parent.findViewById(R.id.lyt_parent).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (item.getType().equalsIgnoreCase("intent")) {
						// Open an activity of this app by its class name
						String intentActivity = (MyAppClass.getContext().getResources().getString(
								R.string.packagename)) + "." + item.getValue();

						Intent intent;
						try {
							Class<?> c = Class.forName(intentActivity);

							intent = new Intent(MyAppClass.getContext(), c);
							// NEW_TASK lets startActivity work even when the context from
							// MyAppClass is not an activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							MyAppClass.getContext().startActivity(intent);
						} catch (ClassNotFoundException e) {
						}
					}  else if (item.getType().equalsIgnoreCase("tvserie")) {
						Intent intent;
						// Both modes finish the open MoviePage and then open a new one. The finish
						// call sits in a try because that instance may be null.
						if (AppConfig.moviePageMode.equals("1")) {
							try {
								MoviePage.currentActivity.finish();
							} catch (Exception e) {
							}
							intent = new Intent(MyAppClass.getContext(),
									MoviePage.class);
						} else {
							try {
								MoviePage.currentActivity.finish();
							} catch (Exception e) {
							}
							intent = new Intent(MyAppClass.getContext(),
									MoviePage.class);
						}

						// The vType sent is "tvseries", not the item type "tvserie".
						intent.putExtra("vType", "tvseries");
						intent.putExtra("id", item.getId());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MyAppClass.getContext().startActivity(intent);

					} else if (item.getType().equalsIgnoreCase("movie")) {

						Intent intent;
						if (AppConfig.moviePageMode.equals("1")) {
							try {
								MoviePage.currentActivity.finish();
							} catch (Exception e) {
							}
							intent = new Intent(MyAppClass.getContext(),
									MoviePage.class);
						} else {
							try {
								MoviePage.currentActivity.finish();
							} catch (Exception e) {
							}
							intent = new Intent(MyAppClass.getContext(),
									MoviePage.class);
						}

						intent.putExtra("vType", "movie");
						intent.putExtra("id", item.getId());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MyAppClass.getContext().startActivity(intent);

					} else {

						String url = item.getValue();

						if (item.getType().equalsIgnoreCase("urlmovie")) {
							// Only "urlmovie" gets the suffix; other URL types open the value as
							// is.
							url = url + AppConfig.movieUrlSuffix;
						}

						Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Pinning the package asks for one browser. If it is not installed,
						// startActivity throws ActivityNotFoundException and the catch below opens
						// a chooser.
						i2.setPackage("com.android.chrome");
						try {
							MyAppClass.getContext().startActivity(i2);
						} catch (ActivityNotFoundException ex) {
							// Chrome is not available: let the user pick a browser
							i2.setPackage(null);
							MyAppClass.getContext().startActivity(
									Intent
											.createChooser(i2, "Select Browser"));
						}

					}
				}
			});
		}
	}
}
