/*
 * Holds search criteria as a bag of nullable fields, most exposed through plain getters and
 * setters, and uses JSON text from JsonSerializer as its only notion of identity and copying.
 * clone, toString, hashCode and equals all go through serialization, so two filters are equal
 * exactly when their serialized strings match, and hashCode follows that same string so the two
 * stay consistent. fromString reverses toString, turning JSON back into a filter, or null when
 * parsing fails. setSearch is the only setter that does extra work: it keeps the raw text and also
 * rebuilds a private array of search terms from it.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.restservice.util.JsonSerializer;

import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The filter object for searches.
 * 
 */
public class TmsFilter
{
	/**
	 * Shared by serialize and fromString to report failures at WARNING level; clone catches its
	 * exceptions without logging them.
	 */
	private static final Logger log = Logger.getLogger( TmsFilter.class.getName() );
	/**
	 * Kept in step with search by setSearch: null when search is null, otherwise the terms left
	 * after trimming and collapsing whitespace runs. Only setSearch assigns either field, so the
	 * two cannot drift apart through the code shown.
	 */
	private String[] aSearch;
	/**
	 * Several criteria come as a single id plus a list of ids (accountId and accountIds, lotId and
	 * lotIds, paymentId and paymentIds, recipient and recipients, and others); each is a separate
	 * field and neither setter touches its partner.
	 */
	private UUID accountId;
	private List<UUID> accountIds;
	/**
	 * Every field is a boxed or reference type, so a criterion that is never set stays null rather
	 * than defaulting to false or 0.
	 */
	private Long beforeRevision;
	private Boolean cache;
	private List<String> channels;
	private Boolean completed;
	private List<UUID> customerIds;
	private Boolean digitalDispatched;
	private UUID driverId;
	private ServiceDate end;
	private TmsEvent.Category eventCategory;
	private Long forward;
	private UUID groupId;
	private Boolean hasTotal;
	private UUID invoiceId;
	private UUID invoiceItemId;
	private List<UUID> invoiceItemIds;
	private Integer limit;
	private UUID lotId;
	private List<UUID> lotIds;
	private Double maximum;
	private Double minimum;
	private Integer offset;
	private Boolean onLot;
	private UUID ownerId;
	private String paid;
	private List<UUID> parties;
	private UUID paymentId;
	private List<UUID> paymentIds;
	private String range;
	private UUID rateId;
	private UUID rateIdToMatch;
	private UUID recipient;
	private List<UUID> recipients;
	private Long revision;
	private String search;
	private UUID searchId;
	private SelectMode selectMode;
	private Boolean showArchived;
	private Boolean showCancelled;
	private Boolean showDeleted;
	private Boolean showPending;
	private List<TmsSort> sort;
	private ServiceDate start;
	private List<TmsTicketStatus> status;
	private Boolean summaryOnly;
	private String tenderType;
	private UUID ticketId;
	private List<UUID> ticketIds;
	private TmsTicketRole ticketRole;
	private UUID transId;
	private UUID truckId;
	private Boolean unallocated;
	private Boolean unread;
	private List<UUID> vehicleIds;
	
	/**
	 * The filter only stores the chosen mode; selectMode stays null unless setSelectMode is
	 * called, so a null is possible alongside the three constants.
	 */
	public enum SelectMode
	{
		COUNT,
		DATA,
		COUNT_AND_DATA
	}
	
	/**
	 * Do a deep copy of self through serialize/deserialize cycle.
	 */
	@SuppressWarnings( "CloneDoesntCallSuperClone" )
	@Override
	public TmsFilter clone()
	{
		// Starts null and stays null if serializing or deserializing throws, so callers get null
		// rather than an exception when the copy fails.
		TmsFilter filter = null;
		try
		{
			JsonSerializer serializer = new JsonSerializer();
			String json = serializer.serialize( this );
			// Rebuilding the object from text gives a new filter whose lists and values come from
			// the JSON, rather than a field-by-field copy that shares list references with this
			// one.
			filter = serializer.deserialize( json, TmsFilter.class );
		}
		catch ( Exception ignored )
		{
		}
		
		return filter;
	}
	
	public UUID getTicketId() { return ticketId; }
	public void setTicketId( UUID ticketId ) { this.ticketId = ticketId; }
	
	public UUID getTransId() { return transId; }
	public void setTransId( UUID transId ) { this.transId = transId; }
	
	public String getRange() { return range; }
	public void setRange( String range ) { this.range = range; }
	
	public List<TmsTicketStatus> getStatus() { return status; }
	public void setStatus( List<TmsTicketStatus> status ) { this.status = status; }
	
	public Integer getLimit() { return limit; }
	public void setLimit( Integer limit ) { this.limit = limit; }
	
	public Integer getOffset() { return offset; }
	public void setOffset( Integer offset ) { this.offset = offset; }
	
	public String getSearch() { return search; }
	/**
	 * Example: "  red   truck  " trims to "red   truck", the run of three spaces collapses to one,
	 * and the split gives ["red", "truck"]. Only runs of two or more whitespace characters are
	 * replaced, so a single tab between two words is not turned into a space and stays inside one
	 * term, because the split is on spaces alone.
	 */
	public void setSearch( String search )
	{
		this.search = search;
		if ( search == null )
			aSearch = null;
		else
			aSearch = search.trim().replaceAll( "\\s{2,}", " " ).split( " " );
	}
	
	public ServiceDate getStart() { return start; }
	public void setStart( ServiceDate start ) { this.start = start; }
	
	public ServiceDate getEnd() { return end; }
	public void setEnd( ServiceDate end ) { this.end = end; }
	
	public UUID getGroupId() { return groupId; }
	public void setGroupId( UUID groupId ) { this.groupId = groupId; }
	
	public SelectMode getSelectMode() { return selectMode; }
	public void setSelectMode( SelectMode selectMode ) { this.selectMode = selectMode; }
	
	public TmsTicketRole getTicketRole() { return ticketRole; }
	public void setTicketRole( TmsTicketRole ticketRole ) { this.ticketRole = ticketRole; }
	
	public TmsEvent.Category getEventCategory() { return eventCategory; }
	public void setEventCategory( TmsEvent.Category eventCategory ) { this.eventCategory = eventCategory; }
	
	public UUID getInvoiceId() { return invoiceId; }
	public void setInvoiceId( UUID invoiceId ) { this.invoiceId = invoiceId; }
	
	public List<UUID> getTicketIds() { return ticketIds; }
	public void setTicketIds( List<UUID> ticketIds ) { this.ticketIds = ticketIds; }
	
	public UUID getDriverId() { return driverId; }
	public void setDriverId( UUID driverId ) { this.driverId = driverId; }
	
	public UUID getTruckId() { return truckId; }
	public void setTruckId( UUID truckId ) { this.truckId = truckId; }
	
	public List<UUID> getCustomerIds() { return customerIds; }
	public void setCustomerIds( List<UUID> customerIds ) { this.customerIds = customerIds; }
	
	public List<UUID> getVehicleIds() { return vehicleIds; }
	public void setVehicleIds( List<UUID> vehicleIds ) { this.vehicleIds = vehicleIds; }
	
	public List<UUID> getLotIds() { return lotIds; }
	public void setLotIds( List<UUID> lotIds ) { this.lotIds = lotIds; }
	
	public UUID getSearchId() { return searchId; }
	public void setSearchId( UUID searchId ) { this.searchId = searchId; }
	
	public List<TmsSort> getSort() { return sort; }
	public void setSort( List<TmsSort> sort ) { this.sort = sort; }
	
	public Long getForward() { return forward; }
	public void setForward( Long forward ) { this.forward = forward; }
	
	public Long getRevision() { return revision; }
	public void setRevision( Long revision ) { this.revision = revision; }
	
	public Boolean getCache() { return cache; }
	public void setCache( Boolean cache ) { this.cache = cache; }
	
	public Boolean getOnLot() { return onLot; }
	public void setOnLot( Boolean onLot ) { this.onLot = onLot; }
	
	public UUID getRateId() { return rateId; }
	public void setRateId( UUID rateId ) { this.rateId = rateId; }
	
	public String getPaid() { return paid; }
	public void setPaid( String paid ) { this.paid = paid; }
	
	public Boolean getUnallocated() { return unallocated; }
	public void setUnallocated( Boolean unallocated ) { this.unallocated = unallocated; }
	
	public Boolean getShowDeleted() { return showDeleted; }
	public void setShowDeleted( Boolean showDeleted ) { this.showDeleted = showDeleted; }
	
	public UUID getLotId() { return lotId; }
	public void setLotId( UUID lotId ) { this.lotId = lotId; }
	
	public List<UUID> getInvoiceItemIds() { return invoiceItemIds; }
	public void setInvoiceItemIds( List<UUID> invoiceItemIds ) { this.invoiceItemIds = invoiceItemIds; }
	
	public List<UUID> getPaymentIds() { return paymentIds; }
	public void setPaymentIds( List<UUID> paymentIds ) { this.paymentIds = paymentIds; }
	
	public UUID getPaymentId() { return paymentId; }
	public void setPaymentId( UUID paymentId ) { this.paymentId = paymentId; }
	
	public List<UUID> getParties() { return parties; }
	public void setParties( List<UUID> parties ) { this.parties = parties; }
	
	public List<String> getChannels() { return channels; }
	public void setChannels( List<String> channels ) { this.channels = channels; }
	
	public Boolean getUnread() { return unread; }
	public void setUnread( Boolean unread ) { this.unread = unread; }
	
	public UUID getRecipient() { return recipient; }
	public void setRecipient( UUID recipient ) { this.recipient = recipient; }
	
	public List<UUID> getRecipients() { return recipients; }
	public void setRecipients( List<UUID> recipients ) { this.recipients = recipients; }
	
	public Long getBeforeRevision() { return beforeRevision; }
	public void setBeforeRevision( Long beforeRevision ) { this.beforeRevision = beforeRevision; }
	
	public String getTenderType() { return tenderType; }
	public void setTenderType( String tenderType ) { this.tenderType = tenderType; }
	
	public Double getMinimum() { return minimum; }
	public void setMinimum( Double minimum ) { this.minimum = minimum; }
	
	public Double getMaximum() { return maximum; }
	public void setMaximum( Double maximum ) { this.maximum = maximum; }
	
	public List<UUID> getAccountIds() { return accountIds; }
	public void setAccountIds( List<UUID> accountIds ) { this.accountIds = accountIds; }
	
	public Boolean getCompleted() { return completed; }
	public void setCompleted( Boolean completed ) { this.completed = completed; }
	
	public Boolean getShowCancelled() { return showCancelled; }
	public void setShowCancelled( Boolean showCancelled ) { this.showCancelled = showCancelled; }
	
	public UUID getOwnerId() { return ownerId; }
	public void setOwnerId( UUID ownerId ) { this.ownerId = ownerId; }
	
	public UUID getAccountId() { return accountId; }
	public void setAccountId( UUID accountId ) { this.accountId = accountId; }
	
	public Boolean getShowArchived() { return showArchived; }
	public void setShowArchived( Boolean showArchived ) { this.showArchived = showArchived; }
	
	public Boolean getShowPending() { return showPending; }
	public void setShowPending( Boolean showPending ) { this.showPending = showPending; }
	
	public UUID getInvoiceItemId() { return invoiceItemId; }
	public void setInvoiceItemId( UUID invoiceItemId ) { this.invoiceItemId = invoiceItemId; }
	
	/**
	 * Hashes the same JSON text that equals compares, so equal filters always hash alike. The hash
	 * changes whenever any serialized field changes, so a filter used as a map or set key must not
	 * be modified while stored; each call also costs a full serialization.
	 */
	@Override
	public int hashCode()
	{
		return serialize( this ).hashCode();
	}
	
	/**
	 * Shared by hashCode, equals and toString. On any exception it logs a warning and returns an
	 * empty string instead of throwing, so those three methods do not throw because of a
	 * serialization failure.
	 */
	private String serialize( Object object )
	{
		String json;
		try
		{
			JsonSerializer serializer = new JsonSerializer();
			json = serializer.serialize( object );
		}
		catch ( Exception ex )
		{
			log.log( Level.WARNING, "unable to serialize filter", ex );
			json = "";
		}
		return json;
	}
	
	/**
	 * Returns the JSON form, which fromString can read back into a filter.
	 */
	@Override
	public String toString()
	{
		return serialize( this );
	}
	
	/**
	 * Inverse of toString. On a parse failure it logs the whole input at WARNING level and returns
	 * null, so callers must check the result before using it.
	 */
	public static TmsFilter fromString( String json )
	{
		TmsFilter filter;
		try
		{
			JsonSerializer serializer = new JsonSerializer();
			filter = serializer.deserialize( json, TmsFilter.class );
		}
		catch ( Exception ex )
		{
			log.log( Level.WARNING, "unable to deserialize filter JSON:\n" + json, ex );
			filter = null;
		}
		return filter;
	}
	
	/**
	 * Serializes the other object as well, whatever its type, and compares the two strings.
	 * Because of this, any object whose JSON text matches counts as equal, not only another
	 * TmsFilter.
	 */
	@Override
	public boolean equals( Object obj )
	{
		return serialize( this ).equals( serialize( obj ) );
	}
	
	public UUID getRateIdToMatch() { return rateIdToMatch; }
	public void setRateIdToMatch( UUID rateIdToMatch ) { this.rateIdToMatch = rateIdToMatch; }
	
	public Boolean getDigitalDispatched() { return digitalDispatched; }
	public void setDigitalDispatched( Boolean digitalDispatched ) { this.digitalDispatched = digitalDispatched; }
	
	public Boolean getHasTotal() { return hasTotal; }
	public void setHasTotal( Boolean hasTotal ) { this.hasTotal = hasTotal; }
	
	public Boolean getSummaryOnly() { return summaryOnly; }
	public void setSummaryOnly( Boolean summaryOnly ) { this.summaryOnly = summaryOnly; }
}
