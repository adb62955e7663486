/*
 * Holds the reply to a login request, filled by Gson through the `@SerializedName` keys. It
 * carries account and employee ids, locations, stored messages, citation texts, per-key tables of
 * makes, colours, vehicle types and body styles, and feature flags. The reply status is exposed
 * through the `StatusProvider` override `getStatus`, backed by the "Error" key. The no-arg
 * constructor goes through the mask constructor with every default applied. `equals`, `hashCode`
 * and `toString` walk all 23 fields in one fixed order.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;
import pl.selvario.text2park.enforcer.model.ui.model.Location;
import pl.selvario.text2park.enforcer.model.ui.model.Message;
import pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle;
import pl.selvario.text2park.enforcer.model.ui.model.item.Color;
import pl.selvario.text2park.enforcer.model.ui.model.item.Make;
import pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType;

/**
 * Immutable once built: every field is final and no setter exists, so values change only through
 * the constructors or reflective deserialization.
 */
public final class LogInResponse extends StatusProvider {

	/**
	 * Both ids are boxed `Long`s, so a missing value stays null rather than 0; unlike the strings
	 * and collections, the mask constructor gives them no non-null default.
	 */
	@SerializedName("AccountId")
	private final Long accountId;

	/**
	 * Each of the four lookup tables (body styles, colours, makes, vehicle types) maps a string
	 * key to a list of items; the default for each is an empty map, never null.
	 */
	@SerializedName("BodyStyles")
	private final Map<String, List<BodyStyle>> bodyStyles;

	@SerializedName("CitationFooter")
	private final Map<String, String> citationFooters;

	@SerializedName("CitationHeader")
	private final Map<String, String> citationHeaders;

	@SerializedName("CitationLink")
	private final String citationLink;

	@SerializedName("CitationLogo")
	private final String citationLogo;

	@SerializedName("Colors")
	private final Map<String, List<Color>> colors;

	@SerializedName("CorporationName")
	private final String corporationName;

	@SerializedName("EmployeeId")
	private final Long employeeId;

	@SerializedName("EmployeeName")
	private final String employeeName;

	@SerializedName("EnableFreeFormText")
	private final Boolean enableFreeFormText;

	/**
	 * The JSON keys "EnableRemoveFrom0To30" and "EnableRemoveFrom30To60" differ from the field
	 * names, so renaming a field must keep its annotation value or the flag stops being read.
	 */
	@SerializedName("EnableRemoveFrom0To30")
	private final Boolean enableHidingPinkCar;

	@SerializedName("EnableRemoveFrom30To60")
	private final Boolean enableHidingRedCar;

	@SerializedName("EnableRepeatOffender")
	private final Boolean enableRepeatOffender;

	/**
	 * Stored under the key "Error" but returned by `getStatus`, so callers reading the status
	 * through `StatusProvider` see this value whether or not the call failed.
	 */
	@SerializedName("Error")
	private final ResponseStatus responseDetails;

	@SerializedName("Locations")
	private final List<Location> locations;

	@SerializedName("Makes")
	private final Map<String, List<Make>> makes;

	@SerializedName("MediaServerAddress")
	private final String mediaServerAddress;

	@SerializedName("StoredMessages")
	private final List<Message> messages;

	@SerializedName("PaymentInstructions")
	private final Map<String, String> paymentInstructions;

	@SerializedName("Success")
	private final Boolean success;

	/**
	 * The "USAStates" key feeds `states`, a plain string-to-string map whose default is empty.
	 */
	@SerializedName("USAStates")
	private final Map<String, String> states;

	@SerializedName("VehicleTypes")
	private final Map<String, List<VehicleType>> vehicleTypes;

	/**
	 * Passes 8388607, which is 2^23 − 1 with the low 23 bits all set, so every parameter is
	 * replaced by its default. Success and the three flags become FALSE, strings become "", lists
	 * and maps become empty, and status and the two ids stay null. With Gson building the object
	 * through this constructor, keys absent from the JSON keep these defaults.
	 */
	public LogInResponse() {
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, 8388607, null);
	}

	/**
	 * Stores each argument as given, with no null checks or copies. Later changes to a passed-in
	 * list or map show through the getters, `equals` and `hashCode`.
	 */
	public LogInResponse(Boolean success, ResponseStatus responseDetails, Long accountId, Long employeeId,
			String employeeName, List<Location> locations, List<Message> messages, Boolean enableFreeFormText,
			String corporationName, String citationLogo, Map<String, String> citationHeaders,
			Map<String, String> citationFooters, String citationLink, Map<String, String> paymentInstructions,
			Map<String, String> states, Map<String, ? extends List<Make>> makes, Map<String, ? extends List<Color>> colors,
			Map<String, ? extends List<VehicleType>> vehicleTypes, Map<String, ? extends List<BodyStyle>> bodyStyles,
			Boolean enableRepeatOffender, String mediaServerAddress, Boolean enableHidingPinkCar,
			Boolean enableHidingRedCar) {
		this.success = success;
		this.responseDetails = responseDetails;
		this.accountId = accountId;
		this.employeeId = employeeId;
		this.employeeName = employeeName;
		this.locations = locations;
		this.messages = messages;
		this.enableFreeFormText = enableFreeFormText;
		this.corporationName = corporationName;
		this.citationLogo = citationLogo;
		this.citationHeaders = citationHeaders;
		this.citationFooters = citationFooters;
		this.citationLink = citationLink;
		this.paymentInstructions = paymentInstructions;
		this.states = states;
		// Casting through the raw `Map` turns the wildcard value types into the exact field types.
		// This is an unchecked cast that keeps the same map instance rather than building a new
		// one.
		this.makes = (Map<String, List<Make>>) (Map) makes;
		this.colors = (Map<String, List<Color>>) (Map) colors;
		this.vehicleTypes = (Map<String, List<VehicleType>>) (Map) vehicleTypes;
		this.bodyStyles = (Map<String, List<BodyStyle>>) (Map) bodyStyles;
		this.enableRepeatOffender = enableRepeatOffender;
		this.mediaServerAddress = mediaServerAddress;
		this.enableHidingPinkCar = enableHidingPinkCar;
		this.enableHidingRedCar = enableHidingRedCar;
	}

	/**
	 * Fulfils the `StatusProvider` contract by returning the deserialized "Error" object, which
	 * may be null on a bare instance.
	 */
	@Override
	public ResponseStatus getStatus() {
		return responseDetails;
	}

	public final Long getAccountId() {
		return accountId;
	}

	public final Map<String, List<BodyStyle>> getBodyStyles() {
		return bodyStyles;
	}

	public final Map<String, String> getCitationFooters() {
		return citationFooters;
	}

	public final Map<String, String> getCitationHeaders() {
		return citationHeaders;
	}

	public final String getCitationLink() {
		return citationLink;
	}

	public final String getCitationLogo() {
		return citationLogo;
	}

	public final Map<String, List<Color>> getColors() {
		return colors;
	}

	/**
	 * Compares all 23 fields pairwise with null-tolerant equality. It returns true at once for the
	 * same instance and false for anything that is not a `LogInResponse`.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof LogInResponse) {
				LogInResponse other = (LogInResponse) o;

				// Success and status are read through their getters, while the rest are read as
				// fields. Since the class is final, both forms yield the same stored values.
				if (Intrinsics.areEqual(getSuccess(), other.getSuccess())
						&& Intrinsics.areEqual(getStatus(), other.getStatus())
						&& Intrinsics.areEqual(accountId, other.accountId)
						&& Intrinsics.areEqual(employeeId, other.employeeId)
						&& Intrinsics.areEqual(employeeName, other.employeeName)
						&& Intrinsics.areEqual(locations, other.locations)
						&& Intrinsics.areEqual(messages, other.messages)
						&& Intrinsics.areEqual(enableFreeFormText, other.enableFreeFormText)
						&& Intrinsics.areEqual(corporationName, other.corporationName)
						&& Intrinsics.areEqual(citationLogo, other.citationLogo)
						&& Intrinsics.areEqual(citationHeaders, other.citationHeaders)
						&& Intrinsics.areEqual(citationFooters, other.citationFooters)
						&& Intrinsics.areEqual(citationLink, other.citationLink)
						&& Intrinsics.areEqual(paymentInstructions, other.paymentInstructions)
						&& Intrinsics.areEqual(states, other.states)
						&& Intrinsics.areEqual(makes, other.makes)
						&& Intrinsics.areEqual(colors, other.colors)
						&& Intrinsics.areEqual(vehicleTypes, other.vehicleTypes)
						&& Intrinsics.areEqual(bodyStyles, other.bodyStyles)
						&& Intrinsics.areEqual(enableRepeatOffender, other.enableRepeatOffender)
						&& Intrinsics.areEqual(mediaServerAddress, other.mediaServerAddress)
						&& Intrinsics.areEqual(enableHidingPinkCar, other.enableHidingPinkCar)
						&& Intrinsics.areEqual(enableHidingRedCar, other.enableHidingRedCar)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final Long getEmployeeId() {
		return employeeId;
	}

	public final String getCorporationName() {
		return corporationName;
	}

	public final String getEmployeeName() {
		return employeeName;
	}

	public final List<Location> getLocations() {
		return locations;
	}

	public final Map<String, List<Make>> getMakes() {
		return makes;
	}

	public final String getMediaServerAddress() {
		return mediaServerAddress;
	}

	public final List<Message> getMessages() {
		return messages;
	}

	public final Map<String, String> getPaymentInstructions() {
		return paymentInstructions;
	}

	public final Map<String, String> getStates() {
		return states;
	}

	public final Map<String, List<VehicleType>> getVehicleTypes() {
		return vehicleTypes;
	}

	/**
	 * Not marked final, unlike the other getters, but the class itself is final, so it cannot be
	 * overridden.
	 */
	public Boolean getSuccess() {
		return success;
	}

	public final Boolean getEnableFreeFormText() {
		return enableFreeFormText;
	}

	/**
	 * Folds the fields in the same order as `equals`. A null field adds 0, and each running sum is
	 * multiplied by 31 before the next field is added, with int overflow wrapping silently.
	 * Example: if every field is null except `enableHidingRedCar` set to FALSE, the result is
	 * 1237, the hash of `Boolean.FALSE`.
	 */
	@Override
	public int hashCode() {
		Boolean success = getSuccess();
		int result = (success != null ? success.hashCode() : 0) * 31;
		ResponseStatus status = getStatus();
		result = (result + (status != null ? status.hashCode() : 0)) * 31;
		result = (result + (accountId != null ? accountId.hashCode() : 0)) * 31;
		result = (result + (employeeId != null ? employeeId.hashCode() : 0)) * 31;
		result = (result + (employeeName != null ? employeeName.hashCode() : 0)) * 31;
		result = (result + (locations != null ? locations.hashCode() : 0)) * 31;
		result = (result + (messages != null ? messages.hashCode() : 0)) * 31;
		result = (result + (enableFreeFormText != null ? enableFreeFormText.hashCode() : 0)) * 31;
		result = (result + (corporationName != null ? corporationName.hashCode() : 0)) * 31;
		result = (result + (citationLogo != null ? citationLogo.hashCode() : 0)) * 31;
		result = (result + (citationHeaders != null ? citationHeaders.hashCode() : 0)) * 31;
		result = (result + (citationFooters != null ? citationFooters.hashCode() : 0)) * 31;
		result = (result + (citationLink != null ? citationLink.hashCode() : 0)) * 31;
		result = (result + (paymentInstructions != null ? paymentInstructions.hashCode() : 0)) * 31;
		result = (result + (states != null ? states.hashCode() : 0)) * 31;
		result = (result + (makes != null ? makes.hashCode() : 0)) * 31;
		result = (result + (colors != null ? colors.hashCode() : 0)) * 31;
		result = (result + (vehicleTypes != null ? vehicleTypes.hashCode() : 0)) * 31;
		result = (result + (bodyStyles != null ? bodyStyles.hashCode() : 0)) * 31;
		result = (result + (enableRepeatOffender != null ? enableRepeatOffender.hashCode() : 0)) * 31;
		result = (result + (mediaServerAddress != null ? mediaServerAddress.hashCode() : 0)) * 31;
		result = (result + (enableHidingPinkCar != null ? enableHidingPinkCar.hashCode() : 0)) * 31;
		// The last field is added without a trailing multiplication by 31, so it enters the hash
		// with weight 1.
		result = result + (enableHidingRedCar != null ? enableHidingRedCar.hashCode() : 0);

		return result;
	}

	/**
	 * Returns null only if null was passed to the full constructor; the mask and no-arg paths
	 * default it to FALSE.
	 */
	public final Boolean getEnableHidingPinkCar() {
		return enableHidingPinkCar;
	}

	public final Boolean getEnableHidingRedCar() {
		return enableHidingRedCar;
	}

	/**
	 * Same default rule as the other flags: FALSE through the mask constructor, or whatever the
	 * caller passed otherwise.
	 */
	public final Boolean getEnableRepeatOffender() {
		return enableRepeatOffender;
	}

	/**
	 * Several labels differ from the field names, such as wasSuccessful, isFreeFormTextEnabled and
	 * corporation, so the log output cannot be searched by field name. It prints the whole lookup
	 * tables and message list, which can make the string long.
	 */
	@Override
	public String toString() {
		return "LogInResponse(wasSuccessful=" + getSuccess() + ", responseDetails=" + getStatus() + ", accountId="
				+ accountId + ", employeeId=" + employeeId + ", employeeName=" + employeeName + ", locations="
				+ locations + ", messages=" + messages + ", isFreeFormTextEnabled=" + enableFreeFormText + ", corporation="
				+ corporationName + ", citationLogo=" + citationLogo + ", citationHeaders=" + citationHeaders
				+ ", citationFooters=" + citationFooters + ", citationLink=" + citationLink + ", paymentInstructions="
				+ paymentInstructions + ", states=" + states + ", makes=" + makes + ", colors=" + colors
				+ ", vehicleTypes=" + vehicleTypes + ", bodyStyles=" + bodyStyles + ", isRepeatOffenderEnabled="
				+ enableRepeatOffender + ", mediaServerAddress=" + mediaServerAddress + ", isHidingPinkCarEnabled="
				+ enableHidingPinkCar + ", isHidingRedCarEnabled=" + enableHidingRedCar + ")";
	}

	// Default-argument constructor: each set bit of i replaces the matching parameter with its default value.
	public LogInResponse(Boolean success, ResponseStatus responseDetails, Long accountId, Long employeeId,
			String employeeName, List locations, List messages, Boolean enableFreeFormText, String corporationName,
			String citationLogo, Map citationHeaders, Map citationFooters, String citationLink, Map paymentInstructions,
			Map states, Map makes, Map colors, Map vehicleTypes, Map bodyStyles, Boolean enableRepeatOffender,
			String mediaServerAddress, Boolean enableHidingPinkCar, Boolean enableHidingRedCar, int i,
			DefaultConstructorMarker marker) {
		// Bit k of `i`, counting from 0, controls the k+1-th parameter. Example: i = 33 (bits 0
		// and 5) turns success into FALSE and locations into an empty list and passes everything
		// else through. The `employeeId` test is written the other way round (`== 0` keeps the
		// argument) but has the same effect.
		this((i & 1) != 0 ? Boolean.FALSE : success, (i & 2) != 0 ? null : responseDetails,
				(i & 4) != 0 ? null : accountId, (i & 8) == 0 ? employeeId : null, (i & 16) != 0 ? "" : employeeName,
				(i & 32) != 0 ? CollectionsKt.emptyList() : locations,
				(i & 64) != 0 ? CollectionsKt.emptyList() : messages,
				(i & 128) != 0 ? Boolean.FALSE : enableFreeFormText, (i & 256) != 0 ? "" : corporationName,
				(i & 512) != 0 ? "" : citationLogo, (i & 1024) != 0 ? MapsKt.emptyMap() : citationHeaders,
				(i & 2048) != 0 ? MapsKt.emptyMap() : citationFooters, (i & 4096) != 0 ? "" : citationLink,
				(i & 8192) != 0 ? MapsKt.emptyMap() : paymentInstructions,
				(i & 16384) != 0 ? MapsKt.emptyMap() : states, (i & 32768) != 0 ? MapsKt.emptyMap() : makes,
				(i & 65536) != 0 ? MapsKt.emptyMap() : colors, (i & 131072) != 0 ? MapsKt.emptyMap() : vehicleTypes,
				(i & 262144) != 0 ? MapsKt.emptyMap() : bodyStyles,
				(i & 524288) != 0 ? Boolean.FALSE : enableRepeatOffender, (i & 1048576) != 0 ? "" : mediaServerAddress,
				(i & 2097152) != 0 ? Boolean.FALSE : enableHidingPinkCar,
				(i & 4194304) != 0 ? Boolean.FALSE : enableHidingRedCar);
	}
}
