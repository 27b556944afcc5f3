/*
 * Holds two search values, normalised so that neither is ever null and both are trimmed, and
 * Serializable so the object can be stored or passed whole.
 */
package com.alretia.myhph.data;

import java.io.Serializable;

public class SavedSearch implements Serializable {
    private String valueA, valueB;

    public SavedSearch(String valueA, String valueB) {
        // Null or empty becomes ""; anything else is trimmed, so "  " also ends up as "".
        if (valueA == null || "".equals(valueA)) {
            this.valueA = "";
        } else {
            this.valueA = valueA.trim();
        }
        if (valueB == null || "".equals(valueB)) {
            this.valueB = "";
        } else {
            this.valueB = valueB.trim();
        }
    }

    public String getValueA() {
        return valueA;
    }

    public String getValueB() {
        return valueB;
    }

    /**
     * Only valueA appears in the string form; valueB is left out.
     */
    @Override
    public String toString() {
        return this.valueA;
    }
}
