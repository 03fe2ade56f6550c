package app.weather2;

// Raw 资源 ID
public final
class CityListResourceIds
{
	/**
	 * Only constants live here, so instances are never made.
	 */
	private CityListResourceIds() { }

	// Region: 外部资源名称映射

	// 日本城市列表
	public static final int japan_city_list = 2131820546;

	// 热门城市列表
	public static final int top_city_list = 2131820547;

	// EndRegion: 外部资源名称映射
}
