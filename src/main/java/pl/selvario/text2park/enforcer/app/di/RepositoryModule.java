/*
 * Constructs the repository objects, each from the Application and, for two aggregates, also from
 * other repositories. Twelve methods take only the Application. createLocationRepository and
 * createPrinterConfigurationRepository take repositories that must already be built, so their
 * dependencies have to be created first, for example through the single-argument methods here. The
 * module keeps no state, so whether an instance is shared is decided by whoever calls it.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import app.repository.AreaRepository;
import app.repository.DueToRepository;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.repository.ViolationRepository;
import app.data.repository.BodyStyleRepository;
import app.data.repository.CitationFooterRepository;
import app.data.repository.CitationHeaderRepository;
import app.data.repository.ColorRepository;
import app.data.repository.MakeRepository;
import app.data.repository.PaymentInstructionRepository;
import app.data.repository.PrinterConfigurationRepository;
import app.data.repository.StateRepository;
import app.data.repository.VehicleTypeRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the repositories. Each method checks every argument with Intrinsics.checkParameterIsNotNull, passing the parameter
 * name, before it constructs anything, and each call returns a new instance.
 */
public final class RepositoryModule {

    /**
     * Called from AreaRepositoryFactory.provideAreaRepository, which rejects a null return. The
     * check here covers the input side, failing before AreaRepository is handed a null
     * Application.
     */
    public final AreaRepository createAreaRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new AreaRepository(application);
    }

    /**
     * The three repositories can come from createAreaRepository, createViolationRepository and
     * createDueToRepository. The checks run in parameter order, so if application and
     * dueToRepository are both null, the exception names application.
     */
    public final LocationRepository createLocationRepository(final Application application, final AreaRepository areaRepository, final ViolationRepository violationRepository, final DueToRepository dueToRepository) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(areaRepository, "areaRepository");
        Intrinsics.checkParameterIsNotNull(violationRepository, "violationRepository");
        Intrinsics.checkParameterIsNotNull(dueToRepository, "dueToRepository");

        return new LocationRepository(application, areaRepository, violationRepository, dueToRepository);
    }

    /**
     * Besides the Application, this takes eight repositories, each of which a single-argument
     * method in this module can build, so all eight must exist before this call.
     */
    public final PrinterConfigurationRepository createPrinterConfigurationRepository(final Application application, final CitationHeaderRepository citationHeaderRepository, final CitationFooterRepository citationFooterRepository, final PaymentInstructionRepository paymentInstructionRepository,
                                                                         final StateRepository stateRepository, final MakeRepository makeRepository, final ColorRepository colorRepository, final VehicleTypeRepository vehicleTypeRepository, final BodyStyleRepository bodyStyleRepository) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(citationHeaderRepository, "citationHeaderRepository");
        Intrinsics.checkParameterIsNotNull(citationFooterRepository, "citationFooterRepository");
        Intrinsics.checkParameterIsNotNull(paymentInstructionRepository, "paymentInstructionRepository");
        Intrinsics.checkParameterIsNotNull(stateRepository, "stateRepository");
        Intrinsics.checkParameterIsNotNull(makeRepository, "makeRepository");
        Intrinsics.checkParameterIsNotNull(colorRepository, "colorRepository");
        Intrinsics.checkParameterIsNotNull(vehicleTypeRepository, "vehicleTypeRepository");
        Intrinsics.checkParameterIsNotNull(bodyStyleRepository, "bodyStyleRepository");
        // The constructor receives exactly the nine values that were just checked, in declaration
        // order, none replaced or wrapped.
        return new PrinterConfigurationRepository(application, citationHeaderRepository, citationFooterRepository, paymentInstructionRepository,
                                                  stateRepository, makeRepository, colorRepository, vehicleTypeRepository, bodyStyleRepository);
    }

    /**
     * Used by BodyStyleRepositoryFactory. Its result type is also the last argument of
     * createPrinterConfigurationRepository.
     */
    public final BodyStyleRepository createBodyStyleRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new BodyStyleRepository(application);
    }

    /**
     * Its result is one of the inputs of createPrinterConfigurationRepository, as are the header,
     * payment instruction, state, make, color and vehicle type repositories.
     */
    public final CitationFooterRepository createCitationFooterRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new CitationFooterRepository(application);
    }

    public final CitationHeaderRepository createCitationHeaderRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new CitationHeaderRepository(application);
    }

    public final ColorRepository createColorRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new ColorRepository(application);
    }

    /**
     * A DueToRepository built here is the fourth argument of createLocationRepository.
     */
    public final DueToRepository createDueToRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new DueToRepository(application);
    }

    public final MakeRepository createMakeRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new MakeRepository(application);
    }

    /**
     * MessageRepository is the only type built here that neither aggregate method takes as an
     * argument.
     */
    public final MessageRepository createMessageRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new MessageRepository(application);
    }

    public final PaymentInstructionRepository createPaymentInstructionRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new PaymentInstructionRepository(application);
    }

    public final StateRepository createStateRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new StateRepository(application);
    }

    public final VehicleTypeRepository createVehicleTypeRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new VehicleTypeRepository(application);
    }

    /**
     * A ViolationRepository built here is the third argument of createLocationRepository.
     */
    public final ViolationRepository createViolationRepository(final Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return new ViolationRepository(application);
    }
}
