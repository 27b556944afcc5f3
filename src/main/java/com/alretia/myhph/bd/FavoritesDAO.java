/*
 * Keeps the user's saved favorites in four SQLite tables, one each for railways, vessels,
 * containers and transports, using the writable database the constructor takes from DBAdapter.
 * Each kind follows one pattern: an add method copies model fields into ContentValues, an exists
 * method looks for a row with the same key, and its answer picks an insert or an update. The get
 * methods run a projection query and turn each cursor row into a new model object, and the delete
 * methods remove one keyed row or empty a whole table. Keys differ by kind: railways and vessels
 * match on reference, containers on container id (or reference when the id is empty) plus
 * terminal, and transports on folio. Every where clause is built as text, with each value escaped
 * by quote, and vessel, container and transport rows written by the add methods get a status flag
 * of 1 and a created time taken from one instant captured at construction.
 */
package com.alretia.myhph.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.ContainerTransport;
import com.alretia.myhph.model.HPHTransport;
import com.alretia.myhph.model.NameValue;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.DateUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method runs its SQL synchronously on the calling thread and opens no transaction of its
 * own.
 */
public class FavoritesDAO {

    /**
     * Log tag used by addFavoriteTransport and actualizarContenedor.
     */
    private static final String TAG = "FavoritesDAO";

    /**
     * Names of the container table and its columns. Several where clauses in this class write
     * column names as literals instead of these constants (company_id, container_id,
     * railway_reference, vessel_reference, vessel_status), so renaming a column means changing
     * both the constant and those literals.
     */
    public static final String TABLE_CONTAINERS = "table_containers";
    public static final String CONTAINER_KEY_ID = "idkey_container";
    public static final String C_CONTAINER_ID = "container_id";
    public static final String C_CONTAINER_TRAFFIC = "container_traffic";
    public static final String C_CONTAINER_STATUS = "container_status";
    public static final String C_CONTAINER_SIZE = "container_size";
    public static final String C_CONTAINER_TYPE = "container_type";
    public static final String C_CONTAINER_CARGO = "container_cargo";
    public static final String C_CONTAINER_ARRIVAL = "container_arrival";
    public static final String C_CONTAINER_ARRIVAL_BY = "container_arrival_by";
    public static final String C_CONTAINER_DEPARTURE = "container_departure";
    public static final String C_CONTAINER_PLATE = "container_plate";
    public static final String C_CONTAINER_VESSELNAME = "container_vessel_name";
    public static final String C_CONTAINER_REFERENCE = "container_reference";
    public static final String C_CONTAINER_REMOVEDBY = "container_removed_by";
    public static final String C_CONTAINER_STATUS_FV = "container_status_fv";
    public static final String C_CONTAINER_CREATED = "container_created";
    public static final String C_CONTAINER_STRIPPED = "container_stripped";
    public static final String C_CONTAINER_REQUESTNUMBER = "container_requestnumber";
    public static final String C_CONTAINER_BOOKING = "container_booking";
    public static final String C_CONTAINER_STATE = "container_state";
    /**
     * The column text is previus_state, without the container_ prefix its neighbours carry; the
     * container queries here use exactly this text.
     */
    public static final String C_CONTAINER_PREVIUS_STATE = "previus_state";
    public static final String C_CONTAINER_YARD = "container_yard";
    public static final String C_CONTAINER_SERVICES = "container_services";
    public static final String C_CONTAINER_TERMINAL = "container_terminal";

    /**
     * Railway table and columns. The start, end and departure date columns appear in both railway
     * projections, but neither railway write method in this class puts a value into them.
     */
    public static final String TABLE_RAILWAYS = "table_railway";
    public static final String RAILWAY_KEY_ID = "idkey_railway";
    public static final String C_RAILWAY_END_OPERATION_DATE = "railway_end_operations_date";
    public static final String C_RAILWAY_START_OPERATION_DATE = "railway_start_operations_date";
    public static final String C_RAILWAY_REFERENCE = "railway_reference";
    public static final String C_RAILWAY_DESTINATION_CITY = "railway_destination_city";
    public static final String C_RAILWAY_ORIGIN_CITY = "railway_origin_city";
    public static final String C_RAILWAY_PERCENTAGE = "railway_percentage";
    public static final String C_RAILWAY_TRAFIC = "railway_trafic";
    public static final String C_RAILWAY_LINE = "railway_line";
    public static final String C_RAILWAY_DEPARTURE_DATE = "railway_departure_date";
    /**
     * Column shared by all four tables: for vessels, containers and transports it holds the
     * terminal argument, for railways the company id taken from the model.
     */
    private static final String C_COMPANY_ID = "company_id";

    public static final String TABLE_VESSELS = "table_vessels";

    /**
     * Vessel rows are keyed by reference alone; vessel_status 1 marks the rows that the terminal
     * listing and existsVesselByStatus select.
     */
    public static final String VESSEL_KEY_ID = "idkey_vessel";
    public static final String C_VESSEL_CREATED = "vessel_created";
    public static final String C_VESSEL_NAME = "vessel_name";
    public static final String C_VESSEL_REFERENCE = "vessel_reference";
    public static final String C_VESSEL_ESTIMATED_ARRIVAL = "vessel_estimated_arrival";
    public static final String C_VESSEL_ESTIMATED_DEPARTURE = "vessel_estimated_departure";
    public static final String C_VESSEL_ACTUAL_ARRIVAL = "vessel_actual_arrival";
    public static final String C_VESSEL_ACTUAL_BERTH = "vessel_actual_berth";
    public static final String C_VESSEL_ACTUAL_DEPARTURE = "vessel_actual_departure";
    public static final String C_VESSEL_CUSTOM_REGISTER = "vessel_custom_register";
    public static final String C_VESSEL_CLOSING = "vessel_closing";
    public static final String C_VESSEL_INITIAL_OPERATION = "vessel_initial_operation";
    public static final String C_VESSEL_FINAL_OPERATION = "vessel_final_operation";
    public static final String C_VESSEL_INITIAL_DESCHARGE = "vessel_initial_descharge";
    public static final String C_VESSEL_FINAL_DESCHARGE = "vessel_final_descharge";
    public static final String C_VESSEL_INBOUND_VOYAGE = "vessel_inbound_voyage";
    public static final String C_VESSEL_OUTBOUND_VOYAGE = "vessel_outbound_voyage";
    public static final String C_VESSEL_LAST_UPDATE = "vessel_last_update";
    public static final String C_VESSEL_STATUS = "vessel_status";
    public static final String C_VESSEL_TERMINAL = "vessel_terminal";

    public static final String TABLE_TRANSPORTS = "table_transports";

    /**
     * Transport rows are keyed by the folio column; status_fv 1 marks the rows that the terminal
     * listing and existsTransportByStatus select.
     */
    public static final String TRANSPORT_KEY_ID = "idkey_transport";
    public static final String C_TRANSPORT_CREATED = "transport_created";
    /**
     * The stored column text is transport_table, not transport_plate; the plate value is written
     * to and read from that column.
     */
    public static final String C_TRANSPORT_PLATE = "transport_table";
    public static final String C_TRANSPORT_DATE = "transport_date";
    public static final String C_TRANSPORT_YARD_ARRIVAL = "transport_yard_arrival";
    public static final String C_TRANSPORT_SPF = "transport_spf";
    public static final String C_TRANSPORT_COMPANY = "transport_company";
    public static final String C_TRANSPORT_YARD_DEPARTURE = "transport_yard_departure";
    public static final String C_TRANSPORT_CRI_REGISTER = "transport_cri_register";
    public static final String C_TRANSPORT_CRI_CALL = "transport_cri_call";
    public static final String C_TRANSPORT_STATUS = "transport_status";
    public static final String C_TRANSPORT_FLOW = "transport_flow";
    public static final String C_TRANSPORT_SEARCH_FILTER = "transport_search_filter";
    public static final String C_TRANSPORT_TERMINAL = "transport_terminal";
    public static final String C_TRANSPORT_STATUS_FV = "transport_status_fv";
    public static final String C_TRANSPORT_IDFOLIO = "transport_idfolio";

    /**
     * Writable handle obtained once in the constructor and used by every read and write; no method
     * in this class closes it.
     */
    private SQLiteDatabase db;
    private NeuronTerminal nTerminal;
    /**
     * Instant fixed when this object is built. Every created value written by this instance is
     * that instant, not the time of the write, so an instance kept alive for a long time keeps
     * stamping the same old time.
     */
    private Date today;


    /**
     * Takes the database from the DBAdapter instance for this context, builds a NeuronTerminal
     * from the same context and captures the current time into today.
     */
    public FavoritesDAO(Context context) {
        DBAdapter mDatabase = DBAdapter.getInstance(context);
        db = mDatabase.getWritableDatabase();
        nTerminal = new NeuronTerminal(context);
        Calendar cal = Calendar.getInstance();
        today = new Date(cal.getTimeInMillis());
    }

    /**
     * Turns any value into a quoted SQL string literal through String.valueOf and
     * DatabaseUtils.sqlEscapeString, which wraps it in single quotes and doubles any quote inside:
     * the text it's becomes 'it''s'. A null value becomes the quoted four-letter text null, which
     * matches only a stored string null and not an SQL NULL.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /* ========================================================================================= */
    /* =======                                 FAV RAILWAYS                             ======== */
    /* ========================================================================================= */
    public void addRailwayToFavorites(Railway2 railway) {
        // Only fields whose NameValue and value are both non-null are put. On the update path a
        // missing field therefore keeps the value already stored; on the insert path that column
        // is simply left out of the insert.
        ContentValues values = new ContentValues();
        if (railway.getRailwayline() != null && railway.getRailwayline().getValue() != null) {
            values.put(C_RAILWAY_LINE, railway.getRailwayline().getValue());
        }
        if (railway.getReference() != null && railway.getReference().getValue() != null) {
            values.put(C_RAILWAY_REFERENCE, railway.getReference().getValue());
        }
        if (railway.getDestinationCity() != null && railway.getDestinationCity().getValue() != null) {
            values.put(C_RAILWAY_DESTINATION_CITY, railway.getDestinationCity().getValue());
        }
        if (railway.getOriginCity() != null && railway.getOriginCity().getValue() != null) {
            values.put(C_RAILWAY_ORIGIN_CITY, railway.getOriginCity().getValue());
        }
        if (railway.getTraffic() != null && railway.getTraffic().getValue() != null) {
            values.put(C_RAILWAY_TRAFIC, railway.getTraffic().getValue());
        }
        if (railway.getPercentage() != null && railway.getPercentage().getValue() != null) {
            values.put(C_RAILWAY_PERCENTAGE, railway.getPercentage().getValue());
        }
        // Unlike the other kinds, no terminal parameter is taken here; the company id comes
        // straight from the model.
        if (railway.getCompanyID() != null) {
            values.put(C_COMPANY_ID, railway.getCompanyID());
        }
        // Upsert by reference. existsRailway dereferences getReference() before querying, so a
        // railway whose reference NameValue is null cannot be stored through this method.
        if (!existsRailway(railway)) {
            DBAdapter.insert(db, TABLE_RAILWAYS, values);
        } else {
            // Updates every row sharing the reference, overwriting only the columns put above.
            String whereClause = "railway_reference = " + quote(railway.getReference().getValue());
            DBAdapter.update(db, TABLE_RAILWAYS, values, whereClause);
        }
    }

    /**
     * Copies the same fields as addRailwayToFavorites but always issues an update keyed by
     * reference, so nothing is written when no row has that reference yet.
     */
    public void updateRailway(Railway2 railway) {
        ContentValues values = new ContentValues();
        if (railway.getRailwayline() != null && railway.getRailwayline().getValue() != null) {
            values.put(C_RAILWAY_LINE, railway.getRailwayline().getValue());
        }
        if (railway.getReference() != null && railway.getReference().getValue() != null) {
            values.put(C_RAILWAY_REFERENCE, railway.getReference().getValue());
        }
        if (railway.getDestinationCity() != null && railway.getDestinationCity().getValue() != null) {
            values.put(C_RAILWAY_DESTINATION_CITY, railway.getDestinationCity().getValue());
        }
        if (railway.getOriginCity() != null && railway.getOriginCity().getValue() != null) {
            values.put(C_RAILWAY_ORIGIN_CITY, railway.getOriginCity().getValue());
        }
        if (railway.getTraffic() != null && railway.getTraffic().getValue() != null) {
            values.put(C_RAILWAY_TRAFIC, railway.getTraffic().getValue());
        }
        if (railway.getPercentage() != null && railway.getPercentage().getValue() != null) {
            values.put(C_RAILWAY_PERCENTAGE, railway.getPercentage().getValue());
        }
        if (railway.getCompanyID() != null) {
            values.put(C_COMPANY_ID, railway.getCompanyID());
        }

        // getReference() must be non-null here too; if its value is null, quote yields 'null' and
        // the update matches only a row whose reference is that text.
        String whereClause = "railway_reference = " + quote(railway.getReference().getValue());
        DBAdapter.update(db, TABLE_RAILWAYS, values, whereClause);
    }

    public ArrayList<Railway2> getFavoriteRailwaysTerminal() {

        ArrayList<Railway2> array = new ArrayList<Railway2>();
        String[] projection = new String[]{
                C_RAILWAY_LINE,
                C_RAILWAY_REFERENCE,
                C_RAILWAY_DESTINATION_CITY,
                C_RAILWAY_ORIGIN_CITY,
                C_RAILWAY_TRAFIC,
                C_RAILWAY_PERCENTAGE,
                C_RAILWAY_START_OPERATION_DATE,
                C_RAILWAY_END_OPERATION_DATE,
                C_RAILWAY_DEPARTURE_DATE,
                C_COMPANY_ID
        };
        // No where clause is passed, so every railway row is returned regardless of company or
        // terminal.
        Cursor cursor = DBAdapter.getData(db, TABLE_RAILWAYS, projection, null);
        // The cursor is placed on the first row and the loop runs getCount times, advancing one
        // row per pass; with no rows the body is skipped and an empty list comes back.
        cursor.moveToFirst();
        int iColumnLine = cursor.getColumnIndex(C_RAILWAY_LINE);
        int iColumnReference = cursor.getColumnIndex(C_RAILWAY_REFERENCE);

        int iColumnDestinationCity = cursor.getColumnIndex(C_RAILWAY_DESTINATION_CITY);
        int iColumnOriginCity = cursor.getColumnIndex(C_RAILWAY_ORIGIN_CITY);

        int iColumnTraffic = cursor.getColumnIndex(C_RAILWAY_TRAFIC);
        int iColumnPercentage = cursor.getColumnIndex(C_RAILWAY_PERCENTAGE);

        for (int i = 0; i < cursor.getCount(); i++) {
            Railway2 railway = new Railway2();
            railway.setCompanyID(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            // Only the value part of each NameValue is stored, so every field is rebuilt with an
            // empty name.
            railway.setRailwayline(new NameValue("", cursor.getString(iColumnLine)));
            railway.setReference(new NameValue("", cursor.getString(iColumnReference)));
            railway.setOriginCity(new NameValue("", cursor.getString(iColumnOriginCity)));
            railway.setDestinationCity(new NameValue("", cursor.getString(iColumnDestinationCity)));
            railway.setTraffic(new NameValue("", cursor.getString(iColumnTraffic)));
            // Percentage is read as an integer and turned back into text, so a stored 45 comes
            // back as "45".
            railway.setPercentage(new NameValue("", cursor.getInt(iColumnPercentage) + ""));
            array.add(railway);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }


    public ArrayList<Railway2> getFavoriteRailways(String reference) {
        ArrayList<Railway2> array = new ArrayList<Railway2>();
        String[] projection = new String[]{
                C_RAILWAY_LINE,
                C_RAILWAY_REFERENCE,
                C_RAILWAY_DESTINATION_CITY,
                C_RAILWAY_ORIGIN_CITY,
                C_RAILWAY_TRAFIC,
                C_RAILWAY_PERCENTAGE,
                C_RAILWAY_START_OPERATION_DATE,
                C_RAILWAY_END_OPERATION_DATE,
                C_RAILWAY_DEPARTURE_DATE,
                C_COMPANY_ID
        };

        // Same projection and mapping as getFavoriteRailwaysTerminal, limited to rows whose
        // reference equals the argument; the list is empty when none match.
        String where = "railway_reference = " + quote(reference);

        Cursor cursor = DBAdapter.getData(db, TABLE_RAILWAYS, projection, where);
        cursor.moveToFirst();
        int iColumnLine = cursor.getColumnIndex(C_RAILWAY_LINE);
        int iColumnReference = cursor.getColumnIndex(C_RAILWAY_REFERENCE);

        int iColumnDestinationCity = cursor.getColumnIndex(C_RAILWAY_DESTINATION_CITY);
        int iColumnOriginCity = cursor.getColumnIndex(C_RAILWAY_ORIGIN_CITY);

        int iColumnTraffic = cursor.getColumnIndex(C_RAILWAY_TRAFIC);
        int iColumnPercentage = cursor.getColumnIndex(C_RAILWAY_PERCENTAGE);

        for (int i = 0; i < cursor.getCount(); i++) {
            Railway2 railway = new Railway2();
            railway.setCompanyID(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            railway.setRailwayline(new NameValue("", cursor.getString(iColumnLine)));
            railway.setReference(new NameValue("", cursor.getString(iColumnReference)));
            railway.setOriginCity(new NameValue("", cursor.getString(iColumnOriginCity)));
            railway.setDestinationCity(new NameValue("", cursor.getString(iColumnDestinationCity)));
            // Concatenating with "" turns a null traffic value into the text "null", whereas the
            // terminal listing passes a null through unchanged.
            railway.setTraffic(new NameValue("", "" + cursor.getString(iColumnTraffic)));
            railway.setPercentage(new NameValue("", cursor.getInt(iColumnPercentage) + ""));
            array.add(railway);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    /**
     * Removes every railway row; there is no filter.
     */
    public void deleteFavoriteRailways() {
        DBAdapter.deleteAll(db, TABLE_RAILWAYS);
    }

    /**
     * Deletes every row sharing this railway's reference; getReference() must be non-null.
     */
    public void deleteRailway(Railway2 railway) {
        String whereClause = "railway_reference = " + quote(railway.getReference().getValue());
        DBAdapter.delete(db, TABLE_RAILWAYS, whereClause);
    }


    public boolean existsRailway(Railway2 railway) {
        boolean returnValue = false;
        String[] columns = {C_RAILWAY_REFERENCE};
        String whereClause = "railway_reference = " + quote(railway.getReference().getValue());
        Cursor cursor = DBAdapter.getData(db, TABLE_RAILWAYS, columns, whereClause);
        // True when at least one row carries the reference; addRailwayToFavorites uses this to
        // choose between insert and update.
        returnValue = cursor.getCount() > 0;
        cursor.close();
        return returnValue;
    }

    /* ========================================================================================= */
    /* =======                                 FAV VESSELS                              ======== */
    /* ========================================================================================= */

    public void addVesselToFavorites(Vessel2 vessel, String terminal) {
        // Builds the full vessel row every time. Name and reference are always put through
        // String.valueOf, so a null value is stored as the text null, while getVessel() and
        // getReference() themselves must be non-null.
        ContentValues values = new ContentValues();
        values.put(C_VESSEL_TERMINAL, terminal);
        values.put(C_VESSEL_NAME, String.valueOf(vessel.getVessel().getValue()));
        values.put(C_VESSEL_REFERENCE, String.valueOf(vessel.getReference().getValue()));
        // Voyages are put only when their NameValue exists; a NameValue whose value is null writes
        // SQL NULL into the column.
        if (vessel.getInboundVoyage() != null) {
            values.put(C_VESSEL_INBOUND_VOYAGE, vessel.getInboundVoyage().getValue());
        }
        if (vessel.getOutboundVoyage() != null) {
            values.put(C_VESSEL_OUTBOUND_VOYAGE, vessel.getOutboundVoyage().getValue());
        }
        values.put(C_VESSEL_TERMINAL, terminal);
        // Adding an existing vessel again refreshes its created time to this object's construction
        // instant.
        values.put(C_VESSEL_CREATED, today.getTime());
        // Status 1 is what getFavoriteVesselsTerminal and existsVesselByStatus filter on.
        values.put(C_VESSEL_STATUS, 1);
        // The terminal goes into both vessel_terminal and company_id; the terminal listing filters
        // on company_id.
        values.put(C_COMPANY_ID, terminal);
        // Existence is checked by reference alone, so adding a vessel already saved under another
        // terminal updates that row and moves it to the new terminal instead of creating a second
        // row.
        if (!existsVessel(vessel)) {
            DBAdapter.insert(db, TABLE_VESSELS, values);
        } else {
            String whereClause = "vessel_reference = " + quote(vessel.getReference().getValue());
            DBAdapter.update(db, TABLE_VESSELS, values, whereClause);
        }
    }

    /**
     * Writes the same columns as addVesselToFavorites, including a fresh created time and status
     * 1, but only as an update by reference, so a vessel with no stored row stays absent.
     */
    public void updateVessel(Vessel2 vessel, String terminal) {
        ContentValues values = new ContentValues();
        values.put(C_VESSEL_TERMINAL, terminal);
        values.put(C_VESSEL_NAME, String.valueOf(vessel.getVessel().getValue()));
        values.put(C_VESSEL_REFERENCE, String.valueOf(vessel.getReference().getValue()));
        if (vessel.getInboundVoyage() != null) {
            values.put(C_VESSEL_INBOUND_VOYAGE, vessel.getInboundVoyage().getValue());
        }
        if (vessel.getOutboundVoyage() != null) {
            values.put(C_VESSEL_OUTBOUND_VOYAGE, vessel.getOutboundVoyage().getValue());
        }
        values.put(C_VESSEL_TERMINAL, terminal);
        values.put(C_VESSEL_CREATED, today.getTime());
        values.put(C_VESSEL_STATUS, 1);
        values.put(C_COMPANY_ID, terminal);
        String whereClause = "vessel_reference = " + quote(vessel.getReference().getValue());
        DBAdapter.update(db, TABLE_VESSELS, values, whereClause);
    }

    public ArrayList<Vessel2> getFavoriteVesselsTerminal(String terminal) {
        ArrayList<Vessel2> array = new ArrayList<Vessel2>();
        String[] projection = new String[]{
                C_VESSEL_NAME,
                C_VESSEL_REFERENCE,
                C_VESSEL_ESTIMATED_ARRIVAL,
                C_VESSEL_ESTIMATED_DEPARTURE,
                C_VESSEL_ACTUAL_ARRIVAL,
                C_VESSEL_ACTUAL_BERTH,
                C_VESSEL_ACTUAL_DEPARTURE,
                C_VESSEL_CUSTOM_REGISTER,
                C_VESSEL_CLOSING,
                C_VESSEL_INITIAL_OPERATION,
                C_VESSEL_FINAL_OPERATION,
                C_VESSEL_INITIAL_DESCHARGE,
                C_VESSEL_FINAL_DESCHARGE,
                C_VESSEL_INBOUND_VOYAGE,
                C_VESSEL_OUTBOUND_VOYAGE,
                C_VESSEL_LAST_UPDATE,
                C_VESSEL_TERMINAL,
                C_VESSEL_CREATED,
                C_COMPANY_ID
        };
        // Lists only rows of this terminal whose status is 1.
        String where = "company_id = " + quote(terminal) + " AND vessel_status = 1";
        Cursor cursor = DBAdapter.getData(db, TABLE_VESSELS, projection, where);
        cursor.moveToFirst();
        int iColumnVesselName = cursor.getColumnIndex(C_VESSEL_NAME);
        int iColumnReference = cursor.getColumnIndex(C_VESSEL_REFERENCE);
        int iColumnEstimatedArrival = cursor.getColumnIndex(C_VESSEL_ESTIMATED_ARRIVAL);
        int iColumnCustomRegister = cursor.getColumnIndex(C_VESSEL_CUSTOM_REGISTER);
        int iColumnClosing = cursor.getColumnIndex(C_VESSEL_CLOSING);
        int iColumnFinalDescharge = cursor.getColumnIndex(C_VESSEL_FINAL_DESCHARGE);
        int iColumnInboundVoyage = cursor.getColumnIndex(C_VESSEL_INBOUND_VOYAGE);
        int iColumnOutboundVoyage = cursor.getColumnIndex(C_VESSEL_OUTBOUND_VOYAGE);
        int iColumnVesselLastUpdate = cursor.getColumnIndex(C_VESSEL_LAST_UPDATE);
        int iColumnCreated = cursor.getColumnIndex(C_VESSEL_CREATED);


        // Each row becomes a new Vessel2 carrying company id, name, reference, custom register,
        // both voyages and last update.
        for (int i = 0; i < cursor.getCount(); i++) {
            Vessel2 vessel = new Vessel2();
            vessel.setCompanyID(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            vessel.setVessel(new NameValue("", cursor.getString(iColumnVesselName)));
            vessel.setReference(new NameValue("", cursor.getString(iColumnReference)));
            Long estimatedArrival = cursor.getLong(iColumnEstimatedArrival);
            vessel.setCustomRegister(new NameValue("", cursor.getString(iColumnCustomRegister)));
            Long closing = cursor.getLong(iColumnClosing);
            Long finalDescharge = cursor.getLong(iColumnFinalDescharge);

            vessel.setInboundVoyage(new NameValue("", cursor.getString(iColumnInboundVoyage)));
            vessel.setOutboundVoyage(new NameValue("", cursor.getString(iColumnOutboundVoyage)));
            Long lastUpdate = cursor.getLong(iColumnVesselLastUpdate);
            // A last-update value of 0 or less leaves lastUpdate null; a positive value is kept as
            // its decimal text, e.g. 1500 becomes "1500".
            if (lastUpdate > 0) {
                vessel.setLastUpdate(new NameValue("", lastUpdate + ""));
            } else {
                vessel.setLastUpdate(null);
            }
            Long created = cursor.getLong(iColumnCreated);
            array.add(vessel);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    public ArrayList<Vessel2> getFavoriteVessels(String reference) {
        ArrayList<Vessel2> array = new ArrayList<Vessel2>();
        String[] projection = new String[]{
                C_VESSEL_NAME,
                C_VESSEL_REFERENCE,
                C_VESSEL_ESTIMATED_ARRIVAL,
                C_VESSEL_ESTIMATED_DEPARTURE,
                C_VESSEL_ACTUAL_ARRIVAL,
                C_VESSEL_ACTUAL_BERTH,
                C_VESSEL_ACTUAL_DEPARTURE,
                C_VESSEL_CUSTOM_REGISTER,
                C_VESSEL_CLOSING,
                C_VESSEL_INITIAL_OPERATION,
                C_VESSEL_FINAL_OPERATION,
                C_VESSEL_INITIAL_DESCHARGE,
                C_VESSEL_FINAL_DESCHARGE,
                C_VESSEL_INBOUND_VOYAGE,
                C_VESSEL_OUTBOUND_VOYAGE,
                C_VESSEL_LAST_UPDATE,
                C_COMPANY_ID
        };
        // Matches on reference only, with no terminal or status filter, and maps rows the same way
        // as the terminal listing.
        String where = "vessel_reference = " + quote(reference);
        Cursor cursor = DBAdapter.getData(db, TABLE_VESSELS, projection, where);
        cursor.moveToFirst();
        int iColumnVesselName = cursor.getColumnIndex(C_VESSEL_NAME);
        int iColumnReference = cursor.getColumnIndex(C_VESSEL_REFERENCE);
        int iColumnEstimatedArrival = cursor.getColumnIndex(C_VESSEL_ESTIMATED_ARRIVAL);
        int iColumnCustomRegister = cursor.getColumnIndex(C_VESSEL_CUSTOM_REGISTER);
        int iColumnClosing = cursor.getColumnIndex(C_VESSEL_CLOSING);
        int iColumnInitialOperation = cursor.getColumnIndex(C_VESSEL_INITIAL_OPERATION);
        int iColumnFinalOperation = cursor.getColumnIndex(C_VESSEL_FINAL_OPERATION);
        int iColumnInitialDescharge = cursor.getColumnIndex(C_VESSEL_INITIAL_DESCHARGE);
        int iColumnFinalDescharge = cursor.getColumnIndex(C_VESSEL_FINAL_DESCHARGE);
        int iColumnInboundVoyage = cursor.getColumnIndex(C_VESSEL_INBOUND_VOYAGE);
        int iColumnOutboundVoyage = cursor.getColumnIndex(C_VESSEL_OUTBOUND_VOYAGE);
        int iColumnVesselLastUpdate = cursor.getColumnIndex(C_VESSEL_LAST_UPDATE);


        for (int i = 0; i < cursor.getCount(); i++) {
            Vessel2 vessel = new Vessel2();
            vessel.setCompanyID(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            vessel.setVessel(new NameValue("", cursor.getString(iColumnVesselName)));
            vessel.setReference(new NameValue("", cursor.getString(iColumnReference)));
            Long estimatedArrival = cursor.getLong(iColumnEstimatedArrival);
            vessel.setCustomRegister(new NameValue("", cursor.getString(iColumnCustomRegister)));
            Long closing = cursor.getLong(iColumnClosing);
            Long initialOperation = cursor.getLong(iColumnInitialOperation);
            Long finalOperation = cursor.getLong(iColumnFinalOperation);
            Long initialDescharge = cursor.getLong(iColumnInitialDescharge);
            Long finalDescharge = cursor.getLong(iColumnFinalDescharge);

            vessel.setInboundVoyage(new NameValue("", cursor.getString(iColumnInboundVoyage)));
            vessel.setOutboundVoyage(new NameValue("", cursor.getString(iColumnOutboundVoyage)));
            Long lastUpdate = cursor.getLong(iColumnVesselLastUpdate);
            if (lastUpdate > 0) {
                vessel.setLastUpdate(new NameValue("", lastUpdate + ""));
            } else {
                vessel.setLastUpdate(null);
            }
            array.add(vessel);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    /**
     * Empties the vessel table for every terminal at once.
     */
    public void deleteFavoriteVessels() {
        DBAdapter.deleteAll(db, TABLE_VESSELS);
    }

    /**
     * Deletes by reference alone, so the row is removed whichever terminal it was saved under.
     */
    public void deleteVessel(Vessel2 vessel) {
        String whereClause = "vessel_reference = " + quote(vessel.getReference().getValue());
        DBAdapter.delete(db, TABLE_VESSELS, whereClause);
    }

    /**
     * Matches any row with the reference, whatever its status or terminal; this is the check the
     * add path uses.
     */
    public boolean existsVessel(Vessel2 vessel) {
        boolean returnValue = false;
        String[] columns = {C_VESSEL_REFERENCE};
        String whereClause = "vessel_reference = " + quote(vessel.getReference().getValue());
        Cursor cursor = DBAdapter.getData(db, TABLE_VESSELS, columns, whereClause);
        returnValue = cursor.getCount() > 0;
        cursor.close();
        return returnValue;
    }

    public boolean existsVesselByStatus(Vessel2 vessel) {
        boolean returnValue = false;
        String[] columns = {C_VESSEL_REFERENCE};
        // Like existsVessel, but counts only rows whose vessel_status is 1.
        String whereClause = "vessel_reference = " + quote(vessel.getReference().getValue()) + " AND " + "vessel_status = 1";
        Cursor cursor = DBAdapter.getData(db, TABLE_VESSELS, columns, whereClause);
        returnValue = cursor.getCount() > 0;
        cursor.close();
        return returnValue;
    }
    /* ========================================================================================= */
    /* =======                            CONTAINERS FAV                                ======== */
    /* ========================================================================================= */

    public void addFavoriteContainer(Container2 c, String terminal) {
        ContentValues values = new ContentValues();

        // The row key is the container id, or the reference when the id is null or empty
        // (TextUtils.isEmpty covers both). existContainer and deleteContainer derive the key the
        // same way, which keeps the check, the update and the delete aimed at the same row.
        String containerId = c.getContainer();
        if (TextUtils.isEmpty(containerId)) {
            containerId = c.getReference();
        }

        // company_id and container_terminal both receive the terminal, so the company-based and
        // terminal-based lookups find the same rows.
        values.put(C_COMPANY_ID, terminal);
        values.put(C_CONTAINER_ID, containerId);
        values.put(C_CONTAINER_TRAFFIC, c.getTraffic());
        values.put(C_CONTAINER_STATUS, c.getStatus());
        values.put(C_CONTAINER_SIZE, c.getSizes());
        values.put(C_CONTAINER_TYPE, c.getTypes());
        values.put(C_CONTAINER_CARGO, c.getCargo());
        values.put(C_CONTAINER_STATE, c.getContainerState());
        values.put(C_CONTAINER_PREVIUS_STATE, c.getPreviousState());

        // A missing date is stored as an empty string, not SQL NULL; departure and stripped dates
        // below follow the same rule.
        if (c.getArrivalDate() != null) {
            values.put(C_CONTAINER_ARRIVAL, c.getArrivalDate().getValue());
        } else {
            values.put(C_CONTAINER_ARRIVAL, "");
        }

        // ingreso starts as the raw arrival-by text and may gain an origin-city prefix below.
        String ingreso = c.getArrivalBy();

        // For the one terminal code compared here, ignoring case, and a non-empty origin city, the
        // origin city is put in front when the arrival-by text contains no slash. Example:
        // arrival-by ABC with origin city X becomes X/ABC, while A/B stays as it is. terminal must
        // be non-null, and getArrivalBy() must be non-null once this branch is entered.
        if (terminal.equalsIgnoreCase("TILH") && c.getOriginCity() != null && !TextUtils.isEmpty(c.getOriginCity())) {
            // An empty arrival-by splits into one empty part, so it becomes the origin city
            // followed by a lone slash.
            String[] arrayIngreso = c.getArrivalBy().split("/");
            if (arrayIngreso.length == 1) {
                ingreso = c.getOriginCity() + "/" + ingreso;
            }
        }

        values.put(C_CONTAINER_ARRIVAL_BY, ingreso);

        if (c.getDepartureDate() != null) {
            values.put(C_CONTAINER_DEPARTURE, c.getDepartureDate().getValue());
        } else {
            values.put(C_CONTAINER_DEPARTURE, "");
        }

        // The removed-by column holds the removal text built by setArrivalRemoval from the
        // remove-by data.
        values.put(C_CONTAINER_REMOVEDBY, setArrivalRemoval(false, c));

        values.put(C_CONTAINER_REFERENCE, c.getReference());
        values.put(C_CONTAINER_PLATE, c.getPlate());
        // The vessel-name column receives the arrival text from setArrivalRemoval(true), not a
        // plain vessel name; the container readers hand it back through setVessel.
        values.put(C_CONTAINER_VESSELNAME, setArrivalRemoval(true, c));

        if (c.getStrippedDate() != null) {
            values.put(C_CONTAINER_STRIPPED, c.getStrippedDate().getValue());
        } else {
            values.put(C_CONTAINER_STRIPPED, "");
        }

        values.put(C_CONTAINER_REQUESTNUMBER, c.getRequestNumber());
        values.put(C_CONTAINER_BOOKING, c.getBooking());
        values.put(C_CONTAINER_TERMINAL, terminal);
        // Status 1 is what existContainerByStatus requires.
        values.put(C_CONTAINER_STATUS_FV, 1);
        values.put(C_CONTAINER_CREATED, today.getTime());
        values.put(C_COMPANY_ID, terminal);
        // Yard is put only when non-null, so an update keeps an earlier yard when the new model
        // has none.
        if (c.getYard() != null) {
            values.put(C_CONTAINER_YARD, c.getYard());
        }
        // Only a flag is stored: 1 for a non-empty service list, 0 for a null or empty one; the
        // readers return it through setHayContainerServices.
        if (c.getContainerServices() != null && c.getContainerServices().size() > 0) {
            values.put(C_CONTAINER_SERVICES, 1);
        } else {
            values.put(C_CONTAINER_SERVICES, 0);
        }


        // Upsert on the pair of derived container key and company_id; the update where clause uses
        // that same pair.
        if (!existContainer(c, terminal)) {
            DBAdapter.insert(db, TABLE_CONTAINERS, values);
        } else {
            String whereClause = "container_id = " + quote(containerId) + " AND company_id = " + quote(terminal);
            DBAdapter.update(db, TABLE_CONTAINERS, values, whereClause);
        }

    }

    // Builds the arrival (isVessel) or removal description stored with a favorite container
    private String setArrivalRemoval(boolean isVessel, Container2 c) {
        // method collects the returned text; array first holds the slash-separated parts of the
        // arrival or removal object's value, or stays null when the plain string getter is used
        // instead.
        String method;
        ContainerTransport transport = null;
        String[] array;

        // When the object and its value exist, method starts empty and only the keyword scan below
        // can set it; otherwise the whole plain getArrivalBy or getRemoveBy text is taken.
        if (isVessel) {
            if (c.getArrivalByObject() != null && c.getArrivalByObject().getValue() != null) {
                array = c.getArrivalByObject().getValue().split("/");
                method = "";
            } else {
                array = null;
                method = c.getArrivalBy();
            }
        } else {
            if (c.getRemoveByObject() != null && c.getRemoveByObject().getValue() != null) {
                array = c.getRemoveByObject().getValue().split("/");
                method = "";
            } else {
                array = null;
                method = c.getRemoveBy();
            }
        }

        // The last part equal to RAIL, FFCC or SPF wins, e.g. X/RAIL/Y gives RAIL. With no such
        // part, method stays empty and the switch leaves it empty.
        if (array != null && array.length > 0) {
            for (String s : array) {
                if (s.equals("RAIL") || s.equals("FFCC") || s.equals("SPF")) {
                    method = s;
                }
            }
        }

        // method must be non-null here, because switching on a null String throws
        // NullPointerException. Any value other than the three keywords is returned unchanged.
        switch (method) {
            case "RAIL":
            case "FFCC":
                if (isVessel) {
                    // The stored vessel text is split here, so getVessel() must be non-null on
                    // this path. Two or more parts return the plain arrival-by text instead of the
                    // keyword.
                    array = c.getVessel().split("/");
                    if (array.length >= 2) {
                        method = c.getArrivalBy();
                    } else {
                        // With a single part, a non-empty transport reference is put in front,
                        // e.g. reference R1 and RAIL give R1/RAIL; without one, RAIL or FFCC is
                        // returned alone.
                        if (c.getArrivalByObject() != null &&
                                c.getArrivalByObject().getContainerTransport() != null &&
                                !TextUtils.isEmpty(c.getArrivalByObject().getContainerTransport().getReference())) {
                            method = c.getArrivalByObject().getContainerTransport().getReference() + "/" + method;
                        }
                    }
                } else {
                    // array is still the removal split from above, or null when the keyword came
                    // from the plain getRemoveBy text, in which case method is returned as it is.
                    if (array != null) {
                        // A single part, meaning the value was just the keyword, gets the
                        // transport reference put in front as on the arrival side; two or more
                        // parts return the whole remove-by text.
                        if (array.length < 2) {
                            if (c.getRemoveByObject() != null &&
                                    c.getRemoveByObject().getContainerTransport() != null &&
                                    !TextUtils.isEmpty(c.getRemoveByObject().getContainerTransport().getReference())) {
                                method = c.getRemoveByObject().getContainerTransport().getReference() + "/" + method;
                            }
                        } else {
                            method = c.getRemoveBy();
                        }
                    }
                }
                break;
            case "SPF":
                if (isVessel) {
                    array = c.getVessel().split("/");
                    // Two or more vessel parts return the plain arrival-by text; transport stays
                    // null, so the composition below is skipped.
                    if (array.length >= 2) {
                        method = c.getArrivalBy();
                    } else {
                        // A single part selects the arrival transport, but only when its transport
                        // line is non-empty; the text itself is composed after both branches.
                        if (c.getArrivalByObject() != null && c.getArrivalByObject().getContainerTransport() != null &&
                                !TextUtils.isEmpty(c.getArrivalByObject().getContainerTransport().getTransportLine())) {
                            transport = c.getArrivalByObject().getContainerTransport();
                        }
                    }
                } else {
                    if (array != null) {
                        // On the removal side a transport is selected only when the value was the
                        // bare keyword and the transport line is non-empty.
                        if (array.length < 2) {
                            if (c.getRemoveByObject() != null && c.getRemoveByObject().getContainerTransport() != null
                                    && !TextUtils.isEmpty(c.getRemoveByObject().getContainerTransport().getTransportLine())) {
                                transport = c.getRemoveByObject().getContainerTransport();
                            }
                        }
                    }
                }
                // With no transport selected, method stays SPF, or the arrival-by text chosen
                // above.
                if (transport != null) {
                    // All six pieces must be present; if any one is missing the result becomes an
                    // empty string rather than a partial text.
                    if (!TextUtils.isEmpty(transport.getTransportLine()) &&
                            !TextUtils.isEmpty(method) &&
                            !TextUtils.isEmpty(transport.getSequenceCharged()) &&
                            !TextUtils.isEmpty(transport.getDateCharged()) &&
                            c.getConsecutivoEntrada() != null &&
                            c.getConsecutivoEntrada().getConsecutivo() != null &&
                            !TextUtils.isEmpty(transport.getSpf())
                            ) {
                        // Joins line, method, sequence, the first ten characters of the charged
                        // date, the consecutivo and spf with slashes. Example: line L1, sequence
                        // 7, consecutivo 55 and spf S9 give L1/SPF/7/, then the ten date
                        // characters, then /55/S9. getDateCharged() must be at least ten
                        // characters long, or substring throws.
                        method = transport.getTransportLine() + "/" + method + "/" + transport.getSequenceCharged() + "/" + transport.getDateCharged().substring(0, 10) + "/" + c.getConsecutivoEntrada().getConsecutivo() + "/" + transport.getSpf();
                    } else {
                        method = "";
                    }
                }
                break;
        }

        return method;
    }

    public ArrayList<Container2> getFavoriteContainersTerminal(String terminal) {
        ArrayList<Container2> array = new ArrayList<Container2>();
        String[] projection = new String[]{
                C_CONTAINER_ID,
                C_CONTAINER_TRAFFIC,
                C_CONTAINER_STATUS,
                C_CONTAINER_SIZE,
                C_CONTAINER_TYPE,
                C_CONTAINER_CARGO,
                C_CONTAINER_ARRIVAL,
                C_CONTAINER_ARRIVAL_BY,
                C_CONTAINER_DEPARTURE,
                C_CONTAINER_REMOVEDBY,
                C_CONTAINER_REFERENCE,
                C_CONTAINER_PLATE,
                C_CONTAINER_VESSELNAME,
                C_CONTAINER_STRIPPED,
                C_CONTAINER_REQUESTNUMBER,
                C_CONTAINER_BOOKING,
                C_CONTAINER_CREATED,
                C_CONTAINER_CREATED,
                C_CONTAINER_STATE,
                C_CONTAINER_PREVIUS_STATE,
                C_CONTAINER_YARD,
                C_CONTAINER_SERVICES,
                C_CONTAINER_TERMINAL,
                C_COMPANY_ID
        };
        // Lists every container row whose company_id is this terminal, whatever its status flag.
        String where = "company_id = " + quote(terminal);
        Cursor cursor = DBAdapter.getData(db, TABLE_CONTAINERS, projection, where);
        cursor.moveToFirst();

        int iColumnId = cursor.getColumnIndex(C_CONTAINER_ID);
        int iTraffic = cursor.getColumnIndex(C_CONTAINER_TRAFFIC);
        int iStatus = cursor.getColumnIndex(C_CONTAINER_STATUS);
        int iSizes = cursor.getColumnIndex(C_CONTAINER_SIZE);
        int iTypes = cursor.getColumnIndex(C_CONTAINER_TYPE);
        int iCargo = cursor.getColumnIndex(C_CONTAINER_CARGO);
        int iArrival = cursor.getColumnIndex(C_CONTAINER_ARRIVAL);
        int iArrivalBy = cursor.getColumnIndex(C_CONTAINER_ARRIVAL_BY);
        int iDeparture = cursor.getColumnIndex(C_CONTAINER_DEPARTURE);
        int iRemoveBy = cursor.getColumnIndex(C_CONTAINER_REMOVEDBY);
        int iRefernce = cursor.getColumnIndex(C_CONTAINER_REFERENCE);
        int iPlate = cursor.getColumnIndex(C_CONTAINER_PLATE);
        int iVessel = cursor.getColumnIndex(C_CONTAINER_VESSELNAME);
        int iStripped = cursor.getColumnIndex(C_CONTAINER_STRIPPED);
        int iRequestNumber = cursor.getColumnIndex(C_CONTAINER_REQUESTNUMBER);
        int iBooking = cursor.getColumnIndex(C_CONTAINER_BOOKING);
        int iContainerState = cursor.getColumnIndex(C_CONTAINER_STATE);
        int iPreviusState = cursor.getColumnIndex(C_CONTAINER_PREVIUS_STATE);
        int iYard = cursor.getColumnIndex(C_CONTAINER_YARD);
        int iServices = cursor.getColumnIndex(C_CONTAINER_SERVICES);
        int iTerminal = cursor.getColumnIndex(C_CONTAINER_TERMINAL);

        // One Container2 per row, copying every projected column back through the matching setter.
        for (int i = 0; i < cursor.getCount(); i++) {
            Container2 container = new Container2();
            container.setcompanyId(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            container.setContainer(cursor.getString(iColumnId));
            container.setTraffic(cursor.getString(iTraffic));
            container.setStatus(cursor.getString(iStatus));
            container.setSizes(cursor.getString(iSizes));
            container.setTypes(cursor.getString(iTypes));
            container.setCargo(cursor.getString(iCargo));
            // Arrival and stripped values are read as longs and converted by
            // DateUtils.getDateFromTimeStamp.
            container.setArrivalDate(DateUtils.getDateFromTimeStamp(cursor.getLong(iArrival)));
            container.setArrivalBy(cursor.getString(iArrivalBy));
            // Departure is read as a long and kept as its decimal text inside a NameValue, e.g.
            // 1700 becomes "1700".
            container.setDepartureDate(new NameValue("", cursor.getLong(iDeparture) + ""));
            container.setRemoveBy(cursor.getString(iRemoveBy));
            container.setReference(cursor.getString(iRefernce));
            container.setPlate(cursor.getString(iPlate));
            container.setVessel(cursor.getString(iVessel));
            container.setStrippedDate(DateUtils.getDateFromTimeStamp(cursor.getLong(iStripped)));
            container.setRequestNumber(cursor.getString(iRequestNumber));
            container.setBooking(cursor.getString(iBooking));
            container.setContainerState(cursor.getString(iContainerState));
            container.setPreviousState(cursor.getString(iPreviusState));
            container.setYard(cursor.getString(iYard));
            container.setHayContainerServices(cursor.getInt(iServices));
            // This listing also reads container_terminal back into the model;
            // getFavoriteContainers does not.
            container.setTerminal(cursor.getString(iTerminal));
            array.add(container);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    public ArrayList<Container2> getFavoriteContainers(String id, String terminal) {
        ArrayList<Container2> array = new ArrayList<Container2>();
        String[] projection = new String[]{
                C_CONTAINER_ID,
                C_CONTAINER_TRAFFIC,
                C_CONTAINER_STATUS,
                C_CONTAINER_SIZE,
                C_CONTAINER_TYPE,
                C_CONTAINER_CARGO,
                C_CONTAINER_ARRIVAL,
                C_CONTAINER_ARRIVAL_BY,
                C_CONTAINER_DEPARTURE,
                C_CONTAINER_REMOVEDBY,
                C_CONTAINER_REFERENCE,
                C_CONTAINER_PLATE,
                C_CONTAINER_VESSELNAME,
                C_CONTAINER_STRIPPED,
                C_CONTAINER_REQUESTNUMBER,
                C_CONTAINER_BOOKING,
                C_CONTAINER_STATE,
                C_CONTAINER_PREVIUS_STATE,
                C_CONTAINER_YARD,
                C_CONTAINER_SERVICES,
                C_COMPANY_ID
        };
        // Matches the id exactly as given, with no fallback to the reference, together with the
        // terminal in company_id; the add path's upsert on that pair keeps this to at most one row
        // for rows it wrote.
        String where = "container_id = " + quote(id) + " AND company_id = " + quote(terminal);
        Cursor cursor = DBAdapter.getData(db, TABLE_CONTAINERS, projection, where);
        cursor.moveToFirst();

        int iColumnId = cursor.getColumnIndex(C_CONTAINER_ID);
        int iTraffic = cursor.getColumnIndex(C_CONTAINER_TRAFFIC);
        int iStatus = cursor.getColumnIndex(C_CONTAINER_STATUS);
        int iSizes = cursor.getColumnIndex(C_CONTAINER_SIZE);
        int iTypes = cursor.getColumnIndex(C_CONTAINER_TYPE);
        int iCargo = cursor.getColumnIndex(C_CONTAINER_CARGO);
        int iArrival = cursor.getColumnIndex(C_CONTAINER_ARRIVAL);
        int iArrivalBy = cursor.getColumnIndex(C_CONTAINER_ARRIVAL_BY);
        int iDeparture = cursor.getColumnIndex(C_CONTAINER_DEPARTURE);
        int iRemoveBy = cursor.getColumnIndex(C_CONTAINER_REMOVEDBY);
        int iRefernce = cursor.getColumnIndex(C_CONTAINER_REFERENCE);
        int iPlate = cursor.getColumnIndex(C_CONTAINER_PLATE);
        int iVessel = cursor.getColumnIndex(C_CONTAINER_VESSELNAME);
        int iStripped = cursor.getColumnIndex(C_CONTAINER_STRIPPED);
        int iRequestNumber = cursor.getColumnIndex(C_CONTAINER_REQUESTNUMBER);
        int iBooking = cursor.getColumnIndex(C_CONTAINER_BOOKING);
        int iContainerState = cursor.getColumnIndex(C_CONTAINER_STATE);
        int iPreviusState = cursor.getColumnIndex(C_CONTAINER_PREVIUS_STATE);
        int iYard = cursor.getColumnIndex(C_CONTAINER_YARD);
        int iServices = cursor.getColumnIndex(C_CONTAINER_SERVICES);


        for (int i = 0; i < cursor.getCount(); i++) {
            Container2 container = new Container2();
            container.setcompanyId(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            container.setContainer(cursor.getString(iColumnId));
            container.setTraffic(cursor.getString(iTraffic));
            container.setStatus(cursor.getString(iStatus));
            container.setSizes(cursor.getString(iSizes));
            container.setTypes(cursor.getString(iTypes));
            container.setCargo(cursor.getString(iCargo));
            container.setArrivalDate(DateUtils.getDateFromTimeStamp(cursor.getLong(iArrival)));
            container.setArrivalBy(cursor.getString(iArrivalBy));
            container.setDepartureDate(new NameValue("", cursor.getLong(iDeparture) + ""));
            container.setRemoveBy(cursor.getString(iRemoveBy));
            container.setReference(cursor.getString(iRefernce));
            container.setPlate(cursor.getString(iPlate));
            container.setVessel(cursor.getString(iVessel));
            container.setStrippedDate(DateUtils.getDateFromTimeStamp(cursor.getLong(iStripped)));
            container.setRequestNumber(cursor.getString(iRequestNumber));
            container.setBooking(cursor.getString(iBooking));
            container.setContainerState(cursor.getString(iContainerState));
            container.setPreviousState(cursor.getString(iPreviusState));
            container.setYard(cursor.getString(iYard));
            container.setHayContainerServices(cursor.getInt(iServices));
            array.add(container);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }


    /**
     * Empties the container table for every terminal at once.
     */
    public void deleteFavoriteContainers() {
        DBAdapter.deleteAll(db, TABLE_CONTAINERS);
    }

    public boolean existContainer(Container2 c, String terminal) {
        boolean check = false;

        String containerID = c.getContainer();
        // Same key rule as addFavoriteContainer: the reference stands in when the container id is
        // null or empty.
        containerID = (TextUtils.isEmpty(containerID)) ? c.getReference() : containerID;
        // Matches on company_id, the same pair the add path's update uses, so its answer decides
        // insert versus update there.
        String whereClause = C_CONTAINER_ID + "= " + quote(containerID) + " AND " + C_COMPANY_ID + " = " + quote(terminal);
        String[] columns = new String[]{C_CONTAINER_ID};
        Cursor cursor = DBAdapter.getData(db, TABLE_CONTAINERS, columns, whereClause);
        check = cursor.getCount() > 0;
        cursor.close();
        return check;
    }

    public boolean existContainerByStatus(Container2 c, String terminal) {
        boolean check = false;
        String[] columns = new String[]{C_CONTAINER_ID};
        String containerID = c.getContainer();
        containerID = (TextUtils.isEmpty(containerID)) ? c.getReference() : containerID;

        // Matches container_terminal rather than company_id and also requires status_fv 1; rows
        // written by addFavoriteContainer carry the same terminal in both columns.
        String whereClause = C_CONTAINER_ID + "= " + quote(containerID) + " AND " + C_CONTAINER_STATUS_FV +
                " = 1 AND " + C_CONTAINER_TERMINAL + " = " + quote(terminal);

        Cursor cursor = DBAdapter.getData(db, TABLE_CONTAINERS, columns, whereClause);
        check = cursor.getCount() > 0;
        cursor.close();
        return check;
    }

    public void deleteContainer(Container2 c, String terminal) {
        String containerID = c.getContainer();
        containerID = (TextUtils.isEmpty(containerID)) ? c.getReference() : containerID;
        // Deletes the row for the derived key within this terminal only.
        String whereClause = C_CONTAINER_ID + "= " + quote(containerID) + " AND " + C_COMPANY_ID + " = " + quote(terminal);
        DBAdapter.delete(db, TABLE_CONTAINERS, whereClause);
    }


    /* ========================================================================================= */
    /* ======                             TRANSPORTS FAV                                ======== */
    /* ========================================================================================= */

    public void addFavoriteTransport(HPHTransport t, String terminal) {
        ContentValues values = new ContentValues();
        // Logs the folio before the row is written.
        Log.i(TAG, "--->" + t.getIdFolio());
        values.put(C_COMPANY_ID, terminal);
        values.put(C_TRANSPORT_IDFOLIO, t.getIdFolio());
        values.put(C_TRANSPORT_PLATE, t.getPLATE());
        values.put(C_TRANSPORT_DATE, t.getDATE_TRANSPORT());
        values.put(C_TRANSPORT_YARD_ARRIVAL, t.getARRIVAL_TEC());
        values.put(C_TRANSPORT_SPF, t.getSPF());
        values.put(C_TRANSPORT_COMPANY, t.getCOMPANY());
        values.put(C_TRANSPORT_YARD_DEPARTURE, t.getREMOVE_TEC());
        values.put(C_TRANSPORT_CRI_REGISTER, t.getREGISTER_CRI());
        values.put(C_TRANSPORT_CRI_CALL, t.getCALL_CRI());
        values.put(C_TRANSPORT_STATUS, t.getSTATUS());
        values.put(C_TRANSPORT_FLOW, t.getFLOW());
        values.put(C_TRANSPORT_SEARCH_FILTER, t.getFilterTypeString());
        values.put(C_TRANSPORT_TERMINAL, terminal);
        values.put(C_TRANSPORT_STATUS_FV, 1);
        values.put(C_TRANSPORT_CREATED, today.getTime());
        values.put(C_COMPANY_ID, terminal);
        // Existence is tested on the folio alone, so a folio saved under one terminal is updated
        // in place and moved to the new terminal rather than stored twice.
        if (!existsTransport(t)) {
            DBAdapter.insert(db, TABLE_TRANSPORTS, values);
        } else {
            // The update keys on the folio, the same key the existence check uses.
            String whereClause = C_TRANSPORT_IDFOLIO + "= " + quote(t.getIdFolio());
            DBAdapter.update(db, TABLE_TRANSPORTS, values, whereClause);
        }
    }

    public void addTransportLCTPC(HPHTransport t, String terminal) {
        // Writes the same columns with the same folio-keyed upsert as addFavoriteTransport,
        // without the log line.
        ContentValues values = new ContentValues();
        values.put(C_COMPANY_ID, terminal);
        values.put(C_TRANSPORT_IDFOLIO, t.getIdFolio());
        values.put(C_TRANSPORT_PLATE, t.getPLATE());
        values.put(C_TRANSPORT_DATE, t.getDATE_TRANSPORT());
        values.put(C_TRANSPORT_YARD_ARRIVAL, t.getARRIVAL_TEC());
        values.put(C_TRANSPORT_SPF, t.getSPF());
        values.put(C_TRANSPORT_COMPANY, t.getCOMPANY());
        values.put(C_TRANSPORT_YARD_DEPARTURE, t.getREMOVE_TEC());
        values.put(C_TRANSPORT_CRI_REGISTER, t.getREGISTER_CRI());
        values.put(C_TRANSPORT_CRI_CALL, t.getCALL_CRI());
        values.put(C_TRANSPORT_STATUS, t.getSTATUS());
        values.put(C_TRANSPORT_FLOW, t.getFLOW());
        values.put(C_TRANSPORT_SEARCH_FILTER, t.getFilterTypeString());
        values.put(C_TRANSPORT_TERMINAL, terminal);
        values.put(C_TRANSPORT_STATUS_FV, 1);
        values.put(C_TRANSPORT_CREATED, today.getTime());
        if (!existsTransport(t)) {
            DBAdapter.insert(db, TABLE_TRANSPORTS, values);
        } else {
            String whereClause = C_TRANSPORT_IDFOLIO + "= " + quote(t.getIdFolio());
            DBAdapter.update(db, TABLE_TRANSPORTS, values, whereClause);
        }
    }

    public ArrayList<HPHTransport> getFavoriteTransportsTerminal(String terminal) {
        ArrayList<HPHTransport> array = new ArrayList<HPHTransport>();
        String[] projection = new String[]{
                C_TRANSPORT_PLATE,
                C_TRANSPORT_DATE,
                C_TRANSPORT_YARD_ARRIVAL,
                C_TRANSPORT_SPF,
                C_TRANSPORT_COMPANY,
                C_TRANSPORT_YARD_DEPARTURE,
                C_TRANSPORT_CRI_REGISTER,
                C_TRANSPORT_CRI_CALL,
                C_TRANSPORT_STATUS,
                C_TRANSPORT_FLOW,
                C_TRANSPORT_SEARCH_FILTER,
                C_TRANSPORT_CREATED,
                C_COMPANY_ID
        };

        // Lists only rows for this terminal with status_fv 1. The folio is not in the projection,
        // so the returned objects carry no folio.
        String where = "company_id = " + quote(terminal) + " AND " + C_TRANSPORT_STATUS_FV + " = 1";

        Cursor cursor = DBAdapter.getData(db, TABLE_TRANSPORTS, projection, where);
        cursor.moveToFirst();
        int iColumnPlate = cursor.getColumnIndex(C_TRANSPORT_PLATE);
        int iColumnDate = cursor.getColumnIndex(C_TRANSPORT_DATE);
        int iColumnYardArrival = cursor.getColumnIndex(C_TRANSPORT_YARD_ARRIVAL);
        int iColumnSPF = cursor.getColumnIndex(C_TRANSPORT_SPF);
        int iColumnCompany = cursor.getColumnIndex(C_TRANSPORT_COMPANY);
        int iColumnYardDeparture = cursor.getColumnIndex(C_TRANSPORT_YARD_DEPARTURE);
        int iColumnCRIRegister = cursor.getColumnIndex(C_TRANSPORT_CRI_REGISTER);
        int iColumnCRICall = cursor.getColumnIndex(C_TRANSPORT_CRI_CALL);
        int iColumnStatus = cursor.getColumnIndex(C_TRANSPORT_STATUS);
        int iColumnFlow = cursor.getColumnIndex(C_TRANSPORT_FLOW);
        int iColumnFilterType = cursor.getColumnIndex(C_TRANSPORT_SEARCH_FILTER);
        int iColumnCreated = cursor.getColumnIndex(C_TRANSPORT_CREATED);

        for (int i = 0; i < cursor.getCount(); i++) {
            HPHTransport transport = new HPHTransport();
            transport.setCompanyID(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            transport.setPLATE(cursor.getString(iColumnPlate));
            transport.setDATE_TRANSPORT(cursor.getString(iColumnDate));
            transport.setARRIVAL_TEC(cursor.getString(iColumnYardArrival));
            transport.setSPF(cursor.getString(iColumnSPF));
            transport.setCOMPANY(cursor.getString(iColumnCompany));
            transport.setREMOVE_TEC(cursor.getString(iColumnYardDeparture));
            transport.setREGISTER_CRI(cursor.getString(iColumnCRIRegister));
            transport.setCALL_CRI(cursor.getString(iColumnCRICall));
            transport.setSTATUS(cursor.getString(iColumnStatus));
            transport.setFLOW(cursor.getString(iColumnFlow));
            transport.setFilterType(cursor.getString(iColumnFilterType));
            // The created value is converted through DateUtils.getDateFromTimeStamp;
            // getFavoriteTransports does not project it.
            transport.setCreatedFav(DateUtils.getDateFromTimeStamp(cursor.getLong(iColumnCreated)));
            array.add(transport);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    public ArrayList<HPHTransport> getFavoriteTransports(String idFolio, String terminal) {
        ArrayList<HPHTransport> array = new ArrayList<HPHTransport>();
        String[] projection = new String[]{
                C_TRANSPORT_PLATE,
                C_TRANSPORT_DATE,
                C_TRANSPORT_YARD_ARRIVAL,
                C_TRANSPORT_SPF,
                C_TRANSPORT_COMPANY,
                C_TRANSPORT_YARD_DEPARTURE,
                C_TRANSPORT_CRI_REGISTER,
                C_TRANSPORT_CRI_CALL,
                C_TRANSPORT_STATUS,
                C_TRANSPORT_FLOW,
                C_TRANSPORT_SEARCH_FILTER,
                C_COMPANY_ID
        };

        // Matches folio and company_id, with no status filter.
        String where = C_TRANSPORT_IDFOLIO + " = " + quote(idFolio) + " AND company_id = " + quote(terminal);

        Cursor cursor = DBAdapter.getData(db, TABLE_TRANSPORTS, projection, where);
        cursor.moveToFirst();
        int iColumnPlate = cursor.getColumnIndex(C_TRANSPORT_PLATE);
        int iColumnDate = cursor.getColumnIndex(C_TRANSPORT_DATE);
        int iColumnYardArrival = cursor.getColumnIndex(C_TRANSPORT_YARD_ARRIVAL);
        int iColumnSPF = cursor.getColumnIndex(C_TRANSPORT_SPF);
        int iColumnCompany = cursor.getColumnIndex(C_TRANSPORT_COMPANY);
        int iColumnYardDeparture = cursor.getColumnIndex(C_TRANSPORT_YARD_DEPARTURE);
        int iColumnCRIRegister = cursor.getColumnIndex(C_TRANSPORT_CRI_REGISTER);
        int iColumnCRICall = cursor.getColumnIndex(C_TRANSPORT_CRI_CALL);
        int iColumnStatus = cursor.getColumnIndex(C_TRANSPORT_STATUS);
        int iColumnFlow = cursor.getColumnIndex(C_TRANSPORT_FLOW);
        int iColumnFilterType = cursor.getColumnIndex(C_TRANSPORT_SEARCH_FILTER);

        for (int i = 0; i < cursor.getCount(); i++) {
            HPHTransport transport = new HPHTransport();
            transport.setCompanyID(cursor.getString(cursor.getColumnIndex(C_COMPANY_ID)));
            transport.setPLATE(cursor.getString(iColumnPlate));
            transport.setDATE_TRANSPORT(cursor.getString(iColumnDate));
            transport.setARRIVAL_TEC(cursor.getString(iColumnYardArrival));
            transport.setSPF(cursor.getString(iColumnSPF));
            transport.setCOMPANY(cursor.getString(iColumnCompany));
            transport.setREMOVE_TEC(cursor.getString(iColumnYardDeparture));
            transport.setREGISTER_CRI(cursor.getString(iColumnCRIRegister));
            transport.setCALL_CRI(cursor.getString(iColumnCRICall));
            transport.setSTATUS(cursor.getString(iColumnStatus));
            transport.setFLOW(cursor.getString(iColumnFlow));
            transport.setFilterType(cursor.getString(iColumnFilterType));
            array.add(transport);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    public void deleteFavoriteTransports() {
        // Empties the transport table for every terminal at once.
        DBAdapter.deleteAll(db, TABLE_TRANSPORTS);
    }

    public boolean existsTransport(HPHTransport transport) {
        boolean check = false;
        String[] columns = new String[]{C_TRANSPORT_IDFOLIO};
        // Folio-only match, any terminal or status; both add methods rely on it to choose insert
        // or update.
        String whereClause = C_TRANSPORT_IDFOLIO + "= " + quote(transport.getIdFolio());
        Cursor cursor = DBAdapter.getData(db, TABLE_TRANSPORTS, columns, whereClause);
        check = cursor.getCount() > 0;
        cursor.close();
        return check;
    }

    public boolean existsTransportByStatus(HPHTransport transport) {
        boolean check = false;
        String[] columns = new String[]{C_TRANSPORT_IDFOLIO};
        // Like existsTransport, but counts only rows whose status_fv is 1.
        String whereClause = C_TRANSPORT_IDFOLIO + "= " + quote(transport.getIdFolio()) + " AND " + C_TRANSPORT_STATUS_FV + " = 1";
        Cursor cursor = DBAdapter.getData(db, TABLE_TRANSPORTS, columns, whereClause);
        check = cursor.getCount() > 0;
        cursor.close();
        return check;
    }

    public void deleteTransport(HPHTransport transport) {
        // Deletes by folio alone, so the row goes whichever terminal it was saved under.
        String whereClause = C_TRANSPORT_IDFOLIO + "= " + quote(transport.getIdFolio());
        DBAdapter.delete(db, TABLE_TRANSPORTS, whereClause);
    }


    public void actualizarContenedor(Container2 container, String terminal) {
        Log.i(TAG, "Actualizando contendor ");
        // Refreshes a stored container row from a newer model. It leaves company_id,
        // container_terminal, status_fv and created untouched and inserts nothing when no row
        // matches.
        ContentValues values = new ContentValues();

        // A null container writes nothing.
        if (container != null) {
            // The id is put exactly as given, with no fallback to the reference, while the where
            // clause below compares its trimmed form.
            values.put(C_CONTAINER_ID, container.getContainer());
            values.put(C_CONTAINER_TRAFFIC, container.getTraffic());
            values.put(C_CONTAINER_STATUS, container.getStatus());
            values.put(C_CONTAINER_SIZE, container.getSizes());
            values.put(C_CONTAINER_TYPE, container.getTypes());
            values.put(C_CONTAINER_CARGO, container.getCargo());

            // A null arrival date makes getArrivalDate().getValue() throw; the exception is logged
            // and the column is set to SQL NULL instead of the empty string the add path stores.
            try {
                values.put(C_CONTAINER_ARRIVAL, container.getArrivalDate().getValue());
            } catch (NullPointerException e) {
                Log.e(TAG, "" + e.getMessage());
                values.putNull(C_CONTAINER_ARRIVAL);
            }

            values.put(C_CONTAINER_ARRIVAL_BY, container.getArrivalBy());

            // Departure follows the same rule: a null date object is logged and the column is set
            // to SQL NULL.
            try {
                values.put(C_CONTAINER_DEPARTURE, container.getDepartureDate().getValue());
            } catch (NullPointerException e) {
                Log.e(TAG, "" + e.getMessage());
                values.putNull(C_CONTAINER_DEPARTURE);
            }

            values.put(C_CONTAINER_REMOVEDBY, container.getRemoveBy());
            values.put(C_CONTAINER_REFERENCE, container.getReference());
            values.put(C_CONTAINER_PLATE, container.getPlate());
            values.put(C_CONTAINER_VESSELNAME, container.getVessel());

            // Here the catch leaves the stripped column out of the update entirely, so the stored
            // value is kept.
            try {
                values.put(C_CONTAINER_STRIPPED, container.getStrippedDate().getValue());
            } catch (NullPointerException e) {
                Log.e(TAG, "" + e.getMessage());
            }

            values.put(C_CONTAINER_REQUESTNUMBER, container.getRequestNumber());
            values.put(C_CONTAINER_BOOKING, container.getBooking());
            values.put(C_CONTAINER_STATE, container.getContainerState());
            values.put(C_CONTAINER_PREVIUS_STATE, container.getPreviousState());
            // Yard is put even when null, which clears a stored yard, unlike addFavoriteContainer.
            values.put(C_CONTAINER_YARD, container.getYard());
            if (container.getContainerServices() != null && container.getContainerServices().size() > 0) {
                values.put(C_CONTAINER_SERVICES, 1);
            } else {
                values.put(C_CONTAINER_SERVICES, 0);
            }

            try {
                // The row is found by trimmed container id and trimmed terminal compared against
                // container_terminal; a null id or terminal throws inside the try, is logged, and
                // no update takes place.
                String whereClause = C_CONTAINER_ID + "=" + quote(container.getContainer().trim()) + " AND " + C_CONTAINER_TERMINAL + " = " + quote(terminal.trim());
                DBAdapter.update(db, TABLE_CONTAINERS, values, whereClause);
            } catch (NullPointerException e) {
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }

}
