/*
 * Holds a state's id, name and URL as strings; the id can be set but has no getter.
 */
package zallevex.com.mymovinglist.bean;

public class State {

	String stateid;
	String statename;
	String stateurl;

	public void setStateid(String stateid) {
		this.stateid = stateid;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
	public String getStateurl() {
		return stateurl;
	}
	public void setStateurl(String stateurl) {
		this.stateurl = stateurl;
	}
}
