/*
 * Groups seven text values with two lists, one of AnyWhere entries and one of State entries, in a
 * mutable bean whose accessors only store and return fields and check nothing.
 */
package zallevex.com.mymovinglist.bean;

import java.util.List;

public class Government {

	String govcontent;
	String govimage;
	String govname;
	String createdat;
	String linkflag;
    String govlinkid;
    String state;
	/**
	 * The list setters keep the caller's list object itself, so later changes made through the
	 * caller's reference show up here, and the getters hand back that same object; both lists are
	 * null until set.
	 */
	List<AnyWhere>govlist;
	List<State>statelist;
	
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getGovlinkid() {
		return govlinkid;
	}
	public void setGovlinkid(String govlinkid) {
		this.govlinkid = govlinkid;
	}
	public List<State> getStatelist() {
		return statelist;
	}
	public void setStatelist(List<State> statelist) {
		this.statelist = statelist;
	}
	public String getGovcontent() {
		return govcontent;
	}
	public void setGovcontent(String govcontent) {
		this.govcontent = govcontent;
	}
	public String getGovimage() {
		return govimage;
	}
	public void setGovimage(String govimage) {
		this.govimage = govimage;
	}
	public String getGovname() {
		return govname;
	}
	public void setGovname(String govname) {
		this.govname = govname;
	}
	public String getCreatedat() {
		return createdat;
	}
	public void setCreatedat(String createdat) {
		this.createdat = createdat;
	}
	public String getLinkflag() {
		return linkflag;
	}
	public void setLinkflag(String linkflag) {
		this.linkflag = linkflag;
	}
	public List<AnyWhere> getGovlist() {
		return govlist;
	}
	public void setGovlist(List<AnyWhere> govlist) {
		this.govlist = govlist;
	}
	
}
