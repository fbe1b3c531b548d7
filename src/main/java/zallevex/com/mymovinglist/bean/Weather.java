/*
 * Holds a public int icon and two public text fields, set through whichever of four constructors
 * is used; any field a constructor skips keeps 0 or null.
 */
package zallevex.com.mymovinglist.bean;

public class Weather
{
	
	public int icon;
	public String title;
	public String subtitle;

	public Weather(String title, String subtitle)
	{
		this.title = title;
		this.subtitle = subtitle;
	}

	public Weather(String title)
	{
		this.title = title;
	}

	public Weather(int icon, String title)
	{
		this.icon = icon;
		this.title = title;
	}

	public Weather()
	{
	}


}
