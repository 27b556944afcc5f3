/*
 * Presents a two-item list that lets the user choose between a port-terminals flow and a shipyard
 * flow, and records the choice in default shared preferences under "selector" and
 * "mostrar_selector". SelectorAdapter fills the rows, each ServiceHolder forwards a tap as its
 * adapter position through OnItemClickListener, and clic maps that position to a preference value
 * and the next activity. The selected flag is reset in onStart and set by clic or by the
 * walkthrough menu item. This lets onStop tell whether the screen was left without a choice, and
 * only in that case store "services" and ask for the selector to be shown again.
 */
package tng.actividades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.TerminalSelectorActivity;
import com.alretia.myhph.activities.WalkthroughActivity;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import tng.auxiliares.ScreenUtils;
import tng.modelo.Terminal;

public class Selector extends AppCompatActivity {

    /**
     * Intent extra key that lanzarMobilePort sets to true on the intent that starts
     * TerminalSelectorActivity.
     */
    public static final String CAME_FROM_SELECTOR = "CAME_FROM_SELECTOR";
    /**
     * Points at the most recently created instance. onDestroy clears it only while it still refers
     * to the instance being destroyed, so a newer Selector created before an older one is
     * destroyed keeps its reference.
     */
    public static Selector runningInstance;
    SharedPreferences preferences;
    /**
     * True once the user has picked a row or opened the walkthrough since the last onStart. onStop
     * skips its preference writes while this is set.
     */
    private boolean selected = false;
    /**
     * Copy of "tng_primera" read once in onCreate, defaulting to true when the key is absent.
     * Tutorial.startTNG writes false, which a Selector created later will read.
     */
    boolean primeraVez;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the fade-and-scale transition when an existing instance is brought forward with
        // a new intent instead of being recreated.
        overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared each time the activity becomes visible again. A return from a launched screen
        // that did not finish this one therefore counts as no choice until the user picks again.
        selected = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runningInstance = this;
        ScreenUtils.fixStatusBar(this);
        setContentView(R.layout.tng_activity_selector);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        primeraVez = preferences.getBoolean("tng_primera", true);

        Toolbar myToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(myToolbar);

        // The title is cleared on the toolbar and on the action bar, and
        // setDisplayShowTitleEnabled(false) stops the action bar from drawing one.
        myToolbar.setTitle(null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        RecyclerView rv = findViewById(R.id.rv_services);

        ViewCompat.setElevation(myToolbar, 5);

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Row taps arrive here as adapter positions and are handled by clic.
        rv.setAdapter(new SelectorAdapter(this, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                clic(position);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (runningInstance == this) {
            runningInstance = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen stops without a choice, for example when the user presses Home.
        // In that case "selector" becomes "services" and "mostrar_selector" becomes true.
        if (!selected) {
            preferences.edit().putString("selector", "services").apply();
            preferences.edit().putBoolean("mostrar_selector", true).apply();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_terminal_selector, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_help_walkthrough) {
            // Marks the exit as deliberate so that onStop leaves the preferences alone. Writing
            // null with putString removes the "selector" key.
            selected = true;
            preferences.edit().putString("selector", null).apply();
            startActivity(new Intent(this, WalkthroughActivity.class));
            overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_out);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private class ServiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView serviceImage;
        TextView serviceName;
        LinearLayout serviceContainer;
        OnItemClickListener listener;

        ServiceHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            serviceImage = itemView.findViewById(R.id.iv_service_image);
            serviceName = itemView.findViewById(R.id.tv_service_name);
            serviceContainer = itemView.findViewById(R.id.container);
            serviceContainer.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current position in the adapter, not a position captured at
            // bind time.
            listener.onClick(getAdapterPosition());
        }
    }

    private class SelectorAdapter extends RecyclerView.Adapter<ServiceHolder> {

        Context context;
        OnItemClickListener listener;
        /**
         * Fixed row count. onBindViewHolder fills only positions 0 and 1, so raising this without
         * adding cases would leave the extra rows unbound.
         */
        final int NUM_SERVICES = 2;

        SelectorAdapter(Context context, OnItemClickListener listener) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_selector, parent, false);
            return new ServiceHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(ServiceHolder holder, int position) {
            // Position 0 shows the port-terminals label and icon, and position 1 shows the
            // shipyard ones. This order must match clic, which treats 0 as "mp" and every other
            // position as "tng".
            switch (position) {
                case 0: {
                    holder.serviceName.setText(R.string.port_terminals);
                    holder.serviceImage.setImageDrawable(ContextCompat.getDrawable(Selector.this, R.drawable.icave_mp_v2));
                    break;
                }
                case 1: {
                    holder.serviceImage.setImageDrawable(ContextCompat.getDrawable(Selector.this, R.drawable.tng_mp_v2));
                    holder.serviceName.setText(R.string.shipyard_tng);
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return NUM_SERVICES;
        }

    }

    interface OnItemClickListener {

        void onClick(int position);

    }

    public void clic(int position) {
        // Two editors are used. "mostrar_selector" = false is applied at once through its own
        // edit, and "selector" is applied through this editor inside the chosen branch.
        SharedPreferences.Editor editor = preferences.edit();
        selected = true;
        preferences.edit().putBoolean("mostrar_selector", false).apply();
        switch (position) {
            case 0: {
                AnalyticsTracker.trackScreen(this, "PORT_TERMINALS_SEGMENT");
                editor.putString("selector", "mp");
                editor.apply();
                lanzarMobilePort();
                break;
            }
            // Covers every position other than 0. New users (primeraVez true) go to Tutorial and
            // others go straight to MainActivity. In both cases this activity finishes, so Back
            // does not return here.
            default: {
                AnalyticsTracker.trackScreen(this, AnalyticsTracker.TNG_SHIPYARD_SEGMENT);
                editor.putString("selector", "tng");
                editor.apply();
                if (primeraVez) {
                    startActivity(new Intent(getApplicationContext(), Tutorial.class));
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
                break;
            }
        }

    }

    /**
     * Starts the terminal selector on top of this activity, then decides whether to keep this one.
     */
    private void lanzarMobilePort() {
        Intent intent = new Intent(this, TerminalSelectorActivity.class);
        intent.putExtra(Selector.CAME_FROM_SELECTOR, true);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);

        NeuronTerminal neuronTerminal = new NeuronTerminal(this);
        Terminal terminal = neuronTerminal.getSavedTerminal();
        // Because && binds tighter than ||, this is true when a saved terminal exists and has
        // either a non-empty company id or a non-empty short name. Only then is the selector
        // finished; otherwise it stays in the back stack beneath TerminalSelectorActivity.
        if (terminal != null && terminal.getCompanyId() != null && !terminal.getCompanyId().equals("")
                || (terminal != null && terminal.getShortName() != null && !terminal.getShortName().equals(""))) {
            finish();
        }
    }

}
