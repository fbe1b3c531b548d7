/*
 * Carries thirteen text values for one link or coupon entry in a mutable bean; each field has a
 * getter and setter that store and return it as is, with no parsing or checks, and User keeps
 * these objects in its coupon list.
 */
package zallevex.com.mymovinglist.bean;

public class LinkCoupon {
	
	/**
	 * Ids and timestamps such as couponid, stateid and createdat are kept as strings and nothing
	 * here converts them; any field that is never set is null.
	 */
	String couponid;
	String coupontxt;
	String coupontexttest;
	String couponimage;
	String linkcontent;
	String linkimage;
	String stateid;
	String linkname;
	/**
	 * link and linkurl are independent fields with their own accessors, so writing one does not
	 * change the other.
	 */
	String link;
	String linkurl;
	String createdat;
	String additionaltext;
	String sectiontype;
	
	
	public String getSectiontype() {
		return sectiontype;
	}
	public void setSectiontype(String sectiontype) {
		this.sectiontype = sectiontype;
	}
	public String getLinkname() {
		return linkname;
	}
	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getCreatedat() {
		return createdat;
	}
	public void setCreatedat(String createdat) {
		this.createdat = createdat;
	}
	public String getAdditionaltext() {
		return additionaltext;
	}
	public void setAdditionaltext(String additionaltext) {
		this.additionaltext = additionaltext;
	}
	/**
	 * This getter is separated from its setter by the link accessors, but both read and write the
	 * same coupontexttest field.
	 */
	public String getCoupontexttest() {
		return coupontexttest;
	}
	public String getLink()
	{
		return link;
	}
	public void setLink(String link)
	{
		this.link = link;
	}
	public void setCoupontexttest(String coupontexttest) {
		this.coupontexttest = coupontexttest;
	}
	public String getCoupontxt() {
		return coupontxt;
	}
	public void setCoupontxt(String coupontxt) {
		this.coupontxt = coupontxt;
	}
	public String getCouponimage() {
		return couponimage;
	}
	public void setCouponimage(String couponimage) {
		this.couponimage = couponimage;
	}
	public String getLinkcontent() {
		return linkcontent;
	}
	public void setLinkcontent(String linkcontent) {
		this.linkcontent = linkcontent;
	}
	public String getLinkimage() {
		return linkimage;
	}
	public void setLinkimage(String linkimage) {
		this.linkimage = linkimage;
	}
	public String getCouponid() {
		return couponid;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
	public String getStateid() {
		return stateid;
	}
	public void setStateid(String stateid) {
		this.stateid = stateid;
	}

}
