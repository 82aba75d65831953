/*
 * Maps the running app's package name, as returned by AppNames.getPackageName(), to a JSON string
 * holding a gdt_id and a tt_id value for ad setup. Callers receive the raw string and must parse
 * it themselves.
 */
package app.ui;

import app.util.AppNames;

public class AdConfig {
    public static String getAdIds() {
        String id;

        switch (AppNames.getPackageName()) {

            case "com.mvc.vsp.lrdnt":
                id = "{\"gdt_id\":\"GDT_APP_ID_1\",\"tt_id\":\"TT_APP_ID_1\"}";
                break;
            case "com.quareren.pgf.faug":
                id = "{\"gdt_id\":\"GDT_APP_ID_2\",\"tt_id\":\"TT_APP_ID_2\"}";
                break;
            case "com.quareren.pgf.epvn":
                id = "{\"gdt_id\":\"GDT_APP_ID_3\",\"tt_id\":\"TT_APP_ID_3\"}";
                break;
            case "com.quareren.pgf.ricz":
                id = "{\"gdt_id\":\"GDT_APP_ID_4\",\"tt_id\":\"TT_APP_ID_4\"}";
                break;
            case "com.qja.k6o.eus21":
                id = "{\"gdt_id\":\"GDT_APP_ID_4\",\"tt_id\":\"TT_APP_ID_5\"}";
                break;
            case "com.quareren.pgf.hjgb":
                id = "{\"gdt_id\":\"GDT_APP_ID_5\",\"tt_id\":\"TT_APP_ID_6\"}";
                break;
            // Any package not listed yields an empty string rather than null, so a caller must
            // check for empty before parsing the result as JSON.
            default:
                id = "";
                break;
        }

        return id;
    }
}
