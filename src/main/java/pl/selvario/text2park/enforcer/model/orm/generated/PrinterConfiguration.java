/*
 * Holds one printer configuration row: an id plus corporation, citation logo and citation link
 * strings. It has no delete or update methods and stores no session or DAO, so changes reach the
 * database only through a DAO held elsewhere.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

public class PrinterConfiguration {

    /**
     * BodyStyle, Color and VehicleMake store this id as a plain value; nothing here loads those
     * rows.
     */
    private Long printerConfigurationId;
    private String corporation;
    private String citationLogo;
    private String citationLink;

    public PrinterConfiguration() {
    }

    public PrinterConfiguration(Long printerConfigurationId, String corporation, String citationLogo, String citationLink) {
        this.printerConfigurationId = printerConfigurationId;
        this.corporation = corporation;
        this.citationLogo = citationLogo;
        this.citationLink = citationLink;
    }

    /** Looks up the DAO of the given session; the entity keeps no reference to it. */
    public void attach(DaoRegistry daoSession) {
        // A null session is ignored.
        if (daoSession != null) {
            daoSession.getPrinterConfigurationDao();
        }
    }

    public Long getPrinterConfigurationId() {
        return printerConfigurationId;
    }

    public void setPrinterConfigurationId(Long printerConfigurationId) {
        this.printerConfigurationId = printerConfigurationId;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getCitationLogo() {
        return citationLogo;
    }

    public void setCitationLogo(String citationLogo) {
        this.citationLogo = citationLogo;
    }

    public String getCitationLink() {
        return citationLink;
    }

    public void setCitationLink(String citationLink) {
        this.citationLink = citationLink;
    }

}
