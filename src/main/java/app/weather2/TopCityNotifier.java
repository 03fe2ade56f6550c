/*
 * Fetches the top-city list through CityListManager.CityLookup.getTopCityList() on whatever thread
 * runs it. It then posts the list to the main looper and passes it, tagged "TopCityList", to a
 * weakly held SearchResultCallback. Nothing is delivered if the listener has been collected.
 */
package app.weather2;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public
final
class TopCityNotifier
	implements Runnable
{
	public final WeakReference listenerRef;

	public TopCityNotifier(WeakReference listenerRef)
	{
		this.listenerRef = listenerRef;
	}

	@Override
	public
	final
	void
		run()
	{
		ArrayList cities = CityListManager.CityLookup.getTopCityList();

		Handler mainHandler = new Handler( Looper.getMainLooper() );
		mainHandler.post(new Runnable()
			{
				@Override
				public
				final
				void
					run()
				{
					CityListManager.CityLookup.SearchResultCallback listener =
						(CityListManager.CityLookup.SearchResultCallback) listenerRef.get();
					if( listener != null )
					{
						listener.onSearchResult( "TopCityList", cities );
					}
				}
			});
	}

}
