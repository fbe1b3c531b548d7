/*
 * Holds nine text values for one entry in a plain mutable bean; each field has a getter that
 * returns it unchanged and a setter that stores any value, null included, with no checks.
 */
package zallevex.com.mymovinglist.bean;

public class AnyWhere
{
	/**
	 * The fields have package access, so other classes in this package can read or write them
	 * without the accessors, and a field that is never set stays null.
	 */
	String linkimage;
	String linkurl;
	String usalinkimage;
	String usalinktext;
	String usacoupontext;
	String usacouponimage;
	String name;
	String usaid;
	String sectiontype;
	
	
	public String getSectiontype() {
		return sectiontype;
	}
	public void setSectiontype(String sectiontype) {
		this.sectiontype = sectiontype;
	}
	/**
	 * linkurl and linkimage are separate fields, so setting one leaves the other as it was.
	 */
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getUsalinktext() {
		return usalinktext;
	}
	public void setUsalinktext(String usalinktext) {
		this.usalinktext = usalinktext;
	}
	public String getUsacoupontext() {
		return usacoupontext;
	}
	public void setUsacoupontext(String usacoupontext) {
		this.usacoupontext = usacoupontext;
	}
	public String getUsacouponimage() {
		return usacouponimage;
	}
	public void setUsacouponimage(String usacouponimage) {
		this.usacouponimage = usacouponimage;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUsaid() {
		return usaid;
	}
	public void setUsaid(String usaid) {
		this.usaid = usaid;
	}
	public String getUsalinkimage()
	{
		return usalinkimage;
	}
	public void setUsalinkimage(String usalinkimage)
	{
		this.usalinkimage = usalinkimage;
	}
	public String getLinkimage()
	{
		return linkimage;
	}
	public void setLinkimage(String linkimage)
	{
		this.linkimage = linkimage;
	}
	
	
	
	
}
