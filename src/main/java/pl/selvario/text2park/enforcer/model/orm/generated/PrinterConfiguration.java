package pl.selvario.text2park.enforcer.model.orm.generated;

/**
 * Plain entity with no update or delete methods; save changes through the session's DAO.
 */
public class PrinterConfiguration {

    private Long printerConfigurationId;
    private String name;
    private String model;
    private String connection;

    public PrinterConfiguration() {
    }

    public PrinterConfiguration(Long printerConfigurationId, String name, String model, String connection) {
        this.printerConfigurationId = printerConfigurationId;
        this.name = name;
        this.model = model;
        this.connection = connection;
    }

    /** Looks up the DAO of the given session; the entity keeps no reference to it. */
    public void attach(DaoRegistry daoSession) {
        // A null session is ignored, and since nothing is stored, attach has no effect on this
        // entity.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

}
