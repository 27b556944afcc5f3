/*
 * Feeds a RecyclerView with news items, one card per element of a list. Binding reads each item's
 * title, date and first image, rewrites a "dd/MM/yyyy" date with the month spelled out, and loads
 * the image with Glide while a placeholder view shows on failure. Each card's holder forwards taps
 * to the listener given at construction, passing the item at the tapped adapter position. It drops
 * taps that come within one second of the last accepted one. The list reference is stored as
 * passed, so clearAll empties the caller's list as well.
 */
package com.alretia.myhph.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import tng.modelo.Noticia;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final private String TAG = NewsAdapter.class.getSimpleName();
    /**
     * The list as passed to the constructor or addAll; adapter positions index straight into it
     * for both binding and click dispatch.
     */
    private List<Noticia> news;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void itemSelected(Noticia noticia);

        void magazineSelected();
    }

    private static final int MAGAZINE_ROW = 0;
    private static final int NEWS_ROW = 1;

    public NewsAdapter(OnItemClickListener onItemClickListener, List<Noticia> news, Context context) {
        this.onItemClickListener = onItemClickListener;
        this.news = news;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position yields the same type, so onCreateViewHolder ignores viewType and builds a
        // news card each time.
        return NEWS_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View results = LayoutInflater.from(context).inflate(R.layout.news_row_item, parent, false);
        return new NewsHolder(results, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsRowView(holder, position);
    }

    @Override
    public int getItemCount() {
        return news.size();

    }

    /**
     * Replaces the list reference and redraws every row; no diff is computed.
     */
    public void addAll(List<Noticia> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place rather than dropping it, so anyone holding the same list sees
     * it emptied; with no list set nothing happens and no redraw is requested.
     */
    public void clearAll() {
        if (news != null) {
            news.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Binds one card. Title and date are read in separate guarded steps so a null item at the
     * position leaves them empty and is logged.
     */
    private void NewsRowView(@NonNull RecyclerView.ViewHolder holder, int position) {

        final NewsHolder newsHolder = (NewsHolder) holder;

        String newsTitle = "";
        try {
            newsTitle = news.get(position).getTitle();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException.getMessage(), nullPointerException);
        }

        String newsDate = "";
        try {
            newsDate = news.get(position).getDate();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException.getMessage(), nullPointerException);
        }

        newsHolder.newsTitle.setText(newsTitle);
        // Only a non-blank date is reformatted and shown. A blank date clears the date view.
        if (newsDate != null && !TextUtils.isEmpty(newsDate.trim())) {
            // The source pattern must match the feed's day/month/year layout; the output pattern
            // spells the month out using the default locale.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat myFormat = new SimpleDateFormat("MMMM dd, yyyy");
            String result = "";
            try {
                // On a parse failure result stays empty, so the check below keeps the raw string
                // and the date is shown exactly as received.
                result = myFormat.format(sourceFormat.parse(newsDate));
            } catch (ParseException e) {
                Log.e(TAG, "" + e.getMessage(), e);
            }

            if (!TextUtils.isEmpty(result.trim()))
                newsDate = result.trim();

            newsHolder.newsDate.setText(newsDate);
        } else {
            // Cleared explicitly because the holder may be recycled and still carry the previous
            // row's date.
            newsHolder.newsDate.setText("");
        }

        List<?> images = news.get(position).getImage();
        // Only the first image is used; a missing or empty list hands Glide a null model.
        Object image = (images == null || images.isEmpty()) ? null : images.get(0);
        Glide.with(context).load(image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its usual handling of the target; this
                // listener only toggles the placeholder.
                newsHolder.newsPlaceHolder.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
                newsHolder.newsPlaceHolder.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(newsHolder.newsImage);

    }

    private class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private CardView cardView;
        private TextView newsTitle, newsDate;
        private ImageView newsImage, newsPlaceHolder;
        /**
         * Minimum gap, in milliseconds of SystemClock.elapsedRealtime, between two accepted taps.
         */
        private final int MIN_TIME_CLICK = 1000;
        private long lastTimeClick;

        NewsHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            newsTitle = (TextView) itemView.findViewById(R.id.newsTitle);
            newsDate = (TextView) itemView.findViewById(R.id.newsDate);
            newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
            newsPlaceHolder = (ImageView) itemView.findViewById(R.id.newsPlaceHolder);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Debounce: with a tap accepted at time t, one at t+400 is dropped and one at t+1000
            // passes. lastTimeClick is set only after every check passes, so dropped taps do not
            // push the window forward.
            if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
                return;
            }

            if (onItemClickListener == null) {
                return;
            }

            // NO_POSITION shows up while an item is being removed or the adapter is mid-update;
            // indexing the list with it would fail.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            lastTimeClick = SystemClock.elapsedRealtime();
            onItemClickListener.itemSelected(news.get(position));
        }

    }

    /**
     * Holds a row with a single button and applies the same one-second tap guard as NewsHolder.
     */
    private class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private Button button;
        private CardView buttonCard;
        private final int MIN_TIME_CLICK = 1000;
        private long lastTimeClick;

        private ButtonHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            button = (Button) itemView.findViewById(R.id.button);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
                return;
            }

            if (onItemClickListener == null) {
                return;
            }

            lastTimeClick = SystemClock.elapsedRealtime();
        }

    }
}
