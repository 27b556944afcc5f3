/*
 * Runs one of seven lookups (container, document, booking, transport, bill of lading, plate or LCL
 * cargo), chosen by the filter code passed in the arguments. The search fields are not in this
 * fragment's layout; they belong to a toolbar that the host passes in through setSearchToolbar,
 * which must happen before onCreateView. A search first checks connectivity, then validatedFields
 * for the current mode, then enqueues one Retrofit call whose callback shows an error dialog or
 * moves the host activity to a detail or list screen. Searches that return results are stored
 * through SearchDAO and reloaded as autocomplete suggestions for the same company and mode. The
 * lifecycle callbacks cancel the stored calls and clear the shared fields, and the static
 * Conectividad settings are changed in onCreate and reset in onPause.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.AdapterSavedSearch;
import com.alretia.myhph.bd.SearchDAO;
import com.alretia.myhph.data.SavedSearch;
import com.alretia.myhph.databinding.FragmentSearchBinding;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.fragmentdialogs.DialogCompaniesResultList;
import com.alretia.myhph.model.Company;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.ContainerResponse;
import com.alretia.myhph.model.DocumentResponse;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.LCLCargoResponse;
import com.alretia.myhph.model.TransportCompanyResponse;
import com.alretia.myhph.model.TransportPlateResponse;
import com.alretia.myhph.model.TransportResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.ValidationUtils;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * File Fragment for search container, transport, etc
 */

public class FragmentSearch extends Fragment implements View.OnClickListener,
		TextView.OnEditorActionListener,
		View.OnFocusChangeListener {
	/**
	 * Argument key for the mode code. startSearch maps MP005, MP006, MP009, MP008, MP010, MP007
	 * and MP014 to the container, document, booking, transport, bill of lading, plate and LCL
	 * cargo queries; any other code makes searches do nothing.
	 */
	private static final String FILTER_BUNDLE_KEY = "FILTER";
	/**
	 * Log tag used only when reading the LCL fields fails in executeQueryCargoLCL.
	 */
	private static final String TAG = "FragmentSearch";

	/**
	 * The host activity, cast in onCreate; callbacks use it for loading dialogs, toolbar changes
	 * and fragment navigation, so the host must be a HomeActivityV2.
	 */
	private HomeActivityV2 activityV2;
	/**
	 * Starts as an empty string so the equalsIgnoreCase checks work when there are no arguments;
	 * onCreate replaces it with the argument value.
	 */
	private String filter = "";
	/**
	 * A query to run as soon as the view is created. onCreateView copies it into the fields and
	 * then clears it in most paths.
	 */
	private String userQuery;
	/**
	 * The host cast in onAttach; document, booking and bill of lading results are passed to it as
	 * a container list.
	 */
	private Notify notify;
	private FragmentSearchBinding binding;
	/**
	 * The three search fields come from the toolbar given to setSearchToolbar and stay null until
	 * then, so every lifecycle method checks them before use.
	 */
	private AutoCompleteTextView mainSearch;
	private AutoCompleteTextView secondSearch;
	private AutoCompleteTextView sequentialSearch;
	private RelativeLayout searchToolbar;
	/**
	 * Created in onCreateView; stores successful queries and reads them back for the suggestion
	 * dropdowns.
	 */
	private SearchDAO searchDao;
	private HPHAppPreferencies appPreferences;
	/**
	 * Gives the saved terminal whose company id goes with every request and whose short name is
	 * used for toolbar titles, analytics and preferences.
	 */
	private NeuronTerminal neuronTerminal;
	private Interfaz apiService;
	private HphUser user;
	/**
	 * Each Call field holds the most recent request of its kind so the lifecycle methods can
	 * cancel it; a new search of the same kind overwrites the field.
	 */
	private Call<ContainerResponse> containerCallback;
	private Call<DocumentResponse> documentCallback;
	private Call<DocumentResponse> bookingCallback;
	private Call<DocumentResponse> billOfLadingCallback;
	private Call<TransportCompanyResponse> companyCallback;
	private Call<TransportPlateResponse> searchTransportByPlateCallback;
	private Call<LCLCargoResponse> lclCargoCallback;
	private Call<TransportResponse> transportCallback;
	/**
	 * The watchers are kept so onDestroyView can remove them. The fields outlive this fragment's
	 * view, so without removal every onCreateView would add another set.
	 */
	private TextWatcher mainWatcher;
	private TextWatcher secondWatcher;
	private TextWatcher sequentialWatcher;

	/**
	 * Tiempo en milisegundos para romper clicks rapidos
	 */
	private long lastTimeClick;

	/**
	 * Empty public constructor, needed so the framework can recreate the fragment; the arguments
	 * from newInstance carry its state.
	 */
	public FragmentSearch() {
	}

	/**
	 * Puts the mode code in the arguments so it survives recreation; onCreate reads it back.
	 */
	public static FragmentSearch newInstance(String filter) {
		Bundle args = new Bundle();
		args.putString(FILTER_BUNDLE_KEY, filter);
		FragmentSearch fragmentSearch = new FragmentSearch();
		fragmentSearch.setArguments(args);
		return fragmentSearch;
	}

	/**
	 * Also stores a query under the literal key "userQuery". For MP008 the value is split on '&':
	 * "ABC&XYZ" fills the main field with ABC and the second field with XYZ.
	 */
	public static FragmentSearch newInstance(String filter, String userQuery) {
		Bundle args = new Bundle();
		args.putString(FILTER_BUNDLE_KEY, filter);
		args.putString("userQuery", userQuery);
		FragmentSearch fragmentSearch = new FragmentSearch();
		fragmentSearch.setArguments(args);
		return fragmentSearch;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException unless the host implements Notify, so the fragment can only be
		// attached to such a host.
		this.notify = (Notify) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These two static assignments affect every user of Conectividad; onPause sets TIMEOUT
		// back to 10 and clears retrofit again.
		Conectividad.TIMEOUT = 30;
		Conectividad.retrofit = null;
		// apiService is created once here, so later changes to the static client in onPause do not
		// replace it for this fragment.
		apiService = Conectividad.obtenerCliente().create(Interfaz.class);
		// The saved user can be null; the container, booking, bill of lading, document and LCL
		// queries check it before sending.
		user = new NeuronHphUser(getContext()).getSavedUser();
		if (getArguments() != null) {
			filter = getArguments().getString(FILTER_BUNDLE_KEY);
			userQuery = getArguments().getString("userQuery");
		}
		activityV2 = (HomeActivityV2) getActivity();
		// Every mode except MP014 restores the two-field layout that showCargoSearchFields
		// changes. This does nothing unless setSearchToolbar has already been called.
		if (!filter.equalsIgnoreCase("MP014"))
			hideCargoSearch();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the container attaches the returned root view.
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
		searchDao = new SearchDAO(getContext());
		appPreferences = new HPHAppPreferencies(getContext());
		neuronTerminal = new NeuronTerminal(getContext());
		// setupView does nothing unless setSearchToolbar has already supplied mainSearch and
		// secondSearch.
		setupView();
		// Elevation 10 puts the dim overlay above its siblings so it can catch taps while a field
		// has focus.
		ViewCompat.setElevation(binding.dimView, 10);
		if (userQuery != null) {
			if (filter.equalsIgnoreCase("MP008")) {
				// For MP008 both fields are needed, so only a value that contains '&' fills them.
				// With "ABC&" split gives ["ABC"], the main field gets ABC and arg[1] throws
				// IndexOutOfBoundsException, which is caught.
				if (userQuery.contains("&")) {
					try {
						String[] arg = userQuery.split("&");
						mainSearch.setText(arg[0]);
						secondSearch.setText(arg[1]);
						userQuery = null;
					} catch (IndexOutOfBoundsException | NullPointerException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Single-field modes put the whole query into the main field.
				if (mainSearch != null) {
					mainSearch.setText(userQuery);
				}
				userQuery = null;
			}
			// Runs before setTextWatchers, so the prefilled text does not pass through the AllCaps
			// filter and does not trigger the border-reset watchers.
			startSearch();
		}
		setTextWatchers();
		return binding.getRoot();
	}

	@Override
	public void onClick(View v) {
		// In MP008 setupView gives btnSearch its own listener, so the btnSearch case here runs
		// only in the other modes; the field and dim view cases apply in every mode.
		switch (v.getId()) {
			case R.id.btnSearch:
				// Debounce of 1000 ms on elapsedRealtime: with a click at 5000 ms and another at
				// 5600 ms, the difference of 600 is below 1000, so the second click is ignored.
				if (SystemClock.elapsedRealtime() - lastTimeClick < 1000) {
					// Avoid search two times, protect human error!
					return;
				}
				lastTimeClick = SystemClock.elapsedRealtime();
				this.startSearch();
				break;
			case R.id.mainSearch:
			case R.id.secondarySearch:
				// Tapping a field shows the dim overlay even if the field already had focus, since
				// onFocusChange would not fire again.
				binding.dimView.setVisibility(View.VISIBLE);
				break;
			case R.id.dimView:
				// Tapping the overlay hides it and moves focus to the button, so no field keeps
				// focus and brings the overlay back through onFocusChange.
				binding.dimView.setVisibility(View.GONE);
				binding.btnSearch.requestFocus();
				ScreenUtils.hideVirtualKeyboard(getActivity(), mainSearch);
				ScreenUtils.hideVirtualKeyboard(getActivity(), secondSearch);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// validatedFields disables mainSearch and the button before most requests and the
		// callbacks enable them again; this enables them once more when the screen comes back.
		if (mainSearch != null) {
			mainSearch.setEnabled(true);
		}
		if (secondSearch != null) {
			secondSearch.setEnabled(true);
		}
		if (sequentialSearch != null) {
			sequentialSearch.setEnabled(true);
		}
		if (binding.btnSearch != null) {
			binding.btnSearch.setEnabled(true);
			// Focus goes to the button rather than a field, so returning to the screen does not
			// open the keyboard or show the overlay through onFocusChange.
			binding.btnSearch.requestFocus();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fields stay in the activity toolbar after this view is gone, so the watchers added
		// by setTextWatchers are removed here.
		if (mainSearch != null) {
			mainSearch.removeTextChangedListener(mainWatcher);
		}
		if (secondSearch != null) {
			secondSearch.removeTextChangedListener(secondWatcher);
		}
		if (sequentialSearch != null) {
			sequentialSearch.removeTextChangedListener(sequentialWatcher);
		}
		// MP008 and MP014 use the second frame; any other mode hides it again as its view is torn
		// down.
		if (!filter.equalsIgnoreCase("MP008")
				&& !filter.equalsIgnoreCase("MP014")) {
			hideSecondarySearch();
		}
	}

	/**
	 * Entry point for a search from the button, the keyboard search action or a prefilled query.
	 * It reads both fields and lets validatedFields decide whether the mode-specific query runs.
	 */
	private void startSearch() {
		// Without connectivity no validation or request happens; only the no-connection dialog is
		// shown.
		if (Conectividad.hayConectividad(getContext())) {
			ScreenUtils.hideVirtualKeyboard(getActivity(), mainSearch);
			// Both fields are read in every mode, so secondSearch must be non-null even for
			// single-field searches.
			String valMainSearch = mainSearch.getText().toString();
			String valSecondarySearch = secondSearch.getText().toString();
			// validatedFields can mark fields and show a dialog, and in single-field modes it also
			// disables the main field and the button until the callback enables them.
			if (validatedFields()) {
				switch (filter) {
					case "MP005":
						executeQueryContainer(valMainSearch);
						break;
					case "MP006":
						executeQueryDocument(valMainSearch);
						break;
					case "MP009":
						executeQueryBooking(valMainSearch);
						break;
					case "MP008":
						executeQueryTransport(valMainSearch, valSecondarySearch);
						break;
					case "MP010":
						executeQueryBillOfLading(valMainSearch);
						break;
					case "MP007":
						executeQueryPlate(valMainSearch);
						break;
					case "MP014":
						executeQueryCargoLCL();
						break;
					default:
						break;
				}
			}
		} else {
			// The dialog is shown only while the fragment is attached to an activity.
			if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
				ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),
						NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
			}
		}
	}

	/**
	 * Returns whether the current mode's fields are complete. A failing branch marks the field
	 * with the error background and shows one dialog.
	 */
	private boolean validatedFields() {
		// MP008 fails when both fields are empty or when the focused field is empty. With the main
		// field empty and focus on a second field holding "XYZ", validation passes.
		if (filter.equalsIgnoreCase("MP008")) {
			if (TextUtils.isEmpty(mainSearch.getText()) &&
					TextUtils.isEmpty(secondSearch.getText())) {
				showIncompleteValuesMessage(mainSearch);
				return false;
			}
			if (TextUtils.isEmpty(mainSearch.getText()) && mainSearch.hasFocus()) {
				showIncompleteValuesMessage(mainSearch);
				return false;
			}
			if (TextUtils.isEmpty(secondSearch.getText()) && secondSearch.hasFocus()) {
				showIncompleteValuesMessage(secondSearch);
				return false;
			}
			return true;
		}

		// MP014 requires all three fields. Every empty field is marked before the single dialog,
		// so the user sees all the gaps at once.
		if (filter.equalsIgnoreCase("MP014")) {
			boolean validated = true;
			if (TextUtils.isEmpty(mainSearch.getText())) {
				mainSearch.setBackgroundResource(R.drawable.bg_search_errorv2);
				validated = false;
			}
			if (TextUtils.isEmpty(secondSearch.getText())) {
				secondSearch.setBackgroundResource(R.drawable.bg_search_errorv2);
				validated = false;
			}
			if (TextUtils.isEmpty(sequentialSearch.getText())) {
				sequentialSearch.setBackgroundResource(R.drawable.bg_search_errorv2);
				validated = false;
			}
			if (!validated) {
				showErrorDialog(getString(R.string.label_sorry), getString(R.string.lbl_incomplete_form_search));
			}
			return validated;
		}

		// Remaining modes need non-blank text: "   " trims to length 0 and fails.
		if (this.mainSearch.getText().toString().trim().length() == 0) {
			showIncompleteValuesMessage(mainSearch);
			return false;
		}
		//Maximo 50 caracteres para cualquier otro motivo
		if (!ValidationUtils.isValidMaxSize(mainSearch.getText().toString(), 50)) {
			// The 50-character check uses the untrimmed text, and this branch calls
			// showEmptyValuesMessage, which shows lbl_large_form.
			showEmptyValuesMessage(mainSearch);
			return false;
		}
		// Only MP005 has a 3-character minimum, checked after trimming: " AB " becomes "AB",
		// length 2, and fails.
		if (filter.equalsIgnoreCase("MP005")) {
			if (!ValidationUtils.isValidMinSize(mainSearch.getText().toString().trim(), 3)) {
				showMinTresCaracteres(mainSearch);
				return false;
			}
		}
		// Only the single-field modes reach this point, so only they lock the main field and the
		// button during the request; the MP008 and MP014 branches return earlier.
		mainSearch.setEnabled(false);
		binding.btnSearch.setEnabled(false);
		return true;
	}

	/**
	 * Marks the field, moves focus to it and shows the incomplete-form dialog; a null field does
	 * nothing.
	 */
	private void showIncompleteValuesMessage(AutoCompleteTextView editText) {
		if (editText != null) {
			editText.setBackgroundResource(R.drawable.bg_search_errorv2);//Poner borde
			editText.requestFocus();
			showErrorDialog(getString(R.string.label_sorry), getString(R.string.lbl_incomplete_form_search));
		}
	}

	/**
	 * Same marking as above, but with the over-length message, shown only while attached.
	 */
	private void showEmptyValuesMessage(AutoCompleteTextView editText) {
		editText.setBackgroundResource(R.drawable.bg_search_errorv2);//Poner borde
		editText.requestFocus();
		if (getActivity() != null && getActivity().getResources() != null) {
			showErrorDialog(getString(R.string.label_sorry),
					getActivity().getResources().getString(R.string.lbl_large_form));
		}
	}

	/**
	 * Same marking, with the lbl_short_form message, used for the MP005 minimum length.
	 */
	private void showMinTresCaracteres(AutoCompleteTextView editText) {
		editText.setBackgroundResource(R.drawable.bg_search_errorv2);//Poner borde
		editText.requestFocus();
		if (getActivity() != null && getActivity().getResources() != null) {
			showErrorDialog(getString(R.string.label_sorry),
					getActivity().getResources().getString(R.string.lbl_short_form));
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A hardware Enter key sends both a down and an up event; returning false for every action
		// other than ACTION_DOWN makes one key press start only one search.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// Soft keyboards send IME_ACTION_SEARCH with a null event, and hardware keys send
		// KEYCODE_ENTER; either starts the search and the event is consumed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				event != null &&
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			this.startSearch();
			return true;
		}
		return false;
	}

	/**
	 * Besides cancelling requests, onStop empties all three shared fields so the next screen that
	 * uses the toolbar starts blank.
	 */
	@Override
	public void onStop() {
		// onStop cancels only the company, plate and LCL calls; onPause already cancels the seven
		// stored calls other than the transport one, which onDestroy cancels.
		if (companyCallback != null) {
			companyCallback.cancel();
		}
		if (searchTransportByPlateCallback != null) {
			searchTransportByPlateCallback.cancel();
		}
		if (mainSearch != null) {
			// Setting the text to null also fires the watchers, which reset each field's error
			// background.
			mainSearch.setText(null);
			mainSearch.clearListSelection();
		}
		if (secondSearch != null) {
			secondSearch.setText(null);
			secondSearch.clearListSelection();
		}
		if (sequentialSearch != null) {
			sequentialSearch.setText(null);
			sequentialSearch.clearListSelection();
		}
		if (lclCargoCallback != null) {
			lclCargoCallback.cancel();
		}
		super.onStop();
	}

	/**
	 * The transport call is stored only so it can be cancelled here; its callback still runs
	 * onFailure, where the isCanceled check returns early.
	 */
	@Override
	public void onDestroy() {
		// Cancelling before hiding the keyboard and calling super means no transport response
		// arrives after the fragment is destroyed.
		if (transportCallback != null) {
			transportCallback.cancel();
		}
		ScreenUtils.hideVirtualKeyboard(getActivity(), mainSearch);
		ScreenUtils.hideVirtualKeyboard(getActivity(), secondSearch);
		ScreenUtils.hideVirtualKeyboard(getActivity(), sequentialSearch);
		super.onDestroy();
	}

	/**
	 * Hides the keyboard for all three fields first, because they belong to the activity and would
	 * otherwise keep it open on the next screen.
	 */
	@Override
	public void onPause() {
		ScreenUtils.hideVirtualKeyboard(getActivity(), mainSearch);
		ScreenUtils.hideVirtualKeyboard(getActivity(), secondSearch);
		ScreenUtils.hideVirtualKeyboard(getActivity(), sequentialSearch);
		if (containerCallback != null) {
			containerCallback.cancel();
		}
		if (documentCallback != null) {
			documentCallback.cancel();
		}
		if (bookingCallback != null) {
			bookingCallback.cancel();
		}
		if (billOfLadingCallback != null) {
			billOfLadingCallback.cancel();
		}
		if (companyCallback != null) {
			companyCallback.cancel();
		}
		if (searchTransportByPlateCallback != null) {
			searchTransportByPlateCallback.cancel();
		}
		if (lclCargoCallback != null) {
			lclCargoCallback.cancel();
		}
		// Undoes the 30-second setting from onCreate. Any client obtained from Conectividad after
		// this uses TIMEOUT 10; this fragment keeps the apiService it built earlier.
		Conectividad.TIMEOUT = 10;
		Conectividad.retrofit = null;
		super.onPause();
	}

	/**
	 * Reloads the suggestion adapters from the rows SearchDAO stores for the given company id and
	 * mode. It does nothing when the mode is null or empty.
	 */
	private void recargarListasBusqueda(String empresa, String busqueda) {
		if (busqueda != null && !"".equals(busqueda)) {
			ArrayList cursor_search;
			Log.i("Container", "onCreateView_C");
			// Each element of the result is an Object[] of at least four cells, and cell 3 holds
			// the stored query text.
			cursor_search = searchDao.selectSearch(empresa, busqueda);
			Log.i("Container", "onCreateView_D");
			Object[] searchItem;
			List<SavedSearch> recentSearches1 = new ArrayList<>();
			List<SavedSearch> recentSearches2 = new ArrayList<>();
			if (cursor_search != null && !cursor_search.isEmpty()) {
				// Walks the list from the last element to the first, so the suggestions are in the
				// reverse of the order selectSearch returns.
				for (int i = cursor_search.size() - 1; i > -1; i--) {
					searchItem = (Object[]) cursor_search.get(i);
					Log.i("DATO_GUARDADO",
							searchItem[0] + "|" + searchItem[1] + "|" + searchItem[2] + "|"
									+ searchItem[3]);

					// For MP010 only the text before the first comma is suggested, and only in the
					// main field: "ABC,DEF" gives ABC. The second list stays empty.
					if ("MP010".equals(busqueda)) {//boleta
						String array[] = ((String) searchItem[3]).split(",");
						recentSearches1.add(new SavedSearch(array[0], ""));
					} else {
						// In every other mode the same text is offered in both fields.
						recentSearches1.add(new SavedSearch((String) searchItem[3], ""));
						recentSearches2.add(new SavedSearch((String) searchItem[3], ""));
					}
				}
			}

			// Crear instancias de los adaptadores personalizados y asignarlos a los AutoCompleteTextViews
			if (getActivity() != null) {
				// The adapters use the application context and are set only while attached; a
				// threshold of 1 opens the dropdown after one typed character.
				AdapterSavedSearch adaptador1 = new AdapterSavedSearch(getActivity().getApplicationContext(), recentSearches1);
				AdapterSavedSearch adaptador2 = new AdapterSavedSearch(getActivity().getApplicationContext(), recentSearches2);

				// Establecer el umbral de búsqueda a 1 para este AutoCompleteTextView
				mainSearch.setThreshold(1);
				mainSearch.setAdapter(adaptador1);
				secondSearch.setThreshold(1);
				secondSearch.setAdapter(adaptador2);
			}
		}
	}

	/**
	 * Sends the container lookup only when the user has a non-empty email and token; otherwise no
	 * request is made and no dialog is shown.
	 */
	private void executeQueryContainer(String searchText) {
		if (user != null && user.getEmail() != null && !TextUtils.isEmpty(user.getEmail()) &&
				user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
			// Unlike the booking, document and bill of lading calls, this one sends the app_name
			// string and a trimmed company id.
			containerCallback = apiService.getContainer(getString(R.string.app_name), user.getEmail(), user.getToken(),
					neuronTerminal.getSavedTerminal().getCompanyId().trim(), searchText);
			// The container and LCL queries use the activity's own loading dialog and hide it
			// through activityV2. The other queries use AppUtils through showLoading and
			// hideLoading.
			activityV2.showLoadingDialog();
			containerCallback.enqueue(new Callback<ContainerResponse>() {
				@Override // Se evalua el código de respuesta
				public void onResponse(Call<ContainerResponse> call, Response<ContainerResponse> response) {
					activityV2.hideLoadingDialog();
					ContainerResponse containerResponse = response.body();
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					// Success means a body whose status code is the string "200". A body with any
					// other code also reaches the else branch, where errorBody is null, so nothing
					// is shown.
					if (containerResponse != null && containerResponse.getStatusCode().equals("200")) {
						// One container counts as one result, so the query is saved and the
						// suggestions are reloaded before leaving the screen.
						guardarDatosDeConsulta(1);
						appPreferences.set_search_contenedor("", neuronTerminal.getSavedTerminal().getShortName());
						// Sets up the title and subtitle toolbar and shows its share icon, then
						// shrinks from the search toolbar to it before fading in the timeline for
						// the returned container.
						View toolbarLayout = activityV2.getTitleSubtitleToolbarLayout();
						TextView title = (TextView) toolbarLayout.findViewById(R.id.titleText);
						TextView subtitle = (TextView) toolbarLayout.findViewById(R.id.subtitleText);
						View share = toolbarLayout.findViewById(R.id.share);
						share.setVisibility(View.VISIBLE);
						title.setText(neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
						subtitle.setText(R.string.label_container);
						activityV2.shrinkToolbar(toolbarLayout, activityV2.getSearchToolbarLayout());
						activityV2.fadeFragmentAnimation(TimelineDetailFragment.newInstance(containerResponse.getContainer(), false), getString(R.string.fragment_timeline));
					} else {
						//Codigo de respuesta erroneo
						ContainerResponse errorResponse = null;
						try {
							// A non-2xx response has no body, so the JSON error payload is read
							// from errorBody and parsed with Gson. Any parse or read failure
							// leaves errorResponse null.
							ResponseBody responseError = response.errorBody();
							if (responseError != null) {
								errorResponse = new Gson()
										.fromJson(response.errorBody().string(), ContainerResponse.class);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The server's own message is shown only for status code "404" with a
						// description; any other error body gets the generic service-unavailable
						// message.
						if (errorResponse != null && errorResponse.getError() != null &&
								errorResponse.getError().getMessageDescription() != null
								&& errorResponse.getStatusCode().equals("404")) {
							showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
						} else if (response.errorBody() != null) {
							//Error general
							showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
						}
					}
				}

				// Runs for network failures and for cancelled calls.
				@Override // Se evalúa el error
				public void onFailure(Call<ContainerResponse> call, Throwable error) {
					activityV2.hideLoadingDialog();
					// The inputs are enabled before the cancel check, so a call cancelled in
					// onPause or onStop still leaves the fields usable when the screen returns.
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					// SocketTimeoutException does not extend SocketException, so a timeout reaches
					// the no-connection dialog, not the service-unavailable one. A call cancelled
					// in onPause or onStop also reports here and shows nothing.
					if (call.isCanceled()) {
						return;
					}
					if (error instanceof SocketException) {
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					} else {
						if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
							ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
									NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
						}
					}
				}
			});
		}
	}

	/**
	 * Same pattern as the container lookup, but the source string is the literal "mobilePORT", the
	 * company id is untrimmed and loading uses AppUtils.
	 */
	private void executeQueryBooking(String searchText) {
		if (user != null && user.getEmail() != null && !TextUtils.isEmpty(user.getEmail()) &&
				user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
			bookingCallback = apiService.getBooking("mobilePORT", user.getEmail(), user.getToken(),
					neuronTerminal.getSavedTerminal().getCompanyId(), searchText);

			showLoading();
			bookingCallback.enqueue(new Callback<DocumentResponse>() {
				@Override // Se evalua el código de respuesta
				public void onResponse(Call<DocumentResponse> call, Response<DocumentResponse> response) {
					hideLoading();
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					DocumentResponse responseBody = response.body();

					// A 200 with a null or empty container list shows nothing and saves nothing;
					// only a non-empty list moves on.
					if (responseBody != null && responseBody.getStatusCode().equals("200")) {
						// Se recupera el objeto de respuesta después del consumo del servicio respuesta
						if (responseBody.getContainers() != null) {
							ArrayList<Container2> containers = responseBody.getContainers();
							if (containers.size() > 0) {
								// The saved query is the main field's text, passed with the
								// container count, which is above zero here.
								guardarDatosDeConsulta(containers.size());
								AnalyticsTracker.trackScreen(getActivity(),neuronTerminal.getSavedTerminal().getShortName() + "_Booking");
								// The host shows the containers and gets the search text and mode,
								// so one pager handles booking, document and bill of lading
								// results.
								notify.showContainerPager(containers, searchText, filter);
							}
						}
					} else {
						// Error handling matches the container lookup: Gson parses the error body,
						// status "404" with a description shows the server message, and any other
						// error body shows the generic one.
						DocumentResponse errorResponse = null;
						try {
							ResponseBody responseError = response.errorBody();
							if (responseError != null) {
								errorResponse = new Gson()
										.fromJson(responseError.string(), DocumentResponse.class);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (errorResponse != null && errorResponse.getError() != null &&
								errorResponse.getError().getMessageDescription() != null
								&& errorResponse.getStatusCode().equals("404")) {
							showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
						} else if (response.errorBody() != null) {
							//Error general
							showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
						}
					}
				}

				@Override // Se evalúa el error
				public void onFailure(Call<DocumentResponse> call, Throwable error) {
					// Same order as the other callbacks: enable inputs and hide loading first,
					// then stop silently if the call was cancelled.
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					hideLoading();
					if (call.isCanceled()) {
						return;
					}
					if (error instanceof SocketException) {
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					} else {
						if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
							ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
									NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
						}
					}
				}
			});
		}
	}

	/**
	 * Identical flow to the booking lookup, calling getBillOfLading; the analytics screen name
	 * ends in "_BOL".
	 */
	private void executeQueryBillOfLading(String searchText) {
		if (user != null && user.getEmail() != null && !TextUtils.isEmpty(user.getEmail()) &&
				user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
			billOfLadingCallback = apiService.getBillOfLading("mobilePORT", user.getEmail(), user.getToken(),
					neuronTerminal.getSavedTerminal().getCompanyId(), searchText);

			showLoading();
			billOfLadingCallback.enqueue(new Callback<DocumentResponse>() {
				@Override // Se evalua el código de respuesta
				public void onResponse(Call<DocumentResponse> call, Response<DocumentResponse> response) {
					hideLoading();
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					DocumentResponse responseBody = response.body();
					if (responseBody != null && responseBody.getStatusCode().equals("200")) {
						// Se recupera el objeto de respuesta después del consumo del servicio respuesta
						if (responseBody.getContainers() != null) {
							ArrayList<Container2> containers = responseBody.getContainers();
							// Only a non-empty list is saved, tracked and handed to the host.
							if (containers.size() > 0) {
								guardarDatosDeConsulta(containers.size());
								AnalyticsTracker.trackScreen(getActivity(),neuronTerminal.getSavedTerminal().getShortName() + "_BOL");
								notify.showContainerPager(containers, searchText, filter);
							}
						}
					} else {
						DocumentResponse errorResponse = null;
						try {
							ResponseBody responseError = response.errorBody();
							if (responseError != null) {
								errorResponse = new Gson()
										.fromJson(responseError.string(), DocumentResponse.class);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (errorResponse != null && errorResponse.getError() != null &&
								errorResponse.getError().getMessageDescription() != null
								&& errorResponse.getStatusCode().equals("404")) {
							showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
						} else if (response.errorBody() != null) {
							//Error general
							showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
						}
					}
				}

				@Override // Se evalúa el error
				public void onFailure(Call<DocumentResponse> call, Throwable error) {
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					hideLoading();
					if (call.isCanceled()) {
						return;
					}
					if (error instanceof SocketException) {
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					} else {
						if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
							ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
									NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
						}
					}
				}
			});
		}
	}

	/**
	 * Identical flow to the booking lookup, calling getDocument; the analytics screen name ends in
	 * "_Document".
	 */
	private void executeQueryDocument(String searchText) {
		if (user != null && user.getEmail() != null && !TextUtils.isEmpty(user.getEmail()) &&
				user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
			documentCallback = apiService.getDocument("mobilePORT", user.getEmail(), user.getToken(),
					neuronTerminal.getSavedTerminal().getCompanyId(), searchText);

			showLoading();
			documentCallback.enqueue(new Callback<DocumentResponse>() {
				@Override // Se evalua el código de respuesta
				public void onResponse(Call<DocumentResponse> call, Response<DocumentResponse> response) {
					hideLoading();
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					DocumentResponse responseBody = response.body();
					if (responseBody != null && responseBody.getStatusCode().equals("200")) {
						// Se recupera el objeto de respuesta después del consumo del servicio respuesta
						if (responseBody.getContainers() != null) {
							ArrayList<Container2> containers = responseBody.getContainers();
							// As in the booking and bill of lading callbacks, an empty list ends
							// the search without any message.
							if (containers.size() > 0) {
								guardarDatosDeConsulta(containers.size());
								AnalyticsTracker.trackScreen(getActivity(),neuronTerminal.getSavedTerminal().getShortName() + "_Document");
								notify.showContainerPager(containers, searchText, filter);
							}
						}
					} else {
						DocumentResponse errorResponse = null;
						try {
							ResponseBody responseError = response.errorBody();
							if (responseError != null) {
								errorResponse = new Gson()
										.fromJson(responseError.string(), DocumentResponse.class);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (errorResponse != null && errorResponse.getError() != null &&
								errorResponse.getError().getMessageDescription() != null
								&& errorResponse.getStatusCode().equals("404")) {
							showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
						} else if (response.errorBody() != null) {
							//Error general
							showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
						}
					}
				}

				@Override // Se evalúa el error
				public void onFailure(Call<DocumentResponse> call, Throwable error) {
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					hideLoading();
					if (call.isCanceled()) {
						return;
					}
					if (error instanceof SocketException) {
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					} else {
						if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
							ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
									NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
						}
					}
				}
			});
		}
	}

	/**
	 * Plate lookup. Loading is shown before the call is built, and the user's email and token are
	 * read without the checks the document-type queries make.
	 */
	private void executeQueryPlate(String searchText) {
		showLoading();
		searchTransportByPlateCallback = apiService.getTransportsPlate(getString(R.string.app_name), user.getEmail(), user.getToken(),
				neuronTerminal.getSavedTerminal().getCompanyId(), searchText);
		searchTransportByPlateCallback.enqueue(new Callback<TransportPlateResponse>() {
			@Override // Se evalua el código de respuesta
			public void onResponse(Call<TransportPlateResponse> call, Response<TransportPlateResponse> response) {
				hideLoading();
				mainSearch.setEnabled(true);
				binding.btnSearch.setEnabled(true);
				TransportPlateResponse transportPlateResponse = response.body();
				// Here a body with a status code other than 200 is handled: its error description
				// is shown as a toast through managementResponseError.
				if (transportPlateResponse != null) {
					if (transportPlateResponse.getStatusCode().equals("200")) {
						processingPlate(transportPlateResponse.getTransports());
					} else {
						tng.modelo.Error error = transportPlateResponse.getError();
						managementResponseError(error);
					}
				} else if (response.errorBody() != null) {
					// Only reached when there is no body; the error body is parsed as a
					// TransportPlateResponse and handled like the other queries.
					TransportPlateResponse errorResponse = null;
					try {
						ResponseBody responseError = response.errorBody();
						if (responseError != null) {
							errorResponse = new Gson()
									.fromJson(responseError.string(), TransportPlateResponse.class);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (errorResponse != null && errorResponse.getError() != null &&
							errorResponse.getError().getMessageDescription() != null
							&& errorResponse.getStatusCode().equals("404")) {
						showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
					} else if (response.errorBody() != null) {
						//Error general
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					}
				}
			}

			// Same failure handling as the other queries; cancelled calls return before any
			// dialog.
			@Override // Se evalúa el error
			public void onFailure(Call<TransportPlateResponse> call, Throwable error) {
				hideLoading();
				mainSearch.setEnabled(true);
				binding.btnSearch.setEnabled(true);
				hideLoading();
				if (call.isCanceled()) {
					return;
				}
				if (error instanceof SocketException) {
					showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
				} else {
					if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
						ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
								NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
					}
				}
			}
		});
	}

	/**
	 * Looks up transport companies by the typed name. Only the MP008 listeners in setupView call
	 * it, with the main field's text.
	 */
	private void executeQueryCompany(String query) {
		showLoading();
		companyCallback = apiService.getCompanyOperator(getString(R.string.app_name), user.getEmail(),
				user.getToken(),
				neuronTerminal.getSavedTerminal().getCompanyId(), query);
		// This callback also enables secondSearch, since MP008 uses both fields.
		companyCallback.enqueue(new Callback<TransportCompanyResponse>() {
			@Override // Se evalua el código de respuesta
			public void onResponse(Call<TransportCompanyResponse> call, Response<TransportCompanyResponse> response) {
				hideLoading();
				mainSearch.setEnabled(true);
				secondSearch.setEnabled(true);
				binding.btnSearch.setEnabled(true);
				TransportCompanyResponse transportPlateResponse = response.body();
				if (transportPlateResponse != null) {
					// On success the matches go to a selection dialog and no search history is
					// saved.
					if (transportPlateResponse.getStatusCode().equals("200")) {
						processingCompany(transportPlateResponse.getCompanies());
					} else {
						// Unlike the plate lookup, a non-200 body with an error shows a dialog
						// rather than a toast.
						tng.modelo.Error error = transportPlateResponse.getError();
						if (error != null) {
							showErrorDialog(getString(R.string.label_sorry), error.getMessageDescription());
						}
					}
				} else if (response.errorBody() != null) {
					// Without a body, the error body is parsed as TransportCompanyResponse and
					// handled as in the other queries.
					TransportCompanyResponse errorResponse = null;
					try {
						ResponseBody responseError = response.errorBody();
						if (responseError != null) {
							errorResponse = new Gson()
									.fromJson(responseError.string(), TransportCompanyResponse.class);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (errorResponse != null && errorResponse.getError() != null &&
							errorResponse.getError().getMessageDescription() != null
							&& errorResponse.getStatusCode().equals("404")) {
						showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
					} else if (response.errorBody() != null) {
						//Error general
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					}
				}
			}

			@Override // Se evalúa el error
			public void onFailure(Call<TransportCompanyResponse> call, Throwable error) {
				mainSearch.setEnabled(true);
				secondSearch.setEnabled(true);
				binding.btnSearch.setEnabled(true);
				hideLoading();
				if (call.isCanceled()) {
					return;
				}
				if (error instanceof SocketException) {
					showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
				} else {
					if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
						ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
								NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
					}
				}
			}
		});
	}

	/**
	 * Transport lookup. startSearch passes the main field as plate and the second field as
	 * company, and the last three arguments are sent as null.
	 */
	private void executeQueryTransport(String plate, String company) {

		// This call is kept in a field so onDestroy can cancel it.
		Call<TransportResponse> allTransports = apiService.getPlateCompany(getString(R.string.app_name), user.getEmail(),
				user.getToken(), neuronTerminal.getSavedTerminal().getCompanyId(), plate, company, null, null, null);
		// Only transportCallback is cancelled in onDestroy, so this request survives onPause and
		// onStop, while the other stored calls are cancelled there.
		transportCallback = allTransports;

		showLoading();
		allTransports.enqueue(new Callback<TransportResponse>() {
			@Override // Se evalua el código de respuesta
			public void onResponse(Call<TransportResponse> call, Response<TransportResponse> response) {
				hideLoading();
				mainSearch.setEnabled(true);
				secondSearch.setEnabled(true);
				binding.btnSearch.setEnabled(true);
				// A non-200 body is shown as a toast; only a missing body goes through the parsed
				// error body.
				TransportResponse transportsResponse = response.body();
				if (transportsResponse != null) {
					if (transportsResponse.getStatusCode().equals("200")) {
						processingTransport(transportsResponse.getTransports());
					} else {
						managementResponseError(transportsResponse.getError());
					}
				} else if (response.errorBody() != null) {
					// The error body is parsed with the company response type; only its status
					// code and error fields are used.
					TransportCompanyResponse errorResponse = null;
					try {
						ResponseBody responseError = response.errorBody();
						if (responseError != null) {
							errorResponse = new Gson()
									.fromJson(responseError.string(), TransportCompanyResponse.class);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (errorResponse != null && errorResponse.getError() != null &&
							errorResponse.getError().getMessageDescription() != null
							&& errorResponse.getStatusCode().equals("404")) {
						showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
					} else if (response.errorBody() != null) {
						//Error general
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					}
				}
			}

			@Override // Se evalúa el error
			public void onFailure(Call<TransportResponse> call, Throwable error) {
				mainSearch.setEnabled(true);
				secondSearch.setEnabled(true);
				binding.btnSearch.setEnabled(true);
				hideLoading();
				if (call.isCanceled()) {
					return;
				}
				if (error instanceof SocketException) {
					showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
				} else {
					if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
						ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
								NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
					}
				}
			}
		});
	}

	/**
	 * Shows the error's description as a short toast; a null error or a null description shows
	 * nothing.
	 */
	private void managementResponseError(tng.modelo.Error errorResponse) {
		if (errorResponse != null) {
			if (errorResponse.getMessageDescription() != null) {
				Toast.makeText(getContext(), errorResponse.getMessageDescription(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * A null or empty list does nothing, and no message is shown.
	 */
	private void processingPlate(ArrayList<HPHTransport> transports) {
		if (transports != null && transports.size() > 0) {

			Log.i("AnalyticsTracker",neuronTerminal.getSavedTerminal().getShortName() + "_Plate");
			AnalyticsTracker.trackScreen(getActivity(),neuronTerminal.getSavedTerminal().getShortName() + "_Plate");

			// The title and subtitle are set only if the activity returns a toolbar layout.
			View toolbar = activityV2.getTitleSubtitleToolbarLayout();
			if (toolbar != null) {
				TextView title = (TextView) toolbar.findViewById(R.id.titleText);
				TextView subtitle = (TextView) toolbar.findViewById(R.id.subtitleText);
				title.setText(neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
				subtitle.setText(getString(R.string.placa));
			}
			// One transport opens its timeline directly, with the share icon shown. More than one
			// opens a list with the share icon hidden: three results save the query with count 3
			// and show FragmentTransportesList.
			if (transports.size() == 1) {
				guardarDatosDeConsulta(1);
				TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(transports.get(0), false);
				activityV2.shrinkToolbar(activityV2.getTitleSubtitleToolbarLayout(), activityV2.getSearchToolbarLayout());
				activityV2.showTitleSubtitleShareIcon();
				activityV2.fadeFragmentAnimation(timelineDetailFragment, getString(R.string.fragment_timeline));
			} else {
				guardarDatosDeConsulta(transports.size());
				FragmentTransportesList fragment = FragmentTransportesList.newInstance(filter, transports);
				activityV2.hideTitleSubtitleShareIcon();
				activityV2.shrinkToolbar(activityV2.getTitleSubtitleToolbarLayout(), activityV2.getSearchToolbarLayout());
				activityV2.fadeFragmentAnimation(fragment, getString(R.string.Fragment_Transports_List_Tag));
			}
			// Records a plate search in the app preferences under the terminal's short name, for
			// both the single and the list case.
			appPreferences.set_search_placa("", neuronTerminal.getSavedTerminal().getShortName());
		}
	}

	/**
	 * A non-null list opens the dialog even when it is empty; a null list does nothing.
	 */
	private void processingCompany(ArrayList<Company> companies) {
		if (companies != null) {
			DialogCompaniesResultList companiesDialogList = DialogCompaniesResultList.newInstance(companies);
			companiesDialogList.setListener(new DialogCompaniesResultList.DialogCompaniesResultListListener() {
				@Override
				public void onCompanySelected(Company selectedCompany) {
					// Picking a company only replaces the main field's text with its name; a
					// further search action is needed to query transports.
					mainSearch.setText(selectedCompany.getCompanyName().getValue());
				}
			});
			// Shown through the activity's fragment manager, so the dialog is not tied to this
			// fragment's child manager.
			ManejadorFragments.mostrarDialogo(activityV2.getSupportFragmentManager(), companiesDialogList, getString(R.string.Dialog_Companies_List));
		}
	}

	/**
	 * Handles transport results like processingPlate, but never calls guardarDatosDeConsulta, so
	 * transport searches are not added to the suggestions.
	 */
	private void processingTransport(ArrayList<HPHTransport> transports) {
		if (transports != null && transports.size() > 0) {
			View toolbar = activityV2.getTitleSubtitleToolbarLayout();
			if (toolbar != null) {
				TextView title = (TextView) toolbar.findViewById(R.id.titleText);
				TextView subtitle = (TextView) toolbar.findViewById(R.id.subtitleText);
				title.setText(neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
				subtitle.setText(getString(R.string.transportistas));
			}
			Log.i("AnalyticsTracker",neuronTerminal.getSavedTerminal().getShortName() + "_Transport");
			AnalyticsTracker.trackScreen(getActivity(),neuronTerminal.getSavedTerminal().getShortName() + "_Transport");
			// One result opens its timeline; the share icon is left as it was.
			if (transports.size() == 1) {
				TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(transports.get(0), false);
				activityV2.shrinkToolbar(activityV2.getTitleSubtitleToolbarLayout(), activityV2.getSearchToolbarLayout());
				activityV2.fadeFragmentAnimation(timelineDetailFragment, getString(R.string.fragment_timeline));
			} else {
				FragmentTransportesList fragment = FragmentTransportesList.newInstance(filter, transports);
				// With several results the share icon is made INVISIBLE, keeping its space in the
				// toolbar, before the list opens.
				View shareView = activityV2.getTitleSubtitleToolbarLayout().findViewById(R.id.share);
				((ImageView) shareView).setVisibility(View.INVISIBLE);
				activityV2.shrinkToolbar(activityV2.getTitleSubtitleToolbarLayout(), activityV2.getSearchToolbarLayout());
				activityV2.fadeFragmentAnimation(fragment, getString(R.string.Fragment_Transports_List_Tag));
			}
			// Both transport preference keys are updated with the terminal's short name.
			appPreferences.set_search_transportista("", neuronTerminal.getSavedTerminal().getShortName());
			appPreferences.set_search_transportista_spf("", neuronTerminal.getSavedTerminal().getShortName());
		}
	}

	/**
	 * Stores the query only when the result count is positive, then reloads the suggestions so the
	 * new entry shows at once.
	 */
	private void guardarDatosDeConsulta(int cantResultados) {
		// Reads the main field when the response arrives, trimmed, so only the main field's text
		// is stored even in two-field modes.
		String mensaje = mainSearch.getText().toString().trim();
		// Se graba la consulta actual en la base de datos
		if (cantResultados > 0) {
			searchDao.insertSearch(neuronTerminal.getSavedTerminal().getCompanyId(), filter, mensaje);
			recargarListasBusqueda(neuronTerminal.getSavedTerminal().getCompanyId(), filter);
		}
	}

	/**
	 * Sets up the fields for the current mode and wires the listeners. It needs mainSearch and
	 * secondSearch from setSearchToolbar, and sequentialSearch is used further down, so the
	 * toolbar must contain all three.
	 */
	private void setupView() {
		if (this.mainSearch != null && this.secondSearch != null) {
			switch (filter) {
				case "MP005":
					mainSearch.setHint(getString(R.string.contenedor));
					binding.hintSearch.setText(R.string.help_search_container);
					binding.icon.setImageResource(R.drawable.icon_contenedor_pantalla_detalle);
					if (getContext() != null) {
						binding.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.mp_blue));
					}
					break;
				case "MP006":
					mainSearch.setHint(getString(R.string.pedimento));
					binding.hintSearch.setText(R.string.help_search_document);
					binding.icon.setImageResource(R.drawable.document);
					break;
				case "MP009":
					mainSearch.setHint(getString(R.string.booking));
					binding.hintSearch.setText(R.string.help_search_booking);
					binding.icon.setImageResource(R.drawable.booking);
					break;
				case "MP008":
					mainSearch.setHint(getString(R.string.name_transport_company));
					// MP008 uses 15sp text in both fields, and the second field's keyboard action
					// also starts the search.
					mainSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					secondSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					secondSearch.setHint(getString(R.string.transport__new_spf_label));
					secondSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					secondSearch.setOnEditorActionListener(this);
					// showSecondarySearch does nothing unless searchToolbar is set.
					showSecondarySearch();
					binding.hintSearch.setText(R.string.help_search_transport);
					binding.icon.setImageResource(R.drawable.transport);
					break;
				case "MP010":
					mainSearch.setHint(getString(R.string.boleta));
					binding.hintSearch.setText(R.string.help_search_bill_of_lading);
					binding.icon.setImageResource(R.drawable.bill_of_lading);
					break;
				case "MP007":
					mainSearch.setHint(getString(R.string.placa));
					binding.hintSearch.setText(R.string.help_search_plate);
					binding.icon.setImageResource(R.drawable.plate);
					break;
				case "MP014":
					// MP014 uses three fields at 13sp, and the second and third fields' keyboard
					// actions start the search.
					mainSearch.setHint(getString(R.string.referencia).toUpperCase());
					mainSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					secondSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					sequentialSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					secondSearch.setHint(getString(R.string.customs_agent).toUpperCase());
					secondSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					secondSearch.setOnEditorActionListener(this);
					sequentialSearch.setHint(getString(R.string.sequence).toUpperCase());
					sequentialSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					sequentialSearch.setOnEditorActionListener(this);
					// Changes the toolbar's layout weights and margins; hideCargoSearch restores
					// them for other modes.
					showCargoSearchFields();
					binding.hintSearch.setText(R.string.lclcargo_hint);
					binding.icon.setImageResource(R.drawable.lcl_cargo);
					break;
				default:
					break;
			}
			// Every field's focus toggles the dim overlay; only the first two fields and the
			// overlay get click handling.
			this.mainSearch.setOnFocusChangeListener(this);
			this.secondSearch.setOnFocusChangeListener(this);
			this.sequentialSearch.setOnFocusChangeListener(this);
			this.mainSearch.setOnClickListener(this);
			this.secondSearch.setOnClickListener(this);
			binding.dimView.setOnClickListener(this);
			// The main field takes focus at setup, which shows the overlay through onFocusChange.
			this.mainSearch.requestFocus();
			// MP008 works in two steps: a search from the main field lists matching companies, and
			// a search with focus elsewhere runs the transport query.
			if (filter.equalsIgnoreCase("MP008")) {
				// In the transport search, the company name field first looks up matching companies
				this.mainSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Same key filtering as onEditorAction: only the down event acts, so one
						// Enter press sends one company lookup.
						if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
							return false;
						}
						if (actionId == EditorInfo.IME_ACTION_SEARCH ||
								event != null &&
										event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							// In MP008 validatedFields disables nothing, so both fields stay
							// editable during the company lookup.
							if (validatedFields()) {
								executeQueryCompany(mainSearch.getText().toString());
							}
							return true;
						}
						return false;
					}
				});

				// This listener replaces onClick for the button in MP008, so the one-second
				// debounce there does not apply here.
				binding.btnSearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Focus decides the action: with focus in the main field the button looks
						// up companies, otherwise it runs the transport search.
						if (mainSearch.hasFocus()) {
							if (validatedFields()) {
								executeQueryCompany(mainSearch.getText().toString().trim());
							}
						} else {
							startSearch();
						}
					}
				});
			} else {
				// In other modes both the keyboard action and the button go through this class's
				// handlers and then startSearch.
				this.mainSearch.setOnEditorActionListener(this);
				binding.btnSearch.setOnClickListener(this);
			}
			// Fills the suggestion dropdowns from history as soon as the view is set up.
			this.recargarListasBusqueda(neuronTerminal.getSavedTerminal().getCompanyId(), this.filter);
		}
	}

	/**
	 * Must be called before onCreateView, since the fields found here are what setupView,
	 * setTextWatchers and every query use.
	 */
	public void setSearchToolbar(RelativeLayout searchToolbar) {
		this.searchToolbar = searchToolbar;
		mainSearch = (AutoCompleteTextView) searchToolbar.findViewById(R.id.mainSearch);
		secondSearch = (AutoCompleteTextView) searchToolbar.findViewById(R.id.secondarySearch);
		sequentialSearch = (AutoCompleteTextView) searchToolbar.findViewById(R.id.thirdSearch);
		// The share icon starts hidden; the container and single-result plate searches show it
		// again on success.
		searchToolbar.findViewById(R.id.share).setVisibility(View.GONE);
	}

	private void showErrorDialog(String title, String message) {
		// Shows nothing when detached; the icon and both strings come from resources.
		if (getContext() != null) {
			Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.error_v2);
			if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
				AppUtils.showMessageDialog(getActivity().getSupportFragmentManager(), getContext(), title, message, icon,
						getString(R.string.lbl_aceptar_cambio), null);
			}
		}
	}

	/**
	 * Needs an attached activity; otherwise no loading dialog appears, and hideLoading is skipped
	 * the same way.
	 */
	private void showLoading() {
		if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
			AppUtils.showLoadingDialog(getContext(), getActivity().getSupportFragmentManager());
		}
	}

	private void hideLoading() {
		if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
			AppUtils.hideLoadingDialog(getContext(), getActivity().getSupportFragmentManager());
		}
	}

	/**
	 * Registered on all three fields, so the overlay is visible while any of them has focus and
	 * hidden when focus leaves.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		binding.dimView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}

	/**
	 * frame2 holds the second field; MP008 and MP014 show it.
	 */
	private void showSecondarySearch() {
		if (searchToolbar != null) {
			View secondaryFrame = searchToolbar.findViewById(R.id.frame2);
			secondaryFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Used by onDestroyView and hideCargoSearch; does nothing before setSearchToolbar.
	 */
	private void hideSecondarySearch() {
		if (searchToolbar != null) {
			FrameLayout secondaryFrame = (FrameLayout) searchToolbar.findViewById(R.id.frame2);
			secondaryFrame.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives the first frame weight 6 and the third frame weight 4, so with width 0 they split the
	 * row 60/40.
	 */
	private void showCargoSearchFields() {
		if (searchToolbar != null) {
			showSecondarySearch();
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4);
			searchToolbar.findViewById(R.id.frame3Container).setLayoutParams(params3);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
			searchToolbar.findViewById(R.id.frame1Container).setLayoutParams(params1);
			// Narrows the margins of the first two fields to 20 and 5 dp, and of the second field
			// to 20 dp on both sides, converted by ScreenUtils.dpToPx.
			FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mainSearch.getLayoutParams();
			FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) secondSearch.getLayoutParams();
			params2.setMarginStart(ScreenUtils.dpToPx(20));
			params2.setMarginEnd(ScreenUtils.dpToPx(5));
			params4.setMarginStart(ScreenUtils.dpToPx(20));
			params4.setMarginEnd(ScreenUtils.dpToPx(20));
			mainSearch.setLayoutParams(params2);
			secondSearch.setLayoutParams(params4);
			ImageView icon1 = (ImageView) searchToolbar.findViewById(R.id.icon1);
			ImageView icon2 = (ImageView) searchToolbar.findViewById(R.id.icon2);
			FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) icon1.getLayoutParams();
			FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) icon2.getLayoutParams();
			params5.setMarginStart(ScreenUtils.dpToPx(28));
			params6.setMarginStart(ScreenUtils.dpToPx(28));
			icon1.setLayoutParams(params5);
			icon2.setLayoutParams(params6);
		}
	}

	/**
	 * Restores the layout for modes other than MP014: the first frame gets weight 10, the third
	 * gets weight 0, and so the third gets no width.
	 */
	private void hideCargoSearch() {
		if (searchToolbar != null) {
			hideSecondarySearch();
			FrameLayout frame2 = (FrameLayout) searchToolbar.findViewById(R.id.frame2);
			frame2.setVisibility(View.GONE);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10);
			searchToolbar.findViewById(R.id.frame1Container).setLayoutParams(params1);
			searchToolbar.findViewById(R.id.frame1Container).requestLayout();
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
			searchToolbar.findViewById(R.id.frame3Container).setLayoutParams(params3);
			searchToolbar.findViewById(R.id.frame3Container).requestLayout();
			FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mainSearch.getLayoutParams();
			FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) secondSearch.getLayoutParams();
			// Field margins go back to 34dp on both sides and icon margins to 42dp, matching the
			// wider single field.
			params2.setMarginStart(ScreenUtils.dpToPx(34));
			params2.setMarginEnd(ScreenUtils.dpToPx(34));
			params4.setMarginStart(ScreenUtils.dpToPx(34));
			params4.setMarginEnd(ScreenUtils.dpToPx(34));
			mainSearch.setLayoutParams(params2);
			secondSearch.setLayoutParams(params4);
			ImageView icon1 = (ImageView) searchToolbar.findViewById(R.id.icon1);
			ImageView icon2 = (ImageView) searchToolbar.findViewById(R.id.icon2);
			FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) icon1.getLayoutParams();
			FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) icon2.getLayoutParams();
			params5.setMarginStart(ScreenUtils.dpToPx(42));
			params6.setMarginStart(ScreenUtils.dpToPx(42));
			icon1.setLayoutParams(params5);
			icon2.setLayoutParams(params6);
		}
	}

	/**
	 * Adds an AllCaps filter and an error-border reset to each field present. setFilters replaces
	 * any filters the field already had.
	 */
	private void setTextWatchers() {
		if (mainSearch != null) {
			// Typed text is uppercased as it is entered, so the queries and the saved history use
			// uppercase values.
			mainSearch.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			mainSearch.addTextChangedListener(mainWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Any edit removes the error background set by validation, restoring
					// bg_search_v2.
					mainSearch.setBackgroundResource(R.drawable.bg_search_v2);
				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			});
		}
		if (secondSearch != null) {
			secondSearch.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			secondSearch.addTextChangedListener(secondWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					secondSearch.setBackgroundResource(R.drawable.bg_search_v2);
				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			});
		}
		if (sequentialSearch != null) {
			sequentialSearch.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			sequentialSearch.addTextChangedListener(sequentialWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					sequentialSearch.setBackgroundResource(R.drawable.bg_search_v2);
				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			});
		}
	}

	/**
	 * LCL cargo lookup using all three fields; reached only after validatedFields has confirmed
	 * that none is empty.
	 */
	private void executeQueryCargoLCL() {
		String mainSearchText = null;
		String secondSearchText = null;
		String sequentialSearchText = null;
		// A missing field throws NullPointerException, which is logged; the text stays null and
		// the check below skips the request.
		try {
			mainSearchText = this.mainSearch.getText().toString();
			secondSearchText = this.secondSearch.getText().toString();
			sequentialSearchText = this.sequentialSearch.getText().toString();
		} catch (NullPointerException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		if (user != null && user.getEmail() != null && !TextUtils.isEmpty(user.getEmail()) &&
				user.getToken() != null && !TextUtils.isEmpty(user.getToken())
				&& mainSearchText != null && sequentialSearchText != null && secondSearchText != null) {
			// The three values are sent in the order main, sequential, second, with the trimmed
			// company id.
			lclCargoCallback = apiService.getLCLCargo(getString(R.string.app_name), user.getToken(),
					user.getEmail(),
					neuronTerminal.getSavedTerminal().getCompanyId().trim(),
					mainSearchText, sequentialSearchText, secondSearchText);
			activityV2.showLoadingDialog();
			lclCargoCallback.enqueue(new Callback<LCLCargoResponse>() {
				@Override
				public void onResponse(Call<LCLCargoResponse> call, Response<LCLCargoResponse> response) {
					activityV2.hideLoadingDialog();
					LCLCargoResponse lclCargoResponse = response.body();
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					// On success the activity itself switches to the timeline with the tag
					// "CARGO_LCL" and the terminal's uppercase short name; no search history is
					// saved.
					if (lclCargoResponse != null && lclCargoResponse.getStatusCode().equals("200")) {
						activityV2.changeToTimeline(TimelineDetailFragment.newInstance(lclCargoResponse.getLclCargo()), "CARGO_LCL", neuronTerminal.getSavedTerminal().getShortName().toUpperCase());
					} else {
						//Codigo de respuesta erroneo
						ContainerResponse errorResponse = null;
						// The error body is parsed as ContainerResponse; only the status code and
						// the error description are read from it.
						try {
							ResponseBody responseError = response.errorBody();
							if (responseError != null) {
								errorResponse = new Gson()
										.fromJson(response.errorBody().string(), ContainerResponse.class);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (errorResponse != null && errorResponse.getError() != null &&
								errorResponse.getError().getMessageDescription() != null
								&& errorResponse.getStatusCode().equals("404")) {
							showErrorDialog(getString(R.string.label_sorry), errorResponse.getError().getMessageDescription());
						} else if (response.errorBody() != null) {
							//Error general
							showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
						}
					}
				}

				@Override // Se evalúa el error
				public void onFailure(Call<LCLCargoResponse> call, Throwable error) {
					activityV2.hideLoadingDialog();
					mainSearch.setEnabled(true);
					binding.btnSearch.setEnabled(true);
					// As in the other queries, the inputs are enabled before a cancelled call
					// returns without a dialog.
					if (call.isCanceled()) {
						return;
					}
					if (error instanceof SocketException) {
						showErrorDialog(getString(R.string.label_sorry), getString(R.string.err_msg_service_not_available));
					} else {
						if (getActivity() != null && (getActivity()).getSupportFragmentManager() != null) {
							ManejadorFragments.mostrarDialogo((getActivity()).getSupportFragmentManager(),
									NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
						}
					}
				}
			});
		}
	}

	/**
	 * The host must implement this, since onAttach casts the context to it.
	 */
	public interface Notify {
		/**
		 * Receives the non-empty container list, the text that was searched and the mode code that
		 * produced it.
		 */
		void showContainerPager(ArrayList<Container2> container, String containerNumber, String filter);
	}
}
