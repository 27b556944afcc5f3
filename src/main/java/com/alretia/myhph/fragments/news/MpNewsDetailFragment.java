/*
 * Displays one news item received in the arguments and records it as read. onCreate pulls the item
 * from the arguments and, when it has an id, updates its stored state through AdaptadorBD.
 * onCreateView then fills the title, formatted date, image, HTML body and video button from that
 * same item. The video link opens through an ACTION_VIEW intent in whatever app handles the URI.
 */
package com.alretia.myhph.fragments.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.ValidationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import tng.adaptadores.AdaptadorBD;
import tng.fragmentos.BaseFragment;
import tng.modelo.Noticia;

/**
 * Full-screen detail of one port news item (the host hides its toolbar): image, title, date, HTML
 * text and a video link when there is one. Opening it marks the news read in tng.db.
 */
public class MpNewsDetailFragment extends BaseFragment {

    private static final String TAG = MpNewsDetailFragment.class.getSimpleName();
    private static final String NEWS_KEY = "noticia";

    /**
     * Set in onCreate and read both by onCreateView and, later, by the play button's click
     * listener.
     */
    private Noticia noticia;

    public static MpNewsDetailFragment newInstance(Noticia noticia) {
        MpNewsDetailFragment fragment = new MpNewsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEWS_KEY, noticia);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noticia = getArguments().getParcelable(NEWS_KEY);
        // An item without an id is still shown, but its stored state is left unchanged.
        if (noticia.getId() != null) {
            new AdaptadorBD(getActivity()).actualizarEstado(noticia.getId());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mp_news_detail, container, false);

        ImageView newsImage = view.findViewById(R.id.newsImage);
        TextView newsTitle = view.findViewById(R.id.newsTitle);
        TextView newsDate = view.findViewById(R.id.newsDate);
        WebView newsDetail = view.findViewById(R.id.newsDetail);
        ImageView play = view.findViewById(R.id.play);

        newsTitle.setText(noticia.getTitle());

        // Same date format as the news list: "dd/MM/yyyy" becomes "MMMM dd, yyyy"; a date that
        // does not parse is shown as received.
        String date = noticia.getDate();
        // A null or blank date leaves newsDate with its layout text.
        if (date != null && !TextUtils.isEmpty(date.trim())) {
            // Both formats use the device's default locale, so the month name follows it.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat myFormat = new SimpleDateFormat("MMMM dd, yyyy");
            try {
                date = myFormat.format(sourceFormat.parse(date));
            } catch (ParseException e) {
                Log.e(TAG, "" + e.getMessage(), e);
            }
            newsDate.setText(date);
        }

        // With a null or empty image list, Glide is given null; otherwise it loads only the first
        // image.
        Glide.with(this).load(noticia.getImage() == null || noticia.getImage().isEmpty() ? null : noticia.getImage().get(0)).into(newsImage);

        // The transparent view background and the rgba(0,0,0,0) body in the CSS let the layout
        // behind show through the WebView.
        newsDetail.setBackgroundColor(Color.TRANSPARENT);
        // stripURLS is applied to the detail before it is wrapped in a page with dark grey,
        // justified body text.
        String htmlContent = "<!DOCTYPE html><head><meta charset=\"utf-8\"><style type=\"text/css\"> body{color: #333333; " +
                "background-color: rgba(0,0,0,0);text-align: justify;text-justify: inter-word;}" +
                "</style></head><body>" +
                ValidationUtils.stripURLS(noticia.getDetail()) + "</body></html>";
        // The content is loaded with a null base URL, and the UTF-8 encoding given here matches
        // the page's meta charset.
        newsDetail.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        // The play button shows only when the first video entry is not empty.
        if (!noticia.getVideo().get(0).equals("")) {
            play.setVisibility(View.VISIBLE);
        }
        // The listener is set even when play stays hidden, and it reads the first video entry at
        // tap time.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(noticia.getVideo().get(0)));
                startActivity(intent);
            }
        });

        return view;
    }
}
