/*
 * Realm-persisted record that pairs a charge date, kept as a string, with a count; the getters and
 * setters are the plain field accessors Realm model classes use.
 */
package app.ui;

import io.realm.RealmObject;

/**
 * 充电记录: one per day with a charge.
 */
public class ChargeRecord extends RealmObject {

    private String chargedDate;
    private int chargeCount;

    public String getChargedDate() {
        return chargedDate;
    }

    public void setChargedDate(String chargedDate) {
        this.chargedDate = chargedDate;
    }

    public int getChargeCount() {
        return chargeCount;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }
}
