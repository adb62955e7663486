/*
 * Stores a payment instruction text for each parent configuration and locale, and finds it again
 * through a locale fallback. getInstructionContent tries the exact locale, then the
 * doubled-language locale, then en_EN, and stops at the first one that has rows.
 * savePaymentInstructions replaces a parent's rows inside one transaction.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.PaymentInstruction
import pl.selvario.text2park.enforcer.model.orm.generated.PaymentInstructionDao

class PaymentInstructionRepository(
        context: Context
) {

    /**
     * Null when the application has no DAO session; lookups then return null, and saves return
     * true for a non-null parent id.
     */
    private val paymentInstructionDao : PaymentInstructionDao?

    init {
        val application = context.applicationContext as EntityProvider
        paymentInstructionDao = application.daoSession?.paymentInstructionDao
    }

    fun insertPaymentInstruction(
            paymentInstruction: PaymentInstruction
    ) = paymentInstructionDao?.insert(paymentInstruction)

    /**
     * Returns the text of the first row found, or null when parentId is null or no locale in the
     * chain has rows.
     */
    fun getInstructionContent(
            parentId: Long?,
            locale: String?
    ): String? {

        val results = mutableListOf<String>()

        parentId?.let {
            if (locale.isNullOrBlank()) {
                // A null or blank locale starts the chain at en_EN.
                return getInstructionContent(parentId,"en_EN")
            }

            paymentInstructionDao
                    ?.queryBuilder()
                    ?.where(PaymentInstructionDao.Properties.DbParentPrinterConfiguration.eq(parentId),
                            PaymentInstructionDao.Properties.Locale.eq(locale.lowercase()))
                    ?.list()?.forEach {
                        // One locale can hold several rows; only the first one's text is returned.
                        results.add(it.text)
                    }

            // Nothing for this locale: fall back from "xx_YY" to "xx_xx", and finally to "en_EN"
            if (results.isEmpty()) {
                // The locale is expected as "xx_YY"; a bare "xx" has no second part and goes on
                // to "xx_xx".
                locale.split("_")
                        .let {
                            // Example: de_AT with no rows tries de_de, then en_EN. pl_PL goes
                            // straight to en_EN because pl equals PL ignoring case. en_EN with no
                            // rows ends in null.
                            return when {
                                locale.equals("en_EN", true) -> null
                                it[0].equals(it.getOrNull(1), true) -> {
                                    getInstructionContent(parentId, "en_EN")
                                }
                                else -> {
                                    getInstructionContent(parentId, "${it[0]}_${it[0]}")
                                }
                            }
                        }
            }
        }

        return results.firstOrNull()
    }

    fun deleteByParentId(
            parentId: Long
    ) = paymentInstructionDao
            ?.queryBuilder()
            ?.where(PaymentInstructionDao.Properties.DbParentPrinterConfiguration.eq(parentId))
            ?.list()
            ?.forEach {
                it.delete()
            }

    fun clearSession(

    ) = paymentInstructionDao?.deleteAll()

    companion object {
        private val TAG: String = PaymentInstructionRepository::class.java.simpleName
    }

    fun savePaymentInstructions(
            instructions: Map<String, String?>?,
            parentId: Long?
    ) : Boolean {

        // A null parent id returns false without touching the database.
        parentId ?: return false
        var success = true

        val database = paymentInstructionDao?.database
        database?.beginTransaction()

        try {

            // The parent's old rows are removed first, so the map fully replaces them; a null map
            // leaves the parent with no instructions.
            deleteByParentId(parentId)

            instructions?.filter {
                it.value != null
            }?.forEach {
                val paymentInstruction = PaymentInstruction()
                // Keys are stored lowercase to match the lowercased locale that
                // getInstructionContent queries with.
                paymentInstruction.locale = it.key.lowercase()
                paymentInstruction.text = it.value
                paymentInstruction.printerConfigurationId = parentId
                insertPaymentInstruction(paymentInstruction)
            }

            database?.setTransactionSuccessful()
        }catch (exception: Exception) {
            success = false
            // Any exception is logged and turned into false; endTransaction in finally runs
            // whether or not the transaction was marked successful.
            Log.e(TAG, Log.getStackTraceString(exception))
        } finally {
            database?.endTransaction()
        }

        return success
    }


}
