/*
 * Holds one service listing's fields as plain strings behind getters and setters. No field is
 * parsed or checked here. statedetail copies each one into an extra for ServiceDetail.
 */
package zallevex.com.mymovinglist.bean;

public class Service {

	String id;
	/**
	 * Passed to ServiceDetail under the extra username.
	 */
	String username;
	String cityname;
	String bussinessname;
	/**
	 * Passed to ServiceDetail under the extra key persphone, not personalphone.
	 */
	String personalphone;
	String bussinessphone;
	/**
	 * Passed on under the extra email.
	 */
	String emailid;
	String address;
	/**
	 * Passed on under the extra available.
	 */
	String availability;
	/**
	 * Stored as given, with no time format enforced; sent on as openinghour.
	 */
	String openinghour;
	/**
	 * Sent on under the extra closinghour.
	 */
	String cloisinghour;
	/**
	 * Sent to ServiceDetail under the extra key openingday.
	 */
	String opening_days;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getBussinessname() {
		return bussinessname;
	}
	public void setBussinessname(String bussinessname) {
		this.bussinessname = bussinessname;
	}

	public String getPersonalphone() {
		return personalphone;
	}
	public void setPersonalphone(String personalphone) {
		this.personalphone = personalphone;
	}

	public String getBussinessphone() {
		return bussinessphone;
	}
	public void setBussinessphone(String bussinessphone) {
		this.bussinessphone = bussinessphone;
	}

	public String getEmailid() {
		return emailid;
	}
	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvailability() {
		return availability;
	}
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getOpeninghour() {
		return openinghour;
	}
	public void setOpeninghour(String openinghour) {
		this.openinghour = openinghour;
	}

	public String getCloisinghour() {
		return cloisinghour;
	}
	public void setCloisinghour(String cloisinghour) {
		this.cloisinghour = cloisinghour;
	}

	public String getOpening_days() {
		return opening_days;
	}
	public void setOpening_days(String opening_days) {
		this.opening_days = opening_days;
	}
}
