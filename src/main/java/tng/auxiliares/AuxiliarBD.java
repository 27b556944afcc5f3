/*
 * Owns the app's SQLite database "tng.db" at schema version 7 through a single process-wide
 * helper. `onCreate` builds every table at the current layout for a fresh install. `onUpgrade`
 * brings older files forward with cumulative blocks keyed on the old version. Several blocks can
 * run in one call, in order.
 */
package tng.auxiliares;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alretia.myhph.bd.UpdateDBUtil;

public class AuxiliarBD extends SQLiteOpenHelper {

    private static final String nombreBD = "tng.db";
    private static final int versionBD = 7;

    /**
     * Declared volatile so the double-checked lock in `getInstance` publishes a fully constructed
     * helper to other threads.
     */
    private static volatile AuxiliarBD auxiliarBD;

    public static AuxiliarBD getInstance(Context context) {
        if (auxiliarBD == null) {
            synchronized (AuxiliarBD.class) {
                if (auxiliarBD == null) {
                    // Uses the application context so the singleton does not hold on to an
                    // activity or other short-lived context.
                    auxiliarBD = new AuxiliarBD(context.getApplicationContext());
                }
            }
        }

        return auxiliarBD;
    }

    private AuxiliarBD(Context context) {
        super(context, nombreBD, null, versionBD);
    }

    private static final String CREAR_TABLA_NEWS = "create table news(id integer primary key autoincrement,idNews text,read text);";
    private static final String CREAR_TABLA_USUARIO = "create table usuario(id integer primary key autoincrement,application text,company text,company_class text,dpk text,email text,iv text,languaje text,last_name text,name text,password text,devices text,phone text,selected_terminal text,terminal text,token text,user_id text);";
    /**
     * The `UNIQUE` on `company_id` gives fresh installs the same uniqueness that upgraded
     * databases get from the explicit indexes below.
     */
    private static final String CREAR_TABLA_TERMINALES = "create table terminales(id integer primary key autoincrement,nombre text,permisos text,usuario_id text,company_id TEXT UNIQUE);";
    private static final String CREAR_TABLA_TERMINALES_PUBLICAS = "create table terminales_publicas(id integer primary key autoincrement,nombre text,settings text,user_settings text,permisos text,company_id TEXT UNIQUE);";
    /**
     * Run only during upgrade, after `company_id` has been added to `terminales`.
     */
    private static final String CREAR_TABLA_TERMINALES_INDEXS = "CREATE UNIQUE INDEX terminal_company_id ON terminales(company_id)";
    private static final String CREAR_TABLA_TERMINALES_PUBLICAS_INDEXS = "CREATE UNIQUE INDEX terminal_public_company_id ON terminales_publicas(company_id)";
    private static final String CREAR_TABLA_ENCUESTA = "CREATE TABLE encuesta (id_survey INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, terminal varchar(60) NOT NULL, email varchar(100) NOT NULL, user_name varchar(100) NOT NULL, email_to text NOT NULL, survey_type varchar(10), survey_name text, contract_number varchar(100) UNIQUE, rate double(10), rate_text varchar(100), status char(1),company_id text);";
    /**
     * The key is the pair (question, survey), so the same question id can appear once in each
     * survey.
     */
    private static final String CREAR_TABLA_PREGUNTAS_ENCUESTA = "CREATE TABLE preguntas (id_question INTEGER NOT NULL, id_survey integer(10) NOT NULL, question_description varchar(255) NOT NULL, question_type varchar(10), rating tinyint(1), answer text, max_question_rate varchar(2), rate_text varchar(30) NULL,PRIMARY KEY (id_question,id_survey) FOREIGN KEY(id_survey) REFERENCES encuesta(id_survey));";
    private static final String CREAR_TABLA_PENDIENTES = "create table pendientes(id integer primary key autoincrement,terminal text,accion text,pendiente text,origen text,company_id text);";
    private static final String SQL_CREATE_TABLE_PEND_ANALYTICS = "CREATE TABLE pend_analytics(" +
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "event TEXT NOT NULL," +
            "user Text NOT NULL " +
            ")";


    /**
     * Fresh installs get every table here. The unique indexes are not created, since the `UNIQUE`
     * column constraints already cover them.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREAR_TABLA_NEWS);
        db.execSQL(CREAR_TABLA_USUARIO);
        db.execSQL(CREAR_TABLA_TERMINALES);
        db.execSQL(CREAR_TABLA_TERMINALES_PUBLICAS);
        db.execSQL(CREAR_TABLA_ENCUESTA);
        db.execSQL(CREAR_TABLA_PREGUNTAS_ENCUESTA);
        db.execSQL(CREAR_TABLA_PENDIENTES);
        db.execSQL(SQL_CREATE_TABLE_PEND_ANALYTICS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Blocks are not exclusive; a database at version 2 runs the `< 3`, `< 5` and `< 6` blocks
        // in that order. A database at version 6 runs none of them.
        if(newVersion > oldVersion) {
            // Version 1 lacks these three tables. Creating them from the current statements
            // already includes `settings`, `user_settings` and `company_id`, which is why the
            // later `ALTER` steps are skipped when the old version is 1.
            if (oldVersion == 1) {
                db.execSQL(CREAR_TABLA_USUARIO);
                db.execSQL(CREAR_TABLA_TERMINALES);
                db.execSQL(CREAR_TABLA_TERMINALES_PUBLICAS);
            }
            if (oldVersion < 3 || newVersion == 3) {
                String alter_terminal_publicas1 = "alter table terminales_publicas add column settings text;";
                String alter_terminal_publicas2 = "alter table terminales_publicas add column user_settings text;";
                // Adding columns that the create statements above already defined would fail, so
                // the step is limited to databases that had the old table.
                if (oldVersion != 1) {
                    db.execSQL(alter_terminal_publicas1);
                    db.execSQL(alter_terminal_publicas2);
                }
                db.execSQL(CREAR_TABLA_ENCUESTA);
                db.execSQL(CREAR_TABLA_PREGUNTAS_ENCUESTA);
                db.execSQL(CREAR_TABLA_PENDIENTES);
            }
            if (oldVersion < 5) {
                db.execSQL(SQL_CREATE_TABLE_PEND_ANALYTICS);
            }

            if (oldVersion < 6 || newVersion == 6) {
                String add_company_id_terminale_publicas = "ALTER TABLE terminales_publicas ADD COLUMN company_id TEXT";
                String add_company_id_terminale = "ALTER TABLE terminales ADD COLUMN company_id TEXT";
                if (oldVersion != 1) {
                    db.execSQL(add_company_id_terminale_publicas);
                    db.execSQL(add_company_id_terminale);
                }
                // Created after the `company_id` columns exist. Creating them fails if duplicate
                // non-null `company_id` values are already present.
                db.execSQL(CREAR_TABLA_TERMINALES_INDEXS);
                db.execSQL(CREAR_TABLA_TERMINALES_PUBLICAS_INDEXS);
                // Runs last, once the new columns and indexes are in place.
                UpdateDBUtil.updateTngDatabase(db);
            }
        }
    }
}
