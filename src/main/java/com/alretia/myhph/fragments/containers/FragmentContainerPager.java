/*
 * Hosts a ViewPager with one page per traffic type, each page a FragmentContainers listing only
 * the containers whose traffic equals that type, and manages one favourite star for the whole set.
 * Containers and traffic types arrive through newInstance arguments and are read in onCreate.
 * onViewCreated builds the pager, lets the host Activity (which must implement Notify) set it up,
 * then picks the start page and the star icon. The favourite check compares the containers with
 * those stored for the saved terminal's company and keeps the unsaved ones in
 * containersToSubscribe, which modifyBookingFavorite later passes to the dialog.
 */
package com.alretia.myhph.fragments.containers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerPager extends Fragment {
    public static final int MIN_TIME_CLICK = 1000;
    private static final String CONTAINERS_KEY = "CONTAINERS";
    private static final String TRAFFICS_KEY = "TRAFFIC";
    public static final int FILTRO_BOOKING = 1;

    private ArrayList<Container2> containers;
    private ArrayList<Container2> containersToSubscribe;
    private Notify notify;
    private ArrayList<String> trafficTypes;
    private NeuronTerminal neuronTerminal;
    private ImageView favIcon;
    private String bookingReference;
    private FavoritesDAO favoritos;

    public FragmentContainerPager() { }

    /**
     * Both lists go into the fragment arguments so they come back when the system recreates the
     * fragment; traficos is copied into an ArrayList because the Bundle call takes that type, and
     * its order fixes the page order.
     */
    public static FragmentContainerPager newInstance(ArrayList<Container2> containers, List<String> traficos) {
        FragmentContainerPager fragmentContainerPager = new FragmentContainerPager();
        Bundle args = new Bundle();
        args.putParcelableArrayList(CONTAINERS_KEY, containers);
        args.putStringArrayList(TRAFFICS_KEY, new ArrayList<>(traficos));
        fragmentContainerPager.setArguments(args);
        return fragmentContainerPager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements Notify; the result is used
        // in onViewCreated.
        notify = (Notify) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a context, so it runs after onAttach; the saved terminal's company id is the key
        // for the favourites lookup.
        neuronTerminal = new NeuronTerminal(getContext());
        if (getArguments() != null) {
            containers = getArguments().getParcelableArrayList(CONTAINERS_KEY);
            trafficTypes = getArguments().getStringArrayList(TRAFFICS_KEY);
        }
        favoritos = new FavoritesDAO(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.viewpager);
        pager.setAdapter(new ContainerPageAdapter(getChildFragmentManager(), containers, trafficTypes));
        // The host receives the pager after its adapter is set, so whatever it attaches sees the
        // real pages before the start page is chosen.
        notify.setUpViewPager(pager);
        pager.setCurrentItem(setPagerPosition());
        // favIcon is updated only if setFavIcon was called before the view was created; a filled
        // star means every container here is already a favourite.
        if(favIcon != null) {
            if (favoritosEnBooking()){
                favIcon.setImageResource(R.drawable.fav_star_fill);
            } else {
                favIcon.setImageResource(R.drawable.favorite);
            }
        }
    }


    /**
     * Also refreshes containersToSubscribe as a side effect, which modifyBookingFavorite relies
     * on. Example: containers C1 and C2 with only C1 saved leave [C2] and return false; with both
     * saved the result is true.
     */
    public boolean favoritosEnBooking() {
        containersToSubscribe = obtenerDiferenciaContenedores();
        return containersToSubscribe.isEmpty();
    }

    public interface Notify {
        void setUpViewPager(ViewPager pager);
    }

    /**
     * Pages are created lazily through getItem and may be destroyed and later restored from saved
     * state by FragmentStatePagerAdapter.
     */
    private class ContainerPageAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Container2> containers;
        private SparseArray<Fragment> fragments;
        private ArrayList<String> trafficTypes;

        ContainerPageAdapter(FragmentManager fm, ArrayList<Container2> containers, ArrayList<String> trafficTypess) {
            super(fm);
            this.containers = containers;
            fragments = new SparseArray<>();
            trafficTypes = trafficTypess;
        }

        @NonNull @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may return a restored fragment without calling getItem; fragments
            // keeps the instance currently shown at each position, replacing any earlier one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragments.get(position) != null){
                fragments.remove(position);
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @NonNull @Override
        public Fragment getItem(int position) {
            // The page position indexes trafficTypes directly, so getCount must use the same list
            // and order.
            return FragmentContainers.newInstance(filterContainers(containers, trafficTypes.get(position)));

        }

        @Override
        public int getCount() {
            return trafficTypes.size();
        }

    }

    private ArrayList<Container2> obtenerDiferenciaContenedores(){
        // Favourites are stored per terminal company; the method returns the containers not yet
        // saved for it.
        ArrayList<Container2> favorites = favoritos.getFavoriteContainersTerminal(neuronTerminal.getSavedTerminal().getCompanyId());
        ArrayList<Container2> differents = new ArrayList<>();
        try {
            // With no favourites the input list itself is returned, not a copy, so
            // containersToSubscribe then refers to the same list as containers.
            if (favorites.size() == 0) {
                return containers;
            }
            for (Container2 container : containers) {
                Container2 fav = obtenerContenedorFavoritos(container, favorites);
                if (fav == null) {
                    differents.add(container);
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e){
            // A null containers list or a container with neither number nor reference ends up
            // here; the items collected so far are returned, so a null list gives an empty result
            // and favoritosEnBooking returns true.
            e.printStackTrace();
        }
        return differents;
    }
    private Container2 obtenerContenedorFavoritos(Container2 container, ArrayList<Container2> favoritos){
        for(Container2 favorite : favoritos){
            // Matches on the container number, falling back to the reference when the number is
            // empty, compared case-insensitively with the favourite's container number; the first
            // match wins.
            String conte = container.getContainer();
            if(TextUtils.isEmpty(conte)){
                conte = container.getReference();
            }
            if(conte.equalsIgnoreCase(favorite.getContainer())){
                return favorite;
            }
        }
        return null;
    }


    // Starts on the second page when there are no import containers
    private int setPagerPosition() {
        return filterContainers(containers, "IMPO").size() == 0 ? 1 : 0;
    }
    /**
     * Keeps the input order and compares traffic exactly and case-sensitively; each container
     * needs a non-null traffic because equals is called on it. Used both to fill each page and to
     * choose the start page.
     */
    public static ArrayList<Container2> filterContainers(ArrayList<Container2> containers, String traffic) {
        ArrayList<Container2> containers2 = new ArrayList<>();
        for (Container2 container : containers) {
            if (container.getTraffic().equals(traffic)) {
                containers2.add(container);
            }
        }
        return containers2;
    }


    /**
     * Recomputes the favourite state at tap time: when everything is already saved, the full list
     * is passed with true, otherwise only the unsaved containers with false, along with the star
     * view to update. The activity must be a HomeActivityV2 for the cast.
     */
    public void modifyBookingFavorite(View v){
        boolean favoritosEnBooking = favoritosEnBooking();

        if (favoritosEnBooking){
            containersToSubscribe = containers;
        }
        DialogUtil.showFavoriteAddedDialog((HomeActivityV2) getActivity(), neuronTerminal.getSavedTerminal().getCompanyId(),
                containersToSubscribe, bookingReference, (ImageView) v, favoritosEnBooking);
    }

    public void setFavIcon(ImageView favIcon) {
        this.favIcon = favIcon;
    }

    /**
     * Passed unchanged to the favourite dialog; it stays null unless set before
     * modifyBookingFavorite runs.
     */
    public void setBookingReference(String bookingReference) {
        this.bookingReference = bookingReference;
    }

    private boolean verificarFiltro(int filtro){
        switch(filtro){
            case FILTRO_BOOKING:
                return true;
        }
        return false;
    }
}
