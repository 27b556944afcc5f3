/*
 * Shows two tabs, new and read news, over a ViewPager whose PageAdapter receives the news list
 * from the arguments. The TabLayout and ViewPager are linked both ways: a page change selects the
 * matching tab, and selecting a tab moves the pager. As the NewFragment.MarcarComoLeida callback,
 * leida refreshes the read page, and marcarTab then queries the local database through AdaptadorBD
 * to decide whether the pager jumps to the read tab.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;

import java.util.ArrayList;
import java.util.List;

import tng.actividades.MainActivity;
import tng.adaptadores.AdaptadorBD;
import tng.adaptadores.PageAdapter;
import tng.auxiliares.AnalyticsTng;
import tng.modelo.Noticia;

public class NewsFragment extends BaseFragment implements NewFragment.MarcarComoLeida {

    ViewPager viewPager;
    PageAdapter adapter;
    TabLayout.Tab newTab, readTab;
    /**
     * Opened in onCreate and queried by marcarTab for stored news statuses.
     */
    public AdaptadorBD bd;
    List<Noticia> noticias;

    public NewsFragment() {
    }

    public static NewsFragment nuevaInstancia(List<Noticia> noticia){
        NewsFragment fragment = new NewsFragment();
        Bundle arg = new Bundle();
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        arg.putParcelableArrayList("noticias", (ArrayList<? extends Parcelable>) noticia);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noticias = getArguments().getParcelableArrayList("noticias");
        bd = new AdaptadorBD(getActivity());
        AnalyticsTng.trackScreen(getActivity(), "NEWS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tng_fragment_news, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tabs);

        // Each tab gets its own inflated custom view; only the new tab's text starts in the
        // selected state.
        View nuevoTab = LayoutInflater.from(getActivity()).inflate(R.layout.tng_new_tab_layout, null);
        View leidoTab = LayoutInflater.from(getActivity()).inflate(R.layout.tng_read_tab_layout, null);

        TextView nuevoTabText = (TextView) nuevoTab.findViewById(R.id.textView);
        TextView leidoTabText = (TextView) leidoTab.findViewById(R.id.textView);
        nuevoTabText.setSelected(true);

        nuevoTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        leidoTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        newTab = tabLayout.newTab();
        readTab = tabLayout.newTab();
        ((MainActivity)getActivity()).esconderMenu();
        newTab.setCustomView(nuevoTab);
        readTab.setCustomView(leidoTab);

        tabLayout.addTab(newTab);
        tabLayout.addTab(readTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = view.findViewById(R.id.viewpager);

        // The page count comes from the tab count, which is two after the addTab calls above, so
        // the tabs must be added before the adapter is built.
        adapter = new PageAdapter
                (getChildFragmentManager(), tabLayout.getTabCount(), noticias);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after the adapter is set, because marcarTab may call setCurrentItem on the pager.
        marcarTab();

        return view;
    }

    @Override
    public void leida() {
        // Page 1 is the read tab; when getRegisteredFragment returns null, neither the refresh nor
        // the tab check runs.
        ReadFragment fragmento = (ReadFragment) adapter.getRegisteredFragment(1);
        if(fragmento != null) {
            fragmento.actualizar();
            marcarTab();
        }
    }

    // Switches to the "read" tab when there are no unread news left
    public void marcarTab(){
        // Queries the entries stored with status "false"; this is called from onCreateView and
        // after each leida, so viewPager must already be assigned.
        List<MainActivity.ModeloNoticia> noticiasLeidas = bd.obtenerStatusNoticia("false");
        if(noticiasLeidas.size() == 0){
            viewPager.setCurrentItem(1);
        }
    }
}
