package pl.selvario.text2park.enforcer.model.orm.generated;

import org.greenrobot.greendao.DaoException;

/**
 * Entity row for a payment instruction with locale, text and printer configuration id. Holds
 * only its own DAO.
 */
public class PaymentInstruction {

    private Long paymentInstructionId;
    private String locale;
    private String text;
    private Long printerConfigurationId;

    /** Used for active entity operations. */
    private transient PaymentInstructionDao paymentInstructionDao;

    public PaymentInstruction() {
    }

    public PaymentInstruction(Long paymentInstructionId, String locale, String text, Long printerConfigurationId) {
        this.paymentInstructionId = paymentInstructionId;
        this.locale = locale;
        this.text = text;
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Binds this entity to the DAO of the given session. */
    public void attach(DaoRegistry daoSession) {
        // A null session clears the DAO, detaching the entity so update and delete throw.
        paymentInstructionDao = daoSession != null ? daoSession.getPaymentInstructionDao() : null;
    }

    public Long getPaymentInstructionId() {
        return paymentInstructionId;
    }

    public void setPaymentInstructionId(Long paymentInstructionId) {
        this.paymentInstructionId = paymentInstructionId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getPrinterConfigurationId() {
        return printerConfigurationId;
    }

    public void setPrinterConfigurationId(Long printerConfigurationId) {
        this.printerConfigurationId = printerConfigurationId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException rather than a NullPointerException on a detached entity.
        checkAttached();
        paymentInstructionDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all fields back by key; requires a prior attach.
        checkAttached();
        paymentInstructionDao.update(this);
    }

    private void checkAttached() {
        if (paymentInstructionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
