/*
 * Opens a tapped link inside the MoreDetail activity instead of the default handler, passing the
 * URL as the "link" extra and an empty "label".
 */
package zallevex.com.mymovinglist.custom;

import zallevex.com.mymovinglist.MoreDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

public class CustomURLSpan extends URLSpan
{

	Context context;

	public CustomURLSpan( Parcel src )
	{
		super( src );
	}

	public CustomURLSpan( String url ,Context context)
	{
		super( url );
		this.context = context;
	}

	@Override
	public void onClick( View widget )
	{
		 try {
	            String url = getURL();
	            Intent intent = new Intent(context, MoreDetail.class);
	            intent.putExtra("link", url);
				intent.putExtra("label","");
	            context.startActivity(intent);
	        } catch (Exception e) {
	            // Any failure in building or starting the intent, such as the null context left by
	            // the Parcel constructor, falls back to URLSpan's default click handling.
	            super.onClick(widget);
	        }

		
		
	}

}
