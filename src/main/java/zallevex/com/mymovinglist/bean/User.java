/*
 * Gathers a user's account fields, moving details and many nested lists into one mutable bean that
 * is itself an ArrayList of strings. The lists hold AnyWhere, LinkCoupon, Moving and Service
 * objects, so a single User can carry profile data together with items, labels, reminders, coupons
 * and link entries. The accessors only store and return fields; none copies a list or checks a
 * value. Because the class extends ArrayList, it also has every list operation over its own string
 * elements, and those elements are separate from all the fields.
 */
package zallevex.com.mymovinglist.bean;

import java.util.ArrayList;

/**
 * equals and hashCode come from ArrayList, so they depend only on the string elements. Two User
 * objects with the same elements compare equal even when every field differs, and a User with no
 * elements equals any other empty list.
 */
public class User extends ArrayList<String>
{
	String firstname;
	String lastname;
	String email;
    String mobile;
	/**
	 * password and confirmpass are separate fields, and nothing in this class compares them.
	 */
	String password;
	String confirmpass;
	String movingdate;
	String id;
	String labelitem;
	/**
	 * moveid and city are public, so code anywhere can change them without the setters; the other
	 * fields, apart from the private state, have package access.
	 */
	public int moveid;
	String moveto;
	String movefrom;
	private String state;
	String serverdatetime;
	/**
	 * The list fields start as null, not as empty lists, so a getter called before its setter
	 * returns null.
	 */
	ArrayList<AnyWhere> list;
	String couponid;
	String coupon;
	ArrayList<LinkCoupon> couponlist;
	ArrayList<AnyWhere> premiumlist;
	String flag;
	ArrayList<Service>servicelist;
	public String city;
	/**
	 * lid and uid are ints that default to 0, while id is a String; the three are not linked.
	 */
	int lid;
	int uid;
	ArrayList<Moving> labellist;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * This getter reads a field declared further down, which Java allows because declaration order
	 * does not affect access from methods.
	 */
	public ArrayList<Moving> getMovinglist() {
		return movinglist;
	}
	String notetext;
	/**
	 * noteid is a String here, unlike the int noteid in Moving, so a value moved between the two
	 * has to be converted.
	 */
	String noteid;
	public String getNotetext() {
		return notetext;
	}
	public void setNotetext(String notetext) {
		this.notetext = notetext;
	}
	ArrayList<Moving> movinglist;
	/**
	 * The setter keeps the caller's list itself, so adding to that list afterwards also changes
	 * what getMovinglist returns.
	 */
	public void setMovinglist(ArrayList<Moving> movinglist) {
		this.movinglist = movinglist;
	}
	public ArrayList<Moving> getLabellist() {
		return labellist;
	}
	public void setLabellist(ArrayList<Moving> labellist) {
		this.labellist = labellist;
	}
	
	public ArrayList<Service> getServicelist() {
		return servicelist;
	}
	public void setServicelist(ArrayList<Service> servicelist) {
		this.servicelist = servicelist;
	}
	public ArrayList<AnyWhere> getPremiumlist() {
		return premiumlist;
	}
	public void setPremiumlist(ArrayList<AnyWhere> premiumlist) {
		this.premiumlist = premiumlist;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public ArrayList<LinkCoupon> getCouponlist() {
		return couponlist;
	}
	public void setCouponlist(ArrayList<LinkCoupon> couponlist) {
		this.couponlist = couponlist;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getCouponid() {
		return couponid;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
	public  ArrayList<AnyWhere> getList() {
		return list;
	}
	public void setList( ArrayList<AnyWhere> list) {
		this.list = list;
	}
	public String getServerdatetime()
	{
		return serverdatetime;
	}
	public void setServerdatetime(String serverdatetime)
	{
		this.serverdatetime = serverdatetime;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMovefrom() {
		return movefrom;
	}
	public void setMovefrom(String movefrom) {
		this.movefrom = movefrom;
	}
	public String getMoveto() {
		return moveto;
	}
	public void setMoveto(String moveto) {
		this.moveto = moveto;
	}
	public int getMoveid() {
		return moveid;
	}
	public void setMoveid(int moveid) {
		this.moveid = moveid;
	}
	public String getLabelitem() {
		return labelitem;
	}
	public void setLabelitem(String labelitem) {
		this.labelitem = labelitem;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getLid() {
		return lid;
	}
	public void setLid(int lid) {
		this.lid = lid;
	}
	public String getMovingdate() {
		return movingdate;
	}
	public void setMovingdate(String movingdate) {
		this.movingdate = movingdate;
	}
	public String getConfirmpass() {
		return confirmpass;
	}
	public void setConfirmpass(String confirmpass) {
		this.confirmpass = confirmpass;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getNoteid() {
		return noteid;
	}
	public void setNoteid(String noteid) {
		this.noteid = noteid;
	}
	
	ArrayList<Moving> singleboxlabellist;
	public ArrayList<Moving> getSingleboxlabellist() {
		return singleboxlabellist;
	}
	public void setSingleboxlabellist(ArrayList<Moving> singleboxlabellist) {
		this.singleboxlabellist = singleboxlabellist;
	}
	ArrayList<Moving> secondarylabellist;
	public ArrayList<Moving> getSecondarylabellist() {
		return secondarylabellist;
	}
	public void setSecondarylabellist(ArrayList<Moving> secondarylabellist) {
		this.secondarylabellist = secondarylabellist;
	}
	String linkflag;
	public String getLinkflag() {
		return linkflag;
	}
	public void setLinkflag(String linkflag) {
		this.linkflag = linkflag;
	}
	ArrayList<Moving> reminderlist;
	public ArrayList<Moving> getReminderlist() {
		return reminderlist;
	}
	public void setReminderlist(ArrayList<Moving> reminderlist) {
		this.reminderlist = reminderlist;
	}
	/**
	 * beforelist and afterlist hold AnyWhere entries, as list and premiumlist do, and each of the
	 * four is set and read on its own.
	 */
	ArrayList<AnyWhere>beforelist;
	public ArrayList<AnyWhere> getBeforelist() {
		return beforelist;
	}
	public void setBeforelist(ArrayList<AnyWhere> beforelist) {
		this.beforelist = beforelist;
	}
	ArrayList<AnyWhere> afterlist;
	ArrayList<Moving> chklist;
	public ArrayList<Moving> getChklist() {
		return chklist;
	}
	public void setChklist(ArrayList<Moving> chklist) {
		this.chklist = chklist;
	}
	public ArrayList<AnyWhere> getAfterlist() {
		return afterlist;
	}
	public void setAfterlist(ArrayList<AnyWhere> afterlist) {
		this.afterlist = afterlist;
	}
}
