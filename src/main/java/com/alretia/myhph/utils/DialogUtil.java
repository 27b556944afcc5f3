/*
 * Shows the app's dialogs: a favorite toggle dialog for railways, vessels, containers, transports
 * and bookings, a push notification prompt, and two AlertDialog helpers. The single-item overloads
 * of showFavoriteAddedDialog first ask FavoritesDAO whether the item is already stored, while the
 * booking overload gets that flag from its caller. Each overload passes the flag to FavoriteDialog
 * and acts only on Yes. Adding fills the star, writes the DAO, builds a subscription body with
 * SuscripcionHelper, filters it through PendientesHelper.cancelarSuscripciones and sends it with
 * activity.suscribir. Removing goes through the matching private removeFavorite, which
 * unsubscribes, deletes the row and refreshes the favorites fragment when it is attached.
 */
package com.alretia.myhph.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.bd.FavoritesDAO;
import com.alretia.myhph.fragmentdialogs.FavoriteDialog;
import com.alretia.myhph.fragmentdialogs.PushDialog;
import com.alretia.myhph.fragments.FavoritosFragment;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.preferences.HPHAppPreferencies;

import java.util.ArrayList;

import tng.auxiliares.ManejadorFragments;

/**
 * Static helpers only; the class keeps no state, so every call builds its own DAO, helper and
 * preference objects from the activity passed in.
 */
public class DialogUtil {
    /**
     * Callback for showPushDialog: onView runs when the push dialog's Yes button is pressed,
     * onIgnore when No is pressed.
     */
    public interface PushNotificationsForItemListener{
        void onView();
        void onIgnore();
    }

    /**
     * Toggles a railway as favorite. The stored state is looked up by the railway reference value,
     * while the dialog shows the railway line value. Only this overload also calls
     * set_final_favorite(terminal, 0) on the app preferences, and it does so after both the add
     * and the remove branch.
     */
    public static void showFavoriteAddedDialog(final HomeActivityV2 activity, final String terminal, Railway2 ferrocarril, final ImageView starIcon){
        final FavoritesDAO fDao = new FavoritesDAO(activity);
        final HPHAppPreferencies appPreferences = new HPHAppPreferencies(activity);
        boolean favAlready;
        ArrayList<Railway2> favList = fDao.getFavoriteRailways(ferrocarril.getReference().getValue());
        // Only exactly one match counts as already a favorite; a null result, an empty list or two
        // or more matches all lead to the add branch.
        favAlready = favList != null && favList.size() == 1;

        final SuscripcionHelper suscripcionHelper = new SuscripcionHelper(activity);
        // Copied into a final local so the anonymous listener can capture it; the state is fixed
        // when the dialog is built and is not read again when Yes is pressed.
        final boolean favAlreadyExists = favAlready;

        FavoriteDialog favoriteDialog = FavoriteDialog.newInstance("MP001", activity.getString(R.string.label_ffcc),
                ferrocarril.getRailwayline().getValue(), favAlreadyExists);
        final Railway2 ff = ferrocarril;
        favoriteDialog.setFavoriteListener(new FavoriteDialog.FavoriteAddedDialogListener() {
            @Override
            public void onYesPressed() {
                if(favAlreadyExists){
                    // Remove path: removeFavorite unsubscribes, deletes the row and refreshes the
                    // favorites list, and then the outline star is restored.
                    removeFavorite(activity, terminal, ff, fDao);
                    starIcon.setImageResource(R.drawable.favorite);
                }else{
                    starIcon.setImageResource(R.drawable.fav_star_fill);
                    // The DAO write comes before the subscription body is built. The body covers a
                    // one-element list with the unsubscribe flag false and passes through
                    // cancelarSuscripciones before activity.suscribir sends it.
                    fDao.addRailwayToFavorites(ff);

                    ArrayList<Railway2> ferrovias = new ArrayList<>();
                    ferrovias.add(ff);
                    SuscripcionAlerta cuerpoSuscripcion = suscripcionHelper.construirCuerpoFerrocarril(ferrovias, terminal,
                            false, null);
                    cuerpoSuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoSuscripcion);
                    activity.suscribir(cuerpoSuscripcion, false);
                }
                appPreferences.set_final_favorite(terminal, 0);
            }

            // Cancel leaves the icon, the stored favorites and the subscriptions unchanged.
            @Override
            public void onNoPressed() {
            }
        });
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), favoriteDialog,
                activity.getString(R.string.Dialog_Favorite_Tag));
    }

    /**
     * Same toggle for a vessel: the lookup uses the vessel reference value and the dialog shows
     * the vessel name value. Here the icon is changed before removeFavorite runs. The add call
     * takes the terminal, but the lookup does not.
     */
    public static void showFavoriteAddedDialog(final HomeActivityV2 activity, final String terminal, final Vessel2 vessel, final ImageView favIcon){
        final FavoritesDAO fDao = new FavoritesDAO(activity.getApplicationContext());
        boolean favAlready;
        ArrayList<Vessel2> favList = fDao.getFavoriteVessels(vessel.getReference().getValue());
        favAlready = favList != null && favList.size() == 1;

        final boolean favAlreadyExists = favAlready;

        FavoriteDialog favoriteDialog = FavoriteDialog.newInstance("MP001",
                activity.getString(R.string.label_vessel), vessel.getVessel().getValue(), favAlreadyExists);
        favoriteDialog.setFavoriteListener(new FavoriteDialog.FavoriteAddedDialogListener() {
            @Override
            public void onYesPressed() {
                if(favAlreadyExists){
                    favIcon.setImageResource(R.drawable.favorite);
                    removeFavorite(activity, terminal, vessel, fDao);
                }else{
                    favIcon.setImageResource(R.drawable.fav_star_fill);
                    ArrayList<Vessel2> vessels = new ArrayList<>();
                    vessels.add(vessel);
                    // The one-element list is built before the DAO write but is used only
                    // afterwards, for the subscription body.
                    fDao.addVesselToFavorites(vessel, terminal);
                    SuscripcionHelper suscribir = new SuscripcionHelper(activity);
                    SuscripcionAlerta cuerpoSuscripcion = suscribir.construirCuerpoBuque(vessels, terminal, false, null);
                    cuerpoSuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoSuscripcion);
                    activity.suscribir(cuerpoSuscripcion, false);
                }
            }

            @Override
            public void onNoPressed() {
            }
        });
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), favoriteDialog,
                activity.getString(R.string.Dialog_Favorite_Tag));
    }

    /**
     * Muestra el dialog para agregar un contenedor a los favoritos
     * @param activity
     * @param container
     * @param favIcon
     */
    public static void showFavoriteAddedDialog(final HomeActivityV2 activity, final String terminal, final Container2 container, final ImageView favIcon) {
        // The lookup is by container id and terminal, so the same container stored under another
        // terminal counts as not yet a favorite here.
        final FavoritesDAO fDao = new FavoritesDAO(activity.getApplicationContext());
        boolean favAlready;
        ArrayList<Container2> favList = fDao.getFavoriteContainers(container.getContainer(), terminal);
        favAlready = favList != null && favList.size() == 1;

        final boolean favAlreadyExists = favAlready;

        // The dialog shows the container id as the item name, with the localized container label.
        FavoriteDialog favoriteDialog = FavoriteDialog.newInstance("MP005",
                activity.getString(R.string.contenedor), container.getContainer(), favAlreadyExists);
        favoriteDialog.setFavoriteListener(new FavoriteDialog.FavoriteAddedDialogListener() {
            @Override
            public void onYesPressed() {
                if (favAlreadyExists){
                    favIcon.setImageResource(R.drawable.favorite);
                    removeFavorite(activity, terminal, container,fDao);
                } else {
                    favIcon.setImageResource(R.drawable.fav_star_fill);

                    // Stored per terminal, the same key pair the lookup above and deleteContainer
                    // use.
                    fDao.addFavoriteContainer(container, terminal);
                    ArrayList<Container2> containers = new ArrayList<>();
                    containers.add(container);
                    SuscripcionHelper suscribir = new SuscripcionHelper(activity);
                    SuscripcionAlerta cuerpoSuscripcion = suscribir.construirCuerpoContenedor(containers, terminal, false, null);
                    cuerpoSuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoSuscripcion);
                    activity.suscribir(cuerpoSuscripcion, false);
                }
            }
            @Override
            public void onNoPressed() {
            }
        });
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), favoriteDialog,
                activity.getString(R.string.Dialog_Favorite_Tag));
    }

    /**
     * Muestra el dialog para agregar un transportista a los favoritos
     * @param activity
     * @param transportista
     * @param favIcon
     */
    public static void showFavoriteAddedDialog(final HomeActivityV2 activity, final String terminal, final HPHTransport transportista, final ImageView favIcon) {
        final FavoritesDAO fDao = new FavoritesDAO(activity.getApplicationContext());
        boolean favAlready;
        // Looked up by folio id and terminal, but the dialog displays the plate. The matching
        // removeFavorite deletes by the transport object alone, without the terminal.
        ArrayList<HPHTransport> favList = fDao.getFavoriteTransports(transportista.getIdFolio(), terminal);
        favAlready = favList != null && favList.size() == 1;

        final boolean favAlreadyExists = favAlready;

        FavoriteDialog favoriteDialog = FavoriteDialog.newInstance("MP008",
                activity.getString(R.string.transportistas), transportista.getPLATE(), favAlreadyExists);
        favoriteDialog.setFavoriteListener(new FavoriteDialog.FavoriteAddedDialogListener() {
            @Override
            public void onYesPressed() {
                if (favAlreadyExists){
                    favIcon.setImageResource(R.drawable.favorite);
                    removeFavorite(activity, terminal, transportista, fDao);
                } else {
                    favIcon.setImageResource(R.drawable.fav_star_fill);

                    fDao.addFavoriteTransport(transportista, terminal);
                    ArrayList<HPHTransport> transportistas = new ArrayList<>();
                    transportistas.add(transportista);
                    SuscripcionHelper suscribir = new SuscripcionHelper(activity);
                    SuscripcionAlerta cuerpoSuscripcion = suscribir.construirCuerpoTransporte(transportistas, terminal, false, null);
                    cuerpoSuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoSuscripcion);
                    activity.suscribir(cuerpoSuscripcion, false);
                }
            }
            @Override
            public void onNoPressed() {
                // Do Nothing
            }
        });
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), favoriteDialog,
                activity.getString(R.string.Dialog_Favorite_Tag));
    }

    /**
     * Muestra el dialog para agregar un booking a los favoritos
     * @param activity
     * @param containers
     * @param reference
     * @param favIcon
     * @param favAlreadyExists
     */
    public static void showFavoriteAddedDialog(final HomeActivityV2 activity, final String terminal, final ArrayList<Container2> containers,
                                               final String reference, final ImageView favIcon, final boolean favAlreadyExists) {
        // No DAO lookup here: the caller supplies favAlreadyExists for the whole booking, and the
        // same reference string labels the dialog.
        final FavoritesDAO fDao = new FavoritesDAO(activity.getApplicationContext());

        FavoriteDialog favoriteDialog = FavoriteDialog.newInstance("MP005",
                activity.getString(R.string.booking), reference, favAlreadyExists);
        favoriteDialog.setFavoriteListener(new FavoriteDialog.FavoriteAddedDialogListener() {
            @Override
            public void onYesPressed() {
                if (favAlreadyExists) {
                    favIcon.setImageResource(R.drawable.favorite);
                    removeFavorite(activity, terminal, containers,fDao);
                } else {
                    favIcon.setImageResource(R.drawable.fav_star_fill);

                    // Each container of the booking is stored on its own under the terminal, then
                    // one subscription body is built for the whole list. With an empty list
                    // nothing is stored, but suscribir is still called with whatever body the
                    // helper returns.
                    for (Container2 c : containers) fDao.addFavoriteContainer(c, terminal);
                    SuscripcionHelper suscribir = new SuscripcionHelper(activity);
                    SuscripcionAlerta cuerpoSuscripcion = suscribir.construirCuerpoContenedor(containers, terminal, false, null);
                    cuerpoSuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoSuscripcion);
                    activity.suscribir(cuerpoSuscripcion, false);
                }
            }
            @Override
            public void onNoPressed() {
                // Do Nothing
            }
        });
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), favoriteDialog,
                activity.getString(R.string.Dialog_Favorite_Tag));
    }

    /**
     * Elimina un buque de los favoritos
     * @param activity
     * @param vessel
     */
    private static void removeFavorite(HomeActivityV2 activity,final String terminal, final Vessel2 vessel, final FavoritesDAO fDao) {
        // Unsubscribes before deleting: the body is built with the unsubscribe flag true, filtered
        // by cancelarSuscripciones and sent through desuscribir, and only then is the vessel
        // removed from the DAO.
        SuscripcionHelper suscribir = new SuscripcionHelper(activity);
        ArrayList<Vessel2> vessels = new ArrayList<>();
        vessels.add(vessel);
        SuscripcionAlerta cuerpoDesuscripcion = suscribir.construirCuerpoBuque(vessels, terminal, true, null);
        cuerpoDesuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoDesuscripcion);
        activity.desuscribir(cuerpoDesuscripcion, false);
        fDao.deleteVessel(vessel);

        // The favorites fragment is found by its tag. When it is not currently added, the lookup
        // returns null and no refresh runs.
        FavoritosFragment fragFavorites = (FavoritosFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.Fragment_Favorites_Tag));
        if (fragFavorites != null) {
            fragFavorites.refrescarFavoritos();
        }
    }

    private static void removeFavorite(HomeActivityV2 activity,final String terminal, final Container2 container, final FavoritesDAO fDao) {
        // The helper is built from the application context here, while the vessel and railway
        // versions pass the activity itself.
        SuscripcionHelper suscribir = new SuscripcionHelper(activity.getApplicationContext());
        ArrayList<Container2> containers = new ArrayList<>();
        containers.add(container);
        SuscripcionAlerta cuerpoDesuscripcion = suscribir.construirCuerpoContenedor(containers, terminal, true, null);
        cuerpoDesuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoDesuscripcion);
        activity.desuscribir(cuerpoDesuscripcion, false);
        // Deleted by container and terminal, matching how addFavoriteContainer stored it.
        fDao.deleteContainer(container, terminal);

        FavoritosFragment fragFavorites = (FavoritosFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.Fragment_Favorites_Tag));
        if (fragFavorites != null) {
            fragFavorites.refrescarFavoritos();
        }
    }

    private static void removeFavorite(HomeActivityV2 activity,final String terminal, final Railway2 railway, final FavoritesDAO fDao) {
        SuscripcionHelper suscribir = new SuscripcionHelper(activity);
        ArrayList<Railway2> railways = new ArrayList<>();
        railways.add(railway);
        SuscripcionAlerta cuerpoDesuscripcion = suscribir.construirCuerpoFerrocarril(railways, terminal, true, null);
        cuerpoDesuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoDesuscripcion);
        activity.desuscribir(cuerpoDesuscripcion, false);
        // Deleted after the unsubscribe request has been sent, the same order as the other
        // removals.
        fDao.deleteRailway(railway);

        FavoritosFragment fragFavorites = (FavoritosFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.Fragment_Favorites_Tag));
        if (fragFavorites != null) {
            fragFavorites.refrescarFavoritos();
        }
    }

    private static void removeFavorite(HomeActivityV2 activity,final String terminal, final HPHTransport transport, final FavoritesDAO fDao) {
        SuscripcionHelper suscribir = new SuscripcionHelper(activity.getApplicationContext());
        ArrayList<HPHTransport> transports = new ArrayList<>();
        transports.add(transport);
        SuscripcionAlerta cuerpoDesuscripcion = suscribir.construirCuerpoTransporte(transports, terminal, true, null);
        cuerpoDesuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoDesuscripcion);
        activity.desuscribir(cuerpoDesuscripcion, false);
        // deleteTransport takes no terminal, unlike the lookup and the add call in the transport
        // dialog.
        fDao.deleteTransport(transport);

        FavoritosFragment fragFavorites = (FavoritosFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.Fragment_Favorites_Tag));
        if (fragFavorites != null) {
            fragFavorites.refrescarFavoritos();
        }
    }

    /**
     * Booking removal: one unsubscribe body covers every container in the list, and then each
     * container is deleted under the terminal.
     */
    private static void removeFavorite(HomeActivityV2 activity,final String terminal, final ArrayList<Container2> containers, final FavoritesDAO fDao) {
        SuscripcionHelper suscribir = new SuscripcionHelper(activity.getApplicationContext());
        SuscripcionAlerta cuerpoDesuscripcion = suscribir.construirCuerpoContenedor(containers, terminal, true, null);
        cuerpoDesuscripcion = new PendientesHelper(activity).cancelarSuscripciones(cuerpoDesuscripcion);
        activity.desuscribir(cuerpoDesuscripcion, false);
        for (Container2 c : containers) fDao.deleteContainer(c,terminal);

        FavoritosFragment fragFavorites = (FavoritosFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.Fragment_Favorites_Tag));
        if (fragFavorites != null) {
            fragFavorites.refrescarFavoritos();
        }
    }

    /**
     * runOnUiThread runs the block at once when called on the UI thread and otherwise queues it
     * there, so callers on any thread can use this method.
     */
    public static void showPushDialog(final FragmentActivity activity, final String terminal, final PushNotificationsForItemListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final PushDialog pushDialog = new PushDialog(new PushDialog.PushDialogListener() {
                    @Override
                    public void onYesPressed() {
                        listener.onView();
                    }

                    @Override
                    public void onNoPressed() {
                        listener.onIgnore();
                    }
                });

                pushDialog.setTerminal(terminal);
                // Each call creates and shows a new PushDialog under the fixed tag pushDialog; the
                // terminal must be set before show so the dialog has it when it is displayed.
                pushDialog.show(activity.getSupportFragmentManager(), "pushDialog");
            }
        });
    }

    /**
     * Only a positive button is set, so the user can close the dialog with it or with the
     * AlertDialog default cancel actions, back or a touch outside.
     */
    public static void showAlertYesNo(Context context, String title, String message, DialogInterface.OnClickListener yesAction){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, yesAction)
                .show();
    }

    /**
     * The positive button dismisses the dialog and opens the system Settings screen; the negative
     * button runs the caller's noAction. The context must be an Activity, since the AlertDialog
     * needs a window and startActivity here gets no new-task flag.
     */
    public static void showAlertNoInternetConection(final Context context, String title, String message, DialogInterface.OnClickListener noAction){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }})
                .setNegativeButton(android.R.string.no, noAction).show();
    }
}
