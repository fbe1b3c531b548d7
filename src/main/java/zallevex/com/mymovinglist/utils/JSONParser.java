/*
 * Sends requests to a remote server and turns its JSON replies into the app's bean objects,
 * preference values and local database rows. Nearly every public method posts a JSON body through
 * Commonfunction, parses the returned text, reads the "Flag" field, and then copies nested fields
 * into Moving, User, State, Service or link beans. As a side effect, many of them write each
 * parsed entry to DatabaseHandler and selected ids or dates to SharedPreference. JSON parse errors
 * are caught inside each method and printed, so callers see an empty list or an empty Flag rather
 * than an exception. The methods are static and share no fields, but each one does a blocking
 * network call, so on Android they must run off the main thread.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.bean.AnyWhere;
import zallevex.com.mymovinglist.bean.Government;
import zallevex.com.mymovinglist.bean.LinkCoupon;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.Service;
import zallevex.com.mymovinglist.bean.State;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods that return a String hand back the server's Flag text unchanged. When the request or the
 * parse fails before Flag is read, they return the empty string instead; getChangePass returns
 * null in that case. Callers in this class test the flag against "1".
 */
public class JSONParser {

	/**
	 * Unlike the other requests, this one sends form-encoded name/value pairs to Common.BASE_URL
	 * rather than a JSON body to a caller-given URL. Terms_conditions is always sent as "N", and
	 * Device_type is always the literal "android", whatever deviceType holds. The response body is
	 * only written to the log.
	 */
	public static String setUser(String firstName, String lastName,
			String email, String mobileno, String password,
			String movingDate, String deviceToken, String deviceType, Context context) {

		String url = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("FirstName", firstName));
		params.add(new BasicNameValuePair("LastName", lastName));
		params.add(new BasicNameValuePair("Email", email));
		params.add(new BasicNameValuePair("Mobilenumber", mobileno));
		params.add(new BasicNameValuePair("Password", password));
		params.add(new BasicNameValuePair("Terms_conditions", "N"));
		params.add(new BasicNameValuePair("Device_token", deviceToken));
		params.add(new BasicNameValuePair("Device_type", "android"));
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Common.BASE_URL);
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// EntityUtils.toString reads the whole body into memory. A ClientProtocolException or
			// IOException raised here or in execute skips the logging and lands in the catch
			// blocks below.
			String response = EntityUtils.toString(httpEntity);
			try {
				Log.d("Register", "Register" + response.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * readLine strips line terminators, so the lines are joined with nothing between them: a body
	 * of "{" then "\"Flag\":\"1\"}" on two lines comes back as one line. The reader uses the
	 * platform default charset, and the stream is closed only after the last line has been read.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;
	}

	/**
	 * On Flag "1", the server's UserSignupID is saved as the user id in preferences. Any other
	 * flag saves the server's Message text instead, so the caller can show it. If the reply does
	 * not parse, nothing is stored and "" is returned.
	 */
	public static String getRegistartionData(String url, JSONObject jsonObject,
			Context context, SharedPreference sharedPreference) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			if (Flag.equalsIgnoreCase("1")) {
				String userid = jsonobj.getString("UserSignupID");
				sharedPreference.putUserId(context, userid);
			} else {
				String jsonp = jsonobj.getString("Message");
				Log.d("json", "jsonp" + jsonp);
				sharedPreference.putMessage(context, jsonp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Only Flag is read. The full reply is logged only after Flag parses, so a reply without Flag
	 * is never logged here. Every Exception is caught, so a failed request, which Commonfunction
	 * turns into "", yields "".
	 */
	public static String getPushNotification(String url, JSONObject jsonObject) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			Log.d("pushnotification", "pushnotification" + result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Wraps the notes from Note_detail in one User, and writes each note to the after-move table
	 * under the user id taken from preferences. The insert runs inside the loop and the User is
	 * added only after it, so a later entry that fails (say, a non-numeric notes_id) leaves
	 * earlier rows stored while the returned list is empty.
	 */
	public static ArrayList<User> getAfterMoveNoteTask(String url,
			JSONObject jsonObject, Context context, DatabaseHandler databaseHandler,SharedPreference sharedPreference) {
		ArrayList<User> userList = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result.toString());
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("Note_detail");
			ArrayList<Moving> notetList = new ArrayList<Moving>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				Moving note = new Moving();
				String notid=jb.getString("notes_id");
				note.setNoteid(Integer.parseInt(notid));
				String affernote=jb.getString("note");
				note.setTitle(affernote);
				String moveid=jb.getString("move_Fk_ID");
				if(moveid!=null){
					note.setMoveid(Integer.parseInt(moveid));
				}
				String datednt=jb.getString("note_created_date");
				note.setDate(datednt);
				String time=jb.getString("created_at");
				note.setCreated_at(time);
				notetList.add(note);
				// The note id goes to the database as the raw string here, while
				// insertBeforeMoveNote in the next method receives it parsed to an int.
				databaseHandler.insertAfterMoveNote(context,sharedPreference.getUserId(context), affernote, time,Integer.parseInt(moveid), notid,datednt);
			}
			user.setMovinglist(notetList);
			userList.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * Same parse as getAfterMoveNoteTask, but it writes to the before-move table, and the insert
	 * runs before the note is appended to the list. move_Fk_ID and notes_id must both be decimal
	 * integer strings, or the parse stops at that entry.
	 */
	public static ArrayList<User> getBeforeMoveNote(String url,
			JSONObject jsonObject, Context context, DatabaseHandler databaseHandler,SharedPreference sharedPreference) {
		ArrayList<User> userList = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result.toString());
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("Note_detail");
			ArrayList<Moving> notetList = new ArrayList<Moving>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				Moving note = new Moving();
				String notid=jb.getString("notes_id");
				note.setNoteid(Integer.parseInt(notid));
				String beforenote=jb.getString("note");
				note.setTitle(beforenote);
				String moveid=jb.getString("move_Fk_ID");
				if(moveid!=null){
					note.setMoveid(Integer.parseInt(moveid));
				}
				String datednt=jb.getString("note_created_date");
				note.setDate(datednt);
				String time=jb.getString("created_at");
				note.setCreated_at(time);
				databaseHandler.insertBeforeMoveNote(context, sharedPreference.getUserId( context),beforenote,time,Integer.parseInt(moveid), Integer.parseInt(notid),datednt);
				notetList.add(note);
			}
			user.setMovinglist(notetList);
			userList.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * Only the Flag leaves this method. Flag is captured before Note_detail is read, so a reply
	 * with a valid Flag and a malformed note array still returns that flag.
	 */
	public static String getBeforeMoveNoteTask(String url,JSONObject jsonObject, Context context) {
		String Flag = "";
		ArrayList<Moving> bfrMvnoteList = new ArrayList<Moving>();
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result.toString());
		User user = new User();
		try {
			Moving moving = new Moving();
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			user.setFlag(Flag);
			JSONArray jsonArray = jsonobj.getJSONArray("Note_detail");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				moving.setId(jb.getString("notes_id"));
				moving.setNote(jb.getString("note"));
				String fkiddd = jb.getString("move_Fk_ID");
				if(fkiddd!=null){
					moving.setMoveid(Integer.parseInt(fkiddd));
				}
				
				moving.setNotcreateddate(jb.getString("note_created_date"));
				moving.setCreated_at(jb.getString("created_at"));
				bfrMvnoteList.add(moving);
			}
			user.setMovinglist(bfrMvnoteList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Reads only Flag from the reply. A missing Flag, or an empty result after a network failure,
	 * gives "".
	 */
	public static String getCheckList(String url, JSONObject jsonObject,Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Logs the raw reply and returns its Flag. No local label storage is touched here, so any
	 * rename in the database has to be done by the caller.
	 */
	public static String renamePrimaryLabel(String url,JSONObject jsonObject, Context context) {
		String result = Commonfunction(url, jsonObject);
		Log.d("RESULT", "RESULT" + result);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Same as renamePrimaryLabel but without logging the reply. Only Flag is parsed.
	 */
	public static String renameSecondaryLabel(String url,
			JSONObject jsonObject, Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Returns the server's Flag for the delete request. The local after-move note row is not
	 * removed here.
	 */
	public static String deleteAfterMoveNoteTask(String url,
			JSONObject jsonObject, Context context) {
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Logs the reply and returns Flag. Reminder rows stored by getAllReminderTask are not touched.
	 */
	public static String deleteRemindertask(String url, JSONObject jsonObject,
			Context context) {
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Only Flag is parsed from the reply. The database handler and preference arguments are not
	 * read in this body, so no local reminder row changes here.
	 */
	public static String editRemindertask(String url, JSONObject jsonObject,
			Context context, DatabaseHandler databaseHandler,SharedPreference sharedPreference) {
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Returns the Flag for deleting a before-move note. The reply is logged first, so an empty log
	 * line marks a failed request.
	 */
	public static String deleteBeforeMoveNoteTask(String url,
			JSONObject jsonObject, Context context) {
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Each reminderdetail entry becomes a Moving whose date getDate has converted from the
	 * server's UTC 12-hour form into the device's zone. The entry is inserted into the reminders
	 * table with state 0 before being added to the list. reminder_moveid is read with getInt,
	 * which also accepts a numeric string such as "7".
	 */
	public static ArrayList<User> getAllReminderTask(String url,
			JSONObject jsonObject, Context context,DatabaseHandler databaseHandler) {
		ArrayList<Moving> reminderlist = new ArrayList<Moving>();
		ArrayList<User> userlist = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result);
		try {
			User user = new User();
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("reminderdetail");
			for (int i = 0; i < jsonArray.length(); i++) {
				Moving remlist = new Moving();
				JSONObject jb = jsonArray.getJSONObject(i);
				String remid=jb.getString("reminder_id");
				remlist.setId(remid);
				String remname=jb.getString("reminder_name");
				remlist.setTitle(remname);
				String repdate=jb.getString("reminder_date");
				// A date that fails to parse does not stop the loop. getDate returns its fixed
				// fallback text, and that text is what gets stored and shown.
				String converteddate=getDate(repdate);
				remlist.setDate(converteddate);
				 
				String userid=jb.getString("reminder_userid");
				remlist.setUserid(userid);
				int moveid=jb.getInt("reminder_moveid");
				remlist.setMoveid(moveid);
				String edit=jb.getString("edit");
				remlist.setEdit(edit);
				remlist.setState(0);
				databaseHandler.insertReminders(context, userid,remname, converteddate, remid, moveid, edit, 0);
				reminderlist.add(remlist);
			}
			user.setReminderlist(reminderlist);
			userlist.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userlist;
	}
	/**
	 * Parses with "yyyy-MM-dd hh:mm:ss aa" in UTC, so the input needs a 12-hour time with an AM/PM
	 * marker. The instant is then printed as "MM/dd/yyyy hh:mm:ss aa" in the device's default
	 * zone. For example, 11:30:00 PM UTC prints as 01:30:00 AM on the next calendar day on a
	 * device at UTC+2. Any failure, including a null input, returns the fallback string instead of
	 * throwing.
	 */
	private static String getDate(String yourDate) {
		String datetime="00-00-0000 00:00";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date value = formatter.parse(yourDate);

			SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa"); //this format changeable
			dateFormatter.setTimeZone(TimeZone.getDefault());
			datetime = dateFormatter.format(value);

		} catch (Exception e) {
			datetime="00-00-0000 00:00";
		}
		return datetime;
	}

	/**
	 * Flag is captured first, so a reply without ReminderID still returns its flag while the
	 * stored notification id stays unchanged.
	 */
	public static String addReminderTask(String url, JSONObject jsonObject,
			Context context,SharedPreference sharedPreference) {
		String flag="";
		String result = Commonfunction(url, jsonObject);
		Log.d("result", "result" + result);
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Moving rem = new Moving();
			flag = jsonobj.getString("Flag");
			// getInt accepts either a JSON number or a numeric string. The value is saved as the
			// notification id in preferences, for callers that schedule a local notification under
			// that id.
			int notificationid = jsonobj.getInt("ReminderID");
				rem.setId(String.valueOf(notificationid));
				sharedPreference.putNotificationId(context, notificationid);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Saves the reformatted MovingDate through a fresh SharedPreference instance, then returns one
	 * Moving per AllPage entry, carrying page_name and the integer flag. Flag is required but not
	 * checked. A parse failure part-way returns only the entries read so far, because the list is
	 * filled as the loop runs.
	 */
	public static ArrayList<Moving> getCheckListData(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<Moving> checklist = new ArrayList<Moving>();
		ArrayList<User> userlist = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			User user = new User();
			user.setFlag(jsonobj.getString("Flag"));
			String moveingdate=jsonobj.getString("MovingDate");
			SharedPreference sharedPreference=new SharedPreference();
			// If MovingDate does not match the input pattern, getConvertedDateTimeFormat returns
			// "" and that empty text is stored as the moving date.
			String converteddate=getConvertedDateTimeFormat("yyyy-mm-dd", "dd/mm/yyyy", moveingdate);
			sharedPreference.putMovingDate(context, converteddate);
			JSONArray jsonArray = jsonobj.getJSONArray("AllPage");
			for (int i = 0; i < jsonArray.length(); i++) {
				Moving check = new Moving();
				JSONObject jb = jsonArray.getJSONObject(i);
				check.setChktitle(jb.getString("page_name"));
				check.setFlagcheck(jb.getInt("flag"));
				checklist.add(check);
			}
			user.setChklist(checklist);
			user.setMovingdate(jsonobj.getString("MovingDate"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checklist;
	}

	/**
	 * Returns Flag only. An empty result, such as after a network failure, fails the JSONObject
	 * constructor and leaves "".
	 */
	public static String getCheckListDelete(String url, JSONObject jsonObject,
			Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * movingId is read after Flag, so a reply that has Flag but no integer movingId still returns
	 * the flag and leaves the stored moving id unchanged.
	 */
	public static String getFormData(String url, JSONObject jsonObject,
			Context context, SharedPreference sharedPreference) {
		String Flag = "";
		String result = Commonfunction(url, jsonObject);
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			int movingId = jsonobj.getInt("movingId");
			Log.d("Movieeee", "Movieeee" + movingId);
			sharedPreference.putMovingId(context, movingId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Starts Flag at null rather than "", so a failed request or parse returns null. Callers that
	 * invoke methods on the result must check for null first.
	 */
	public static String getChangePass(String url, JSONObject jsonObject,
			Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = null;
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Returns the Flag of the password-reset request. Only JSON errors are possible here, since
	 * nothing is parsed as a number.
	 */
	public static String ForgotPassword(String url, JSONObject jsonObject,
			Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Reads every Checklist_detail entry whatever Flag holds, and stores each task in the
	 * moving-day table under moveingdate and fkid. When noteflag is "1", it also stores the
	 * checklist note id in preferences and the note text in the database under notefkid. A status
	 * of "1" becomes state 1; a non-numeric status aborts the parse and returns an empty list,
	 * although rows already inserted stay.
	 */
	public static ArrayList<User> getMovingListTask(String url,
			JSONObject jsonObject, Context context,String moveingdate,int fkid,int notefkid,SharedPreference sharedPreference,DatabaseHandler databaseHandler) {
		String result = Commonfunction(url, jsonObject);
		ArrayList<Moving> taskId_list = new ArrayList<Moving>();
		ArrayList<User> userlist = new ArrayList<User>();
		User user = new User();
		try {
			Log.d("json", "json" + result.toString());
			JSONObject jsonobj = new JSONObject(result.toString());
			// Flag must be present even though its value is not used: getString throws when it is
			// missing, which aborts the whole parse.
			String flag=jsonobj.getString("Flag");
			
			JSONArray jsonArray = jsonobj.getJSONArray("Checklist_detail");
			for (int i = 0; i < jsonArray.length(); i++) {
				Moving mvtaskid = new Moving();
				JSONObject jb = jsonArray.getJSONObject(i);
				mvtaskid.setTaskid(jb.getString("task_id"));
				mvtaskid.setTitle(jb.getString("task_name"));
				mvtaskid.setId(jb.getString("page_fk_id"));
				String status=jb.getString("status");
				Log.d("status11", "status11"+status);
				mvtaskid.setState(Integer.parseInt(status));
				taskId_list.add(mvtaskid);
				databaseHandler.insertDataBaseMovingDay(mvtaskid,moveingdate,fkid);
			}
			// noteflag is required as well. It is read only after all tasks have been inserted, so
			// a missing noteflag leaves the tasks stored but returns an empty list.
			String noteflag=jsonobj.getString("noteflag");
			if(noteflag.equals("1")){
				JSONObject jb= jsonobj.getJSONObject("Checklist_notes");
				String noteid=jb.getString("notes_id");
				sharedPreference.putNote(context, noteid);
				user.setNoteid(noteid);
				String note=jb.getString("notes");
				user.setNotetext(note);
				databaseHandler.addMoveNote(notefkid,moveingdate,note,"",fkid);
			}
			user.setMovinglist(taskId_list);
			userlist.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userlist;
	}

	/**
	 * Only Flag is read from the reply, and only JSONException is caught. That covers network
	 * failures too, since Commonfunction turns them into "", which the JSONObject constructor
	 * rejects.
	 */
	public static String resetChecklist(String url, JSONObject jsonObject,
			Context context,String moveingdate,int fkid,String boxlabelChecklist,SharedPreference sharedPreference,DatabaseHandler databaseHandler) {
		String result = Commonfunction(url, jsonObject);
		Log.d("json", "json" + result.toString());
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * The detail object is required and is read before either flag is checked, so a reply without
	 * it returns an empty list. When Linkflag is "1", the Link entries fill the State list and the
	 * Government is added to the result. When State is "1", the stateDetail entries are appended
	 * to that same list. If neither flag is "1", the result is empty.
	 */
	public static ArrayList<Government> getGovernment(String url,
			JSONObject jsonObject, Context context) {
		SharedPreference sp = new SharedPreference();
		ArrayList<Government> listlink = new ArrayList<Government>();
		ArrayList<State> statelist = new ArrayList<State>();
		ArrayList<State> amendmentstatelist = new ArrayList<State>();
		String result = Commonfunction(url, jsonObject);
		Log.d("government", "government" + result.toString());
		Government government = new Government();

		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			String Flag = jsonobj.getString("Flag");
			String amendment = jsonobj.getString("State");
			government.setState(amendment);
			String linkflag=jsonobj.getString("Linkflag");
			government.setLinkflag(linkflag);
			JSONObject object = jsonobj.getJSONObject("detail");
			government.setGovlinkid(object.getString("gov_link_id"));
			government.setGovname(object.getString("name"));
			government.setGovimage(object.getString("gov_image"));
			government.setGovcontent(object.getString("content"));
			government.setCreatedat(object.getString("created_at"));
			if(linkflag.equalsIgnoreCase("1")){
				JSONArray jsonArray = jsonobj.getJSONArray("Link");
				for (int i = 0; i < jsonArray.length(); i++) {
					State st = new State();
					JSONObject jb = jsonArray.getJSONObject(i);
					st.setStatename(jb.getString("linkname"));
					st.setStateurl(jb.getString("url"));
					statelist.add(st);
					government.setStatelist(statelist);
					
				}
				listlink.add(government);
			}
			
			
			// State entries carry an id, a name and a URL, while link entries above carry only a
			// name and a URL. Both kinds end up in the one shared list, links first.
			if (amendment.equals("1")) {
				JSONArray jsonArray = jsonobj.getJSONArray("stateDetail");
				for (int i = 0; i < jsonArray.length(); i++) {
					State st = new State();
					JSONObject jb = jsonArray.getJSONObject(i);
					st.setStateid(jb.getString("state_id"));
					st.setStatename(jb.getString("state_name"));
					st.setStateurl(jb.getString("state_url"));
					statelist.add(st);
					government.setStatelist(statelist);
				}
				listlink.add(government);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listlink;
	}

	/**
	 * Each Userdetail entry becomes a User that is saved with addMoveLocation and then added to
	 * the returned list. id is parsed as the integer move id, and zipcode_or_state is stored as
	 * the user's state. Flag is required but its value is not checked.
	 */
	public static ArrayList<User> getMovingInformation(String url,
			JSONObject jsonObject, Context context,DatabaseHandler databaseHandler) {
		String result = Commonfunction(url, jsonObject);
		ArrayList<User> taskId_list = new ArrayList<User>();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			String Flag = jsonobj.getString("Flag");
			Log.d("movedetail","movedetail"+result.toString());
			JSONArray jsonArray = jsonobj.getJSONArray("Userdetail");
			for (int i = 0; i < jsonArray.length(); i++) {
				User mvtaskid = new User();
				JSONObject jb = jsonArray.getJSONObject(i);
				String id=jb.getString("id");
				if(id!=null){
					mvtaskid.setMoveid(Integer.parseInt(id));
				}
				mvtaskid.setId(jb.getString("usersingup_id"));
				mvtaskid.setMovingdate(jb.getString("estimated_moving_date"));
				mvtaskid.setMovefrom(jb.getString("zipcode_moving_from"));
				mvtaskid.setMoveto(jb.getString("zipcode_or_city"));
				mvtaskid.setState(jb.getString("zipcode_or_state"));
				mvtaskid.setServerdatetime(jb.getString("created_at"));
				databaseHandler.addMoveLocation(mvtaskid);
				taskId_list.add(mvtaskid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskId_list;
	}

	/**
	 * Builds one User holding a Service for each service_users entry. Only JSONException is
	 * caught; since nothing here is parsed as a number, a bad reply or an empty result ends with
	 * an empty list.
	 */
	public static ArrayList<User> getService(String url, JSONObject jsonObject) {
		String result = Commonfunction(url, jsonObject);
		ArrayList<User> serlist = new ArrayList<User>();
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("service_users");
			ArrayList<Service> servlist = new ArrayList<Service>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Service ser = new Service();
				JSONObject jb = jsonArray.getJSONObject(i);
				ser.setUsername(jb.getString("user_name"));
				ser.setCityname(jb.getString("city"));
				ser.setBussinessname(jb.getString("business_name"));
				ser.setPersonalphone(jb.getString("personal_phone"));
				ser.setBussinessphone(jb.getString("business_phone"));
				ser.setEmailid(jb.getString("email_id"));
				ser.setAddress(jb.getString("address"));
				ser.setAvailability(jb.getString("availability"));
				ser.setOpeninghour(jb.getString("opening_hours"));
				ser.setCloisinghour(jb.getString("closing_hours"));
				ser.setOpening_days(jb.getString("opening_days"));
				servlist.add(ser);
			}
			user.setServicelist(servlist);
			serlist.add(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serlist;
	}

	/**
	 * Sorts BoxLabelName entries into primary and secondary lists and into the matching database
	 * tables. For each one it inserts a row and then resets that row's state to 0. The type
	 * comparison ignores case, and the raw type string is kept on the bean. Example: types
	 * "Primary", "other", "SECONDARY" give typeval 1, 1, 2. If the very first entry has an unknown
	 * type, typeval is still 0, so that entry lands in neither list nor table.
	 */
	public static ArrayList<User> getBoxLabelName(String url,
			JSONObject jsonObject, Context context,DatabaseHandler databaseHandler) {
		String result = Commonfunction(url, jsonObject);
		Log.d("RESULT", "RESULT" + result);
		User user = new User();
		ArrayList<Moving> primaryRoomlist = new ArrayList<Moving>();
		ArrayList<Moving> secondaryRoomlist = new ArrayList<Moving>();
		ArrayList<Moving> labellist = new ArrayList<Moving>();
		ArrayList<User> userlist = new ArrayList<User>();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("BoxLabelName");
			String[] secondaryRoomNamelist = new String[jsonArray.length()];
			// an entry of unknown type keeps the type of the entry before it
			int typeval=0;
			for (int i = 0; i < jsonArray.length(); i++) {
				Moving lab = new Moving();
				JSONObject jb = jsonArray.getJSONObject(i);
				String detil_id=jb.getString("detail_id");
				lab.setBoxdetailid(detil_id);
				String userid=jb.getString("user_ID");
				lab.setUserid(userid);
				
				// getInt on move_ID throws JSONException for a non-numeric value. That is the one
				// exception caught here, so the method returns an empty list after any earlier
				// rows have been written.
				int moveid=jb.getInt("move_ID");
				lab.setMoveid(moveid);
				
				String boxlabelid=jb.getString("boxlabel_ID");
				lab.setBoxlabelid(boxlabelid);
				String labelname=jb.getString("boxlabel_name");
				lab.setLabel_name(labelname);
				secondaryRoomNamelist[i] = labelname;
				String type=jb.getString("type");
				if(type.equalsIgnoreCase("primary")){
					typeval=1;
				}else if(type.equalsIgnoreCase("secondary")){
					typeval=2;
				}
				
				
				lab.setType(type);
				lab.setCreated_at(jb.getString("created_at"));
				lab.setState(0);
				if (typeval == 1) {
					primaryRoomlist.add(lab);
				} else if (typeval == 2) {
					secondaryRoomlist.add(lab);
				}
				// Insert comes before the state update, so the update finds the row just added
				// under detail id, user id and move id.
				if(typeval == 1){
					databaseHandler.insertPrimaryRoom(labelname,userid,moveid,0,1,detil_id,boxlabelid);
					databaseHandler.updatePrimaryRoomstate(detil_id, 0,userid,moveid);
				}else if(typeval == 2){
					databaseHandler.insertSecondaryRoom(labelname,userid,moveid,0,2,detil_id,boxlabelid);
					databaseHandler.updateSecondarRoomstate(detil_id,0,userid,moveid);
				}
				
			}
			
			user.setLabellist(primaryRoomlist);
			user.setSecondarylabellist(secondaryRoomlist);
			userlist.add(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userlist;
	}

	/**
	 * Returns one User holding a Service with only id and business name for each services entry.
	 * Other service fields stay unset; getService fills the full record.
	 */
	public static ArrayList<User> getServiceName(String url,
			JSONObject jsonObject) {
		String result = Commonfunction(url, jsonObject);
		ArrayList<User> mservicelist = new ArrayList<User>();
		ArrayList<Service> servicelist = new ArrayList<Service>();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Log.d("servicename","servicename"+result.toString());
			User user = new User();
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("services");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				Service ser = new Service();
				ser.setId(jb.getString("id"));
				ser.setBussinessname(jb.getString("business_name"));
				servicelist.add(ser);
			}
			user.setServicelist(servicelist);
			mservicelist.add(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mservicelist;
	}
	/**
	 * For each BoxAlldetail entry, the server's action decides the local change: "add" inserts a
	 * box row, "edit" updates it, and any other action does neither. User and moving ids come from
	 * preferences, not from the reply. Box_all_id is read with optString, so a missing id becomes
	 * "", parseInt throws, and the loop stops with earlier entries already written.
	 */
	public static String addBoxdetail(String url, JSONObject jsonObject,Context context,int moveid,SharedPreference sp,DatabaseHandler dh) {
		String result = Commonfunction(url, jsonObject);
		ArrayList<Moving> roomnamelist = new ArrayList<Moving>();
		Log.d("result", "result" + result);
		String Flag = "";

		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			JSONArray jsonArray=jsonobj.getJSONArray("BoxAlldetail");
			for(int i=0;i<jsonArray.length();i++){
				Moving m=new Moving();
				JSONObject jb=jsonArray.getJSONObject(i);
				String boxid=jb.optString("Box_all_id");
				m.setServerkey(Integer.parseInt(boxid));
				String userid=jb.getString("UserID");
				m.setUserid(userid);
				int moveid1=jb.getInt("MoveID");
				m.setMoveid(moveid1);
				String boxlbnmae=jb.getString("Boxlabel_Name");
				m.setTitle(boxlbnmae);
				String items = jb.getString("Items");
				m.setItems(items);
				String priority = jb.getString("priority");
				m.setPriority(priority);
				String fragile = jb.getString("Fragile");
				m.setFragile(fragile);
				String boxdetailid=jb.getString("Boxlabel_detail_fkID");
				m.setBoxdetailid(boxdetailid);
				String action=jb.getString("action");

				// hasObject is called here only for the log line. The branch below depends on the
				// server's action field instead.
				Log.d("hello","hello there"+dh.hasObject(boxid));
				Log.d("itemssdsadsa","itemssdsadsa"+boxid);
				if(action.equalsIgnoreCase("add")){
						dh.insertBoxDetail(context,items,priority, fragile,boxlbnmae,sp.getUserId(context),sp.getMovingId(context),0,moveid,1, 1,Integer.parseInt(boxid),0,"edit",boxdetailid,"",Integer.parseInt(boxid),1);
				}else if(action.equalsIgnoreCase("edit")){
					dh.updateBoxDetailwithedit(items,boxlbnmae,sp.getUserId(context),sp.getMovingId(context),priority,fragile,1,Integer.parseInt(boxid),1,Integer.parseInt(boxid),"edit",moveid);
				}

				// Runs after every entry whatever the action, with the entry's label name and the
				// constants 0 and "edit". The per-label cleanup therefore follows each insert or
				// update.
				dh.deleteAllfromBoxDetail(sp.getUserId(context),sp.getMovingId(context),boxlbnmae,0,"edit");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Same parse as addBoxdetail, except that the local database decides the branch: hasObject on
	 * the box id chooses update over insert. The id is kept as text on the bean rather than parsed
	 * into the server key.
	 */
	public static String addBoxdetailforsingle(String url,JSONObject jsonObject, Context context,int moveid,SharedPreference sp,DatabaseHandler dh) {
		
		String result = Commonfunction(url, jsonObject);
		ArrayList<Moving> roomnamelist = new ArrayList<Moving>();
		Log.d("result", "result" + result);
		String Flag = "";

		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			JSONArray jsonArray=jsonobj.getJSONArray("BoxAlldetail");
			for(int i=0;i<jsonArray.length();i++){
				Moving m=new Moving();
				JSONObject jb=jsonArray.getJSONObject(i);
				String boxid=jb.optString("Box_all_id");
				m.setBoxallid(boxid);
				String userid=jb.getString("UserID");
				m.setUserid(userid);
				int moveid1=jb.getInt("MoveID");
				m.setMoveid(moveid1);
				String boxlbnmae=jb.getString("Boxlabel_Name");
				m.setTitle(boxlbnmae);
				String items = jb.getString("Items");
				m.setItems(items);
				String priority = jb.getString("priority");
				m.setPriority(priority);
				String fragile = jb.getString("Fragile");
				m.setFragile(fragile);
				String boxdetailid=jb.getString("Boxlabel_detail_fkID");
				m.setBoxdetailid(boxdetailid);


				// A row already present for this box id is updated in place, so replaying the same
				// reply does not create a duplicate through this path.
				boolean flag=dh.hasObject(boxid);
				Log.d("hello","hello"+flag);
				Log.d("itemssdsadsa","itemssdsadsa"+items);
				if(flag){
					dh.updateBoxDetailwithedit(items,boxlbnmae,sp.getUserId(context),sp.getMovingId(context),priority,fragile,1,Integer.parseInt(boxid),1,Integer.parseInt(boxid),"edit",moveid);
				}else{
					dh.insertBoxDetail(context,items,priority, fragile,boxlbnmae,sp.getUserId(context),sp.getMovingId(context),0,moveid,1, 1,Integer.parseInt(boxid),0,"edit",boxdetailid,"",Integer.parseInt(boxid),1);
				}	

				dh.deleteAllfromBoxDetail(sp.getUserId(context),sp.getMovingId(context),boxlbnmae,0,"edit");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * BoxDetail is an array of arrays, one inner array per group of boxes. Each box is updated
	 * through updateBoxDetailaction when hasObject finds its id, and inserted otherwise. Unlike
	 * getMultipleBoxdetail, no per-label cleanup call follows.
	 */
	public static ArrayList<User> getSingleBoxdetail(String url,JSONObject jsonObject,Context context, int moveid,SharedPreference sp,DatabaseHandler dh) {
		String result = Commonfunction(url, jsonObject);
		ArrayList<User> userallist = new ArrayList<User>();
		ArrayList<Moving> usalist = new ArrayList<Moving>();
				try {
					JSONObject jsonobj = new JSONObject(result.toString());
					User userall = new User();
					userall.setFlag(jsonobj.getString("Flag"));

					JSONArray jsonArrayz = jsonobj.getJSONArray("BoxDetail");
		

					for (int i = 0; i < jsonArrayz.length(); i++) {
						JSONArray jsonArray=jsonArrayz.getJSONArray(i);
						
						for(int j=0;j<jsonArray.length();j++){
						
						Moving user = new Moving();
						JSONObject jb=jsonArray.getJSONObject(j);
						String boxall_id=jb.getString("Box_all_ID");
						user.setBoxallid(boxall_id);
						// Only the first box of each inner array gets addbtn 1. For inner arrays
						// of sizes 3 and 2, the boxes get 1, 0, 0, 1, 0. The value reaches only
						// insertBoxDetail, so an existing row keeps its stored flag.
						int addbtn=0;
						if (j == 0) {
	                        addbtn=1;
						}else{
							addbtn=0;
						}
						user.setUserid(jb.getString("UserID"));
						user.setMoveid(jb.getInt("MoveID"));
						String boxlbnamejb=jb.getString("Boxlabel_Name");
						user.setTitle(boxlbnamejb);
						String itemsjb=jb.getString("Items");
						user.setItems(itemsjb);
						String priojb=jb.getString("Priority");
						user.setPriority(priojb);
						String frajb=jb.getString("Fragile");
						user.setFragile(frajb);
						user.setCreated_at(jb.getString("Created_at"));

						
						
						String boxdetailids=jb.getString("Boxlabel_detail_fkID");
						user.setBoxdetailid(boxdetailids);

						boolean flag=dh.hasObject(boxall_id);
						Log.d("see","see"+flag);
						if(flag){
							// The update passes neither moveid nor boxdetailids, so an existing
							// row keeps those values from when it was inserted.
							dh.updateBoxDetailaction(itemsjb,boxlbnamejb,sp.getUserId(context),sp.getMovingId(context),priojb,frajb,1,Integer.parseInt(boxall_id),1,"edit");
						}else{
							dh.insertBoxDetail(context,itemsjb,priojb, frajb,boxlbnamejb,sp.getUserId(context),sp.getMovingId(context),0,moveid,1, 0,Integer.parseInt(boxall_id),addbtn,"edit",boxdetailids,"",Integer.parseInt(boxall_id),1);
						}
						
						usalist.add(user);
						
					}}
					userall.setSingleboxlabellist(usalist);
					userallist.add(userall);
				} catch (Exception e) {
					e.printStackTrace();
				}
		return userallist;
	}

	/**
	 * Walks the same nested BoxDetail layout as getSingleBoxdetail, and also records the
	 * first-of-group flag on each bean. Existing rows go through updateBoxDetailwithedit. After
	 * every box, a per-label cleanup call runs, and the collected beans are returned in one User.
	 */
	public static ArrayList<User> getMultipleBoxdetail(String url,
			JSONObject jsonObject,int moveid,Context context,ArrayList al,SharedPreference sp,DatabaseHandler dh) {

		String result = Commonfunction(url, jsonObject);

		ArrayList<User> userallist = new ArrayList<User>();
		ArrayList<Moving> usalist = new ArrayList<Moving>();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			User userall = new User();
			userall.setFlag(jsonobj.getString("Flag"));

			JSONArray jsonArrayz = jsonobj.getJSONArray("BoxDetail");

			for (int i = 0; i < jsonArrayz.length(); i++) {
				JSONArray jsonArray = jsonArrayz.getJSONArray(i);
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject jb = jsonArray.getJSONObject(j);
					Moving user = new Moving();
					int addbtn=0;
					// The same first-of-group rule as getSingleBoxdetail applies: index 0 of each
					// inner array gets 1, and the bean and a new database row both receive it.
					if (j == 0) {
                        addbtn=1;
						user.setAddbtn(1);
					}else{
						addbtn=0;
						user.setAddbtn(0);
					}
					String boxall_id=jb.getString("Box_all_ID");
					user.setBoxallid(boxall_id);
					user.setUserid(jb.getString("UserID"));
					user.setMoveid(jb.getInt("MoveID"));
					String boxlbname=jb.getString("Boxlabel_Name");
					user.setTitle(boxlbname);
					String items=jb.getString("Items");
					user.setItems(items);
					String priol=jb.getString("Priority");
					user.setPriority(priol);
					String fragil=jb.getString("Fragile");
					user.setFragile(fragil);
					user.setCreated_at(jb.getString("Created_at"));
					String boxdetailidd=jb.getString("Boxlabel_detail_fkID");
					user.setBoxdetailid(boxdetailidd);

					boolean flag=dh.hasObject(boxall_id);
					Log.d("see","see"+flag);
					if(flag){
						dh.updateBoxDetailwithedit(items,boxlbname,sp.getUserId(context),sp.getMovingId(context),priol,fragil,1,Integer.parseInt(boxall_id),1,Integer.parseInt(boxall_id),"edit",moveid);
					}else{
						dh.insertBoxDetail(context,items,priol, fragil,boxlbname,sp.getUserId(context),sp.getMovingId(context),0,moveid,1, 0,Integer.parseInt(boxall_id),addbtn,"edit",boxdetailidd,"",Integer.parseInt(boxall_id),1);
					}

					// Called once per box, with that box's label. A label shared by several boxes
					// in the reply is cleaned up once for each of them.
					dh.deleteAllfromBoxDetail(sp.getUserId(context),sp.getMovingId(context),boxlbname,0,"edit");
					
					usalist.add(user);
				}
			}
			userall.setSingleboxlabellist(usalist);
			userallist.add(userall);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return userallist;
	}


	/**
	 * Logs the reply and returns its Flag. The local box label rows are not touched.
	 */
	public static String deletesingleLabel(String url,JSONObject jsonObject, Context context) {
	
		String flag="";
		String result = Commonfunction(url, jsonObject);
		Log.d("delete label", "delete label" + result);
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			flag = jsonobj.getString("Flag");
			Log.d("flag", "flag" + flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Only Flag is read. The user detail fields in the reply are not parsed here; getUserProfile
	 * does that.
	 */
	public static String getUserDetail(String url,JSONObject jsonObject, Context context) {
	
		String flag="";
		String result = Commonfunction(url, jsonObject);
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			flag = jsonobj.getString("Flag");
			Log.d("flag", "flag" + flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns only Flag. After a successful update, getUserProfile is the method that refreshes
	 * preferences and the local user row.
	 */
	public static String getUpdateProfile(String url,JSONObject jsonObject) {
		String result = Commonfunction(url, jsonObject);
		User user = new User();
		
		String Flag = "";
		try {

			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * On a reply with Alluserdetail, the user row is added to the database. Preferences receive
	 * the user id, city, reformatted moving date, Secondform value and, when present, the move id.
	 * Flag is captured first, so a reply without Alluserdetail still returns its flag while
	 * nothing is stored.
	 */
	public static String getLogin(String url, JSONObject jsonObject,DatabaseHandler databaseHandler,SharedPreference sharedPreference,Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		// the response carries the password, so only its length is logged
		Log.d("jsonresult", "jsonresult........" + result.length());
		
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			String secondform=jsonobj.getString("Secondform");
			Log.d("jsonresult", "jsonresult.second......." + secondform);
			JSONObject jb = jsonobj.getJSONObject("Alluserdetail");
				String userid=jb.getString("signup_id");
				user.setUid(Integer.parseInt(userid));
				user.setFirstname(jb.getString("fname"));
				// optString returns "" when id is absent, so the isEmpty checks skip both parseInt
				// calls instead of throwing.
				String moveid=jb.optString("id");
				if(!moveid.isEmpty()){
					user.setMoveid(Integer.parseInt(moveid));
				}
				user.setLastname(jb.getString("lname"));
				user.setEmail(jb.getString("email"));
				user.setMobile(jb.getString("mobile_number"));
				user.setPassword(jb.getString("password"));
				String movingdate=jb.getString("estimated_moving_date");
				user.setMovingdate(movingdate);
				Log.d("movingdate", "movingdate1"+movingdate);
				user.setMovefrom(jb.getString("moving_from"));
				user.setMoveto(jb.getString("moving_to"));
				String city=jb.getString("zipcode_or_city");
				user.setCity(city);
				// The database row gets the moving date text exactly as received, while
				// preferences get this reformatted copy, which is "" when the text does not match
				// the pattern.
				String converteddate=getConvertedDateTimeFormat("yyyy-mm-dd", "dd/mm/yyyy", movingdate);
				sharedPreference.putSeondfrom(context,secondform);
				sharedPreference.putUserId(context, userid);
				sharedPreference.putCity(context, city);
				sharedPreference.putMovingDate(context,converteddate);
				if(!moveid.isEmpty()){
					sharedPreference.putMovingId(context, Integer.parseInt(moveid));
				}
				databaseHandler.addUserDetail(user);
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}
	
	/**
	 * Does the same parse as getLogin, and also stores the email in preferences. It updates the
	 * existing local user row instead of adding one, passing the reformatted date, so the database
	 * here holds the converted form rather than the raw text.
	 */
	public static String getUserProfile(String url, JSONObject jsonObject,DatabaseHandler databaseHandler,SharedPreference sharedPreference,Context context) {
		String result = Commonfunction(url, jsonObject);
		String Flag = "";
		// the response carries the password, so only its length is logged
		Log.d("jsonresult", "jsonresult........" + result.length());
		
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			String secondform=jsonobj.getString("Secondform");
			Log.d("jsonresult", "jsonresult.second......." + secondform);
			JSONObject jb = jsonobj.getJSONObject("Alluserdetail");
				String userid=jb.getString("signup_id");
				if(userid!=null){
					user.setUid(Integer.parseInt(userid));
				}
				String fname = jb.getString("fname");
				user.setFirstname(fname);
				String moveid=jb.optString("id");
				if(!moveid.isEmpty()){
					user.setMoveid(Integer.parseInt(moveid));
				}
				String lname = jb.getString("lname");
				user.setLastname(lname);
				String email = jb.getString("email");
				user.setEmail(email);
				String mobileno = jb.getString("mobile_number");
				user.setMobile(mobileno);
				user.setPassword(jb.getString("password"));
				String movingdate=jb.getString("estimated_moving_date");
				user.setMovingdate(movingdate);
				Log.d("movingdate", "movingdate1"+movingdate);
				user.setMovefrom(jb.getString("moving_from"));
				user.setMoveto(jb.getString("moving_to"));
				String city=jb.getString("zipcode_or_city");
				user.setCity(city);
				String converteddate=getConvertedDateTimeFormat("yyyy-mm-dd", "dd/mm/yyyy", movingdate);
				sharedPreference.putSeondfrom(context,secondform);
				sharedPreference.putUserId(context, userid);
				sharedPreference.putCity(context, city);
				sharedPreference.putMovingDate(context,converteddate);
				sharedPreference.putEmail(context,email);
				if(!moveid.isEmpty()){
					sharedPreference.putMovingId(context, Integer.parseInt(moveid));
				}

				databaseHandler.updateUserDetail(userid, fname, lname, email, mobileno, converteddate);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return Flag;
	}
	

	/**
	 * Links are read only when Linkflag is "1". A link with premium "1" goes into both the premium
	 * list and the full list, as the same object. LinkCoupondetail is required: without it,
	 * parsing stops and the returned list is empty, even if links were read.
	 */
	public static List<User> getLinksCoupons(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<LinkCoupon> linkList = new ArrayList<LinkCoupon>();
		ArrayList<User> userlist = new ArrayList<User>();
		ArrayList<AnyWhere> anyList = new ArrayList<AnyWhere>();
		ArrayList<AnyWhere> premiumList = new ArrayList<AnyWhere>();
		User user = new User();
		
		String result = Commonfunction(url, jsonObject);
		Log.d("resultting", "resultting" + result.toString());
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			String Flag = jsonobj.getString("Flag");
			user.setFlag(Flag);
			String coupon=jsonobj.getString("Coupon");
			user.setCoupon(coupon);
			String linkflag=jsonobj.getString("Linkflag");
			user.setLinkflag(linkflag);
			if(linkflag.equalsIgnoreCase("1")){
				JSONArray jsonArray2=jsonobj.getJSONArray("Link");
				for(int i=0;i<jsonArray2.length();i++){
					AnyWhere any=new AnyWhere();
					JSONObject jb=jsonArray2.getJSONObject(i);
					any.setUsalinktext(jb.getString("linkname"));
					any.setLinkurl(jb.getString("url"));
					any.setLinkimage(jb.getString("linkimage"));
					String premium=jb.getString("premium");
					if(premium.equalsIgnoreCase("1")){
						premiumList.add(any);
					}
					anyList.add(any);
				}
				user.setList(anyList);
				user.setPremiumlist(premiumList);
			}
			
			
			LinkCoupon link = new LinkCoupon();
			JSONObject detail = jsonobj.getJSONObject("LinkCoupondetail");
				link.setCouponid(detail.getString("link_coupon_id"));
				link.setStateid(detail.getString("state_fk_id"));
				link.setLinkimage(detail.getString("link_image"));
				link.setLinkcontent(detail.getString("link_content"));
				// Coupon image and text are read only when Coupon is "1". Otherwise they stay
				// unset and those keys may be absent from the detail object.
				if(coupon.equalsIgnoreCase("1")){
					link.setCouponimage(detail.getString("coupon_image"));
					link.setCoupontxt(detail.getString("coupon_text"));
				}
				
				link.setAdditionaltext(detail.getString("additional_text"));
				link.setCreatedat(detail.getString("created_at"));
				linkList.add(link);
				user.setCouponlist(linkList);
			
			Log.d("linkcoupon", "linkcoupon" + Flag);
			userlist.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userlist;
	}

	/**
	 * Copies the single moredetail object into one LinkCoupon. more_link_id goes into the state id
	 * field and name into the link content field, so readers of these beans must use those
	 * setters' fields.
	 */
	public static List<LinkCoupon> getMoreDetail(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<LinkCoupon> linkList = new ArrayList<LinkCoupon>();
		String result = Commonfunction(url, jsonObject);
		Log.d("jsonresponse", "jsonresponse" + result);
		try {

			JSONObject jsonobj = new JSONObject(result.toString());
			String Flag = jsonobj.getString("Flag");
			LinkCoupon link = new LinkCoupon();
			JSONObject detail = jsonobj.getJSONObject("moredetail");
				link.setStateid(detail.getString("more_link_id"));
				link.setLinkcontent(detail.getString("name"));
				link.setLinkimage(detail.getString("image"));
				link.setAdditionaltext(detail.getString("text"));
				link.setLink(detail.getString("link"));
				link.setCreatedat(detail.getString("created_at"));
				linkList.add(link);
			
			Log.d("moredetail", "moredetail" + Flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return linkList;
	}

	/**
	 * Returns one AnyWhere per Link entry, with name, URL and section type. Flag is required but
	 * not checked. A missing Link array returns an empty list.
	 */
	public static ArrayList<AnyWhere> getMoreDetailOther(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<AnyWhere> anylist = new ArrayList<AnyWhere>();
		String result = Commonfunction(url, jsonObject);
		Log.d("jsonresponse", "jsonresponse" + result);
		try {

			JSONObject jsonobj = new JSONObject(result.toString());
			String Flag = jsonobj.getString("Flag");
			JSONArray jsonArray = jsonobj.getJSONArray("Link");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				AnyWhere any = new AnyWhere();
				any.setUsalinktext(jb.getString("linkname"));
				any.setLinkurl(jb.getString("url"));
				any.setSectiontype(jb.getString("sectiontype"));
				anylist.add(any);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anylist;
	}

	/**
	 * Splits Link entries by sectiontype, ignoring case: "After Move" entries go to one list and
	 * "Before Move" entries to the other. Entries of any other section type are dropped, and their
	 * url is never read, so they may omit it.
	 */
	public static ArrayList<User> getArticle(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<AnyWhere> afterlist = new ArrayList<AnyWhere>();
		ArrayList<AnyWhere> beforelist = new ArrayList<AnyWhere>();
		ArrayList<User> userlist = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);
		Log.d("jsonresponse", "jsonresponse" + result);
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			JSONArray jsonArray = jsonobj.getJSONArray("Link");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				AnyWhere any = new AnyWhere();
				any.setUsalinktext(jb.getString("linkname"));
				String sectiontype=jb.getString("sectiontype");
				any.setSectiontype(sectiontype);
				if(sectiontype.equalsIgnoreCase("After Move")){
					any.setLinkurl(jb.getString("url"));
					afterlist.add(any);
				}
				if(sectiontype.equalsIgnoreCase("Before Move")){
					any.setLinkurl(jb.getString("url"));
					beforelist.add(any);
				}
				
			}
			user.setAfterlist(afterlist);
			user.setBeforelist(beforelist);
			userlist.add(user);
			Log.d("after", "after" + userlist.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userlist;
	}

	/**
	 * Returns one User holding an AnyWhere per Link entry, plus the Flag and Coupon values. Coupon
	 * is required here, unlike in getMoreDetailOther.
	 */
	public static List<User> getAnyWhereUSA(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<AnyWhere> anywhereusa = new ArrayList<AnyWhere>();
		ArrayList<User> userallist = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);
		Log.d("resulttt..", "resulttt.." + result);
		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			user.setFlag(jsonobj.getString("Flag"));
			user.setCoupon(jsonobj.getString("Coupon"));
			JSONArray jsonArray = jsonobj.getJSONArray("Link");
			for (int i = 0; i < jsonArray.length(); i++) {
				AnyWhere any = new AnyWhere();
				JSONObject jb = jsonArray.getJSONObject(i);
				any.setUsalinktext(jb.getString("linkname"));
				any.setLinkurl(jb.getString("url"));
				anywhereusa.add(any);
			}
			user.setList(anywhereusa);
			userallist.add(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userallist;
	}

	/**
	 * Saves TaskID as text in preferences. Flag is captured first, so a reply without TaskID
	 * returns its flag and leaves the stored task id unchanged.
	 */
	public static String getMovingTask(String url, JSONObject jsonObject,
			Context context,SharedPreference sharedPreference) {
		String result = Commonfunction(url, jsonObject);
		User user = new User();
		String Flag = "";
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			user.setFlag(Flag);
			String taskid=jsonobj.getString("TaskID");
			Log.d("taskid", "taskid"+taskid);
			sharedPreference.putTaskid(context,taskid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * optString stores "" when NoteID is absent, so the stored note id is overwritten with empty
	 * text rather than kept.
	 */
	public static String getMovingDetailTask(String url, JSONObject jsonObject,
			Context context, SharedPreference sharedPreference) {
		String result = Commonfunction(url, jsonObject);
		User user = new User();
		String Flag = "";
		Log.d("json", "json" + result.toString());
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			user.setFlag(Flag);
			sharedPreference.putNoteid(context, jsonobj.optString("NoteID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * The note text is stored only on Flag "1". The notes object is read with optJSONObject, so a
	 * missing object is not itself a parse error.
	 */
	public static String getMovingNoteTask(String url, JSONObject jsonObject,SharedPreference sharedPreference,Context context) {
		String result = Commonfunction(url, jsonObject);
		User user = new User();
		String Flag = "";
		Log.d("json", "json" + result.toString());
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			Flag = jsonobj.getString("Flag");
			JSONObject notes =jsonobj.optJSONObject("notes");
			if (Flag.equalsIgnoreCase("1")) {
				sharedPreference.putNote(context, notes.optString("notes"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Flag;
	}

	/**
	 * Copies the single AnywhereUsaDetail object into one AnyWhere wrapped in a User. Coupon image
	 * and text are read only when Coupon is "1", and the object itself is required.
	 */
	public static List<User> getChecklistTask(String url,
			JSONObject jsonObject, Context context) {
		ArrayList<AnyWhere> checklist = new ArrayList<AnyWhere>();
		ArrayList<User> userlist = new ArrayList<User>();
		String result = Commonfunction(url, jsonObject);

		User user = new User();
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			String Flag = jsonobj.getString("Flag");
			user.setFlag(Flag);
			String coupon=jsonobj.getString("Coupon");
			user.setCoupon(coupon);
			AnyWhere any =new AnyWhere();
			JSONObject jb = jsonobj.getJSONObject("AnywhereUsaDetail");
				any.setUsaid(jb.getString("anywhere_usa_id"));
				any.setName(jb.getString("name"));
				any.setUsalinkimage(jb.getString("anywhere_link_image"));
				any.setUsalinktext(jb.getString("anywhere_link_content"));
				if(coupon.equalsIgnoreCase("1")){
					any.setUsacouponimage(jb.getString("anywhere_coupon_image"));
					any.setUsacoupontext(jb.getString("anywhere_coupon_text"));
				}
				
				Log.d("linkcoupon", "linkcoupon" + Flag);
				checklist.add(any);
				user.setList(checklist);
				userlist.add(user);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userlist;
	}

	/**
	 * Returns Flag. The "1" branch has no body, so the outcome is the same for every flag.
	 */
	public static String deleteTask(String url, JSONObject jsonObject,SharedPreference sharedPreference,
			Context context) {
		String result = Commonfunction(url, jsonObject);
		String flag="";
		Log.d("Response Json","" + result.toString());
		try {
			JSONObject jsonobj = new JSONObject(result.toString());
			flag = jsonobj.getString("Flag");
			if(flag.equalsIgnoreCase("1")){
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Posts the JSON text of jsonObject to url with JSON Accept and Content-type headers. It
	 * returns the whole response body as one string, whatever the HTTP status, and creates a new
	 * DefaultHttpClient on each call. Any failure, including an unreachable host or a null
	 * jsonObject, is logged and becomes the empty string. A response without content gives the
	 * marker text "Did not work!". Neither parses as JSON, which is how callers end up with an
	 * empty Flag or list.
	 */
	public static String Commonfunction(String url, JSONObject jsonObject) {

		String result = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			System.out.println(url);

			String json = jsonObject.toString();
			// request and response bodies may hold passwords, so only their lengths are logged
			Log.d("Requested Json HTTP>>","" +json.length());

			StringEntity se = new StringEntity(json);

			httpPost.setEntity(se);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream inputStream = httpResponse.getEntity().getContent();

			// getContent can be null when the entity has no stream. The marker text is returned in
			// that case so callers still get a non-null string.
			if (inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";
			Log.d("Response From HTTP>>","" + result.length());

		} catch (Exception e) {
			Log.d("Exception HTTP>>", "" + e.getLocalizedMessage());
		}

		return result;

	}

	/**
	 * Both patterns are applied by SimpleDateFormat with the device's default locale and time
	 * zone. Parsing and printing use the same zone, so no time shift happens. A value that does
	 * not match inputPattern yields "" instead of an exception.
	 */
	public static String getConvertedDateTimeFormat(String inputPattern,
			String outputPattern, String value) {
		SimpleDateFormat formatter = new SimpleDateFormat(inputPattern);
		Date mydate = null;
		try {
			mydate = formatter.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return new SimpleDateFormat(outputPattern).format(mydate);
	}

	/**
	 * Same flow as getMovingListTask, except that tasks are read only when Flag is "1", and any
	 * task carrying adID is marked as an ad with its ad fields copied. noteflag is still required
	 * when Flag is not "1", so a failure reply without it returns an empty list.
	 */
	public static ArrayList<User> getCheckListDetailsWithAds(String url,JSONObject jsonObject, Context context, String moveingdate, int fkid, int notefkid, SharedPreference sharedPreference, DatabaseHandler databaseHandler){
		
		String response = Commonfunction(url, jsonObject);
		ArrayList<Moving> taskId_list = new ArrayList<Moving>();
		ArrayList<User> userlist = new ArrayList<User>();
		User user = new User();

		try {
			Log.d("Response String>>", "" + response.toString());
			JSONObject jsonobj = new JSONObject(response.toString());
			String flag=jsonobj.getString("Flag");
			
			if(flag.equalsIgnoreCase("1")) {
				JSONArray responseArray = jsonobj.getJSONArray("Checklist_detail");

				for (int i = 0; i < responseArray.length(); i++) {
					JSONObject object = responseArray.getJSONObject(i);

					String taskId = object.getString("task_id");
					String taskTittle = object.getString("task_name");
					String taskFkId = object.getString("page_fk_id");
					String statusTask = object.getString("status");
					Log.d("Checked Status>>","" + statusTask);

					Moving moving = new Moving();
					moving.setTaskid(taskId);
					moving.setTitle(taskTittle);
					moving.setId(taskFkId);
					moving.setState(Integer.parseInt(statusTask));

					// Very Imp -- Setting the data if the response contains
					// Ads
					if (object.has("adID")) {
						moving.setIsAd("1");
						moving.setAdTitle(object.optString("adTitle"));
						moving.setAdURL(object.optString("adURL"));
						moving.setAdDescription(object.optString("adDescription"));
						moving.setAdID(object.optString("adID"));
						moving.setPageID(object.optString("pageID"));
						moving.setImgUrl(object.optString("adImage"));
						moving.setAdPhoneNumber(object.optString("adPhoneNumber"));
						moving.setHasNumber(object.optString("hasNumber"));


					}

					databaseHandler.insertDataBaseMovingDay(moving, moveingdate, fkid);
					taskId_list.add(moving);

				}
			}

			
			// Read even when Flag is not "1". A reply with Flag "0" and noteflag "1" returns no
			// tasks but still stores the note.
			String noteflag=jsonobj.getString("noteflag");
			if(noteflag.equals("1")){
				JSONObject jb= jsonobj.getJSONObject("Checklist_notes");
				String noteid=jb.getString("notes_id");
				String note=jb.getString("notes");
				sharedPreference.putNote(context, noteid);
				user.setNoteid(noteid);
				user.setNotetext(note);
				
				databaseHandler.addMoveNote(notefkid,moveingdate,note,"",fkid);
			}
			user.setMovinglist(taskId_list);
			userlist.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return userlist;
		
	}
}
