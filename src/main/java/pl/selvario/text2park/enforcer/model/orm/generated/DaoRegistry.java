/*
 * Builds one session over a database. For each of the fourteen entity kinds it copies the shared
 * DAO configuration, gives the copy an identity scope of the requested type, creates the DAO bound
 * to this session and registers it under its entity class. SchemaManager.newSession supplies the
 * database and configuration map. Entities call attach with this object and take their DAO from
 * the getters, and Area and Location also use it to load related rows. All DAOs are created in the
 * constructor and never replaced, so each getter returns the same instance for the life of the
 * session.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import java.util.Map;

public class DaoRegistry extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations built by SchemaManager; each holds this session's
     * own identity scope.
     */
    private final DaoConfig locationDaoConfig;
    private final DaoConfig areaDaoConfig;
    private final DaoConfig violationDaoConfig;
    private final DaoConfig dueToDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig printerConfigurationDaoConfig;
    private final DaoConfig citationHeaderDaoConfig;
    private final DaoConfig citationFooterDaoConfig;
    private final DaoConfig paymentInstructionDaoConfig;
    private final DaoConfig stateDaoConfig;
    private final DaoConfig makeDaoConfig;
    private final DaoConfig colorDaoConfig;
    private final DaoConfig vehicleTypeDaoConfig;
    private final DaoConfig bodyStyleDaoConfig;

    private final LocationDao locationDao;
    private final AreaDao areaDao;
    private final ViolationDao violationDao;
    private final DueToDao dueToDao;
    private final MessageDao messageDao;
    private final PrinterConfigurationDao printerConfigurationDao;
    private final CitationHeaderDao citationHeaderDao;
    private final CitationFooterDao citationFooterDao;
    private final PaymentInstructionDao paymentInstructionDao;
    private final StateDao stateDao;
    private final MakeDao makeDao;
    private final ColorDao colorDao;
    private final VehicleTypeDao vehicleTypeDao;
    private final BodyStyleDao bodyStyleDao;

    /**
     * daoConfigMap needs an entry for each of the fourteen DAO classes; a missing one makes get
     * return null and the following clone throw NullPointerException.
     */
    public DaoRegistry(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone first, then initIdentityScope on the copy, so the scope belongs to this session
        // and other sessions built from the same map keep their own cached entities.
        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        violationDaoConfig = daoConfigMap.get(ViolationDao.class).clone();
        violationDaoConfig.initIdentityScope(type);

        dueToDaoConfig = daoConfigMap.get(DueToDao.class).clone();
        dueToDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        printerConfigurationDaoConfig = daoConfigMap.get(PrinterConfigurationDao.class).clone();
        printerConfigurationDaoConfig.initIdentityScope(type);

        citationHeaderDaoConfig = daoConfigMap.get(CitationHeaderDao.class).clone();
        citationHeaderDaoConfig.initIdentityScope(type);

        citationFooterDaoConfig = daoConfigMap.get(CitationFooterDao.class).clone();
        citationFooterDaoConfig.initIdentityScope(type);

        paymentInstructionDaoConfig = daoConfigMap.get(PaymentInstructionDao.class).clone();
        paymentInstructionDaoConfig.initIdentityScope(type);

        stateDaoConfig = daoConfigMap.get(StateDao.class).clone();
        stateDaoConfig.initIdentityScope(type);

        makeDaoConfig = daoConfigMap.get(MakeDao.class).clone();
        makeDaoConfig.initIdentityScope(type);

        colorDaoConfig = daoConfigMap.get(ColorDao.class).clone();
        colorDaoConfig.initIdentityScope(type);

        vehicleTypeDaoConfig = daoConfigMap.get(VehicleTypeDao.class).clone();
        vehicleTypeDaoConfig.initIdentityScope(type);

        bodyStyleDaoConfig = daoConfigMap.get(BodyStyleDao.class).clone();
        bodyStyleDaoConfig.initIdentityScope(type);

        // The configurations must be ready before this point because each DAO is built from one;
        // passing this ties each DAO to this session.
        locationDao = new LocationDao(locationDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        violationDao = new ViolationDao(violationDaoConfig, this);
        dueToDao = new DueToDao(dueToDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        printerConfigurationDao = new PrinterConfigurationDao(printerConfigurationDaoConfig, this);
        citationHeaderDao = new CitationHeaderDao(citationHeaderDaoConfig, this);
        citationFooterDao = new CitationFooterDao(citationFooterDaoConfig, this);
        paymentInstructionDao = new PaymentInstructionDao(paymentInstructionDaoConfig, this);
        stateDao = new StateDao(stateDaoConfig, this);
        makeDao = new MakeDao(makeDaoConfig, this);
        colorDao = new ColorDao(colorDaoConfig, this);
        vehicleTypeDao = new VehicleTypeDao(vehicleTypeDaoConfig, this);
        bodyStyleDao = new BodyStyleDao(bodyStyleDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic entity operations;
        // VehicleMake is registered with MakeDao, whose name differs from the entity's.
        registerDao(Location.class, locationDao);
        registerDao(Area.class, areaDao);
        registerDao(Violation.class, violationDao);
        registerDao(DueTo.class, dueToDao);
        registerDao(Message.class, messageDao);
        registerDao(PrinterConfiguration.class, printerConfigurationDao);
        registerDao(CitationHeader.class, citationHeaderDao);
        registerDao(CitationFooter.class, citationFooterDao);
        registerDao(PaymentInstruction.class, paymentInstructionDao);
        registerDao(State.class, stateDao);
        registerDao(VehicleMake.class, makeDao);
        registerDao(Color.class, colorDao);
        registerDao(VehicleType.class, vehicleTypeDao);
        registerDao(BodyStyle.class, bodyStyleDao);
    }
    
    /**
     * Each getter returns the DAO made in the constructor; entity attach methods read these, e.g.
     * Area.attach takes getAreaDao and Area.getLocation uses getLocationDao.
     */
    public AreaDao getAreaDao() {
        return areaDao;
    }

    public BodyStyleDao getBodyStyleDao() {
        return bodyStyleDao;
    }

    public CitationFooterDao getCitationFooterDao() {
        return citationFooterDao;
    }

    public CitationHeaderDao getCitationHeaderDao() {
        return citationHeaderDao;
    }

    public ColorDao getColorDao() {
        return colorDao;
    }

    public DueToDao getDueToDao() {
        return dueToDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public MakeDao getMakeDao() {
        return makeDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public PaymentInstructionDao getPaymentInstructionDao() {
        return paymentInstructionDao;
    }

    public PrinterConfigurationDao getPrinterConfigurationDao() {
        return printerConfigurationDao;
    }

    public StateDao getStateDao() {
        return stateDao;
    }

    public VehicleTypeDao getVehicleTypeDao() {
        return vehicleTypeDao;
    }

    public ViolationDao getViolationDao() {
        return violationDao;
    }

}
