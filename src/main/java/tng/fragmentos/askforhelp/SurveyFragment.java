package tng.fragmentos.askforhelp;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.List;

import tng.actividades.AskForHelp;
import tng.adaptadores.AdaptadorBD;
import tng.adaptadores.AskForHelpAdapter;
import tng.auxiliares.ScreenUtils;
import tng.modelo.surveys.Encuesta;
import tng.modelo.surveys.ProjectInfo;
import tng.modelo.surveys.ProjectQuestion;
import tng.modelo.surveys.ProjectSurvey;
import tng.modelo.surveys.QuotationInfo;
import tng.modelo.surveys.QuotationSurvey;
import tng.modelo.surveys.Rating;

/**
 * fragmento que se encarga de tomar todas las encuestas, tanto de project como de quotation. Para distinguir entre los 2 tipos
 * de encuestas y saber que datos se tienen que mostrar se utiliza un identificador que se pone como "key" dentro del bundle
 * del fragmento.
 * Si el objeto "Parcelable" dentro del bundle es un {@link ProjectSurvey} el fragmento sabe que se la encuesta es de "Project" y
 * si es un {@link QuotationSurvey} es de quotation.
 * <p>
 * Algunas cosas importantes que distinguen este fragmento al momento de tomar la encuesta son el manejo de almacenamiento de
 * las preguntas. A medida que el usuario va deslizando a la siguiente página, este fragmento realiza un "backup" en la base de
 * datos, de esta manera, si el usuario no completo, o si sale o cierra la aplicación, la encuesta se queda con todos los datos
 * ingresados hasta ese momento, ya que todas las preguntas se habrán registrado en SQLite.
 * <p>
 * {@link ViewPager.OnPageChangeListener} ayuda a mostrar y ocultar el botón de enviar y mostrar un
 * mensaje de error al usuario cuando trata de ir a la siguiente pregunta sin haber llenado la actual.
 */
public class SurveyFragment extends Fragment implements AskForHelpViewPager.OnSwipeListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String PROJECT_SURVEY_KEY = "project_customer";
    public static final String QUOTATION_SURVEY_KEY = "quotation_customer";
    public static final String RATING_SURVEY_KEY = "ratings";
    public static final String RESULTS_SURVEY_FRAGMENT_TAG = "results_survey";

    public static final String TAG = "SurveyFragment";
    /**
     * Minimum gap in milliseconds between accepted clicks, compared against
     * SystemClock.elapsedRealtime().
     */
    public static final int MIN_TIME_CLICK = 1000;

    private AskForHelpViewPager viewPager;
    private LinearLayout indicadores;
    private AppCompatButton btnSubmit;

    private List<Rating> ratings = new ArrayList<>();
    private ProjectSurvey projectSurvey;
    private QuotationSurvey quotationSurvey;
    private Encuesta encuesta;
    private AdaptadorBD adaptadorBD;
    private HphUser user;
    private AskForHelpAdapter pageAdapter;
    private List<ProjectQuestion> questions = new ArrayList<>();
    private AskForHelp activity;
    private Toast mensajeError;
    private boolean isDragging;
    private boolean encuestaTerminada = false;
    private boolean dragCanceled = false;
    private boolean fromSQlite = false;
    private int ultimaContestada;
    private long lastTimeClick;

    /**
     * Factory method para obtener un {@link SurveyFragment} desde un bundle
     */
    public static SurveyFragment newInstance(Bundle data) {
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Requiere de {@link AdaptadorBD} y el objeto {@link HphUser} para poder obtener la {@link Encuesta} relacionada a este
     * contrato y el usuario logeado.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AskForHelp) getActivity();
        adaptadorBD = new AdaptadorBD(activity);
        user = adaptadorBD.obtenerUsuario();
    }

    /**
     * Método perteneciente al ciclo de vida del fragmento, en este se infla el layout, se instancia el {@link AskForHelpViewPager}
     * y el {@link LinearLayout} que contiene los íconos para identificar la página en la que estamos.
     * <p>
     * Se obtiene el objeto "Parcelable" que se mando en el bundle del fragmento y se guarda en un objeto {@link ProjectSurvey}
     * o uno {@link QuotationSurvey} dependiendo el tipo de datos que se mando.
     * <p>
     * Se inicializa a el {@link AskForHelpViewPager}, {@link #viewPager}, con todas sus dependencias y se inicia (si es primera vez
     * que se abre la encuesta) o se actualizan las preguntas con los datos existentes en la base de datos del dispositivo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_for_help_viewpager, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        indicadores = view.findViewById(R.id.dots);
        btnSubmit = view.findViewById(R.id.btn_submit);

        // The project key is checked first, so if both keys are present the survey is treated as a
        // project survey.
        if( getArguments().containsKey(PROJECT_SURVEY_KEY) ) {
            projectSurvey = getArguments().getParcelable(PROJECT_SURVEY_KEY);

            if( projectSurvey != null ) {
                ProjectInfo info = projectSurvey.getProjectInfo();
                inicializarPregunta(
                        info.getContractNumber().getValue(), projectSurvey.getProjectQuestions(),
                        info.getProjectContact().getEmail(), info.getProjectName().getValue(),
                        getString(R.string.customer_project));
                activity.setTitulo(projectSurvey.getProjectInfo().getProjectName().getValue());
            }
        } else if( getArguments().containsKey(QUOTATION_SURVEY_KEY) ) {
            quotationSurvey = getArguments().getParcelable(QUOTATION_SURVEY_KEY);

            if( quotationSurvey != null ) {
                QuotationInfo info = quotationSurvey.getQuotationInfo();
                inicializarPregunta(
                        info.preContractNumber.getValue(), quotationSurvey.getProjectQuestions(),
                        info.getQuotationContact().getEmail(), info.getQuotationName().getValue(),
                        getString(R.string.customer_quotation));
                activity.setTitulo(quotationSurvey.getQuotationInfo().getQuotationName().getValue());
            }
        }

        // These rating texts are looked up later by obtenerRatingText when the survey is
        // submitted.
        ratings = getArguments().getParcelableArrayList(RATING_SURVEY_KEY);

        viewPager.addOnPageChangeListener(this);
        viewPager.addOnSwipeListener(this);
        btnSubmit.setOnClickListener(this);

        setDotClickListener();

        return view;
    }

    /**
     * Método que valida el fragmento que se está mostrando en este momento y verifica si cumple con los datos esperados. En caso
     * de una {@link OpenQuestion} se verifica si tiene una respuesta de texto y en caso de una {@link CloseQuestion} se verifica
     * si se seleccionó una opción válida.
     *
     * Si el fragmento que deslizamos no es válido, se cancela el deslizamiento, asi se evita que se puedan brincar las preguntas
     *
     * @param position
     * @param offset
     * @param offsetPixels
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        Log.d(TAG, "OnPageScrolled");

        if( !validarFragmento( position ) ) {

            // When the current page is invalid, a drag of more than 150 pixels locks the pager
            // (NONE) and marks the drag so onTouchRelease can snap it back. Smaller offsets only
            // restrict the direction to IZQUIERDA.
            if( isDragging && offsetPixels > 150 ) {
                Log.d(TAG, "Drag cancelado");
                viewPager.setDirection(AskForHelpViewPager.Direcciones.NONE);
                dragCanceled = true;
            } else {
                viewPager.setDirection(AskForHelpViewPager.Direcciones.IZQUIERDA);
            }
        } else {
            viewPager.setDirection(AskForHelpViewPager.Direcciones.AMBAS);
        }

        // The keyboard from an open question is hidden on every scroll so it does not stay over
        // the next page.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if( getView() != null )
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        if( mensajeError != null ) {
            mensajeError.cancel();
        }
    }

    /**
     * Método que se llama cuando una página ha sido seleccionada. Si la pregunta anterior es válida se guarda en la base de
     * datos, en caso contrario se regresa a esa pregunta.
     *
     * Después se marca el indicador de la página y se muestra u oculta el botón de enviar según sea la última pregunta.
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {

        // The upper bound includes questions.size(), so one index past the last question still
        // reaches fillDot.
        if( position >= 0 && position <= questions.size() ) {

            if( position >= 1 ) {

                // While fromSQlite is true, the jump that restores the last answered page must not
                // validate or save the page before it, so this whole step is skipped until
                // onResume clears the flag.
                if(!fromSQlite) {
                    if( validarFragmento( position - 1 ) ) {
                        modificarPregunta( questions.get(position - 1) );
                    } else {
                        // Going back to an invalid previous page makes the ViewPager call
                        // onPageSelected again for position - 1. Position is lowered here too so
                        // the dot and the submit button below match the page actually shown.
                        viewPager.setCurrentItem( position - 1 );
                        position -= 1;
                    }
                }
            } else {

                // Page 0 has no previous page, so it is validated and saved on its own.
                if( validarFragmento( position ) ) {
                    modificarPregunta( questions.get(position) );
                }
            }
        }

        fillDot(position);

        if( position < questions.size() ) {
            if( position == questions.size() - 1 ) {
                mostrarBotonSubmit();
            } else {
                ocultarBotonSubmit();
            }
        }
    }

    /**
     * Método para saber el estado del scroll que se está realizando dentro de viewPager
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(TAG, "Estado: " + state);
        isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }

    /**
     * Método que es llamado cuando se desliza a la izquierda, se utiliza cuando se intenta pasar a una pregunta que se encuentra
     * con respuesta pendiente, este método lanza un error informando al usuario que no se a completado la pregunta actual.
     */
    @Override
    public void onSwipeRight() {
        Log.d(TAG, "Swipe Right");

        if( !validarFragmento(viewPager.getCurrentItem()) ) {
            viewPager.setDirection(AskForHelpViewPager.Direcciones.IZQUIERDA);

            // No toast on the last page, since that page is completed through the submit button,
            // which shows its own message.
            if( viewPager.getCurrentItem() != questions.size() - 1 ) {
                if( mensajeError != null ) {
                    mensajeError.cancel();
                }

                mensajeError = Toast.makeText(activity, R.string.customer_error_invalido, Toast.LENGTH_SHORT);
                mensajeError.show();
            }
        } else {
            viewPager.setDirection(AskForHelpViewPager.Direcciones.DERECHA);
        }
    }

    @Override
    public void onSwipeLeft() {
        Log.d(TAG, "OnSwipeLeft");
    }

    @Override
    public void onTouchRelease() {
        Log.d(TAG, "On Touch Release, dragCanceled : " + dragCanceled);
        if( dragCanceled ) {
            dragCanceled = false;

            // Setting the current item to itself settles the half-dragged page back in place. The
            // direction is then reset to IZQUIERDA because the page is still invalid.
            viewPager.setCurrentItem( viewPager.getCurrentItem() );
            viewPager.setDirection(AskForHelpViewPager.Direcciones.IZQUIERDA);
        }
    }

    /**
     * Método que reacciona a los "clicks", se utiliza para validad el botón submit, se valida la encuesta y en caso de ser todo
     * correcto se pasa a mostrar los resultados, en caso contrario se muestra un mensaje de error
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        //Previene multiples clicks a la vez
        if(SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
            return;
        } else {
            lastTimeClick = SystemClock.elapsedRealtime();
        }

        switch (v.getId()) {
            case R.id.btn_submit:

                // The page being submitted is saved here because pages are otherwise saved only
                // when the user leaves them in onPageSelected or in onStop.
                if( validarFragmento( viewPager.getCurrentItem() ) ) {
                    modificarPregunta(questions.get(viewPager.getCurrentItem()));
                    enviarEncuesta();
                } else {
                    mensajeError = Toast.makeText(activity, getString(R.string.customer_submit_error), Toast.LENGTH_SHORT);
                    mensajeError.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Método que pertenece al ciclo de vida de este fragmento, se utiliza para poder guardar los datos que se ingresaron en este
     * fragmento cuando este se remueva
     *
     * se itera a todas las preguntas de la encuesta con el fin de buscar si alguna de estas tiene respuesta, en caso  de tenerla
     * se guarda en la base de datos.
     */
    @Override
    public void onStop() {
        super.onStop();

        // After submission the answers were already written by enviarEncuesta, so the questions
        // are not written again.
        if( !encuestaTerminada ) {
            for( ProjectQuestion pregunta : questions ) {
                // Only questions with a non-blank answer or a non-zero rating are saved.
                // getAnswer() must not be null here, because trim is called on it.
                if( pregunta.getAnswer().trim().equalsIgnoreCase("") &&
                        pregunta.getRating() == 0 ) {
                    continue;
                }
                modificarPregunta( pregunta );
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if( fromSQlite ) {
            // Jumps to the first unanswered page restored from SQLite. onPageSelected is called
            // directly so the dots and the submit button are set even if the pager does not report
            // the change.
            viewPager.setCurrentItem( ultimaContestada );
            onPageSelected( ultimaContestada );

            // Cleared only after the jump, so the restore does not save the page before it.
            fromSQlite = false;
        }
    }

    /**
     * Método que inicializa las preguntas del {@link AskForHelpViewPager}, primero busca si este contrato tiene una encuesta ligada
     * a este contrato y a este usuario. Sí no se encuentra se guarda la nueva encuesta en la base de datos.
     * <p>
     * Cuando se obtiene el encuesta de la base de datos y las preguntas, se actualiza la pregunta con la información más actualizada
     * para ser mostrada como dato inicial dentro del {@link AskForHelpViewPager}
     * <p>
     * La última pregunta que se contesto es la información que se encuentra en la base de datos, de esa manera evitamos crear
     * el viewPager desde 0
     *
     * @param idContrato id del contrato, el cual se asociara a la pregunta
     * @param preguntas lista de preguntas, puede ser de preguntas de "Project" o de "quotation"
     */
    public void inicializarPregunta(String idContrato, List<ProjectQuestion> preguntas, String emailTo, String surveyName, String surveyType) {
        encuesta = adaptadorBD.obtenerEncuesta(idContrato);

        // A survey not found for this contract is created and stored, so later loads find it.
        if( encuesta == null ) {
            guardarEncuesta(idContrato, emailTo, surveyName, surveyType);
        }

        actualizarPreguntas(preguntas);

        pageAdapter = new AskForHelpAdapter(getChildFragmentManager(), questions);
        // Must run after actualizarPreguntas, which sets the survey questions this scan reads.
        ultimaContestada = obtenerUltimaContestada( encuesta.getPreguntas() );

        viewPager.setAdapter(pageAdapter);
        // Keeps every question page created, so validarFragmento can reach any position without
        // the page being destroyed off screen. A single question gives 0, which the ViewPager
        // raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(preguntas.size() - 1);

        createDots();

        // Tells onResume to restore the saved position and tells onPageSelected to skip saving
        // during that jump.
        fromSQlite = true;
    }

    /**
     * Método que valida el fragmento, este método verifica el tipo de pregunta que se buscá y se valida el valor guardado dentro
     * del fragmento. El fragmento puede ser de preguntas cerradas o abiertas, en el caso de las abiertas el objeto debe de tener
     * almenos una letra mientras que en el caso de las cerradas se debe de seleccionar un rating válido.
     *
     * @param position se ocupa la pocisión ya que es la manera más facil de obtener un fragmento
     * @return true si la pregunta del fragmento es válida
     */
    public boolean validarFragmento(int position) {

        Fragment f = pageAdapter.getFragment(position);
        boolean valid = false;

        if( f instanceof OpenQuestion) {
            OpenQuestion fo = (OpenQuestion)f;
            valid = fo.isValid();
        } else  if( f instanceof CloseQuestion) {
            CloseQuestion fc = (CloseQuestion)f;
            valid = fc.isValid();
        }

        return valid;
    }

    /**
     * Método que guarda la pregunta modificada por el usuario en la base de datos.
     *
     * De esta manera la encuesta puede quedar almacenada al momento en que el usuario se salga de la encuesta
     * (se deslizen las preguntas)
     *
     * @param preguntaModificada
     */
    public void modificarPregunta(ProjectQuestion preguntaModificada) {
        // Each save writes the question under the survey id and refreshes the pager so pages show
        // the stored values.
        adaptadorBD.insertarPregunta(encuesta.getId(), preguntaModificada);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Método que guarda la encuesta dentro de la base de datos, se utiliza cada vez que se une por primera vez a esta encuesta
     * y se registra todo lo necesario para que la encuesta al momento de restaurar la aplicación esta se pueda mostrar
     *
     * @param idContrato no. de contrato para identificar la encuesta
     * @param emailTo
     * @param surveyName
     * @param surveyType
     */
    public void guardarEncuesta(String idContrato, String emailTo, String surveyName, String surveyType) {
        encuesta = new Encuesta();
        encuesta.setContractNumber(idContrato);
        encuesta.setEmail(user.getEmail());
        // Stored as first name, a space, then last name.
        encuesta.setUserName(TextUtils.concat(user.getName(), " ", user.getLastName()).toString());
        encuesta.setTerminal(getString(R.string.app_name2));
        encuesta.setStatus("N");
        encuesta.setEmailTo(emailTo);
        encuesta.setSurveyName(surveyName);
        encuesta.setSurveyType(surveyType);
        adaptadorBD.insertarEncuesta(encuesta);
    }

    /**
     * Método que se encarga de actualizar las preguntas de la encuesta local con las preguntas que se obtuvieron de la API, esto
     * se realiza con el fin de mostrar al inicio de la encuesta las preguntas por default.
     * <p>
     * Se obtienen todas las preguntas locales de la encuesta, si estas existen
     * se actualizan los valores de la API con los valores de las preguntas locales.
     *
     * @param preguntas
     */
    public void actualizarPreguntas(List<ProjectQuestion> preguntas) {
        if( encuesta.getPreguntas() == null || encuesta.getPreguntas().isEmpty() ) {
            // First load or no local questions: the API questions are stored as they are, with ids
            // 1..n.
            for(int i = 0; i < preguntas.size(); i++) {
                preguntas.get(i).setId(i + 1);
            }

            encuesta.setPreguntas(preguntas);
            this.questions = encuesta.getPreguntas();
            return;
        }

        // Local answers are matched to API questions by list position, not by id. Extra API
        // questions keep their default values. Local questions past the end of the API list are
        // dropped when the list is replaced below.
        for(int i = 0; i < preguntas.size(); i++) {
            ProjectQuestion preguntaAzure = preguntas.get(i);

            if( i < encuesta.getPreguntas().size() ) {
                ProjectQuestion preguntaLocal = encuesta.getPreguntas().get(i);

                if( preguntaLocal != null ) {
                    preguntaAzure.setRating(preguntaLocal.getRating());
                    preguntaAzure.setQuestionType(preguntaLocal.getQuestionType());
                    preguntaAzure.setAnswer(preguntaLocal.getAnswer());
                    preguntaAzure.setQuestionMaxRate(preguntaLocal.getQuestionMaxRate());
                    preguntaAzure.setRatingText(preguntaLocal.getRatingText());
                }
            }

            // Ids are always reassigned 1..n by position so the stored questions line up with the
            // API list on the next load.
            preguntaAzure.setId(i + 1);
        }

        encuesta.setPreguntas(preguntas);
        this.questions = preguntas;
    }

    /**
     * Método que obtiene la última pregunta contestada por medio de un for {[for ( i; evaluate condition; i++ ) {}]}
     * se itera a todas las preguntas y se revisa si la pregunta ha sido respondida este valor depende del tipo de pregunta
     * cerrada o abierta.
     * <p>
     * Si el i es menor al size de las preguntas esto significa que se encontro una pregunta que no ha sido contestada
     * por lo que terminamos el ciclo si no hay una pregunta que no ha sido contestada entonces el valor de i va ser igual
     * al size de las preguntas, esto ocasiona que el siguiente si regrese el último valor de la lista de preguntas.
     *
     * @param preguntas preguntas de la encuesta local
     * @return la nueva posicion donde el fragment de encuesta se tiene que mostrar
     */
    public int obtenerUltimaContestada(List<ProjectQuestion> preguntas) {
        // A survey with no stored question list starts on page 0.
        if( preguntas == null ) {
            return 0;
        }

        int i;
        int size = preguntas.size();

        // Stops at the first open question with an empty answer or close question with rating 0.
        // Questions of any other type count as answered.
        for(i = 0; i < size; i++ ) {
            ProjectQuestion pregunta =  preguntas.get(i);

            if( pregunta.getQuestionType().equalsIgnoreCase("open") && TextUtils.isEmpty(pregunta.getAnswer()) ||
                pregunta.getQuestionType().equalsIgnoreCase("close") && pregunta.getRating() == 0 ) {
                break;
            }
        }

        // When every question is answered, the last page is shown instead of one past the end. An
        // empty list returns -1.
        if( i >= size ) {
            i = size - 1;
        }

        return i;
    }

    /**
     * Método que crea los indicadores de la encuesta
     *
     * Al tamaño de la pantalla en pixeles se le restan los márgenes (14dp por punto) y se divide entre la cantidad de
     * preguntas para obtener el tamaño de cada punto.
     *
     * Pero este tamaño puede ser muy grande, por lo cual se verifica si este no es mayor a 15dp, si es mayor
     * se usa ese tamaño
     */
    public void createDots() {
        int tamanioMargenes = ScreenUtils.dpToPx(14) * questions.size();
        // Each dot gets an equal share of the width left after the 14dp margins, capped at 15dp.
        // If dpToPx(14) gave 42 and dpToPx(15) gave 45 on a 1080px screen with 10 questions, (1080
        // - 419) / 10 = 66 is capped to 45.
        int tamanio = (ScreenUtils.getScreenWidthPixels() - (tamanioMargenes - 1)) / questions.size();

        if( tamanio > ScreenUtils.dpToPx(15) ) {
            tamanio = ScreenUtils.dpToPx(15);
        }

        for(int i = 0; i < questions.size(); i++) {
            ImageView dot = new ImageView(activity);
            dot.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tng_circulo_relleno));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tamanio, tamanio);
            lp.setMargins(ScreenUtils.dpToPx(14), 0, 0, 0);
            MarginLayoutParamsCompat.setMarginStart(lp, ScreenUtils.dpToPx(14));

            // Only the last dot also gets an end margin, so the row is padded on both sides.
            if( i == questions.size() - 1 ) {
                lp.setMargins(ScreenUtils.dpToPx(14),0,ScreenUtils.dpToPx(14),0);
                MarginLayoutParamsCompat.setMarginStart(lp, ScreenUtils.dpToPx(14));
                MarginLayoutParamsCompat.setMarginEnd(lp, ScreenUtils.dpToPx(14));
            }

            dot.setLayoutParams(lp);

            indicadores.addView(dot);
        }
    }

    /**
     * Método que marca (llena) el "dot"
     *
     * @param currentPosition
     */
    public void fillDot(int currentPosition) {

        if( questions.isEmpty() ) {
            return;
        }

        try {
            // All dots are reset first so only the current one stays highlighted.
            clearDots();

            ImageView currentDot = (ImageView) indicadores.getChildAt(currentPosition);
            currentDot.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tng_circulo_relleno_amarillo));

        } catch (IndexOutOfBoundsException iob) {
            iob.printStackTrace();
        }
    }

    public void clearDots() {
        int size = indicadores.getChildCount();
        for(int i = 0; i < size; i++) {
            ImageView dot = (ImageView) indicadores.getChildAt(i);
            dot.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tng_circulo_relleno));
        }
    }

    /**
     * Método que se encarga de mostrar mediante un efecto de desvanecimiento el botón Enviar.
     *
     * Este botón está en invisible (INVISIBLE) y para mostrarlo se establece el Listener en un {@link Animation.AnimationListener},
     * este Listener se encarga de detectar cuando la animación ha terminado, cuando la animación a terminado se muestra el botón
     */
    public void mostrarBotonSubmit() {
        Animation fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnSubmit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Animates only when the button is hidden. It becomes VISIBLE only when the fade ends, so
        // a call during the fade starts the fade again.
        if( btnSubmit.getVisibility() == View.INVISIBLE ) {
            btnSubmit.startAnimation(fadeInAnim);
        }
    }

    /**
     * Método que oculta el botón submit cuan este no sea la última pesgunta de la encuesta. Este método al igual que los demás
     * utiliza el {@link Animation.AnimationListener} con el fin de saber cuando esté ha terminado y poder ocultar el botón
     */
    public void ocultarBotonSubmit() {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnSubmit.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The button is set INVISIBLE only when the fade-out ends, so it stays clickable while
        // fading.
        if( btnSubmit.getVisibility() == View.VISIBLE ) {
            btnSubmit.startAnimation(fadeOutAnim);
        }
    }

    /**
     * Método que obtiene el String[] de los textos del rating, esto se ocupa cuando se ocupa mostrar un dato
     * que este en conjunto con la respuesta del usuario.
     *
     * Los valores por string[] se busca por medio del maxRate o MaxEscala. Esto es porque al quere guardar un dato de respuesta
     * junto con su significado se necesita obtener este valor para poderlo guardar y mas adelante poder mostrarlo.
     *
     * @param maxRate
     * @return los textos del rating o null si no hay uno con ese maxRate
     */
    public String[] obtenerRatingText(int maxRate) {
        for( Rating r : ratings ) {
            if( r.getMaxRate() == maxRate ) {
                // Only the whole string is trimmed. Each comma-separated item keeps any spaces
                // around it.
                return r.getValue().trim().split(",");
            }
        }

        return null;
    }

    /**
     * Método que se encarga de mandar a la siguiente pantalla en este caso un {@link ResultSurveyFragment} con el objeto
     * encuesta dentro del bundle. Este métodos obtiene el rate y su significado por medio de una serie de cálculos en las respuestas
     *
     * Se itera en todas las preguntas y se verifica que tipo de pregunta es. Si es una pregunta cerrada se obtiene su MaxEscala o
     * maxRate, la suma de los ratings y el total de la suma del MaxEscala.
     *
     * Si no hay preguntas cerradas el rate queda vacío.
     */
    public void enviarEncuesta() {
        int valueMax = 0;
        int suma = 0;
        int sumaMax = 0;

        for(ProjectQuestion pregunta : questions) {
            if( pregunta.getQuestionType().equalsIgnoreCase("close")) {
                // valueMax is the largest maxRate among close questions and picks the rating text
                // table, while sumaMax adds every maxRate so questions on different scales weigh
                // by their own range.
                valueMax = Math.max(valueMax, Integer.parseInt(pregunta.getQuestionMaxRate()));
                suma += pregunta.getRating();
                sumaMax += Integer.parseInt(pregunta.getQuestionMaxRate());
            }
        }

        String rate = "";
        String rateText = "";
        int rateCal = 0;

        if( valueMax != 0 ) {
            String[] ratingText = obtenerRatingText(valueMax);
            double tamanioEscala = 100.0 / (double) valueMax;
            double suma1 = (double) suma * 100.0;
            double sum2 = suma1 / (double) sumaMax;

            // Rounds the overall percentage onto the scale of the largest maxRate. With close
            // questions rated 3 of 5 and 8 of 10: valueMax 10, suma 11, sumaMax 15, tamanioEscala
            // 10, sum2 about 73.33, so rateCal is round(7.33) = 7 and rateText is ratingText[6].
            // With 4 of 5 and 5 of 5: tamanioEscala 20, sum2 90, round(4.5) = 5.
            rateCal = (int) Math.round(sum2 / tamanioEscala);
            rateText = ratingText[rateCal - 1];
        }

        // When there are no close questions, rateCal stays 0 and both rate and rateText are saved
        // empty.
        rate = rateCal == 0 ? "" : "" + rateCal;

        encuesta.setRate(rate);
        encuesta.setRateText(rateText);
        // A survey is created with status "N" in guardarEncuesta. Submitting it changes the status
        // to "C" before it is stored.
        encuesta.setStatus("C");

        adaptadorBD.updateEncuesta(encuesta);

        Fragment resultsFragment = null;

        if( projectSurvey != null ) {
            resultsFragment = ResultSurveyFragment.newInstance(encuesta, projectSurvey);
        } else if( quotationSurvey != null ) {
            resultsFragment = ResultSurveyFragment.newInstance(encuesta, quotationSurvey);
        }

        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, 0, 0, R.anim.slide_in_right)
                .replace(R.id.contenedor, resultsFragment, RESULTS_SURVEY_FRAGMENT_TAG)
                .commit();
        // Set last so onStop, which runs as this fragment is replaced, skips re-saving the
        // questions.
        encuestaTerminada = true;
    }

    public AskForHelpViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Método que agrega el click listener a todos los dots, este clicklistener se encarga de mostrar la página seleccionada
     * por los dots, se verifica si este es de un index mayor o menor.
     *
     * Si es menor se muestra esa página quiera decir que el index de este dot si esta en el array de preguntas al cual el usuario
     * ya contesto anteriormente
     *
     * Estas preguntas validas tanto por el límite de indices para evitar un brinco y por el rango permitiendo sólo ir 1 pregunta
     * adelante
     */
    private void setDotClickListener() {
        for(int i = 0; i < indicadores.getChildCount(); i++) {
            ImageView dot = (ImageView) indicadores.getChildAt(i);
            final int position = i;
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on an earlier dot always jumps back. The validity check below then
                    // runs against the page that was just shown.
                    if( position < viewPager.getCurrentItem() ) {
                        viewPager.setCurrentItem(position);
                    }

                    if( validarFragmento(viewPager.getCurrentItem()) ) {
                        int diferencia = position - viewPager.getCurrentItem();
                        // Moving forward is allowed only to the next page, and only when the
                        // current page is valid.
                        if( diferencia == 1 ) {
                            viewPager.setCurrentItem(position);
                        }
                    } else {
                        mensajeError = Toast.makeText(activity, R.string.customer_error_invalido, Toast.LENGTH_SHORT);
                        mensajeError.show();
                    }
                }
            });
        }
    }

    /**
     * Método que elimina de la base de datos las preguntas de la encuesta, pregunta a pregunta.
     */
    private void eliminarPreguntasEncuesta() {
        if( encuesta != null ) {
            for(ProjectQuestion pregunta : encuesta.getPreguntas()) {
                adaptadorBD.eliminarPregunta(encuesta.getId(), pregunta);
            }
        }
    }
}
