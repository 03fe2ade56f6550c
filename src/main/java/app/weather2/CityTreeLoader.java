/*
 * Builds a folder tree of cities from a raw JSON list chosen by the default locale's language,
 * then hands its root to a weakly held LocationCallback on the main thread. Parsing uses
 * JsonFileReader with TopCityListTypeToken. Each city is filed under the first three entries of
 * its index, and one CityInfo object is shared by all four levels it is added to.
 */
package app.weather2;

import android.os.Handler;
import android.os.Looper;

import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;
import app.storage.JsonFileReader;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public
final
class CityTreeLoader
	implements Runnable
{

	/**
	 * Untyped; run() casts the referent to LocationCallback on the main thread, so any other type
	 * there throws ClassCastException.
	 */
	public final WeakReference listenerRef;

	public CityTreeLoader(WeakReference listenerRef)
	{
		this.listenerRef = listenerRef;
	}

	@Override
	public
	final
	void
		run()
	{
		CityNode countryCityFolder = null;
		// The main-thread check is skipped until WeatherApiState.initialized is true.
		if( WeatherApiState.initialized )
		{
			if( Looper.getMainLooper() == Looper.myLooper() )
			{
				// 主线程调用直接报错
				throw new IllegalThreadStateException( "不得在主线程调用 getCountryCityFolder()" );
			}
		}

		String language = Locale.getDefault().getLanguage();
		String rootName = null;
		int jsonResId = 0;

		switch( language )
		{
			case "ja":
			{
				jsonResId = CityListResourceIds.japan_city_list;
				rootName = "都道府県市町村選択";
				break;
			}
		}
		// Any language other than "ja" leaves jsonResId at 0, so no file is read and the callback
		// receives null.
		if( jsonResId != 0 )
		{
			InputStream is = WeatherApiState.context.getResources().openRawResource( jsonResId);
			JsonFileReader< ArrayList< _JsonLocalTopCityBean>>reader =
				new JsonFileReader<>( new TopCityListTypeToken() );

			ArrayList< _JsonLocalTopCityBean>topCities = (ArrayList< _JsonLocalTopCityBean>) reader.readStream( is);
			countryCityFolder = new CityNode(rootName, 0);
			if( topCities != null )
			{
				for(_JsonLocalTopCityBean city: topCities)
				{
					// 按 index 前三级建立目录树, 每一级都记录该城市
					CityNode level1Folder = countryCityFolder.getOrAddChild(city.index.get(0));
					CityNode level2Folder = level1Folder.getOrAddChild(city.index.get(1));
					CityNode level3Folder = level2Folder.getOrAddChild(city.index.get(2));
					CityInfo info = CityInfo.fromTopCity(city);

					countryCityFolder.cities.add(info);
					level1Folder.cities.add(info);
					level2Folder.cities.add(info);
					level3Folder.cities.add(info);

				}
			}
		}

		// countryCityFolder is assigned twice, so the anonymous Runnable cannot capture it; this
		// single-assignment copy can be captured.
		CityNode rootNode = countryCityFolder;
		Handler mainHandler = new Handler( Looper.getMainLooper() );
		mainHandler.post(new Runnable()
			{
				@Override
				public
				final
				void
					run()
				{
					CityListManager.CityLookup.LocationCallback listener =
						(CityListManager.CityLookup.LocationCallback) listenerRef.get();
					if( listener != null )
					{
						listener.onLocationFound( rootNode );
					}
				}
			});

	}
}
