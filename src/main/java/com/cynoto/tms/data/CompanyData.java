/*
 * Holds one company's contact details as a mutable bean. It covers the name, phone and fax, a
 * physical address and a mailing address each split into street, city, state and zip, a trade name
 * with a flag, a credit amount, a UUID and a billing code. Every setter stores its value as given,
 * null included, with no checks.
 */
package com.cynoto.tms.data;

import java.math.BigDecimal;
import java.util.UUID;

public class CompanyData {
	private String company_name;
	private String phone;
	private String fax;
	private String phys_address;
	private String phys_city;
	private String phys_state;
	private String phys_zip;
	private String mail_address;
	private String mail_city;
	private String mail_state;
	private String mail_zip;
	private String dba_name;
	/**
	 * These are Boolean wrappers rather than primitives, so an unset flag reads as null, not
	 * false, and unboxing it to boolean throws NullPointerException.
	 */
	private Boolean use_dba;
	private Boolean use_mail;
	/**
	 * BigDecimal keeps the amount as an exact decimal. Compare with compareTo, since equals also
	 * compares scale and treats 1.0 and 1.00 as different.
	 */
	private BigDecimal credit;
	/**
	 * Stored apart from the mail_address, mail_city, mail_state and mail_zip parts; no setter
	 * keeps this single string in step with them.
	 */
	private String mailing_address;
	private UUID company_uuid;
	/**
	 * The only camel-case field here; as an Integer it may be null.
	 */
	private Integer billingCode;

	public String getPhys_address() {
		return phys_address;
	}
	public void setPhys_address(String phys_address) {
		this.phys_address = phys_address;
	}
	public String getPhys_city() {
		return phys_city;
	}
	public void setPhys_city(String phys_city) {
		this.phys_city = phys_city;
	}
	public BigDecimal getCredit() {
		return credit;
	}
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}
	public String getMailing_address() {
		return mailing_address;
	}
	public void setMailing_address(String mailing_address) {
		this.mailing_address = mailing_address;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhys_state() {
		return phys_state;
	}
	public void setPhys_state(String phys_state) {
		this.phys_state = phys_state;
	}
	public String getPhys_zip() {
		return phys_zip;
	}
	public void setPhys_zip(String phys_zip) {
		this.phys_zip = phys_zip;
	}
	public String getMail_address() {
		return mail_address;
	}
	public void setMail_address(String mail_address) {
		this.mail_address = mail_address;
	}
	public String getMail_city() {
		return mail_city;
	}
	public void setMail_city(String mail_city) {
		this.mail_city = mail_city;
	}
	public String getMail_state() {
		return mail_state;
	}
	public void setMail_state(String mail_state) {
		this.mail_state = mail_state;
	}
	public String getMail_zip() {
		return mail_zip;
	}
	public void setMail_zip(String mail_zip) {
		this.mail_zip = mail_zip;
	}
	public String getDba_name() {
		return dba_name;
	}
	public void setDba_name(String dba_name) {
		this.dba_name = dba_name;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public Boolean getUse_dba() {
		return use_dba;
	}
	public void setUse_dba(Boolean use_dba) {
		this.use_dba = use_dba;
	}
	public Boolean getUse_mail() {
		return use_mail;
	}
	public void setUse_mail(Boolean use_mail) {
		this.use_mail = use_mail;
	}
	public UUID getCompany_uuid() {
		return company_uuid;
	}
	public void setCompany_uuid(UUID company_uuid) {
		this.company_uuid = company_uuid;
	}
	public Integer getBillingCode() {
		return billingCode;
	}
	public void setBillingCode(Integer billingCode) {
		this.billingCode = billingCode;
	}
}
