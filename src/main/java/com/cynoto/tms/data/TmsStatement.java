/*
 * Gathers one payer's statement: invoices, payments, phone and address lists, plus running money
 * amounts. addToTotal raises total and amountDue together, while updateAmountDue lowers only
 * amountDue. updateAmountDue has no effect until addToTotal or setAmountDue has given amountDue a
 * value.
 */
package com.cynoto.tms.data;

import com.cynoto.tms.CalcUtil;

import java.util.List;
import java.util.UUID;

public class TmsStatement {
	private List<TmsPayment> payments;
	private UUID payerId;
	private String name;
	private Double total;
	/**
	 * Set only through setPaid; neither arithmetic method touches it.
	 */
	private Double paid;
	private List<TmsInvoice> invoices;
	private List<TmsPhone> phone;
	private List<TmsLocation> address;
	private Double amountDue;
	

	/**
	 * Adds the amount to the total and to the amount due
	 * @param amount
	 */
	public void addToTotal(Double amount) {
		// Null fields start at zero even when amount is null, so a call with null leaves both at
		// 0.0 rather than null.
		if (total == null) {
			total = 0d;
		}
		if (amountDue == null){
			amountDue = 0d;
		}
		if (amount != null) {
			// Example: total 10.0 and amountDue 4.0 plus 2.5 become 12.5 and 6.5, each sum passed
			// through CalcUtil.cents.
			total = CalcUtil.cents(total + amount);
			amountDue = CalcUtil.cents(amountDue + amount);
		}
	}
	
	/**
	 * Subtracts the amount from the existing amount due that was updated by addToTotal method
	 * @param amount
	 */
	public void updateAmountDue(Double amount){
		// A null amountDue stays null and a null amount changes nothing.
		if (amountDue != null && amount != null){
			amountDue = CalcUtil.cents(amountDue - amount);
		}
	}

	public List<TmsPayment> getPayments() {
		return payments;
	}

	public void setPayments(List<TmsPayment> payments) {
		this.payments = payments;
	}

	public UUID getPayerId() {
		return payerId;
	}

	public void setPayerId(UUID payerId) {
		this.payerId = payerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getPaid() {
		return paid;
	}

	public void setPaid(Double paid) {
		this.paid = paid;
	}

	public List<TmsInvoice> getInvoices() {
		return invoices;
	}

	public void setInvoices(List<TmsInvoice> invoices) {
		this.invoices = invoices;
	}

	public List<TmsPhone> getPhone() {
		return phone;
	}

	public void setPhone(List<TmsPhone> phone) {
		this.phone = phone;
	}

	public List<TmsLocation> getAddress() {
		return address;
	}

	public void setAddress(List<TmsLocation> address) {
		this.address = address;
	}

	public Double getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(Double amountDue) {
		this.amountDue = amountDue;
	}

}
