/*
 * Shows a list of VideoItem entries as cards with a thumbnail, title, IMDB rating and release
 * text, and reports taps on a card to one OnFeaturedClickListener. Binding fills the card and then
 * runs an entry animation only for rows further down than any animated before, tracked in
 * lastPosition. The scroll listener added on attach clears animateOnce, so later entries pass -1
 * instead of their index. The listener is read at tap time, so setListener may be called after the
 * adapter is attached.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalrazo.elmastv.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.VideoItem;
import app.util.ViewAnimations;

public class FeaturedAdapter extends
		RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder> {
	List<VideoItem> items;
	Context context ;
	/**
	 * Highest position animated so far; it starts at -1 so that row 0 animates.
	 */
	private int lastPosition = -1;
	private boolean animateOnce = true;

	private OnFeaturedClickListener listener ;

	public FeaturedAdapter(List<VideoItem> items, Context context){
		this.items = items;
		this.context = context ;
	}

	public interface OnFeaturedClickListener {
		void onFeaturedClick(VideoItem item);
	}
	private int animationType = 2;
	@Override
	public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		 View v = LayoutInflater.from(context).inflate(R.layout.car_d_home_view, parent, false);
		return new FeaturedAdapter.FeaturedViewHolder(v);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {

		// Stop the staggered entry animation once the list is scrolled
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				animateOnce = false;
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onBindViewHolder(FeaturedAdapter.FeaturedViewHolder holder, final int position) {
		final VideoItem item = items.get(position);
		// A null entry still gets a row: its views keep whatever the recycled holder showed last,
		// and only the animation runs.
		if(item != null){
			holder.title.setText(item.getTitle());
			holder.quality.setText("IMDB: " + item.getImdbRating());
			holder.releaseDate.setText(item.getRelease());
			Picasso.get().load(item.getThumbnailUrl())
					.into(holder.image);

		}
		applyAnimation(holder.itemView,position);
	}

	private void applyAnimation(View parent, int position) {

		// Rows only animate on the way down. After rows 0 to 5 bind, lastPosition is 5, so
		// scrolling back and rebinding row 3 skips the animation.
		if (position > lastPosition) {
			int animationPosition = animateOnce ? position : -1;
			ViewAnimations.animate(parent,animationPosition,animationType);

			lastPosition = position;
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	public class FeaturedViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView title;
		public MaterialRippleLayout rippleLayout;
		public TextView quality;
		public TextView releaseDate;


		public FeaturedViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.image);
			title = (TextView) itemView.findViewById(R.id.name);
			// TextView marquee scrolling only runs on a selected view, so the title is selected
			// once here.
			title.setSelected(true);
			rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
			quality = (TextView) itemView.findViewById(R.id.quality_tv);
			releaseDate = (TextView) itemView.findViewById(R.id.release_date_tv);
			// Set once per holder. getAdapterPosition looks up the row this holder shows at tap
			// time, so recycling doesn't send a stale item.
			rippleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null){
						listener.onFeaturedClick(items.get(getAdapterPosition()));
					}
				}
			});
		}
	}

	public void setListener(OnFeaturedClickListener listener){

		this.listener = listener;
	}

}
