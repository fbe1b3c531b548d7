/*
 * Shows the current user's secondary-room labels for the current move as a checkable list, reading
 * and writing the local DatabaseHandler with the user and move ids kept in SharedPreference.
 * Ticking a row sets that label's state to 1, adds a box-detail row if one is not already there
 * and shows the next button. Unticking reverts the state and deletes the row, and the button hides
 * once no label in the database has state 1. The next button opens BoxLabelDetail2 with the
 * checked labels' box-detail ids, a row tap opens BoxLabelDetailSingle, and a long press opens a
 * rename dialog whose AsyncTask posts to the server and, on "1", updates both local tables and
 * rebuilds the list. onResume resets every state to 0 and reloads, so ticks are cleared whenever
 * the screen returns to the foreground.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.BoxLabelDetail2;
import zallevex.com.mymovinglist.BoxLabelDetailSingle;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondaryFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Bundle key under which newInstance stores the page number that onCreate reads back.
	 */
	public static final String ARG_PAGE = "ARG_PAGE";

	private int mPage;
    ListView list;
	Context mContext;
	String userid="";
	int moveid;
	DatabaseHandler db;

	/**
	 * Labels that position lookups index into; reloaded with all labels in onCreateView, onResume
	 * and after a successful rename, and replaced by only the checked labels when next is pressed.
	 */
	ArrayList<Moving> secondarylist;
	List<Moving> plist;
	SharedPreference sp = null;
	BoxlabelAdapter1 adapter;
	
	/**
	 * Stores the page in the arguments bundle so the value survives the fragment being recreated.
	 */
	public static SecondaryFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        SecondaryFragment fragment = new SecondaryFragment();
        fragment.setArguments(args);
        return fragment;
    }
	
	/**
	 * Empty public constructor that the framework uses when it recreates the fragment.
	 */
	public SecondaryFragment () {}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to have been set, as newInstance does; with no arguments getArguments()
        // returns null and this line throws.
        mPage = getArguments().getInt(ARG_PAGE);
    }

	 @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.primaryroom, container, false);
	  	  
	     mContext=getActivity();
	     db=new DatabaseHandler(mContext);
	     sp=new SharedPreference();
	     userid=sp.getUserId(mContext);
	     moveid=sp.getMovingId(mContext);
	     // Clears box-detail state to 0 for this user and move before the list is built.
	     db.updateBoxDetailstate(sp.getUserId(mContext), sp.getMovingId(mContext),0);
	        
	     list=(ListView)v.findViewById(R.id.list);
	     next_btn=(Button)v.findViewById(R.id.nextbtn);
	     
	     // Stays hidden until a row is ticked; the checkbox listener in the adapter is what shows
	     // it.
	     next_btn.setVisibility(View.GONE);
	    
			secondarylist=db.getSecondaryRoom(userid,moveid);
			
			adapter = new BoxlabelAdapter1(mContext, R.layout.box_listitem, secondarylist);
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			  try {
				plist = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext),2,1,1);
			} catch (Exception e) {
				e.printStackTrace();
			}
				Log.d("ppppp", "ppppp"+plist.size());
				
				next_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Re-queries only labels with state 1 and joins their box-detail ids, so
						// ids 5 and 9 give "5,9," with a trailing comma; if none are checked, no
						// extras are added at all.
						StringBuilder ss=new StringBuilder();
						secondarylist=db.getSecondaryRoomStateforboxalkldetail(sp.getUserId(mContext), sp.getMovingId(mContext),1);
						
						Log.d("boxdetailid", "boxdeatilid"+secondarylist.size());
						
						Intent i=new Intent(getActivity(), BoxLabelDetail2.class);
						
						// pass the checked box detail ids as a comma-separated list
						for (int q = 0; q < secondarylist.size(); q++) {
				            
							String boxdetaillid = secondarylist.get(q).getBoxdetailid();
							i.putExtra("frag", 2);
						  
						    ss.append(secondarylist.get(q).getBoxdetailid()).append(",");
						    // Rewritten on each pass, so the extra that is sent holds the full
						    // string from the last iteration.
						    i.putExtra("boxdetaillid", ss.toString());
							Log.d("boxdetailid","boxdeatilid"+ss.toString());
				        }
								
							startActivity(i);
						
					}
				});
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						Intent i=null;
						
						i=new Intent(getActivity(),BoxLabelDetailSingle.class);
						// The single-label screen gets this row's box-detail id, title and
						// position, plus frag 2, the value every launch from this fragment sends.
						i.putExtra("boxdetaillid", secondarylist.get(position).getBoxdetailid());
						
						i.putExtra("item",secondarylist.get(position).getTitle());
						i.putExtra("position", position);
						i.putExtra("frag", 2);
						startActivity(i);

				}
			});
			
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					// An empty list does nothing; otherwise the row's current title prefills the
					// rename dialog.
					if(secondarylist.size()==0){

					}else{
						
						 showDeleteDialog(position,secondarylist.get(position).getTitle());
						
					}
					// Returning true consumes the long press so the plain item click does not also
					// fire.
					return true;
				}
			});
			
	        return v;
	  }
	 
	 
	 /**
	  * Opens the same screen as the list's click listener but sends no box-detail id, only title,
	  * position and frag.
	  */
	 @Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			
				Intent i=null;
		
					i=new Intent(getActivity(),BoxLabelDetailSingle.class);
					i.putExtra("item",secondarylist.get(pos).getTitle());
					i.putExtra("position", pos);
					i.putExtra("frag", 2);
					startActivity(i);
					
		}

		@Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
	     }
		
		/**
		 * Shared between showDeleteDialog and its confirm listener; each new dialog points it at
		 * that dialog's field.
		 */
		EditText writetxt;
		Button next_btn;
		/**
		 * Builds and shows a rename dialog for the label at position, prefilled with its title.
		 */
		private void showDeleteDialog( final int position,final String title) {
			
		  	final Dialog dialog=new Dialog(mContext);
		  	Window window = dialog.getWindow();
		    WindowManager.LayoutParams wlp = window.getAttributes();

		    // Clears the dim flag so the list behind the dialog is not darkened.
		    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		    window.setAttributes(wlp);		  	
		  	// Window features must be requested before setContentView.
		  	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.addpopup);
			ImageView right=(ImageView) dialog.findViewById(R.id.right);
			ImageView left=(ImageView) dialog.findViewById(R.id.left);
			writetxt=(EditText) dialog.findViewById(R.id.writetxt);
			TextView btn_head=(TextView) dialog.findViewById(R.id.btn_head);
			TextView txt=(TextView) dialog.findViewById(R.id.txt);
			btn_head.setText("Rename Label");
			txt.setText("Enter New Label");
			writetxt.setText(title);
		

			left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			
			right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String strlabelname1= writetxt.getText().toString().trim();
					
					// A name that is blank after trimming shows a toast and sends nothing; the
					// dialog closes in both cases.
					if(!strlabelname1.equalsIgnoreCase("")){

						// The box-detail id arrives as params[0] and the new name as params[1].
						new getRenameSecondaryRoom().execute(secondarylist.get(position).getBoxdetailid(),strlabelname1);
						
						
					}else{
						
						Toast.makeText(mContext, "Label name cannot be empty", Toast.LENGTH_SHORT).show();
						
					}
					
					dialog.dismiss();
				}

			});

			dialog.show();
		}
		
		
		private class getRenameSecondaryRoom extends AsyncTask<String, String, String> {

			ProgressDialog mProgressDialog;
			/**
			 * labelname actually holds params[0], the box-detail id, and updatedtxt holds the new
			 * name; both are reused in onPostExecute.
			 */
			String labelname;
			String updatedtxt;
			
			@Override
			protected void onPreExecute() {
				// Blocks the UI with a progress dialog until onPostExecute dismisses it.
				mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");
				super.onPreExecute();
			}
			
			@Override
			protected String doInBackground(String... params) {

				String json =null;
				try {

					JSONObject userjson = new JSONObject();
					userjson.put("Method", "rename_boxlabel");
					labelname=params[0];
					userjson.put("BoxDetailId", params[0]);
				
					userjson.put("UserId", sp.getUserId(mContext));
					userjson.put("MoveId", sp.getMovingId(mContext));
					updatedtxt=params[1];
					userjson.put("BoxlabelName", params[1]);

							
					JSONObject params1 = new JSONObject();
					// The server expects the method fields nested under a "params" key, e.g.
					// {"params":{"Method":"rename_boxlabel",...}}.
					params1.put("params", userjson);

					Log.e(getActivity().getPackageName(), "params=" + params1.toString());

					
					json = JSONParser.renameSecondaryLabel(Common.BASE_URL, params1,mContext);
			
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return json;
			}
		
			@Override	
		    protected void onPostExecute(String result) { 
				mProgressDialog.dismiss();

				// Only the string "1" counts as success; any other value shows the toast and
				// leaves local data unchanged.
				if (result.equalsIgnoreCase("1")) {

					// Updates the secondary-room label and the box-detail titles for the same id,
					// then reloads so the list shows the new name.
					db.updateSecondaryRoom(labelname,updatedtxt,userid, moveid);
					db.updateBoxDetailtitle(updatedtxt, userid, moveid,labelname);
					
					secondarylist=db.getSecondaryRoom(userid,moveid);
					
					adapter = new BoxlabelAdapter1(mContext, R.layout.box_listitem, secondarylist);
					list.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				}else{
					
					Toast.makeText(mContext, "Label name cannot be empty", Toast.LENGTH_SHORT).show();
					
				}	
		    
			}	    
		}

		
		@Override
		public void onResume() {
			super.onResume();
			
			// Sets every box-detail and secondary-room state to 0 for this user and move, then
			// hides next and rebuilds the list, so no tick survives a pause.
			db.updateBoxDetailstate(sp.getUserId(mContext), sp.getMovingId(mContext),0);
			db.updateallSecondarRoomstate(0, sp.getUserId(mContext), sp.getMovingId(mContext));
			
			next_btn.setVisibility(View.GONE);
			
			secondarylist=db.getSecondaryRoom(userid,moveid);
			
			adapter = new BoxlabelAdapter1(mContext, R.layout.box_listitem, secondarylist);
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		/**
		 * Binds each label to a row with a title and a checkbox; toggling the checkbox writes the
		 * label's state straight to the database.
		 */
		public class BoxlabelAdapter1 extends ArrayAdapter<Moving> {
			Context context;
			ArrayList<Moving> data = null;
			int layoutResourceId;
			SharedPreference sp;

			public BoxlabelAdapter1(Context context,
					int layoutResourceId, ArrayList<Moving> data) {
				super(context, layoutResourceId, data);
				this.layoutResourceId = layoutResourceId;
				this.context = context;
				this.data = data;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				sp = new SharedPreference();

				View row = convertView;
				ViewHolder holder = null;

				// Inflates and caches child views only for new rows; recycled rows reuse the
				// ViewHolder stored in their tag.
				if (row == null) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					row = inflater.inflate(layoutResourceId, parent, false);

					holder = new ViewHolder();

					holder.list_chk = (CheckBox) row
							.findViewById(R.id.list_chk);
					holder.txtTitle = (TextView) row
							.findViewById(R.id.txtbox);

					row.setTag(holder);
				} else {
					holder = (ViewHolder) row.getTag();
				}

				final Moving object = data.get(position);

				holder.txtTitle.setText(object.getTitle());
				
				try {
					plist = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext),2,1,1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				final ViewHolder finalHolder = holder;
				// Removes the old listener before setChecked so that rebinding a recycled row does
				// not fire a change for another label.
				holder.list_chk.setOnCheckedChangeListener(null);
				// State 1 means checked; the drawable is switched by hand to match.
				holder.list_chk.setChecked(object.getState() == 1);
				holder.list_chk.setButtonDrawable(object.getState() == 1 ? R.drawable.list_checked : R.drawable.list_uncheck);
				
				holder.list_chk
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton btn,
									boolean arg1) {
								
									if (finalHolder.list_chk.isChecked()) {
										object.setState(1);

										finalHolder.list_chk
												.setButtonDrawable(R.drawable.list_checked);
										
											next_btn.setVisibility(View.VISIBLE);
										
										try {
											// Inserts the box-detail row only if none exists yet
											// for this title, so ticking the same label twice does
											// not duplicate it.
											boolean hasobject = db
												.hasObjectAddbtn("1", sp.getUserId(context),
														sp.getMovingId(context),
														2, object.getTitle());
												
										Log.d("hasss", "hasss"+hasobject);	
										
												if(!hasobject){
													
													db.insertBoxDetail(context, "","", "", object.getTitle(), sp.getUserId(context),
														sp.getMovingId(context), 0,2, 1,0,0,1,"add",object.getBoxdetailid(),object.getId(),0,0);
													
												}
													
											// The box-detail id is parsed as an int; a non-numeric
											// id throws here and the catch skips this update and
											// the room-state update.
											db.updateBoxDetailstatebydetailid(sp.getUserId(context), sp.getMovingId(context), 1,object.getTitle(), 2,Integer.parseInt(object.getBoxdetailid()),0);
											db.updateSecondarRoomstate(object.getBoxdetailid(), 1,sp.getUserId(context),sp.getMovingId(context));
										
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {

										object.setState(0);
										finalHolder.list_chk
												.setButtonDrawable(R.drawable.list_uncheck);
										
											// Unticking reverses the checked branch: both states
											// go back to 0 and the box-detail row for this title
											// is deleted.
											db.updateSecondarRoomstate(object.getBoxdetailid(), 0,sp.getUserId(context),sp.getMovingId(context));
											
											db.updateBoxDetailstatebydetailid(sp.getUserId(context), sp.getMovingId(context), 0,object.getTitle(), 2,Integer.parseInt(object.getBoxdetailid()),0);
											
											db.deletefromBoxDetail(object.getTitle(), sp.getUserId(context), sp.getMovingId(context));
											
											Log.d("Hello....", "Hello"+plist.size());
											
											// Reads the database rather than the list, so the
											// button stays visible while any label still has state
											// 1.
											if(db.getSecondaryRoomStateforboxalkldetail(userid, moveid, 1).size()==0){
												
												next_btn.setVisibility(View.GONE);
											
											}else{
												
												next_btn.setVisibility(View.VISIBLE);
												
											}
										
									}
								
							}

						});

				return row;
			}

			class ViewHolder {
				ImageView imgIcon;
				CheckBox list_chk;
				TextView txtTitle;
			}
		}
	}
