package com.alretia.myhph.fragments.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.fragmentos.BaseFragment;
import tng.modelo.Noticia;

/**
 * One tab of FragmentNews: the news whose stored state (tng.db "news") is unread, or read. The
 * list is rebuilt each time the view is created, so a news opened from the unread tab shows under
 * read on return. A tap goes to the host through Notify.
 */
public class TabNewsFragments extends BaseFragment implements NewsAdapter.OnItemClickListener {

    private static final String NEWS_KEY = "noticias";
    private static final String READ_KEY = "read";

    private List<Noticia> noticias;
    private boolean read;
    private Notify notify;

    public interface Notify {
        void singleNewsSelected(Noticia noticia);
    }

    public static TabNewsFragments newInstance(List<Noticia> noticias, boolean read) {
        TabNewsFragments fragment = new TabNewsFragments();
        Bundle args = new Bundle();
        args.putParcelableArrayList(NEWS_KEY, new ArrayList<Parcelable>(noticias));
        args.putBoolean(READ_KEY, read);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Notify.
        notify = (Notify) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noticias = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<Noticia> argNews = getArguments().getParcelableArrayList(NEWS_KEY);
            if (argNews != null) {
                noticias = argNews;
            }
            read = getArguments().getBoolean(READ_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_news, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new NewsAdapter(this, newsOfThisTab(), getContext()));
        return view;
    }

    /**
     * Keeps the order of the list received, taking the news whose stored state is "true" (read)
     * or "false" (unread).
     */
    private List<Noticia> newsOfThisTab() {
        List<MainActivity.ModeloNoticia> states = new AdaptadorBD(getActivity()).obtenerStatusNoticia(read ? "true" : "false");
        List<Noticia> tabNews = new ArrayList<>();
        for (Noticia noticia : noticias) {
            for (MainActivity.ModeloNoticia state : states) {
                if (noticia.getId() != null && noticia.getId().equals(state.getIdNews())) {
                    tabNews.add(noticia);
                    break;
                }
            }
        }
        return tabNews;
    }

    @Override
    public void itemSelected(Noticia noticia) {
        notify.singleNewsSelected(noticia);
    }

    @Override
    public void magazineSelected() {
        // This list has no magazine row.
    }
}
