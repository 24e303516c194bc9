/*
 * Mutable bean for a towing contractor record built on StateObject: two UUID references, an
 * embedded TmsEntity and three strings. Each field has a plain getter and setter with no checks or
 * defaults, so it reads null until set.
 */
package com.cynoto.tms.data;

import java.util.UUID;

public class TmsTowingContractor extends StateObject{
	private UUID contractorGroupId;
	private UUID templateId;
	/**
	 * The getter returns the same TmsEntity instance it holds, so changes made through it show up
	 * in this contractor.
	 */
	private TmsEntity info;
	private String name;
	private String pairingCode;
	private String contractorCompanyName;
	
	public UUID getContractorGroupId() {
		return contractorGroupId;
	}
	public void setContractorGroupId(UUID contractorGroupId) {
		this.contractorGroupId = contractorGroupId;
	}
	public UUID getTemplateId() {
		return templateId;
	}
	public void setTemplateId(UUID templateId) {
		this.templateId = templateId;
	}
	public TmsEntity getInfo() {
		return info;
	}
	public void setInfo(TmsEntity info) {
		this.info = info;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPairingCode() {
		return pairingCode;
	}
	public void setPairingCode(String pairingCode) {
		this.pairingCode = pairingCode;
	}
	public String getContractorCompanyName() {
		return contractorCompanyName;
	}
	public void setContractorCompanyName(String contractorCompanyName) {
		this.contractorCompanyName = contractorCompanyName;
	}

}
