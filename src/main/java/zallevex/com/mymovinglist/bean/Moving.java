/*
 * Holds one row of mixed data in a single mutable bean: item text, priority and fragile markers, a
 * note, box and label ids, task and user ids, and ad fields. The ad fields are private and
 * reachable only through their accessors. The rest can also be read or written directly by code in
 * this package, and clicked by code anywhere. Nothing ties the fields together: each setter writes
 * only its own field and no getter derives anything. User stores these objects in several of its
 * lists.
 */
package zallevex.com.mymovinglist.bean;

public class Moving
{

	String id;
	String title;
	String date;
	String items;
	/**
	 * pageID, adID and adPhoneNumber are strings, so leading zeros and symbols in them are kept
	 * exactly as given.
	 */
	String priority;
	String fragile;
	String note;
	/**
	 * isAd and hasNumber hold text rather than booleans, and no accessor here converts them.
	 */
	private String adTitle;
	private String adURL;
	private String adDescription;
	private String pageID;
	private String adID;
	private String imgUrl;
	private String adPhoneNumber;
	private String hasNumber;
	private String isAd;
	/**
	 * temp, fillstate, moveid and the other int fields default to 0 until set, so a stored 0
	 * cannot be told apart from a value never assigned.
	 */
	int temp;
	int fillstate;
	int moveid;
	/**
	 * state1 is a boolean kept apart from the int state field; its getter uses the is prefix, as
	 * isClicked does.
	 */
	boolean state1;
	String notcreateddate;
	/**
	 * created_at, createat, notcreateddate, notecreatedate and date are five separate string
	 * fields, so setting one leaves the others unchanged.
	 */
	String created_at;
	int idpos;
	int state;
	String flag;
	String userid;
	String taskid;
	/**
	 * pos and idpos are two distinct int positions, and each stays 0 until it is set.
	 */
	int pos;
	String type;
	String label_name;
	String createat;
	String boxallid;
	String action;
	String chktitle;
	int flagcheck;
	int serverkey;
	int addbtn;
	String notecreatedate;
	int alreadydone;
	String edit;
    String boxdetailid;
	String boxlabelid;

	String forgroup;
	/**
	 * frag is an int kept apart from the String fragile field, and neither setter updates the
	 * other.
	 */
	int frag;
	public String getForgroup() {
		return forgroup;
	}
	public void setForgroup(String forgroup) {
		this.forgroup = forgroup;
	}

	public int getFrag() {
		return frag;
	}

	public void setFrag(int frag) {
		this.frag = frag;
	}

	/**
	 * The noteid accessors appear above the field itself, which Java allows; noteid here is an
	 * int, while User keeps its own noteid as a String.
	 */
	public int getNoteid() {
		return noteid;
	}

	public int getAlreadydone() {
		return alreadydone;
	}

	public void setAlreadydone(int alreadydone) {
		this.alreadydone = alreadydone;
	}

	public void setNoteid(int noteid) {
		this.noteid = noteid;
	}

	int noteid;
	public String getEdit() {
		return edit;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public String getNotecreatedate() {
		return notecreatedate;
	}

	public void setNotecreatedate(String notecreatedate) {
		this.notecreatedate = notecreatedate;
	}

	public int getAddbtn() {
		return addbtn;
	}

	public void setAddbtn(int addbtn) {
		this.addbtn = addbtn;
	}

	public int getServerkey() {
		return serverkey;
	}

	public void setServerkey(int serverkey) {
		this.serverkey = serverkey;
	}

	public int getFlagcheck() {
		return flagcheck;
	}

	public void setFlagcheck(int flagcheck) {
		this.flagcheck = flagcheck;
	}

	public String getChktitle() {
		return chktitle;
	}

	public void setChktitle(String chktitle) {
		this.chktitle = chktitle;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getBoxallid() {
		return boxallid;
	}
	public void setBoxallid(String boxallid) {
		this.boxallid = boxallid;
	}
	public String getCreateat() {
		return createat;
	}
	public void setCreateat(String createat) {
		this.createat = createat;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLabel_name() {
		return label_name;
	}
	public void setLabel_name(String label_name) {
		this.label_name = label_name;
	}
	public String getBoxdetailid() {
		return boxdetailid;
	}
	public String getBoxlabelid() {
		return boxlabelid;
	}
	public void setBoxlabelid(String boxlabelid) {
		this.boxlabelid = boxlabelid;
	}
	public void setBoxdetailid(String boxdetailid) {
		this.boxdetailid = boxdetailid;
	}
	public boolean isClicked() {
		return clicked;
	}
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	/**
	 * Because clicked is public, code can change it without calling setClicked; both routes write
	 * the same field.
	 */
	public boolean clicked;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}	
	public String getTaskid() {
		return taskid;
	}
	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}
	public int getMoveid() {
		return moveid;
	}
	public boolean isState1() {
		return state1;
	}
	public void setState1(boolean state1) {
		this.state1 = state1;
	}
	public String getNotcreateddate() {
		return notcreateddate;
	}
	public void setNotcreateddate(String notcreateddate) {
		this.notcreateddate = notcreateddate;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public int getState() {
		return state;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public int getIdpos() {
		return idpos;
	}
	public void setIdpos(int idpos) {
		this.idpos = idpos;
	}
	/**
	 * setState has no range check, so any int, including a negative one, is stored as given.
	 */
	public void setState(int state) {
		this.state = state;
	}
	public void setMoveid(int moveid) {
		this.moveid = moveid;
	}
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getFragile() {
		return fragile;
	}
	public void setFragile(String fragile) {
		this.fragile = fragile;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getItems() {
		return items;
	}
	public void setItems(String items) {
		this.items = items;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getFillstate() {
		return fillstate;
	}
	public void setFillstate(int fillstate) {
		this.fillstate = fillstate;
	}
	
	public int getTemp() {
		return temp;
	}
	public void setTemp(int temp) {
		this.temp = temp;
	}

	public String getIsAd()
	{
		return isAd;
	}

	public void setIsAd(String isAd)
	{
		this.isAd = isAd;
	}

	public String getAdTitle()
	{
		return adTitle;
	}

	public void setAdTitle(String adTitle)
	{
		this.adTitle = adTitle;
	}

	public String getAdURL()
	{
		return adURL;
	}

	public void setAdURL(String adURL)
	{
		this.adURL = adURL;
	}

	public String getAdDescription()
	{
		return adDescription;
	}

	public void setAdDescription(String adDescription)
	{
		this.adDescription = adDescription;
	}

	public String getAdID()
	{
		return adID;
	}

	public void setAdID(String adID)
	{
		this.adID = adID;
	}

	public String getPageID()
	{
		return pageID;
	}

	public void setPageID(String pageID)
	{
		this.pageID = pageID;
	}

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

	public String getAdPhoneNumber()
	{
		return adPhoneNumber;
	}

	public void setAdPhoneNumber(String adPhoneNumber)
	{
		this.adPhoneNumber = adPhoneNumber;
	}

	public String getHasNumber()
	{
		return hasNumber;
	}

	public void setHasNumber(String hasNumber)
	{
		this.hasNumber = hasNumber;
	}
}
