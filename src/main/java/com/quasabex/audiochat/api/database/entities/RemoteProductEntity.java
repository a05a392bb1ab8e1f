/*
 * Plain holder for one product record, with getters and setters for its id, type codes, active
 * flag, price, currency, date range, name and description, and no checks on any value.
 */
package com.quasabex.audiochat.api.database.entities;

public class RemoteProductEntity {
	private int id;
	private int type;
	private boolean active;
	/**
	 * Price is kept as text, so any arithmetic or currency formatting has to parse it first.
	 */
	private String price;
	private String currency;
	/**
	 * Both dates are kept as raw strings, and no format is enforced.
	 */
	private String dateStart;
	private String dateEnd;
	private String productName;
	/**
	 * The field name is capitalised, so code that maps fields by name sees "Description", while
	 * the accessors use getDescription and setDescription.
	 */
	private String Description;
	private int osType;
	private int method;
	private int paidType;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public boolean isActive() {
		return active;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDateStart() {
		return dateStart;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public String getProductName() {
		return productName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getOsType() {
		return osType;
	}

	public int getMethod() {
		return method;
	}

	public int getPaidType() {
		return paidType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setPaidType(int paidType) {
		this.paidType = paidType;
	}
}
