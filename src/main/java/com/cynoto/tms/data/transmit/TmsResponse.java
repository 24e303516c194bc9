/*
 * Base response for the service. It holds a status fixed at construction, plus optional credit,
 * version, revision, billing, activation and id fields, a list of notices and an Updates bundle of
 * changed records grouped by kind. Subclasses add their own payload fields on top. Every field but
 * status starts null and is filled by setters before the response goes out, and getters hand back
 * the stored references directly. Notices can be appended one at a time through addNotice, which
 * creates the list on first use, or replaced as a whole with setNotices.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.ServiceResponse;
import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsAlertNotification;
import com.cynoto.tms.data.TmsAlertSubscription;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsEvent;
import com.cynoto.tms.data.TmsIntegrator;
import com.cynoto.tms.data.TmsInvoiceItem;
import com.cynoto.tms.data.TmsLot;
import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.TmsPreference;
import com.cynoto.tms.data.TmsRate;
import com.cynoto.tms.data.TmsRole;
import com.cynoto.tms.data.TmsSetting;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTowingContractor;
import com.cynoto.tms.data.TmsTrackVector;
import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.data.TmsUser;
import com.cynoto.tms.data.TmsValidationCommand;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TmsResponse implements ServiceResponse {

	/**
	 * Only two outcomes exist, so any response that is not SUCCESS is ERROR.
	 */
	public enum TmsResponseStatus {
		SUCCESS,
		ERROR
	}

	/**
	 * Final and without a setter, so the status chosen in a constructor cannot change afterwards.
	 */
	private final TmsResponseStatus status;
	/**
	 * Null until setUpdates is called; a response with no changed records can leave it unset.
	 */
	private Updates updates;
	private ServiceDateTime time;
	/**
	 * BigDecimal keeps the amount exact with no binary rounding; null until setCredit is called.
	 */
	private BigDecimal credit;
	private String version;
	/**
	 * Boxed Long, so an unset revision reads null rather than 0.
	 */
	private Long revision;
	/**
	 * Stays null until the first addNotice or setNotices call, so callers of getNotices must
	 * handle null.
	 */
	private List<Notice> notices;
	private String minClientVersion;
	private String tou;
	/**
	 * Boxed Boolean, so besides true and false it reads null when never set.
	 */
	private Boolean touAgreed;
	/**
	 * Boxed Integer; null until setBillingCode is called.
	 */
	private Integer billingCode;
	private ServiceDateTime activationExpiration;
	/**
	 * Null unless setNewId is called.
	 */
	private UUID newId;
	
	/**
	 * Creates the list lazily, so a response with no notices keeps notices null. For example, two
	 * calls on a fresh response give a list of size 2 in call order. After setNotices, this
	 * appends to the caller's list, which must therefore accept add.
	 */
	public void addNotice(final Notice n) {
		if (this.notices == null) {
			this.notices = new ArrayList<>();
		}
		this.notices.add(n);
	}

	public BigDecimal getCredit() {
		return credit;
	}

	/**
	 * Returns the internal list itself, so a caller adding to it changes this response.
	 */
	public List<Notice> getNotices() {
		return notices;
	}

	public Long getRevision() {
		return revision;
	}

	public TmsResponseStatus getStatus() {
		return status;
	}

	public ServiceDateTime getTime() {
		return time;
	}
	
	public Updates getUpdates() {
		return updates;
	}

	public String getVersion() {
		return version;
	}

	public void setCredit(final BigDecimal credit) {
		this.credit = credit;
	}

	/**
	 * Replaces any existing notices. Passing null resets the field, so the next addNotice starts a
	 * new list.
	 */
	public void setNotices(final List<Notice> n) {
		this.notices = n;
	}

	public void setRevision(final Long revision) {
		this.revision = revision;
	}

	public void setTime(final ServiceDateTime time) {
		this.time = time;
	}

	public void setUpdates(final Updates u) {
		this.updates = u;
	}

	public void setVersion(final String version) {
		this.version = version;
	}
	
	/**
	 * Holds one list per kind of record; a kind with nothing to report stays null. Template and
	 * ticket both hold TmsTicket values but are kept as separate lists.
	 */
	public static class Updates {

		private List<TmsAccount> account;
		private List<TmsDriver> driver;
		private List<TmsEvent> event;
		private List<TmsIntegrator> integrator;
		private List<TmsInvoiceItem> item;
		private List<TmsLot> lot;
		private List<TmsMessage> message;
        /**
         * Plain int, so it reads 0 when never set, unlike the list fields, which read null. It is
         * not private, so code in this package can write it directly as well as through
         * setUpdateCount.
         */
        int updateCount;
		private List<TmsPreference> preference;
		private List<TmsRate> rate;
		private List<TmsTicket> template;
		private List<TmsTicket> ticket;
		private List<TmsTrackVector> trackVector; 
		private List<TmsTruck> truck;
		private List<TmsRole> role;
		private List<TmsUser> user;
		private List<TmsValidationCommand> validation;
		private List<TmsSetting> setting;
		private List<TmsAlertNotification> alert;
		private List<TmsAlertSubscription> subscription;
		private List<TmsTowingContractor> contractor;
		
		public List<TmsAccount> getAccount() {
    		return this.account;
    	}

    	public List<TmsDriver> getDriver() {
    		return this.driver;
    	}

    	public List<TmsEvent> getEvent() {
    		return this.event;
    	}

    	public List<TmsIntegrator> getIntegrator() {
    		return this.integrator;
    	}

    	public List<TmsInvoiceItem> getItem() {
    		return this.item;
    	}

    	public List<TmsLot> getLot() {
    		return this.lot;
    	}

    	public List<TmsMessage> getMessage() {
    		return this.message;
    	}

		public int getUpdateCount() {
			return updateCount;
		}

    	public List<TmsPreference> getPreference() {
    		return this.preference;
    	}

    	public List<TmsRate> getRate() {
    		return this.rate;
    	}

    	public List<TmsTicket> getTemplate() {
    		return this.template;
    	}

    	public List<TmsTicket> getTicket() {
    		return this.ticket;
    	}

		public List<TmsTrackVector> getTrackVector() {
			return trackVector;
		}
		
		public List<TmsTruck> getTruck() {
    		return this.truck;
    	}

		public void setAccount(final List<TmsAccount> l) {
			this.account = l;
		}
		
		public void setDriver(final List<TmsDriver> d) {
			this.driver = d;
		}

		public void setEvent(final List<TmsEvent> e) {
			this.event = e;
		}

		public void setIntegrator(final List<TmsIntegrator> integrator) {
			this.integrator = integrator;
		}

		public void setItem(final List<TmsInvoiceItem> item) {
			this.item = item;
		}

		public void setLot(final List<TmsLot> l) {
			this.lot = l;
		}

		public void setMessage(List<TmsMessage> m) {
			this.message = m;
		}

		public void setUpdateCount(int updateCount) {
			this.updateCount = updateCount;
		}

		public void setPreference(final List<TmsPreference> p) {
			this.preference = p;
		}

		public void setRate(final List<TmsRate> rate) {
			this.rate = rate;
		}

		public void setTemplate(final List<TmsTicket> t) {
			this.template = t;
		}

		public void setTicket(final List<TmsTicket> t) {
			this.ticket = t;
		}

		public void setTrackVector(final List<TmsTrackVector> trackVector) {
			this.trackVector = trackVector;
		}

		public void setTruck(final List<TmsTruck> truck) {
			this.truck = truck;
		}

		public List<TmsRole> getRole() {
			return role;
		}

		public void setRole(final List<TmsRole> role) {
			this.role = role;
		}

		public List<TmsUser> getUser() {
			return user;
		}

		public void setUser(final List<TmsUser> user) {
			this.user = user;
		}
		
		public List<TmsValidationCommand> getValidation() {
			return validation;
		}

		public void setValidation(final List<TmsValidationCommand> validation) {
			this.validation = validation;
		}
		
		public List<TmsSetting> getSetting() {
			return setting;
		}

		public void setSetting(final List<TmsSetting> setting) {
			this.setting = setting;
		}
		
		public List<TmsAlertNotification> getAlert() {
			return alert;
		}
		
		public void setAlert(final List<TmsAlertNotification> alert) {
			this.alert = alert;
		}

		public List<TmsAlertSubscription> getSubscription() {
			return subscription;
		}

		public void setSubscription(final List<TmsAlertSubscription> subscription) {
			this.subscription = subscription;
		}

		public List<TmsTowingContractor> getContractor() {
			return contractor;
		}

		public void setContractor(final List<TmsTowingContractor> contractor) {
			this.contractor = contractor;
		}
	}
    
    /**
     * Pairs a level string with a message string. Neither value is checked against a fixed set,
     * and both can be changed after construction through setters.
     */
    public static class Notice {
    	
    	private String level;
    	private String message;
    	
    	public Notice(String level, String message) {
    		this.level = level;
    		this.message = message;
    	}
    	
    	public String getLevel() {
			return level;
		}

		public String getMessage() {
			return message;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setMessage(String message) {
			this.message = message;
		}

    }

    /**
     * Lets a caller choose SUCCESS or ERROR. A null argument is not rejected and makes getStatus
     * return null.
     */
    public TmsResponse(final TmsResponseStatus status) {
    	this.status = status;
    }

	/**
	 * Defaults to SUCCESS, so a subclass with no constructor of its own, such as
	 * TowingContractorListResponse, also reports SUCCESS.
	 */
	public TmsResponse() {
		this.status = TmsResponseStatus.SUCCESS;
	}

	public ServiceDateTime getActivationExpiration() {
		return activationExpiration;
	}

	public void setActivationExpiration(ServiceDateTime activationExpiration) {
		this.activationExpiration = activationExpiration;
	}

	public Integer getBillingCode() {
		return billingCode;
	}

	public void setBillingCode(Integer billingCode) {
		this.billingCode = billingCode;
	}

	public Boolean getTouAgreed() {
		return touAgreed;
	}

	public void setTouAgreed(Boolean touAgreed) {
		this.touAgreed = touAgreed;
	}

	public String getTou() {
		return tou;
	}

	public void setTou(String tou) {
		this.tou = tou;
	}

	public String getMinClientVersion() {
		return minClientVersion;
	}

	public void setMinClientVersion(String minClientVersion) {
		this.minClientVersion = minClientVersion;
	}

	public UUID getNewId() {
		return newId;
	}

	public void setNewId(UUID newId) {
		this.newId = newId;
	}
	
	
}
