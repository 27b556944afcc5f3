/*
 * Hosts the help survey flow in one container. onCreate puts back a restored results fragment, or
 * starts the survey from the intent's bundle and keeps its rating message for getRatingMsg. While
 * the activity is started, a local broadcast receiver listens for permission changes. A true
 * message flag records a logout and finishes; any other broadcast records a permissions change for
 * getBroadcastResult. The screen also closes on resume whenever the anonymous preference is true
 * or missing, and back presses are ignored.
 */
package tng.actividades;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alretia.myhph.R;
import com.alretia.myhph.utils.Log;

import tng.fragmentos.DialogConexion;
import tng.fragmentos.askforhelp.ResultSurveyFragment;
import tng.fragmentos.askforhelp.SurveyFragment;

public class AskForHelp extends AppCompatActivity implements DialogConexion.ListenerdeOnclick{

  public static final String TAG = "AskForHelp";
  public static final String SURVEY_DATA_KEY = "project_data";
  public static final String SURVEY_FRAGMENT_TAG = "project_survey";
  public static final String RESULTS_SURVEY_FRAGMENT_TAG = "results_survey";
  public static final String SURVEY_END_MSG_KEY = "rating_msg";

  //Help Activity:
  public static final String MESSAGE_BROADCAST_KEY = "message";
  /**
   * The two values broadcastResult can take after a broadcast.
   */
  public static final String SESIÓN_CERRADA = "logout";
  public static final String CAMBIO_DE_PERMISOS = "cambio_de_permisos";

  //Views
  private TextView titulo;

  private BroadcastReceiver broadcastReceiver;
  /**
   * Null until the first broadcast arrives.
   */
  private String broadcastResult;
  private SharedPreferences preferences;
  /**
   * Set only on the survey branch of onCreate; stays null when a results fragment is restored
   * instead.
   */
  private String ratingMsg;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ask_for_help);
    titulo = (TextView)findViewById(R.id.titulo);

    // A results fragment found by its tag is put back in the container. Otherwise a restored survey
    // fragment is kept, or a new survey starts from the intent extras, and with neither the
    // container stays empty.
    ResultSurveyFragment fragment = (ResultSurveyFragment)getSupportFragmentManager()
        .findFragmentByTag(RESULTS_SURVEY_FRAGMENT_TAG);

    // Loaded before the branches because onResume reads it on every resume.
    preferences = PreferenceManager.getDefaultSharedPreferences(this);

    if (fragment != null){
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.contenedor, fragment, RESULTS_SURVEY_FRAGMENT_TAG).commit();
    }
    else if (getIntent().hasExtra(SURVEY_DATA_KEY)) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      // Read even when a restored survey fragment is kept, so the message survives activity
      // recreation.
      ratingMsg = getIntent().getBundleExtra(SURVEY_DATA_KEY).getString(SURVEY_END_MSG_KEY);
      // A survey fragment restored by the fragment manager is kept as it is; the commit then
      // carries no operations.
      if (getSupportFragmentManager().findFragmentByTag(SURVEY_FRAGMENT_TAG) == null) {
        ft.replace(R.id.contenedor, SurveyFragment
            .newInstance(getIntent().getBundleExtra(SURVEY_DATA_KEY)), SURVEY_FRAGMENT_TAG);
      }
      ft.commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered in onStart and removed in onStop, so broadcasts reach the receiver only while the
    // activity is started.
    initLocalBroadcast();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onStop() {
    super.onStop();

    if (broadcastReceiver != null){
      Log.d(TAG, "Removiendo Broadcast Receiver");
      LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
      broadcastReceiver = null;
    }
  }

  @Override
  protected void onDestroy() {

    // Repeats the onStop cleanup; after onStop the field is already null, so this does nothing.
    if (broadcastReceiver != null){
      Log.d(TAG, "Removiendo Broadcast Receiver");
      LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
      broadcastReceiver = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The default is true, so with no stored value the activity closes right after it opens.
    if (preferences.getBoolean("tng_anonimo", true)){
      finish();
    }
  }

  private void initLocalBroadcast(){
    // The null check keeps repeated onStart calls from registering a second receiver.
    if (broadcastReceiver == null){

      Log.d(TAG, "Registrando local broadcast receiver...");

      broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

          Log.d(TAG, "Cambio de permisos en TNG");
          // A broadcast without the extra counts as false and only records the permissions change.
          if (!intent.getBooleanExtra(MESSAGE_BROADCAST_KEY, false)){
            broadcastResult = CAMBIO_DE_PERMISOS;
          }
          else {
            broadcastResult = SESIÓN_CERRADA;
            finish();
          }
        }
      };

      LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
          new IntentFilter(getString(R.string.PERMISSIONS_CHANGED_FILTER)));
    }
  }

    public String getBroadcastResult(){
      return broadcastResult;
    }

  /**
   * Confirmation from the connection dialog needs no action on this screen.
   */
  @Override
  public void ok() {

  }

  /**
   * Not calling super turns off back navigation here.
   */
  @Override
  public void onBackPressed() {
  }

  /**
   * Usable only after onCreate has bound titulo.
   */
  public void setTitulo(String nuevoTitulo){
    titulo.setText(nuevoTitulo);
  }

  public String getRatingMsg(){ return ratingMsg;}
}
