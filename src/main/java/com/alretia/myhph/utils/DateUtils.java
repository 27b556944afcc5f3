/*
 * Turns dates into display text and parses text into dates. Most formatting methods format a Date
 * with a pattern from the shared formats table and compare its calendar day with today through
 * getDifferenceBetweenDays. A date one day ahead, on today or one day behind is replaced by a
 * localized label. Other dates are split on dashes and whitespace and rebuilt with month text from
 * intToMonthString. stringToDate and parseDateWithHour parse with patterns picked from the same
 * table by index, so each index position is part of every caller's contract.
 */
package com.alretia.myhph.utils;

import android.content.Context;

import com.alretia.myhph.Application;
import com.alretia.myhph.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateUtils {

    /**
     * Every method here addresses this table by index. The entries at indices 5 to 7 are read from
     * Application.getInstance() when the class loads, so the application object must exist before
     * first use.
     */
    private static String[] formats = { "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mmZ", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", Application.getInstance().getString(R.string.date_ddmmyyyy), Application.getInstance().getString(R.string.date_ddmmyyyy_hhmm), Application.getInstance().getString(R.string.date_dd_mm_yyyy), "dd-MM-yyyy","dd-MM-yyyy HH:mm","yyyy-MM-dd HH:mm","dd/MM/yyyy HH:mm"};


    /**
     * Returns null for a null date. For a day one ahead, today or one behind, the label replaces
     * the first whitespace token and the second token is kept with " hrs". For example, pattern 1
     * and 14:30 tomorrow give the tomorrow label plus " 14:30 hrs", while pattern 0 gives only the
     * label. Other days return the full formatted text plus " hrs". formatIndex must be 0 to 11.
     */
    public static String dateToString(Context context, final Date date, final int formatIndex) {
        String longToNiceDate = null;
        if (date != null) {
            DateTime today = new DateTime().withTimeAtStartOfDay();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[formatIndex], Locale.getDefault());
            longToNiceDate = simpleDateFormat.format(date);
            String separated[] = longToNiceDate.split("\\s+");
            int daysBetween = getDifferenceBetweenDays(today, new DateTime(date.getTime()));
            if (daysBetween == 1) {
                if (separated.length > 1) {
                    longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow) + " " + separated[1] + " hrs";
                } else {
                    longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow);
                }
            } else if (daysBetween == 0) {
                if (separated.length > 1) {
                    longToNiceDate = context.getResources().getString(R.string.lbl_today) + " " + separated[1] + " hrs";
                } else {
                    longToNiceDate = context.getResources().getString(R.string.lbl_today);
                }
            } else if (daysBetween == -1) {
                if (separated.length > 1) {
                    longToNiceDate = context.getResources().getString(R.string.lbl_yesterday) + " " + separated[1] + " hrs";
                } else {
                    longToNiceDate = context.getResources().getString(R.string.lbl_yesterday);
                }
            } else {
                longToNiceDate = simpleDateFormat.format(date) + " hrs";
            }
        }
        return longToNiceDate;
    }

    /**
     * Uses the same labels and token logic as the three-argument dateToString, but adds no " hrs"
     * and has no null check, so date must be non-null.
     */
    public static String dateToStringSE(Context context, final Date date, final int formatIndex) {
        String longToNiceDate = null;
        DateTime today = new DateTime().withTimeAtStartOfDay();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[formatIndex], Locale.getDefault());
        longToNiceDate = simpleDateFormat.format(date);
        String separated[] = longToNiceDate.split("\\s+");
        int daysBetween = getDifferenceBetweenDays(today, new DateTime(date.getTime()));
        if (daysBetween == 1) {
            if (separated.length > 1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow) + " " + separated[1];
            } else {
                longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow);
            }
        } else if (daysBetween == 0) {
            if (separated.length > 1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_today) + " " + separated[1];
            } else {
                longToNiceDate = context.getResources().getString(R.string.lbl_today);
            }
        } else if (daysBetween == -1) {
            if (separated.length > 1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_yesterday) + " " + separated[1];
            } else {
                longToNiceDate = context.getResources().getString(R.string.lbl_yesterday);
            }
        } else {
            longToNiceDate = simpleDateFormat.format(date);
        }

        return longToNiceDate;
    }

    /**
     * Both values move to the start of their day before Joda-Time counts whole days, so 23:59
     * today against 00:01 tomorrow gives 1. The result is negative when anotherDate is earlier.
     */
    public static int getDifferenceBetweenDays(final DateTime date, final DateTime anotherDate) {
        return Days.daysBetween(date.withTimeAtStartOfDay(), anotherDate.withTimeAtStartOfDay()).getDays();
    }

    /**
     * Parses with the default locale, and unparseable text yields null.
     * SimpleDateFormat.parse(String) ignores text left after a match, so pattern 0 also accepts a
     * string that carries a time.
     */
    public static Date stringToDate(final String date, final int formatIndex) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[formatIndex]);
        Date parsedDate = null;
        try {
            parsedDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    public static Date longToDate(final long date) {
        return new Date(date);
    }

    /**
     * Returns the no-date resource for null. formats[6] must produce three dash-separated fields,
     * the last holding a value, whitespace and a time; otherwise the indexing throws. Near days
     * give the label, the time and the third field joined by commas. Other days give the first
     * field, a space, the month text for the second field, then the time and the third field, so
     * fields a, 3 and c with 14:30 become "a <month 3 text>,14:30,c".
     */
    public static String dateToStringText(Context context, Date date) {
        String longToNiceDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[6], Locale.getDefault());
        if (date == null) {
            return Application.getInstance().getString(R.string.no_date);
        }
        int daysBetween = getDifferenceBetweenDays(new DateTime().withTimeAtStartOfDay(), new DateTime(date.getTime()));
        longToNiceDate = simpleDateFormat.format(date);
        String separatedNew[] = longToNiceDate.split("-");
        String numeroMesNew = separatedNew[1];
        String separated[] = separatedNew[2].split("\\s+");
        String numeroDiaNew = separated[0];
        if (daysBetween == 1) {
            longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow) + "," + separated[1] + "," + numeroDiaNew;

        } else if (daysBetween == 0) {
            longToNiceDate = context.getResources().getString(R.string.lbl_today) + "," + separated[1] + "," + numeroDiaNew;

        } else if (daysBetween == -1) {
            longToNiceDate = context.getResources().getString(R.string.lbl_yesterday) + "," + separated[1] + "," + numeroDiaNew;
        } else {
            longToNiceDate = separatedNew[0] + " " + intToMonthString(Integer.parseInt(numeroMesNew)) + "," + separated[1] + "," + numeroDiaNew;
        }

        return longToNiceDate;
    }

    /**
     * Matches dateToStringText except that a space follows the first comma, for example "<today
     * label>, 14:30,c".
     */
    public static String dateToStringTextMyFormat(Context context, Date date) {
        String longToNiceDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[6], Locale.getDefault());
        if (date == null) {
            return Application.getInstance().getString(R.string.no_date);
        }
        int daysBetween = getDifferenceBetweenDays(new DateTime().withTimeAtStartOfDay(), new DateTime(date.getTime()));
        longToNiceDate = simpleDateFormat.format(date);
        String separatedNew[] = longToNiceDate.split("-");
        String numeroMesNew = separatedNew[1];
        String separated[] = separatedNew[2].split("\\s+");
        String numeroDiaNew = separated[0];
        if (daysBetween == 1) {
            longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow) + ", " + separated[1] + "," + numeroDiaNew;

        } else if (daysBetween == 0) {
            longToNiceDate = context.getResources().getString(R.string.lbl_today) + ", " + separated[1] + "," + numeroDiaNew;

        } else if (daysBetween == -1) {
            longToNiceDate = context.getResources().getString(R.string.lbl_yesterday) + ", " + separated[1] + "," + numeroDiaNew;
        } else {
            longToNiceDate = separatedNew[0] + " " + intToMonthString(Integer.parseInt(numeroMesNew)) + ", " + separated[1] + "," + numeroDiaNew;
        }

        return longToNiceDate;
    }

    /**
     * Rebuilds the formats[6] text in slash form with a 12-hour time, so dash fields a, b and c
     * with 14:30 become "a/b/c, 2:30 p.m.". A null date returns the no-date resource.
     */
    public static String dateToString(Context context, Date date) {
        String longToNiceDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[6], Locale.getDefault());
        if (date == null) {
            return Application.getInstance().getString(R.string.no_date);
        }
        longToNiceDate = simpleDateFormat.format(date);
        String separatedNew[] = longToNiceDate.split("-");
        String separated[] = separatedNew[2].split("\\s+");
        longToNiceDate = separatedNew[0] + "/" + separatedNew[1] + "/" + separated[0] + ", " + getAMPMHour(String.valueOf(separated[1]));
        return longToNiceDate;
    }


    /**
     * Null, the literal "null", blank or unparseable input gives "--:--". Near days return the
     * label followed by ", , ", with no day or month values. Other days split the raw input on
     * dashes and return its first field, the month text for its second field and its third field,
     * joined by commas.
     */
    public static String dateString(Context context, String date) {
        Log.e("fecha pex", "" + date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyy");
        String longToNiceDate = null;
        if (date != null && !"null".equals(date) && !"".equals(date.trim())) {
            int daysBetween = 0;
            Date parsedDate = null;
            try {
                parsedDate = simpleDateFormat.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parsedDate == null) {
                return "--:--";
            }
            daysBetween = getDifferenceBetweenDays(new DateTime().withTimeAtStartOfDay(), new DateTime(parsedDate.getTime()));

            if (daysBetween == 1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow) + ", " + ", ";
            } else if (daysBetween == 0) {
                longToNiceDate = context.getResources().getString(R.string.lbl_today) + ", " + ", ";
            } else if (daysBetween == -1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_yesterday) + ", " + ", ";
            } else {
                longToNiceDate = getDayFromDate(date) + "," + getMonthFromDate(date) + "," + getYearFromDate(date);
            }

            return longToNiceDate;
        }
        return "--:--";
    }

    /**
     * Behaves like dateString for text in "yyyy-MM-dd HH:mm:ss" form. Only the part before the
     * first space feeds the helpers, which take its dash fields in order: first, second, third.
     */
    public static String dateStringTILH(Context context, String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String longToNiceDate = null;
        if (date != null && !"null".equals(date) && !"".equals(date.trim())) {
            int daysBetween = 0;
            Date parsedDate = null;
            try {
                parsedDate = simpleDateFormat.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parsedDate == null) {
                return "--:--";
            }
            String dateClean = date.split(" ")[0].trim();
            daysBetween = getDifferenceBetweenDays(new DateTime().withTimeAtStartOfDay(), new DateTime(parsedDate.getTime()));
            if (daysBetween == 1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_tomorrow) + ", " + ", ";
            } else if (daysBetween == 0) {
                longToNiceDate = context.getResources().getString(R.string.lbl_today) + ", " + ", ";
            } else if (daysBetween == -1) {
                longToNiceDate = context.getResources().getString(R.string.lbl_yesterday) + ", " + ", ";
            } else {
                longToNiceDate = getDayFromDate(dateClean) + "," + getMonthFromDate(dateClean) + "," + getYearFromDate(dateClean);
            }

            return longToNiceDate;
        }
        return "--:--";
    }

    /**
     * Returns the first dash field of the formats[6] text plus the month text, or "- -" for null.
     */
    public static String dateToStringDetailDate(Date date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[6], Locale.getDefault());
        String longToNiceDate = "";
        if (date == null) {
            return "- -";
        }
        longToNiceDate = simpleDateFormat.format(date);
        String separatedNew[] = longToNiceDate.split("-");
        String numeroMesNew = separatedNew[1];

        longToNiceDate = separatedNew[0] + " " + intToMonthString(Integer.parseInt(numeroMesNew));

        return longToNiceDate;
    }

    /**
     * Returns the second whitespace token of the formats[6] text, or "--:--" for null. The pattern
     * must contain whitespace, or the indexing throws.
     */
    public static String dateToStringDetailTime(Date date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[6], Locale.getDefault());
        String longToNiceDate = null;
        if (date == null) {
            return "--:--";
        }
        longToNiceDate = simpleDateFormat.format(date);
        String separated[] = longToNiceDate.split("\\s+");
        longToNiceDate = separated[1];
        return String.valueOf(longToNiceDate);
    }

    /**
     * Maps 1 to 12 onto the month string resources. Any other number, 0 and 13 included, returns
     * an empty string.
     */
    public static String intToMonthString(int numeroMes) {
        String mes = "";
        if (numeroMes == 1)
            mes = Application.getInstance().getString(R.string.ene);
        else if (numeroMes == 2)
            mes = Application.getInstance().getString(R.string.feb);
        else if (numeroMes == 3)
            mes = Application.getInstance().getString(R.string.mar);
        else if (numeroMes == 4)
            mes = Application.getInstance().getString(R.string.abr);
        else if (numeroMes == 5)
            mes = Application.getInstance().getString(R.string.may);
        else if (numeroMes == 6)
            mes = Application.getInstance().getString(R.string.jun);
        else if (numeroMes == 7)
            mes = Application.getInstance().getString(R.string.jul);
        else if (numeroMes == 8)
            mes = Application.getInstance().getString(R.string.ago);
        else if (numeroMes == 9)
            mes = Application.getInstance().getString(R.string.sep);
        else if (numeroMes == 10)
            mes = Application.getInstance().getString(R.string.oct);
        else if (numeroMes == 11)
            mes = Application.getInstance().getString(R.string.nov);
        else if (numeroMes == 12)
            mes = Application.getInstance().getString(R.string.dic);
        return mes;
    }

    /**
     * A second field of "03" is read as 3 before the lookup. Fewer than two fields throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static String getMonthFromDate(String date) {
        String separated[] = date.split("-");
        String month = separated[1];
        return intToMonthString(Integer.valueOf(month));
    }

    public static String getDayFromDate(String date) {
        String separated[] = date.split("-");
        String day = separated[0];
        return day;
    }

    /**
     * The text needs at least two dashes, or the indexing throws.
     */
    public static String getYearFromDate(String date) {
        String separated[] = date.split("-");
        String year = separated[2];
        return year;
    }

    /**
     * Converts a 24-hour "HH:mm" string to 12-hour text: 00:15 becomes "12:15 a.m.", 12:05 becomes
     * "12:05 p.m." and 17:40 becomes "5:40 p.m.". The hour loses any leading zero and only the
     * second colon field is kept, so 14:30:00 gives "2:30 p.m.". Null or empty input returns an
     * empty string.
     */
    public static String getAMPMHour(String ora) {
        String oraFinal = "";
        String hour = "";
        if (ora != null && !ora.equals("")) {
            String separated[] = ora.split(":");
            String fecha = separated[0];
            int hora = Integer.valueOf(fecha);
            if (hora > 11) {
                if (hora == 12) {
                    hora = 12;
                    hour = String.valueOf(hora) + ":" + separated[1] + " p.m.";
                    oraFinal = hour;

                } else {
                    hora -= 12;
                    hour = String.valueOf(hora) + ":" + separated[1] + " p.m.";
                    oraFinal = hour;
                }
            } else {
                if (hora == 0) {
                    hora = 12;
                }
                hour = String.valueOf(hora) + ":" + separated[1] + " a.m.";
                oraFinal = hour;
            }
            return oraFinal;
        }
        return "";
    }

    /**
     * Gives the same instant as longToDate, because the Calendar's time zone does not change the
     * milliseconds returned.
     */
    public static Date getDateFromTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.getTime();
    }

    /**
     * Returns null for null input and for "N/A", "null", "NULL" or blank text after trimming.
     * Every dot becomes a colon first, so a time written 14.30 parses as 14:30, and each retry
     * receives the converted text. formatIndex must be 0 to 11, since the table lookup runs
     * outside the try.
     */
    public static Date parseDateWithHour(final String date, final int formatIndex) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats[formatIndex]);
        Date parsedDate = null;
        if (date != null) {
            if ("N/A".equals(date.trim()) || "null".equals(date.trim())
                    || "NULL".equals(date.trim()) || "".equals(date.trim())) {
                return null;
            }
            String dateParsed = date;
            if (date.contains(".")) {
                dateParsed = date.replace(".", ":");
            }
            // At most three attempts are made: an index other than 3 or 11 moves to 3, then 3
            // moves to 11 (dd/MM/yyyy HH:mm), and 11 ends the chain. So a slash-separated date
            // with a dotted time given index 0 fails at 0 and at 3, then parses at 11.
            try {
                parsedDate = simpleDateFormat.parse(dateParsed);
            } catch (Exception e) {
                // Fall back from format 3 to 11 and from any other to 3; give up after 11
                if (formatIndex == 3) {
                    return parseDateWithHour(dateParsed, 11);
                } else if (formatIndex == 11) {
                    return null;
                } else {
                    return parseDateWithHour(dateParsed, 3);
                }
            }
        }
        return parsedDate;
    }
}
