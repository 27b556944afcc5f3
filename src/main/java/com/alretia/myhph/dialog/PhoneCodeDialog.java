/*
 * Shows a dialog where the user picks a country dialing code from a built-in list that can be
 * searched, then hands the chosen code to the static Util.notifier listener when OK is pressed.
 * newInstance stores any preselected code in the fragment arguments, onCreate builds the full
 * country list and reads that preselection, onCreateView wires a RecyclerView adapter and a
 * SearchView to it, and onActivityCreated sizes the window. The dialog and its inner adapter share
 * selectedPhoneCode: row binding reads it to decide which radio button is checked, row clicks
 * overwrite it, and the OK handler reads it. The adapter must be built after onCreate, because its
 * data field starts as a reference to accessCountryCode.
 */
package com.alretia.myhph.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.data.CodigoTelefoniaPais;
import com.alretia.myhph.data.Util;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import tng.auxiliares.ScreenUtils;

public class PhoneCodeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the preselected code and onCreate reads it back,
     * so the two must use this same constant.
     */
    private static final String PHONE_CODE_SELECTED = "option_selected";

    /**
     * Current choice, or null when nothing is chosen. It starts from the arguments and is replaced
     * by selectRadioButton. While it is null, OK only shows a toast and the dialog stays open.
     */
    private CodigoTelefoniaPais selectedPhoneCode;
    /**
     * Full, unfiltered list of countries. The filter always searches this list rather than the
     * current filtered one, so deleting characters from a query brings entries back.
     */
    private ArrayList<CodigoTelefoniaPais> accessCountryCode;

    /**
     * Public no-argument constructor, which Fragment needs so the framework can re-create the
     * dialog. Values are passed through arguments instead, via newInstance.
     */
    public PhoneCodeDialog() {
    }

    /**
     * Puts the preselected code in the arguments so it survives the fragment being re-created. A
     * null code is accepted and opens the dialog with no row checked.
     */
    public static PhoneCodeDialog newInstance(CodigoTelefoniaPais selectedPhoneCode) {
        Bundle args = new Bundle();
        args.putParcelable(PHONE_CODE_SELECTED, selectedPhoneCode);
        PhoneCodeDialog firstAccessDialog = new PhoneCodeDialog();
        firstAccessDialog.setArguments(args);
        return firstAccessDialog;
    }

    /**
     * Window tweaks go here because getDialog() has a window by this stage of the lifecycle.
     * Settings made in onCreate could not reach it yet.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog().getWindow() != null) {
            // A transparent window background lets the inflated layout's own background and shape
            // show without a frame behind them.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Sizes the dialog to 90% of the screen in each direction, with the result truncated
            // to int. For example, a 1080 × 2340 px screen gives (int)(1080 × .9) = 972 by
            // (int)(2340 × .9f) = 2106.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * .9), (int) (ScreenUtils.getScreenHeightPixels() * .9f));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No title bar. Because the dialog is not cancelable, back and outside taps do not close
        // it. The only dismiss call in this class is the OK path, which runs only when a code is
        // selected.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        setCancelable(false);

        // The list is rebuilt on every onCreate and kept in Spanish alphabetical order, which is
        // the display order. Several entries share a dialing code, for example "1" for Canadá and
        // Estados Unidos de América. For that reason, selection matching compares the dialing code
        // together with the two-letter country code, never the dialing code alone.
        accessCountryCode = new ArrayList<>();
        accessCountryCode.add(new CodigoTelefoniaPais("AF", "Afganistán", "93"));
        accessCountryCode.add(new CodigoTelefoniaPais("AL", "Albania", "355"));
        accessCountryCode.add(new CodigoTelefoniaPais("DE", "Alemania", "49"));
        accessCountryCode.add(new CodigoTelefoniaPais("AD", "Andorra", "376"));
        accessCountryCode.add(new CodigoTelefoniaPais("AO", "Angola", "244"));
        accessCountryCode.add(new CodigoTelefoniaPais("AI", "Anguila", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("AQ", "Antártida", "672"));
        accessCountryCode.add(new CodigoTelefoniaPais("AG", "Antigua y Barbuda", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("AN", "Antillas Neerlandesas", "599"));
        accessCountryCode.add(new CodigoTelefoniaPais("SA", "Arabia Saudita", "966"));
        accessCountryCode.add(new CodigoTelefoniaPais("DZ", "Argelia", "213"));
        accessCountryCode.add(new CodigoTelefoniaPais("AR", "Argentina", "54"));
        accessCountryCode.add(new CodigoTelefoniaPais("AM", "Armenia", "374"));
        accessCountryCode.add(new CodigoTelefoniaPais("AW", "Aruba", "297"));
        accessCountryCode.add(new CodigoTelefoniaPais("AU", "Australia", "61"));
        accessCountryCode.add(new CodigoTelefoniaPais("AT", "Austria", "43"));
        accessCountryCode.add(new CodigoTelefoniaPais("AZ", "Azerbaiyán", "994"));
        accessCountryCode.add(new CodigoTelefoniaPais("BS", "Bahamas", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("BH", "Bahréin", "973"));
        accessCountryCode.add(new CodigoTelefoniaPais("BD", "Bangladesh", "880"));
        accessCountryCode.add(new CodigoTelefoniaPais("BB", "Barbados", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("BY", "Belarús", "375"));
        accessCountryCode.add(new CodigoTelefoniaPais("BE", "Bélgica", "32"));
        accessCountryCode.add(new CodigoTelefoniaPais("BZ", "Belice", "501"));
        accessCountryCode.add(new CodigoTelefoniaPais("BJ", "Benin", "229"));
        accessCountryCode.add(new CodigoTelefoniaPais("BM", "Bermudas", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("BT", "Bhután", "975"));
        accessCountryCode.add(new CodigoTelefoniaPais("BO", "Bolivia", "591"));
        accessCountryCode.add(new CodigoTelefoniaPais("BA", "Bosnia y Herzegovina", "387"));
        accessCountryCode.add(new CodigoTelefoniaPais("BW", "Botsuana", "267"));
        accessCountryCode.add(new CodigoTelefoniaPais("BR", "Brasil", "55"));
        accessCountryCode.add(new CodigoTelefoniaPais("BN", "Brunéi", "673"));
        accessCountryCode.add(new CodigoTelefoniaPais("BG", "Bulgaria", "359"));
        accessCountryCode.add(new CodigoTelefoniaPais("BF", "Burkina Faso", "226"));
        accessCountryCode.add(new CodigoTelefoniaPais("BI", "Burundi", "257"));
        accessCountryCode.add(new CodigoTelefoniaPais("CV", "Cabo Verde", "238"));
        accessCountryCode.add(new CodigoTelefoniaPais("KH", "Camboya", "855"));
        accessCountryCode.add(new CodigoTelefoniaPais("CM", "Camerún", "237"));
        accessCountryCode.add(new CodigoTelefoniaPais("CA", "Canadá", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("TD", "Chad", "235"));
        accessCountryCode.add(new CodigoTelefoniaPais("CL", "Chile", "56"));
        accessCountryCode.add(new CodigoTelefoniaPais("CN", "China", "86"));
        accessCountryCode.add(new CodigoTelefoniaPais("CY", "Chipre", "357"));
        accessCountryCode.add(new CodigoTelefoniaPais("VA", "Ciudad del Vaticano", "379"));
        accessCountryCode.add(new CodigoTelefoniaPais("CO", "Colombia", "57"));
        accessCountryCode.add(new CodigoTelefoniaPais("KM", "Comoros", "269"));
        accessCountryCode.add(new CodigoTelefoniaPais("CG", "Congo", "242"));
        accessCountryCode.add(new CodigoTelefoniaPais("KP", "Corea del Norte", "850"));
        accessCountryCode.add(new CodigoTelefoniaPais("KR", "Corea del Sur", "82"));
        accessCountryCode.add(new CodigoTelefoniaPais("CI", "Costa de Marfil", "225"));
        accessCountryCode.add(new CodigoTelefoniaPais("CR", "Costa Rica", "506"));
        accessCountryCode.add(new CodigoTelefoniaPais("HR", "Croacia", "385"));
        accessCountryCode.add(new CodigoTelefoniaPais("CU", "Cuba", "53"));
        accessCountryCode.add(new CodigoTelefoniaPais("DK", "Dinamarca", "45"));
        accessCountryCode.add(new CodigoTelefoniaPais("DM", "Domínica", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("EC", "Ecuador", "593"));
        accessCountryCode.add(new CodigoTelefoniaPais("EG", "Egipto", "20"));
        accessCountryCode.add(new CodigoTelefoniaPais("SV", "El Salvador", "503"));
        accessCountryCode.add(new CodigoTelefoniaPais("AE", "Emiratos Árabes Unidos", "971"));
        accessCountryCode.add(new CodigoTelefoniaPais("ER", "Eritrea", "291"));
        accessCountryCode.add(new CodigoTelefoniaPais("SK", "Eslovaquia", "421"));
        accessCountryCode.add(new CodigoTelefoniaPais("SI", "Eslovenia", "386"));
        accessCountryCode.add(new CodigoTelefoniaPais("ES", "España", "34"));
        accessCountryCode.add(new CodigoTelefoniaPais("US", "Estados Unidos de América", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("EE", "Estonia", "372"));
        accessCountryCode.add(new CodigoTelefoniaPais("ET", "Etiopía", "251"));
        accessCountryCode.add(new CodigoTelefoniaPais("FJ", "Fiji", "679"));
        accessCountryCode.add(new CodigoTelefoniaPais("PH", "Filipinas", "63"));
        accessCountryCode.add(new CodigoTelefoniaPais("FI", "Finlandia", "358"));
        accessCountryCode.add(new CodigoTelefoniaPais("FR", "Francia", "33"));
        accessCountryCode.add(new CodigoTelefoniaPais("GA", "Gabón", "241"));
        accessCountryCode.add(new CodigoTelefoniaPais("GM", "Gambia", "220"));
        accessCountryCode.add(new CodigoTelefoniaPais("GE", "Georgia", "995"));
        accessCountryCode.add(new CodigoTelefoniaPais("GS", "Georgia del Sur e Islas Sandwich del Sur", "500"));
        accessCountryCode.add(new CodigoTelefoniaPais("GH", "Ghana", "233"));
        accessCountryCode.add(new CodigoTelefoniaPais("GI", "Gibraltar", "350"));
        accessCountryCode.add(new CodigoTelefoniaPais("GD", "Granada", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("GR", "Grecia", "30"));
        accessCountryCode.add(new CodigoTelefoniaPais("GL", "Groenlandia", "299"));
        accessCountryCode.add(new CodigoTelefoniaPais("GP", "Guadalupe", "590"));
        accessCountryCode.add(new CodigoTelefoniaPais("GU", "Guam", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("GT", "Guatemala", "502"));
        accessCountryCode.add(new CodigoTelefoniaPais("GY", "Guayana", "592"));
        accessCountryCode.add(new CodigoTelefoniaPais("GF", "Guayana Francesa", "594"));
        accessCountryCode.add(new CodigoTelefoniaPais("GG", "Guernsey", "44"));
        accessCountryCode.add(new CodigoTelefoniaPais("GN", "Guinea", "224"));
        accessCountryCode.add(new CodigoTelefoniaPais("GQ", "Guinea Ecuatorial", "240"));
        accessCountryCode.add(new CodigoTelefoniaPais("GW", "Guinea-Bissau", "245"));
        accessCountryCode.add(new CodigoTelefoniaPais("HT", "Haití", "509"));
        accessCountryCode.add(new CodigoTelefoniaPais("HN", "Honduras", "504"));
        accessCountryCode.add(new CodigoTelefoniaPais("HK", "Hong Kong", "852"));
        accessCountryCode.add(new CodigoTelefoniaPais("HU", "Hungría", "36"));
        accessCountryCode.add(new CodigoTelefoniaPais("IN", "India", "91"));
        accessCountryCode.add(new CodigoTelefoniaPais("ID", "Indonesia", "62"));
        accessCountryCode.add(new CodigoTelefoniaPais("IQ", "Irak", "964"));
        accessCountryCode.add(new CodigoTelefoniaPais("IR", "Irán", "98"));
        accessCountryCode.add(new CodigoTelefoniaPais("IE", "Irlanda", "353"));
        accessCountryCode.add(new CodigoTelefoniaPais("BV", "Isla Bouvet", "47"));
        accessCountryCode.add(new CodigoTelefoniaPais("IM", "Isla de Man", "44"));
        accessCountryCode.add(new CodigoTelefoniaPais("IS", "Islandia", "354"));
        accessCountryCode.add(new CodigoTelefoniaPais("AX", "Islas Áland", "358"));
        accessCountryCode.add(new CodigoTelefoniaPais("KY", "Islas Caimán", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("CX", "Islas Christmas", "61"));
        accessCountryCode.add(new CodigoTelefoniaPais("CC", "Islas Cocos", "891"));
        accessCountryCode.add(new CodigoTelefoniaPais("CK", "Islas Cook", "682"));
        accessCountryCode.add(new CodigoTelefoniaPais("FO", "Islas Faroe", "298"));
        accessCountryCode.add(new CodigoTelefoniaPais("HM", "Islas Heard y McDonald", "61"));
        accessCountryCode.add(new CodigoTelefoniaPais("FK", "Islas Malvinas", "500"));
        accessCountryCode.add(new CodigoTelefoniaPais("MH", "Islas Marshall", "692"));
        accessCountryCode.add(new CodigoTelefoniaPais("NF", "Islas Norkfolk", "672"));
        accessCountryCode.add(new CodigoTelefoniaPais("PW", "Islas Palaos", "680"));
        accessCountryCode.add(new CodigoTelefoniaPais("PN", "Islas Pitcairn", "64"));
        accessCountryCode.add(new CodigoTelefoniaPais("SB", "Islas Solomón", "677"));
        accessCountryCode.add(new CodigoTelefoniaPais("SJ", "Islas Svalbard y Jan Mayen", "47"));
        accessCountryCode.add(new CodigoTelefoniaPais("TC", "Islas Turcas y Caicos", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("VG", "Islas Vírgenes Británicas", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("VI", "Islas Vírgenes de los Estados Unidos de América", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("IL", "Israel", "972"));
        accessCountryCode.add(new CodigoTelefoniaPais("IT", "Italia", "39"));
        accessCountryCode.add(new CodigoTelefoniaPais("JM", "Jamaica", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("JP", "Japón", "81"));
        accessCountryCode.add(new CodigoTelefoniaPais("JE", "Jersey", "44"));
        accessCountryCode.add(new CodigoTelefoniaPais("JO", "Jordania", "962"));
        accessCountryCode.add(new CodigoTelefoniaPais("KZ", "Kazajstán", "7"));
        accessCountryCode.add(new CodigoTelefoniaPais("KE", "Kenia", "254"));
        accessCountryCode.add(new CodigoTelefoniaPais("KG", "Kirguistán", "996"));
        accessCountryCode.add(new CodigoTelefoniaPais("KI", "Kiribati", "686"));
        accessCountryCode.add(new CodigoTelefoniaPais("KW", "Kuwait", "965"));
        accessCountryCode.add(new CodigoTelefoniaPais("LA", "Laos", "856"));
        accessCountryCode.add(new CodigoTelefoniaPais("LS", "Lesotho", "266"));
        accessCountryCode.add(new CodigoTelefoniaPais("LV", "Letonia", "371"));
        accessCountryCode.add(new CodigoTelefoniaPais("LB", "Líbano", "961"));
        accessCountryCode.add(new CodigoTelefoniaPais("LR", "Liberia", "231"));
        accessCountryCode.add(new CodigoTelefoniaPais("LY", "Libia", "218"));
        accessCountryCode.add(new CodigoTelefoniaPais("LI", "Liechtenstein", "423"));
        accessCountryCode.add(new CodigoTelefoniaPais("LT", "Lituania", "370"));
        accessCountryCode.add(new CodigoTelefoniaPais("LU", "Luxemburgo", "352"));
        accessCountryCode.add(new CodigoTelefoniaPais("MO", "Macao", "853"));
        accessCountryCode.add(new CodigoTelefoniaPais("MK", "Macedonia", "389"));
        accessCountryCode.add(new CodigoTelefoniaPais("MG", "Madagascar", "261"));
        accessCountryCode.add(new CodigoTelefoniaPais("MY", "Malasia", "60"));
        accessCountryCode.add(new CodigoTelefoniaPais("MW", "Malawi", "265"));
        accessCountryCode.add(new CodigoTelefoniaPais("MV", "Maldivas", "960"));
        accessCountryCode.add(new CodigoTelefoniaPais("ML", "Mali", "223"));
        accessCountryCode.add(new CodigoTelefoniaPais("MT", "Malta", "356"));
        accessCountryCode.add(new CodigoTelefoniaPais("MA", "Marruecos", "212"));
        accessCountryCode.add(new CodigoTelefoniaPais("MQ", "Martinica", "596"));
        accessCountryCode.add(new CodigoTelefoniaPais("MU", "Mauricio", "230"));
        accessCountryCode.add(new CodigoTelefoniaPais("MR", "Mauritania", "222"));
        accessCountryCode.add(new CodigoTelefoniaPais("YT", "Mayotte", "262"));
        accessCountryCode.add(new CodigoTelefoniaPais("MX", "México", "52"));
        accessCountryCode.add(new CodigoTelefoniaPais("FM", "Micronesia", "691"));
        accessCountryCode.add(new CodigoTelefoniaPais("MD", "Moldova", "373"));
        accessCountryCode.add(new CodigoTelefoniaPais("MC", "Mónaco", "377"));
        accessCountryCode.add(new CodigoTelefoniaPais("MN", "Mongolia", "976"));
        accessCountryCode.add(new CodigoTelefoniaPais("ME", "Montenegro", "382"));
        accessCountryCode.add(new CodigoTelefoniaPais("MS", "Montserrat", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("MZ", "Mozambique", "258"));
        accessCountryCode.add(new CodigoTelefoniaPais("MM", "Myanmar", "95"));
        accessCountryCode.add(new CodigoTelefoniaPais("NA", "Namibia", "264"));
        accessCountryCode.add(new CodigoTelefoniaPais("NR", "Nauru", "674"));
        accessCountryCode.add(new CodigoTelefoniaPais("NP", "Nepal", "977"));
        accessCountryCode.add(new CodigoTelefoniaPais("NI", "Nicaragua", "505"));
        accessCountryCode.add(new CodigoTelefoniaPais("NE", "Níger", "227"));
        accessCountryCode.add(new CodigoTelefoniaPais("NG", "Nigeria", "234"));
        accessCountryCode.add(new CodigoTelefoniaPais("NU", "Niue", "683"));
        accessCountryCode.add(new CodigoTelefoniaPais("NO", "Noruega", "47"));
        accessCountryCode.add(new CodigoTelefoniaPais("NC", "Nueva Caledonia", "687"));
        accessCountryCode.add(new CodigoTelefoniaPais("NZ", "Nueva Zelanda", "64"));
        accessCountryCode.add(new CodigoTelefoniaPais("OM", "Omán", "968"));
        accessCountryCode.add(new CodigoTelefoniaPais("NL", "Países Bajos", "31"));
        accessCountryCode.add(new CodigoTelefoniaPais("PK", "Pakistán", "92"));
        accessCountryCode.add(new CodigoTelefoniaPais("PS", "Palestina", "970"));
        accessCountryCode.add(new CodigoTelefoniaPais("PA", "Panamá", "507"));
        accessCountryCode.add(new CodigoTelefoniaPais("PG", "Papúa Nueva Guinea", "675"));
        accessCountryCode.add(new CodigoTelefoniaPais("PY", "Paraguay", "595"));
        accessCountryCode.add(new CodigoTelefoniaPais("PE", "Perú", "51"));
        accessCountryCode.add(new CodigoTelefoniaPais("PF", "Polinesia Francesa", "689"));
        accessCountryCode.add(new CodigoTelefoniaPais("PL", "Polonia", "48"));
        accessCountryCode.add(new CodigoTelefoniaPais("PT", "Portugal", "351"));
        accessCountryCode.add(new CodigoTelefoniaPais("PR", "Puerto Rico", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("QA", "Qatar", "974"));
        accessCountryCode.add(new CodigoTelefoniaPais("GB", "Reino Unido", "44"));
        accessCountryCode.add(new CodigoTelefoniaPais("CF", "República Centro-Africana", "236"));
        accessCountryCode.add(new CodigoTelefoniaPais("CZ", "República Checa", "420"));
        accessCountryCode.add(new CodigoTelefoniaPais("DO", "República Dominicana", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("RE", "Reunión", "262"));
        accessCountryCode.add(new CodigoTelefoniaPais("RW", "Ruanda", "250"));
        accessCountryCode.add(new CodigoTelefoniaPais("RO", "Rumanía", "40"));
        accessCountryCode.add(new CodigoTelefoniaPais("RU", "Rusia", "7"));
        accessCountryCode.add(new CodigoTelefoniaPais("EH", "Sahara Occidental", "212"));
        accessCountryCode.add(new CodigoTelefoniaPais("WS", "Samoa", "685"));
        accessCountryCode.add(new CodigoTelefoniaPais("AS", "Samoa Americana", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("BL", "San Bartolomé", "590"));
        accessCountryCode.add(new CodigoTelefoniaPais("KN", "San Cristóbal y Nieves", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("SM", "San Marino", "378"));
        accessCountryCode.add(new CodigoTelefoniaPais("PM", "San Pedro y Miquelón", "508"));
        accessCountryCode.add(new CodigoTelefoniaPais("VC", "San Vicente y las Granadinas", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("SH", "Santa Elena", "290"));
        accessCountryCode.add(new CodigoTelefoniaPais("LC", "Santa Lucía", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("ST", "Santo Tomé y Príncipe", "239"));
        accessCountryCode.add(new CodigoTelefoniaPais("SN", "Senegal", "221"));
        accessCountryCode.add(new CodigoTelefoniaPais("RS", "Serbia y Montenegro", "381"));
        accessCountryCode.add(new CodigoTelefoniaPais("SC", "Seychelles", "248"));
        accessCountryCode.add(new CodigoTelefoniaPais("SL", "Sierra Leona", "232"));
        accessCountryCode.add(new CodigoTelefoniaPais("SG", "Singapur", "65"));
        accessCountryCode.add(new CodigoTelefoniaPais("SY", "Siria", "963"));
        accessCountryCode.add(new CodigoTelefoniaPais("SO", "Somalia", "252"));
        accessCountryCode.add(new CodigoTelefoniaPais("LK", "Sri Lanka", "94"));
        accessCountryCode.add(new CodigoTelefoniaPais("SZ", "Suazilandia", "268"));
        accessCountryCode.add(new CodigoTelefoniaPais("ZA", "Sudáfrica", "27"));
        accessCountryCode.add(new CodigoTelefoniaPais("SD", "Sudán", "249"));
        accessCountryCode.add(new CodigoTelefoniaPais("SE", "Suecia", "46"));
        accessCountryCode.add(new CodigoTelefoniaPais("CH", "Suiza", "41"));
        accessCountryCode.add(new CodigoTelefoniaPais("SR", "Surinam", "597"));
        accessCountryCode.add(new CodigoTelefoniaPais("TH", "Tailandia", "66"));
        accessCountryCode.add(new CodigoTelefoniaPais("TW", "Taiwán", "886"));
        accessCountryCode.add(new CodigoTelefoniaPais("TZ", "Tanzania", "255"));
        accessCountryCode.add(new CodigoTelefoniaPais("TJ", "Tayikistán", "992"));
        accessCountryCode.add(new CodigoTelefoniaPais("IO", "Territorio Británico del Océano Índico", "246"));
        accessCountryCode.add(new CodigoTelefoniaPais("TF", "Territorios Australes Franceses", "262"));
        accessCountryCode.add(new CodigoTelefoniaPais("TL", "Timor-Leste", "670"));
        accessCountryCode.add(new CodigoTelefoniaPais("TG", "Togo", "228"));
        accessCountryCode.add(new CodigoTelefoniaPais("TK", "Tokelau", "690"));
        accessCountryCode.add(new CodigoTelefoniaPais("TO", "Tonga", "676"));
        accessCountryCode.add(new CodigoTelefoniaPais("TT", "Trinidad y Tobago", "1"));
        accessCountryCode.add(new CodigoTelefoniaPais("TN", "Túnez", "216"));
        accessCountryCode.add(new CodigoTelefoniaPais("TM", "Turkmenistán", "993"));
        accessCountryCode.add(new CodigoTelefoniaPais("TR", "Turquía", "90"));
        accessCountryCode.add(new CodigoTelefoniaPais("TV", "Tuvalu", "688"));
        accessCountryCode.add(new CodigoTelefoniaPais("UA", "Ucrania", "380"));
        accessCountryCode.add(new CodigoTelefoniaPais("UG", "Uganda", "256"));
        accessCountryCode.add(new CodigoTelefoniaPais("UY", "Uruguay", "598"));
        accessCountryCode.add(new CodigoTelefoniaPais("UZ", "Uzbekistán", "998"));
        accessCountryCode.add(new CodigoTelefoniaPais("VU", "Vanuatu", "678"));
        accessCountryCode.add(new CodigoTelefoniaPais("VE", "Venezuela", "58"));
        accessCountryCode.add(new CodigoTelefoniaPais("VN", "Vietnam", "84"));
        accessCountryCode.add(new CodigoTelefoniaPais("WF", "Wallis y Futuna", "681"));
        accessCountryCode.add(new CodigoTelefoniaPais("YE", "Yemen", "967"));
        accessCountryCode.add(new CodigoTelefoniaPais("DJ", "Yibuti", "253"));
        // Assumes the dialog was created through newInstance, which always sets arguments. The
        // parcelable read back may be null, which means no preselection.
        selectedPhoneCode = getArguments().getParcelable(PHONE_CODE_SELECTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the ok, search and rv_phone_code ids looked up below.
        View view = inflater.inflate(R.layout.phone_code_dialog, container, false);

        Button accept = view.findViewById(R.id.ok);
        SearchView searchView = view.findViewById(R.id.search);
        RecyclerView recyclerView = view.findViewById(R.id.rv_phone_code);

        // Created here, after onCreate has filled accessCountryCode, so the adapter's data
        // initializer sees the populated list. It is final so the anonymous query listener can
        // capture it.
        final PhoneCodesAdapter adapter = new PhoneCodesAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Adds a vertical divider between rows. It does not affect selection or filtering.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        accept.setOnClickListener(this);
        // Filtering runs on every text change, not on submit. Filter does the matching off the
        // main thread and delivers results back on it, so several fast keystrokes may overlap, and
        // the last published result is the one shown.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                // This listener does nothing extra on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                // Returning false keeps the SearchView's default handling of text changes
                // alongside this filter call.
                return false;
            }
        });
        return view;
    }

    /**
     * Handles only the OK button. Row clicks are handled by the view holder's own listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            if (selectedPhoneCode != null) {
                // Util.notifier is a static listener. If it is null, the selection is not
                // delivered anywhere, but the dialog still dismisses.
                if (Util.notifier != null) {
                    Util.notifier.onPhoneCodeSelected(selectedPhoneCode);
                }
                PhoneCodeDialog.this.dismiss();
            } else {
                Toast.makeText(getContext(), R.string.error_select_phone_code, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adapter over the list currently shown. data points either at the full list or at the latest
     * filter result. lastChecked and lastSelectedItem remember the radio button and position
     * checked most recently, so a new pick can uncheck the previous one.
     */
    private class PhoneCodesAdapter extends RecyclerView.Adapter<PhoneCodesAdapter.PhoneCodeViewHolder> implements Filterable {
        private PhoneFilter filter;
        /**
         * Raw List holding CodigoTelefoniaPais items. Readers cast each element on access, and it
         * starts as the same reference as the full list.
         */
        private List data = accessCountryCode;
        /**
         * Starts at 0 but is only used together with lastChecked, which stays null until a row is
         * bound as selected or clicked.
         */
        private int lastSelectedItem = 0;
        /**
         * Holds a view reference, not a position. Since holders are recycled, this button may
         * later be showing a different row.
         */
        private AppCompatRadioButton lastChecked;

        @Override
        public PhoneCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the item_select_client_type row layout. The holder expects the
            // background_item, eventName and radiobutton_check ids in it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_client_type, parent, false);
            return new PhoneCodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhoneCodeViewHolder holder, int position) {
            // Reads the row through holder.getAdapterPosition() instead of the position argument,
            // then casts the raw list element.
            CodigoTelefoniaPais phoneCode = ((CodigoTelefoniaPais) data.get(holder.getAdapterPosition()));
            String phoneCodeValue = phoneCode.getPhoneCode();
            String countryName = phoneCode.getNombrePais();
            String code = phoneCode.getCountryCode();

            // Builds the visible text, for example "+(34) España" for the Spain entry.
            String label = String.format("+(%s) %s", phoneCodeValue, countryName);

            holder.label.setText(label);

            // A row counts as selected only when both the dialing code and the country code match,
            // case-insensitively. For example, Canadá (CA, 1) is not checked when Estados Unidos
            // de América (US, 1) is selected. Binding a matching row also records its button and
            // position as the last checked.
            if (selectedPhoneCode != null
                    && selectedPhoneCode.getPhoneCode().equalsIgnoreCase(phoneCodeValue)
                    && selectedPhoneCode.getCountryCode().equalsIgnoreCase(code)) {
                holder.radioButton.setChecked(true);
                lastChecked = holder.radioButton;
                lastSelectedItem = holder.getAdapterPosition();
            } else {
                // Explicitly unchecks the button because holders are recycled, so a button reused
                // from a previously checked row would otherwise keep its check.
                holder.radioButton.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Creates the filter lazily and reuses the same instance for every query.
         */
        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new PhoneFilter();

            return filter;
        }

        private class PhoneFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<CodigoTelefoniaPais> temp = new ArrayList<>();

                if (constraint != null && constraint.length() > 0) {

                    // Match by accent-insensitive country name or by dialing code
                    for (CodigoTelefoniaPais country : accessCountryCode) {

                        // A country matches when its name contains the query after both are
                        // lowercased and stripped of accents, or when its dialing code contains
                        // the raw query. For example, "mexico" matches México. Likewise, "34"
                        // matches España (34) and also Nigeria (234), because the code test is a
                        // plain substring test. A query such as "+34" matches neither test, since
                        // no name or stored code contains "+".
                        if (normalizeText(country.getNombrePais().toLowerCase()).contains(normalizeText(constraint.toString().toLowerCase()))
                                || country.getPhoneCode().contains(constraint)) {

                            temp.add(country);
                        }
                    }

                    filterResults.values = temp;
                    filterResults.count = temp.size();

                } else {
                    filterResults.count = accessCountryCode.size();
                    // Publishes the original list object itself. Once this runs, data points at
                    // accessCountryCode again.
                    filterResults.values = accessCountryCode;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the new list and rebinds every row. The selection survives filtering
                // because it is stored as the selectedPhoneCode object and rechecked in
                // onBindViewHolder, not as a row position.
                data = (List) results.values;
                notifyDataSetChanged();
            }
        }

        /**
         * Holder for one row. The row background and the radio button both route clicks to the
         * same handler.
         */
        class PhoneCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout background;
            TextView label;
            AppCompatRadioButton radioButton;

            PhoneCodeViewHolder(View view) {
                super(view);

                background = view.findViewById(R.id.background_item);
                label = view.findViewById(R.id.eventName);
                radioButton = view.findViewById(R.id.radiobutton_check);
                radioButton.setOnClickListener(this);
                background.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Looks up the clicked row in the current data, so after filtering the position
                // refers to the filtered list rather than the full one.
                CodigoTelefoniaPais phoneCode = ((CodigoTelefoniaPais) data.get(getAdapterPosition()));

                // Clicking the row that is already selected returns early, so the checked state
                // and the remembered last position stay as they were.
                if (phoneCode != null
                        && selectedPhoneCode != null
                        && selectedPhoneCode.getPhoneCode().equalsIgnoreCase(phoneCode.getPhoneCode())
                        && selectedPhoneCode.getCountryCode().equalsIgnoreCase(phoneCode.getCountryCode())) {
                    //Ignore selection, you are trying to click a selected item
                    return;
                }

                // Both the radio button and the row background lead to the same selection call, so
                // tapping anywhere on the row selects it.
                if (v.getId() == R.id.radiobutton_check) {
                    selectRadioButton(radioButton, getAdapterPosition());
                } else if (R.id.background_item == v.getId()) {
                    selectRadioButton(radioButton, getAdapterPosition());
                }
            }
        }

        /**
         * Checks the tapped button, unchecks the previously checked one and asks for its old row
         * to be rebound, then records the new button, position and selectedPhoneCode. For example,
         * if the user picks Chile at position 40 after Perú at position 176, Perú's button is
         * unchecked and row 176 is marked changed. That rebind happens on a later layout pass, by
         * which time selectedPhoneCode already points at Chile, so Perú is drawn unchecked.
         */
        private void selectRadioButton(AppCompatRadioButton view, int position) {
            view.setChecked(true);

            CodigoTelefoniaPais mPhoneCodeItem = (CodigoTelefoniaPais) data.get(position);

            // The identity check matters when the tapped button is itself lastChecked, which can
            // happen with a recycled holder. Skipping the uncheck in that case keeps the new check
            // from being undone straight away.
            if (lastChecked != null && lastChecked != view) {
                lastChecked.setChecked(false);
                notifyItemChanged(lastSelectedItem);
            }
            lastChecked = view;
            lastSelectedItem = position;

            // Assigned last. Only OK reads it synchronously, and rebinding from notifyItemChanged
            // happens later.
            selectedPhoneCode = mPhoneCodeItem;
        }
    }

    /**
     * NFD decomposition splits an accented letter into its base letter and a combining mark, and
     * the regex then drops every non-ASCII character. For example, "Japón" becomes "Japon" and
     * "españa" becomes "espana". A query typed with or without accents therefore matches the same
     * names.
     */
    private String normalizeText(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
}
