/*
 * Walks the project and quotation menus of MainActivity as a signed-in user from openHome and
 * checks what each screen shows: texts, list sizes, progress and the intents it starts. Screens
 * change only through tapMenu, tapRow and tap, which idle past the double-tap guard, and each
 * fragment is looked up by its tag. The ANA user has projects and a quotation; the LUIS user has
 * neither, so those two tests expect a toast and no fragment.
 */
package tng.fragmentos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alretia.myhph.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tng.actividades.MainActivity;

/** TNG projects and quotations: status, team work, quotation status, sales team. */
public class ProjectsTest extends TngCustomerTest {

    /**
     * Row 1 of the two-row project list opens the detail, and the detail's floating button then
     * opens the map fragment.
     */
    @Test
    public void projectStatusShowsTheChosenProjectAndItsPlace() throws Exception {
        MainActivity main = openHome(ANA);
        tapMenu(main, "home_fragment", "Proyecto");
        tapMenu(main, "project_fragment", "Estatus del proyecto");

        ListView projects = fragment(main, MainActivity.PROJECTS_LIST_FRAGMENT_TAG).getView().findViewById(R.id.lista);
        assertEquals(2, projects.getCount());
        assertEquals("Chalán Tuxpan", text(row(projects, 1), R.id.nombre));
        // tapRow idles 1100 ms before clicking, so this tap is not swallowed by the guard against
        // a second tap within a second of the menu tap.
        tapRow(projects, 1);

        View detail = fragment(main, "project_detail_fragment").getView();
        assertEquals("TNG-2302", text(detail, R.id.contract));
        assertEquals("9 días transcurridos", text(detail, R.id.elapsed_days));
        // The percent text and the bar must agree: 15 in the text and 15 as the bar's progress.
        assertEquals("15% de avance", text(detail, R.id.porcentaje_progreso));
        assertEquals(15, ((ProgressBar) detail.findViewById(R.id.barra_progreso)).getProgress());
        ListView movements = detail.findViewById(R.id.movimientos);
        assertEquals(2, movements.getCount());
        assertEquals("11/03/2024 08:00", text(row(movements, 0), R.id.fecha_movimiento));

        tap(detail.findViewById(R.id.fab));
        View map = fragment(main, "project_mapa").getView();
        assertEquals("MUELLE DE SERVICIO", text(map, R.id.position));
    }

    @Test
    public void teamWorkListsTheMembersToCallOrMail() throws Exception {
        // Registers an activity for dial and sendto intents on the shadow package manager, so the
        // call and mail intents resolve.
        installDialerAndMail();
        MainActivity main = openHome(ANA);
        tapMenu(main, "home_fragment", "Proyecto");
        tapMenu(main, "project_fragment", "EQUIPO DE TRABAJO");
        // Row 0 is the first project, whose contract differs from the one the status test opens.
        tapRow(fragment(main, MainActivity.PROJECTS_LIST_FRAGMENT_TAG).getView().findViewById(R.id.lista), 0);

        View team = fragment(main, "teamwork").getView();
        assertEquals("TNG-2301", text(team, R.id.contract));
        ListView members = team.findViewById(R.id.lista_empleados);
        assertEquals(2, members.getCount());
        assertEquals("Marta Salas", text(row(members, 0), R.id.nombre));

        tap(row(members, 0).findViewById(R.id.mail));
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so the next call returns the dial intent rather than this one again.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"marta.salas@tng.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Proyecto No. TNG-2301", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Jorge has no desk phone: his cellphone is dialled.
        tap(row(members, 1).findViewById(R.id.tel));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the number as a tel URI in its data, not as an extra.
        assertEquals("tel:+52 229 100 0102", call.getDataString());
    }

    @Test
    public void quotationStatusShowsTheQuotationMovements() throws Exception {
        // No list tap here: the quotation detail is expected as soon as the menu row is tapped.
        MainActivity main = openHome(ANA);
        tapMenu(main, "home_fragment", "Cotización");
        tapMenu(main, "quotation_fragment", "Estatus de cotización");

        View detail = fragment(main, "quotation_detail").getView();
        assertEquals("COT-2405", text(detail, R.id.contract));
        assertEquals("6 días transcurridos", text(detail, R.id.elapsed_days));
        ListView movements = detail.findViewById(R.id.movimientos);
        assertEquals(3, movements.getCount());
        assertEquals("Inspección técnica", text(row(movements, 1), R.id.movimiento));
    }

    @Test
    public void salesTeamListsTheQuotationTeam() throws Exception {
        MainActivity main = openHome(ANA);
        tapMenu(main, "home_fragment", "Cotización");
        tapMenu(main, "quotation_fragment", "Equipo de ventas");

        // The sales team shows the same quotation contract as the status screen, with one member
        // and that member's job title.
        View team = fragment(main, "teamsale").getView();
        assertEquals("COT-2405", text(team, R.id.contract));
        ListView members = team.findViewById(R.id.lista_empleados);
        assertEquals(1, members.getCount());
        assertEquals("Irene Campos", text(row(members, 0), R.id.nombre));
        assertEquals("Ejecutiva de ventas", text(row(members, 0), R.id.job_position));
    }

    @Test
    public void aUserWithoutProjectsIsToldSo() throws Exception {
        // signIn gives LUIS the same permissions as ANA; the difference is that this user has no
        // projects.
        MainActivity main = openHome(LUIS);
        tapMenu(main, "home_fragment", "Proyecto");
        tapMenu(main, "project_fragment", "Estatus del proyecto");

        waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("No tienes proyectos", ShadowToast.getTextOfLatestToast());
        // Both lookups give null: neither the list nor the detail fragment was added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MainActivity.PROJECTS_LIST_FRAGMENT_TAG));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("project_detail_fragment"));
    }

    @Test
    public void aUserWithoutQuotationsIsToldSo() throws Exception {
        MainActivity main = openHome(LUIS);
        tapMenu(main, "home_fragment", "Cotización");
        tapMenu(main, "quotation_fragment", "Equipo de ventas");

        waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("No tienes cotizaciones", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("teamsale"));
    }
}
