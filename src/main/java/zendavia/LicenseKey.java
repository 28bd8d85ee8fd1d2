package zendavia;

/**
 * Licence key of the installer and the settings tab (InstallStepPanel.validateLicenseCode and
 * getLicenseType). Stand-in: the key format is not known, so decode refuses every code and no
 * field is ever filled; "demo" is accepted by the callers themselves, without a key.
 */
public class LicenseKey {

    /** True for a trial key; its expiry date is year and dayMonth. */
    public boolean trial = false;
    /** Expiry year, four digits. */
    public String year = "";
    /** Expiry day and month, DDMM. */
    public String dayMonth = "";
    /** Number of workstations the key allows. */
    public int securityLevel = 0;

    /**
     * Returns this key with its fields filled for a valid code, null for an invalid one. No key
     * format is known, so every code is invalid.
     */
    public LicenseKey decode(String code) {
        return null;
    }
}
