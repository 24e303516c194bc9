/*
 * Holds one ticket's full record as a mutable bean: identifiers, status, vehicle, locations,
 * parties, money amounts, timestamps and dispatch data. Its identity is its JSON form. toString,
 * equals and hashCode all go through serialize, which renders the ticket with JsonSerializer, so
 * two tickets are equal when those strings match and hash to that string's hash. clone and
 * fromString run the reverse direction through the same serializer, and each returns null after
 * logging when it throws. The three getDd methods search the digital dispatch event list for the
 * first event carrying each kind of identifier.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.JsonSerializer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TmsTicket extends StateObject {
	/**
	 * Shared by every ticket; it receives the WARNING entries written when JSON conversion throws
	 * in clone, serialize or fromString.
	 */
	private static final Logger log = Logger.getLogger(TmsTicket.class.getName());

	private String number;

	private ServiceDateTime created;
	private ServiceDateTime earliestActivity;
	private String data;
	private String classCode;
	private String type;
	/**
	 * Typed by TmsTicketStatus, so only its listed stages can be stored; that enum's
	 * getDisplayName supplies a readable label for each.
	 */
	private TmsTicketStatus status;
	private String notes;
	private TmsEta eta;
	private TmsVehicle vehicle;
	private TmsTrackSet track;
	private TmsLocation location;
	private TmsLocation dropLocation;
	private List<TmsTicketFile> files;
	private TmsEntity customer;
	/**
	 * customer and customers, like driver and drivers, are separate fields; no method here keeps
	 * the single value and the list in step.
	 */
	private List<TmsEntity> customers;
	private List<TmsInvoiceItem> items;
	private TmsLot lot;
	private TmsTruck truck;
	private TmsDriver driver;
	private List<TmsDriver> drivers;
	private TmsAccount account;
	private List<TransactionLink> transLinks;
	private String purchaseOrder;
	private List<TmsPayment> payments;
	private String mileage;

	private UUID recordId;
	private List<TmsEntity> recordInterests;
	
	private ServiceDateTime updatedOn;
	private String revisedBy;
	private UUID revisedByUuid;
	private String reason;
	private String vendorNumber;
	private TmsCommission commission;
	/**
	 * total, paidAmount and paid are boxed, so they may be null, and unboxing a null into double
	 * or boolean arithmetic throws NullPointerException.
	 */
	private Double total;
	private Double paidAmount;
	private Boolean paid;

	private TmsTrackVector initialTruck;
	private TmsLotManagement lotManagement;
	private List<TmsTicketEvent> events;

	private ServiceDateTime autoUpdateOn;
	private List<TmsNote> comments;

	private UUID groupId;

	private String caseNo;
	private Integer coveredMiles;

	private List<TmsWaypoint> waypoints;
	private UUID deletedById;
	private String deletedReason;
	private ServiceDateTime cancelled;
	private ServiceDateTime completed;
	private UUID completedById;
	private ServiceDateTime pending;
	/**
	 * TmsTicketRole has only TICKET and TEMPLATE, so this class carries both kinds of record.
	 */
	private TmsTicketRole role;
	private UUID delegatorId;
	private Double maxBilled;
	private Double amountDueOnScene;
	private Double amountDueOnLot;
	private Double amountDue;
	private Double amountBilled;
	private ServiceDateTime billed;
	/**
	 * Free-form string pairs held by reference, so getCustomFields hands out the live map and
	 * changes to it change this ticket.
	 */
	private Map<String, String> customFields;
	private ServiceDateTime paymentDueOn;
	private String jobId;
	private List<TmsDigitalDispatchEvent> digitalDispatchEvents;
	/**
	 * Read through getDigitalDispatched, which turns null into false.
	 */
	private Boolean digitalDispatched;
	private UUID contractorId;
	private String templateName;

	//calls
	private List<UUID> callTicketIds;
	private UUID callId;

	// digital dispatch
	private Integer digitalDispatchAcknowledgeTime;
	private Boolean digitalDispatchResponseSent;
	private Integer maxEta;

	// deep copy through a JSON round trip
	@Override public TmsTicket clone() {
		// Stays null when serialize or deserialize throws, so a failed clone returns null rather
		// than a partial copy, and callers must check for it.
		TmsTicket ret = null;
		try {
			JsonSerializer s = new JsonSerializer();
			String json = s.serialize(this);
			// Reading back into TmsTicket.class keeps only what the JSON carries; any state that
			// serialize does not write is absent from the copy.
			ret = s.deserialize(json, TmsTicket.class);
		} catch (Exception e) {
			log.log(Level.WARNING, "unable to clone ticket", e);
		}
		return ret;
	}

	@Override public int hashCode() {
		// Hashes the same string that equals compares, so tickets that equals accepts get the same
		// hash; changing any serialized field changes the hash.
		return serialize(this).hashCode();
	}

	private String serialize(Object t) {
		// Starts as the empty string and stays so when serialization throws, so toString, equals
		// and hashCode still return a value instead of passing the exception on.
		String ret = "";
		try {
			// A new serializer on each call, as in clone and fromString, so calls share no
			// serializer instance.
			JsonSerializer serializer = new JsonSerializer();
			ret = serializer.serialize(t);
		} catch (Exception e) {
			log.log(Level.WARNING, "unable to serialize ticket", e);
		}
		return ret;
	}

	@Override public String toString() {
		// Returns the JSON form that fromString reads back into a ticket; an empty string means
		// serialization failed.
		return serialize(this);
	}

	public static TmsTicket fromString(String json) {
		TmsTicket ret = null;
		try {
			JsonSerializer s = new JsonSerializer();
			ret = s.deserialize(json, TmsTicket.class);
		} catch (Exception e) {
			// Logs the full input JSON with the exception, then returns null to the caller.
			log.log(Level.WARNING, "unable to deserialize ticket JSON:\n" + json, e);
		}
		return ret;
	}

	@Override public boolean equals(Object obj) {
		// Compares the serialized text of both sides, so content decides equality rather than
		// identity; for example, a successful clone equals its source when both serialize to the
		// same string.
		return serialize(this).equals(serialize(obj));
	}

	public String getDdJobId() {
		// Walks the events in list order and returns the first non-null jobId, or null when none
		// has one. It reads the event's jobId, not this ticket's own jobId field. The list must be
		// non-null, or the loop throws NullPointerException.
		for(TmsDigitalDispatchEvent event: digitalDispatchEvents){
			if(event.jobId != null){
				return event.jobId;
			}
		}
		return null;
	}

	/**
	 * Same first-match scan for dispatchId. It runs independently, so the dispatch id may come
	 * from a different event than the job id.
	 */
	public String getDdDispatchId() {
		for(TmsDigitalDispatchEvent event: digitalDispatchEvents){
			if(event.dispatchId != null){
				return event.dispatchId;
			}
		}
		return null;
	}

	/**
	 * Same scan for responseId: for events A (responseId null) then B (responseId "r2"), it
	 * returns "r2".
	 */
	public String getDdResponseId() {
		for(TmsDigitalDispatchEvent event: digitalDispatchEvents){
			if(event.responseId != null){
				return event.responseId;
			}
		}
		return null;
	}

	/**
	 * setItems and setInvoice both replace the same items field, so either one overwrites what the
	 * other stored.
	 */
	public void setItems(List<TmsInvoiceItem> items) {
		this.items = items;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public TmsTicketStatus getStatus() {
		return status;
	}

	public void setStatus(TmsTicketStatus status) {
		this.status = status;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public TmsEta getEta() {
		return eta;
	}

	public void setEta(TmsEta eta) {
		this.eta = eta;
	}

	public TmsVehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(TmsVehicle vehicle) {
		this.vehicle = vehicle;
	}

	public TmsTrackSet getTrack() {
		return track;
	}

	public void setTrack(TmsTrackSet track) {
		this.track = track;
	}

	public TmsEntity getCustomer() {
		return customer;
	}

	public void setCustomer(TmsEntity customer) {
		this.customer = customer;
	}

	/**
	 * Returns the stored list reference, not a copy, so edits to the returned list change this
	 * ticket's items.
	 */
	public List<TmsInvoiceItem> getItems() {
		return items;
	}

	/**
	 * Writes items exactly as setItems does.
	 */
	public void setInvoice(List<TmsInvoiceItem> items) {
		this.items = items;
	}

	public TmsLocation getLocation() {
		return location;
	}

	public void setLocation(TmsLocation location) {
		this.location = location;
	}

	public TmsLocation getDropLocation() {
		return dropLocation;
	}

	public void setDropLocation(TmsLocation dropLocation) {
		this.dropLocation = dropLocation;
	}

	public ServiceDateTime getCreated() {
		return created;
	}

	public void setCreated(ServiceDateTime created) {
		this.created = created;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public List<TmsTicketFile> getFiles() {
		return files;
	}

	public void setFiles(List<TmsTicketFile> files) {
		this.files = files;
	}

	public TmsLot getLot() {
		return lot;
	}

	public void setLot(TmsLot lot) {
		this.lot = lot;
	}

	public TmsTruck getTruck() {
		return truck;
	}

	public void setTruck(TmsTruck truck) {
		this.truck = truck;
	}

	public TmsDriver getDriver() {
		return driver;
	}

	public void setDriver(TmsDriver driver) {
		this.driver = driver;
	}

	public TmsAccount getAccount() {
		return account;
	}

	public void setAccount(TmsAccount account) {
		this.account = account;
	}

	public List<TransactionLink> getTransLinks() {
		return transLinks;
	}

	public void setTransLinks(List<TransactionLink> transLinks) {
		this.transLinks = transLinks;
	}

	public String getPurchaseOrder() {
		return purchaseOrder;
	}

	public void setPurchaseOrder(String purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
	}

	public UUID getRecordId() {
		return recordId;
	}

	public void setRecordId(UUID recordId) {
		this.recordId = recordId;
	}

	public List<TmsEntity> getRecordInterests() {
		return recordInterests;
	}

	public void setRecordInterests(List<TmsEntity> recordInterests) {
		this.recordInterests = recordInterests;
	}

	public ServiceDateTime getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(ServiceDateTime updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getRevisedBy() {
		return revisedBy;
	}

	public void setRevisedBy(String revisedBy) {
		this.revisedBy = revisedBy;
	}

	public UUID getRevisedByUuid() {
		return revisedByUuid;
	}

	public void setRevisedByUuid(UUID revisedByUuid) {
		this.revisedByUuid = revisedByUuid;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getVendorNumber() {
		return vendorNumber;
	}

	public void setVendorNumber(String vendorNumber) {
		this.vendorNumber = vendorNumber;
	}

	public TmsCommission getCommission() {
		return commission;
	}

	public void setCommission(TmsCommission commission) {
		this.commission = commission;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public String getDeletedReason() {
		return deletedReason;
	}

	public void setDeletedReason(String deletedReason) {
		this.deletedReason = deletedReason;
	}

	public List<TmsTicketEvent> getEvents() {
		return events;
	}

	public void setEvents(List<TmsTicketEvent> events) {
		this.events = events;
	}

	public Double getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(Double amountDue) {
		this.amountDue = amountDue;
	}

	public Double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public Boolean getPaid() {
		return paid;
	}

	public void setPaid(Boolean paid) {
		this.paid = paid;
	}

	public List<TmsEntity> getCustomers() {
		return customers;
	}

	public void setCustomers(List<TmsEntity> customers) {
		this.customers = customers;
	}

	public TmsTrackVector getInitialTruck() {
		return initialTruck;
	}

	public void setInitialTruck(TmsTrackVector initialTruck) {
		this.initialTruck = initialTruck;
	}

	public TmsLotManagement getLotManagement() {
		return lotManagement;
	}

	public void setLotManagement(TmsLotManagement lotManagement) {
		this.lotManagement = lotManagement;
	}

	public UUID getGroupId() {
		return groupId;
	}

	public void setGroupId(UUID groupId) {
		this.groupId = groupId;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public Integer getCoveredMiles() {
		return coveredMiles;
	}

	public void setCoveredMiles(Integer coveredMiles) {
		this.coveredMiles = coveredMiles;
	}

	public List<TmsPayment> getPayments() {
		return payments;
	}

	public void setPayments(List<TmsPayment> payments) {
		this.payments = payments;
	}

	public List<TmsWaypoint> getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(List<TmsWaypoint> waypoints) {
		this.waypoints = waypoints;
	}

	public UUID getDeletedById() {
		return deletedById;
	}

	public void setDeletedById(UUID deletedById) {
		this.deletedById = deletedById;
	}

	public ServiceDateTime getEarliestActivity() {
		return earliestActivity;
	}

	public void setEarliestActivity(ServiceDateTime earliestActivity) {
		this.earliestActivity = earliestActivity;
	}

	public ServiceDateTime getCompleted() {
		return completed;
	}

	public void setCompleted(ServiceDateTime completed) {
		this.completed = completed;
	}

	public UUID getCompletedById() {
		return completedById;
	}

	public void setCompletedById(UUID completedById) {
		this.completedById = completedById;
	}

	public ServiceDateTime getCancelled() {
		return cancelled;
	}

	public void setCancelled(ServiceDateTime cancelled) {
		this.cancelled = cancelled;
	}

	public String getClassCode() {
		return this.classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public ServiceDateTime getPending() {
		return pending;
	}

	public void setPending(ServiceDateTime pending) {
		this.pending = pending;
	}

	public TmsTicketRole getRole() {
		return role;
	}

	public void setRole(TmsTicketRole role) {
		this.role = role;
	}

	public UUID getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(UUID delegatorId) {
		this.delegatorId = delegatorId;
	}

	public Double getMaxBilled() {
		return maxBilled;
	}

	public void setMaxBilled(Double maxBilled) {
		this.maxBilled = maxBilled;
	}

	public Double getAmountDueOnScene() {
		return amountDueOnScene;
	}

	public void setAmountDueOnScene(Double amountDueOnScene) {
		this.amountDueOnScene = amountDueOnScene;
	}

	public Double getAmountDueOnLot() {
		return amountDueOnLot;
	}

	public void setAmountDueOnLot(Double amountDueOnLot) {
		this.amountDueOnLot = amountDueOnLot;
	}

	public Double getAmountBilled() {
		return amountBilled;
	}

	public void setAmountBilled(Double amountBilled) {
		this.amountBilled = amountBilled;
	}

	public Map<String, String> getCustomFields() {
		return customFields;
	}

	public void setCustomFields(Map<String, String> customFields) {
		this.customFields = customFields;
	}

	public ServiceDateTime getAutoUpdateOn() {
		return autoUpdateOn;
	}

	public void setAutoUpdateOn(ServiceDateTime autoUpdateOn) {
		this.autoUpdateOn = autoUpdateOn;
	}

	public List<TmsNote> getComments() {
		return comments;
	}

	public void setComments(List<TmsNote> comments) {
		this.comments = comments;
	}

	public List<TmsDriver> getDrivers() {
		return drivers;
	}

	public void setDrivers(List<TmsDriver> drivers) {
		this.drivers = drivers;
	}

	public ServiceDateTime getBilled() {
		return billed;
	}

	public void setBilled(ServiceDateTime billed) {
		this.billed = billed;
	}

	public ServiceDateTime getPaymentDueOn() {
		return paymentDueOn;
	}

	public void setPaymentDueOn(ServiceDateTime paymentDueOn) {
		this.paymentDueOn = paymentDueOn;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public List<TmsDigitalDispatchEvent> getDigitalDispatchEvents() {
		// Returns the live list that the getDd methods scan, so adding events to it changes what
		// they find.
		return digitalDispatchEvents;
	}

	public void setDigitalDispatchEvents(List<TmsDigitalDispatchEvent> digitalDispatchEvents) {
		this.digitalDispatchEvents = digitalDispatchEvents;
	}

	public Boolean getDigitalDispatched() {
		// Maps a null flag to false, so callers see only true or false, while the field and setter
		// still accept null.
		return digitalDispatched == null ? false : digitalDispatched;
	}

	public void setDigitalDispatched(Boolean digitalDispatched) {
		this.digitalDispatched = digitalDispatched;
	}

	public UUID getContractorId() {
		return contractorId;
	}

	public void setContractorId(UUID contractorId) {
		this.contractorId = contractorId;
	}

	public List<UUID> getCallTicketIds() {
		return callTicketIds;
	}

	public void setCallTicketIds(List<UUID> callTicketIds) {
		this.callTicketIds = callTicketIds;
	}

	public UUID getCallId() {
		return callId;
	}

	public void setCallId(UUID callId) {
		this.callId = callId;
	}

	public Integer getDigitalDispatchAcknowledgeTime() { return digitalDispatchAcknowledgeTime; }

	public void setDigitalDispatchAcknowledgeTime(Integer digitalDispatchAcknowledgeTime) {
		this.digitalDispatchAcknowledgeTime = digitalDispatchAcknowledgeTime;
	}

	/**
	 * Unlike getDigitalDispatched, this returns the stored Boolean as it is, so the result may be
	 * null.
	 */
	public Boolean getDigitalDispatchResponseSent() {
		return digitalDispatchResponseSent;
	}

	public void setDigitalDispatchResponseSent(Boolean digitalDispatchResponseSent) {
		this.digitalDispatchResponseSent = digitalDispatchResponseSent;
	}

	public Integer getMaxEta() {
		return maxEta;
	}

	public void setMaxEta(Integer maxEta) {
		this.maxEta = maxEta;
	}
}
