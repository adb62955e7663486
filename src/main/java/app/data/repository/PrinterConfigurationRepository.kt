/*
 * Keeps the stored printer configuration row and ties eight child repositories to its id.
 * savePrinterConfiguration clears every table, inserts a new configuration row, reads back its id
 * and passes that id to each child saver, all inside one outer transaction.
 * fillPrinterConfiguration works the other way: it reads the first configuration row, then copies
 * its fields and the child lookups for the model's locale into a UI model.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.PrinterConfiguration
import pl.selvario.text2park.enforcer.model.orm.generated.PrinterConfigurationDao
import pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle
import pl.selvario.text2park.enforcer.model.ui.model.item.Color
import pl.selvario.text2park.enforcer.model.ui.model.item.Make
import pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType

class PrinterConfigurationRepository(
        context: Context,
        private val citationHeaderRepository: CitationHeaderRepository,
        private val citationFooterRepository: CitationFooterRepository,
        private val paymentInstructionRepository: PaymentInstructionRepository,
        private val stateRepository: StateRepository,
        private val makeRepository: MakeRepository,
        private val colorRepository: ColorRepository,
        private val vehicleTypeRepository: VehicleTypeRepository,
        private val bodyStyleRepository: BodyStyleRepository
) {

    /**
     * Null when the application has no DAO session. Fill then returns the model unchanged, and
     * save still clears the child repositories but writes nothing new.
     */
    private val printerConfigurationDao : PrinterConfigurationDao?

    init {
        val application = context.applicationContext as EntityProvider
        printerConfigurationDao = application.daoSession?.printerConfigurationDao
    }

    fun insertPrinterConfiguration(
            printerConfiguration: PrinterConfiguration
    ) = printerConfigurationDao?.insert(printerConfiguration)

    /**
     * Changes and returns the same model, and returns it unchanged when no configuration row
     * exists. The child lookups use the model's locale; the make and payment instruction lookups
     * treat a null or blank locale as en_EN.
     */
    fun fillPrinterConfiguration(
            printerConfiguration: pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration
    ): pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration {

        findFirstPrinterConfiguration()?.let { config ->

            val parentId = config.printerConfigurationId

            // orEmpty turns null text columns into empty strings, so these three fields never
            // receive null.
            printerConfiguration.corporation = config.corporation.orEmpty()

            printerConfiguration.citationLogo = config.citationLogo.orEmpty()

            printerConfiguration.citationLink = config.citationLink.orEmpty()

            printerConfiguration.citationHeader = citationHeaderRepository.getContent(
                    parentId, printerConfiguration.locale).orEmpty()

            printerConfiguration.citationFooter = citationFooterRepository.getFooter(
                    parentId, printerConfiguration.locale).orEmpty()

            printerConfiguration.paymentInstruction = paymentInstructionRepository.getInstructionContent(
                    parentId, printerConfiguration.locale).orEmpty()

            // States are looked up by parent id only, with no locale.
            printerConfiguration.states =  stateRepository.getStateMap(parentId)

            printerConfiguration.makes = makeRepository.getMakeNames(parentId, printerConfiguration.locale)

            printerConfiguration.colors = colorRepository.getColors(parentId, printerConfiguration.locale)

            printerConfiguration.vehicleTypes = vehicleTypeRepository.getNames(parentId, printerConfiguration.locale)

            printerConfiguration.bodyStyles = bodyStyleRepository.getNames(parentId, printerConfiguration.locale)

        }

        return printerConfiguration
    }

    /**
     * Loads every row and takes the first; the save path keeps one row by clearing the table
     * before each insert.
     */
    private fun findFirstPrinterConfiguration(
    ) = printerConfigurationDao?.loadAll()?.firstOrNull()

    fun clearSession(

    ) = printerConfigurationDao?.deleteAll()

    /**
     * The child repositories are cleared first, and the configuration table is emptied last
     * through clearSession.
     */
    fun clearAllRepositories() {

        citationHeaderRepository.clear()

        citationFooterRepository.deleteAll()

        paymentInstructionRepository.clearSession()

        stateRepository.deleteAll()

        makeRepository.clearSession()

        colorRepository.clear()

        vehicleTypeRepository.deleteAll()

        bodyStyleRepository.deleteAll()

        clearSession()
    }

    companion object {
        private val TAG: String = PrinterConfigurationRepository::class.java.simpleName
    }

    fun savePrinterConfiguration(
            corporation: String?,
            logo: String?,
            link: String?,
            headers: Map<String, String?>?,
            footers: Map<String, String?>?,
            paymentInstructions: Map<String, String?>?,
            states: Map<String, String?>?,
            makes: Map<String, List<Make>>?,
            colors: Map<String, List<Color>>?,
            types: Map<String, List<VehicleType>>?,
            styles: Map<String, List<BodyStyle>>?
    ) : Boolean {

        val database = printerConfigurationDao?.database
        database?.beginTransaction()

        try {
            // All clearing and inserting runs inside the outer transaction, which is marked
            // successful only if nothing below throws.
            clearAllRepositories()

            val printerConfiguration = PrinterConfiguration()
            printerConfiguration.corporation = corporation
            printerConfiguration.citationLogo = logo
            printerConfiguration.citationLink = link

            insertPrinterConfiguration(printerConfiguration)

            // The table was emptied just above, so the first row loaded is the one just inserted.
            // If it has no id, no child data is saved, but the transaction is still marked
            // successful.
            findFirstPrinterConfiguration()?.printerConfigurationId?.let { parentId ->
                citationHeaderRepository.replaceHeaders(headers, parentId)

                citationFooterRepository.saveFooters(footers, parentId)

                // The child savers' Boolean results are not checked. saveMakes and
                // savePaymentInstructions catch and log their own exceptions, so a failure there
                // still lets this method return true.
                paymentInstructionRepository.savePaymentInstructions(paymentInstructions, parentId)

                stateRepository.replaceStates(states, parentId)

                makeRepository.saveMakes(makes, parentId)

                colorRepository.replaceColors(colors, parentId)

                vehicleTypeRepository.replaceVehicleTypes(types, parentId)

                bodyStyleRepository.saveBodyStyles(styles, parentId)
            }

            database?.setTransactionSuccessful()
        } catch (exception: Exception) {
            Log.e(TAG, Log.getStackTraceString(exception))
            // Returning here skips setTransactionSuccessful, and the finally block still ends the
            // transaction.
            return false
        } finally {
            database?.endTransaction()
        }

        return true
    }
}
