/*
 * Shows the maneuver alerts of one terminal as an animated list, fetched with Retrofit. When the
 * enter transition ends, or at once if no transition loads, getManeuvers fades the progress bar in
 * and enqueues the request. onResponse creates or refills the adapter and then fades the bar out.
 * The end of that fade tells the host, through Notify, to stop its update animation and slides the
 * list in with animateRecyclerView. updateManeuvers runs the reverse: it slides the list out,
 * empties it and fetches again. The host activity must implement Notify, and onPause cancels any
 * request still in flight.
 */
package com.alretia.myhph.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.AdapterManiobras;
import com.alretia.myhph.dialog.ManeuversDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragmentdialogs.DialogManeuvers;
import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.model.ManeuversAlert;
import com.alretia.myhph.model.ManeuversResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.TaskUnmarkNotification;
import com.alretia.myhph.utils.TaskUpdateNotification;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.adaptadores.AdaptadorBD;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.Event;
import tng.modelo.Setting;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Implements the adapter's item listener, so a tapped alert opens its detail dialog, and a click
 * listener whose onClick does nothing.
 */
@SuppressWarnings("deprecation")
public class FragmentManiobras extends Fragment implements View.OnClickListener, AdapterManiobras.OnItemClickListener {
    private static final String TAG = "FragmentManiobras";
    /**
     * Argument key under which nuevaInstancia stores the terminal short name and onCreate reads it
     * back.
     */
    private static final String TERMINAL_KEY = "terminal";
    /**
     * Passed unchanged as the last argument of every getManeuvers request.
     */
    private static final String MP4ADMIN_TOKEN = "mp4Admin";
    /**
     * Terminal short name taken from the arguments, or null if they lack it. It is turned into a
     * company id for both the request and the settings lookup.
     */
    private String terminal;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ArrayList<ManeuversAlert> maneuversAlerts;
    private AdapterManiobras maneuversAdapter;
    private Interfaz apiService;
    /**
     * Last enqueued request, kept so onPause can cancel it. Each fetch overwrites it, so only the
     * newest call is ever cancelled.
     */
    private Call<ManeuversResponse> getManeuversCallback;
    private DialogManeuvers dialogManeuvers;
    /**
     * Fade-and-slide-in set, built on the first reveal in animateRecyclerView and reused for every
     * later reveal.
     */
    private AnimationSet animationSet;
    /**
     * Fade-and-slide-out set, built on the first updateManeuvers call and reused afterwards.
     */
    private AnimationSet reverseAnimationSet;
    /**
     * The host activity, cast in onAttach; a host that does not implement Notify makes that cast
     * throw ClassCastException.
     */
    private Notify notify;
    private HPHAppPreferencies hphAppPrefs;
    /**
     * Public and set from outside. Whatever it holds, including null, is passed to
     * TaskUpdateNotification on every response that has a body.
     */
    public HPHPushNotification notification;

    /**
     * Stores the terminal in the argument Bundle, so it is still there when the framework
     * recreates the fragment.
     */
    public static FragmentManiobras nuevaInstancia(String terminal) {
        FragmentManiobras maniobrasFragment = new FragmentManiobras();
        Bundle args = new Bundle();
        args.putString(TERMINAL_KEY, terminal);
        maniobrasFragment.setArguments(args);

        return maniobrasFragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Loads the transition resource passed as nextAnim. A missing resource is logged and
        // leaves itemAnimation null.
        Animation itemAnimation = null;
        if (getActivity() != null) {
            try {
                itemAnimation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, ""+e, e);
            }
        }

        if (itemAnimation != null) {
            itemAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Fetch only once the enter transition has finished and the fragment is still
                    // added and on screen, so a fragment replaced mid-transition starts no
                    // request. If the animation cannot be loaded, null is returned and the fetch
                    // starts at once on enter instead.
                    if (isVisible()
                            && isAdded()
                            && getUserVisibleHint()) {
                        getManeuvers();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else if (enter && isAdded()) {
            getManeuvers();
        }

        return itemAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held so animateProgress can call stopUpdateAnimation once a fetched list is revealed.
        notify = (Notify)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // One Retrofit service per fragment instance, used by every fetch.
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);
        hphAppPrefs = new HPHAppPreferencies(getActivity().getApplicationContext());

        if (getArguments() != null) {
            if (getArguments().containsKey(TERMINAL_KEY)) {
                terminal = getArguments().getString(TERMINAL_KEY);
            }
        }

        // The screen name is the short name plus "_STATUS", so "ABC" gives "ABC_STATUS"; a null
        // terminal gives "null_STATUS".
        AnalyticsTracker.trackScreen(getContext(), terminal + "_STATUS");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A cancelled call is delivered to onFailure, which hides the progress bar again and
        // shows no no-connection dialog for it.
        if (getManeuversCallback != null) {
            getManeuversCallback.cancel();
            // Fades the bar out only when it is showing, so an already hidden bar is not animated
            // again.
            if (progressBar.getVisibility() == View.VISIBLE) {
                animateProgress(View.INVISIBLE);
            }
        }

        //Se cierra el dialog si esta activo.
        ManeuversDialog maneuversDialog = (ManeuversDialog)getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Maneuvers_Dialog_Detail_Tag));
        // Looked up with the same tag itemSelected uses, so a detail dialog opened from this list
        // is closed when the fragment pauses.
        if (maneuversDialog != null) {
            if (maneuversDialog.getDialog() != null) {
                maneuversDialog.getDialog().dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estado_maniobras, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        // A vertical list with no adapter yet; the adapter is attached only when
        // animateRecyclerView first reveals the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Runs on every view creation but does nothing once the first-time flag in the preferences
        // has been cleared.
        showAlertsDialog();
        return view;
    }

    private void getManeuvers() {
        // The progress fade starts before the request is enqueued.
        animateProgress(View.VISIBLE);

        // Sends the app name, the company id derived from the terminal short name, and the fixed
        // token.
        getManeuversCallback = apiService.getManeuvers(getString(R.string.app_name), AppUtils.getCompanyIdFromShortName(terminal), MP4ADMIN_TOKEN);
        getManeuversCallback.enqueue(new Callback<ManeuversResponse>() {
            @Override
            public void onResponse(@NonNull Call<ManeuversResponse> call, @NonNull Response<ManeuversResponse> response) {
                if (response.body() != null) {
                    // Only a HomeActivityV2 host gets its notification unmarked; other hosts skip
                    // this step.
                    if (getActivity() != null && getActivity() instanceof HomeActivityV2) {
                        HomeActivityV2 homeActivityV2 = (HomeActivityV2)getActivity();
                        //Unmark notification
                        new TaskUnmarkNotification(new WeakReference<>(homeActivityV2)).execute();
                    }

                    //Update Notification status
                    new TaskUpdateNotification(new WeakReference<>(getContext()), notification).execute(true);

                    // Retrofit gives a body only for 2xx codes, so this check still drops a 2xx
                    // answer such as 201. Those responses touch the notification but leave the
                    // list unchanged.
                    if (response.code() == 200) {
                        ManeuversResponse responseManeuvers = response.body();
                        if (responseManeuvers != null && responseManeuvers.getAlerts() != null) {
                            maneuversAlerts = responseManeuvers.getAlerts();

                            // The first successful response only creates the adapter. It is
                            // attached to the list later, in animateRecyclerView, when
                            // animationSet is first built. Later responses clear and refill the
                            // same adapter.
                            if (maneuversAdapter != null) {
                                maneuversAdapter.clearAll();
                                maneuversAdapter.addAll(maneuversAlerts);
                            } else {
                                maneuversAdapter = new AdapterManiobras(FragmentManiobras.this, maneuversAlerts, getContext());
                            }
                        }
                    }
                }

                // The bar is hidden after every response, whatever its content. Its fade-out
                // reveals the list only if an adapter exists by then.
                animateProgress(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ManeuversResponse> call, @NonNull Throwable t) {
                // Hidden before the cancellation check, so a cancelled call still clears the bar.
                animateProgress(View.INVISIBLE);
                if (call.isCanceled()) {
                    return;
                }

                // A SocketException, or a failure while the fragment is hidden or detached,
                // produces no dialog.
                if (!(t instanceof SocketException)
                        && isVisible()
                        && isAdded()
                        && getUserVisibleHint()
                        && getActivity() != null
                        && getActivity().getSupportFragmentManager() != null) {
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }

    private void showAlertsDialog() {

        // The flag stays true until a lookup finds the "600" segment with at least one event ON.
        if (hphAppPrefs.get_first_time_maneuvers()) {

            //Obtener el Event Mode
            String segmentName = "";
            // Start as "all off, not found" and stay that way if no setting matches. segmentName
            // stays empty in that case.
            boolean allOff = true;
            boolean is600  = false;

            AdaptadorBD adaptadorBD = new AdaptadorBD(getContext());
            // Settings are stored by company id; terminal holds the short name.
            final String companyId = AppUtils.getCompanyIdFromShortName(terminal);
            ArrayList<Setting> settings = adaptadorBD.obtenerSettings(companyId, true);

            String language;
            // Only the first setting whose segment id is "600" (case-insensitive) is examined; the
            // break below skips the rest.
            for (Setting setting : settings) {
                if (setting.getSegmentID().equalsIgnoreCase("600")){
                    is600 = true;
                    // A default locale language of "es" becomes "ES" and selects the Spanish name;
                    // every other language selects the English name.
                    language = Locale.getDefault().getLanguage().toUpperCase().trim();
                    switch (language) {
                        case "ES":
                            segmentName = setting.getNameES();
                            break;
                        default:
                            segmentName = setting.getNameEN();
                            break;
                    }

                    //Se busca algún evento encendido
                    for (Event event : setting.getEvents()) {
                        if (event.getMode().equalsIgnoreCase("ON")) {
                            allOff = false;
                            break;
                        }
                    }
                    break;
                }
            }

            //se valida si se encontro el segmento 600
            if (allOff && is600)
            {
                // segmentName is substituted into the label_maneuvers_dialog format string.
                final String mensaje = String.format(getString(R.string.label_maneuvers_dialog), segmentName);
                Runnable showDialog = new Runnable() {
                    @Override
                    public void run() {
                        HomeActivityV2 homeActivityV2 = (HomeActivityV2)getActivity();
                        // The runnable runs 500 ms later, by which time the fragment may have
                        // detached; hence the check on getActivity.
                        if (getActivity() != null) {
                            FragmentManager fragmentManager = homeActivityV2.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                dialogManeuvers = DialogManeuvers.nuevaInstancia(mensaje, companyId);
                                dialogManeuvers.show(fragmentManager, "dialog_maneuvers");
                            }
                        }
                    }
                };
                // A Handler made with no Looper posts to the current thread's looper. Here that is
                // the thread running onCreateView.
                new Handler().postDelayed(showDialog, 500);
            }
            else if (is600) //Si es un segmento 600, entonces ya no se mostrará nuevamente esta alerta.
            {
                // Once the segment is found with an event ON, the flag is cleared and the alert is
                // never checked again.
                hphAppPrefs.set_first_time_maneuvers(false);
            }
        }
    }

    /**
     * Public refresh entry. It fades the list to zero while sliding it down by its own height over
     * 500 ms, then empties the list and fetches again.
     */
    public void updateManeuvers() {
        if (reverseAnimationSet == null) {
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            reverseAnimationSet = new AnimationSet(true);
            anim.setDuration(500L);
            reverseAnimationSet.addAnimation(anim);

            Animation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

            trans.setDuration(500L);
            reverseAnimationSet.addAnimation(trans);
        }

        recyclerView.startAnimation(reverseAnimationSet);

        reverseAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shared set keeps no callback after it ends, so reusing it cannot trigger
                // another fetch.
                reverseAnimationSet.setAnimationListener(null);
                recyclerView.clearAnimation();
                // The list stays invisible until animateRecyclerView's end callback shows it
                // again.
                recyclerView.setVisibility(View.INVISIBLE);
                if (maneuversAdapter != null) {
                    maneuversAdapter.clearAll();
                }
                // The fetch ends in animateProgress(View.INVISIBLE), which slides the refilled
                // list back in.
                getManeuvers();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void itemSelected(ManeuversAlert alert) {
        // Uses the same tag that onPause looks up to dismiss the dialog.
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), ManeuversDialog.newInstance(alert), getString(R.string.Maneuvers_Dialog_Detail_Tag));
    }

    /**
     * Fades the bar's alpha to 1 or 0 over 300 ms. The matching visibility is applied only when
     * the fade ends.
     */
    private void animateProgress(final int visibility) {
        float alpha = visibility == View.VISIBLE ? 1f : 0f;
        progressBar.animate()
            .alpha(alpha)
            .setDuration(300L)
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A ViewPropertyAnimator keeps its listener for later animations, so it is
                    // cleared here before the next animateProgress call adds its own.
                    progressBar.animate().setListener(null);

                    if (visibility == View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    // Only a hide with an existing adapter reveals the list. If the first fetch
                    // fails, no adapter exists, so the list stays hidden and the host's update
                    // animation keeps running.
                    if (maneuversAdapter != null && visibility == View.INVISIBLE) {
                        notify.stopUpdateAnimation();
                        animateRecyclerView();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
    }

    /**
     * Reveals the list by fading it in from 0 to 1 and sliding it up from one own height below,
     * over 500 ms. Visibility becomes VISIBLE when the animation ends.
     */
    private void animateRecyclerView() {
        // Later reveals reuse the set built on the first reveal. The adapter is attached again
        // if the list view was recreated.
        if (animationSet != null) {
            if (recyclerView.getAdapter() != maneuversAdapter) {
                recyclerView.setAdapter(maneuversAdapter);
            }
            recyclerView.startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recyclerView.clearAnimation();
                    animationSet.setAnimationListener(null);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        } else {
            // On the first reveal the set is built and the adapter attached.
            animationSet = new AnimationSet(true);
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500L);
            animationSet.addAnimation(anim);

            Animation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

            trans.setDuration(500L);
            animationSet.addAnimation(trans);

            recyclerView.setAdapter(maneuversAdapter);
            recyclerView.startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recyclerView.clearAnimation();
                    // The listener is removed so the reused set keeps no callback between reveals.
                    animationSet.setAnimationListener(null);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Returns the terminal short name, or null if the arguments had none.
     */
    public String getTerminal() {
        return terminal;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Contract the host activity must implement. stopUpdateAnimation is called each time a fetched
     * list is revealed.
     */
    public interface Notify {
        void stopUpdateAnimation();
    }
}
