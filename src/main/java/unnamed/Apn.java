/*
 * Holds one APN row's columns as strings. ApnHelper.read fills the package-private fields
 * directly, and ApnHelper.values writes them back.
 */
package unnamed;

/**
 * One row of the phone's APN table.
 */
public class Apn {
    /**
     * The row's _id. No setter exists, so it stays null until ApnHelper.read copies it from a
     * cursor, and updateApn matches rows on it.
     */
    String id;
    String name;
    String apn;
    String proxy;
    String port;
    String mcc;
    String mnc;
    String numeric;
    String type;

    public String getApnId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApn() {
        return this.apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getNumeric() {
        return this.numeric;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public void setType(String type) {
        this.type = type;
    }
}
