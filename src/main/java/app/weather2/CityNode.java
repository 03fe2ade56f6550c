/*
 * A tree folder with a depth level that holds the cities filed under it and its subfolders;
 * getOrAddChild returns the child with an equal name by linear scan, else appends one at level +
 * 1.
 */
package app.weather2;

import java.util.ArrayList;

public
final
class CityNode
{
	public final String name;
	public final int level;
	public final ArrayList<CityInfo>cities = new ArrayList<>();
	public final ArrayList<CityNode>children = new ArrayList<>();

	public CityNode(String name,
					int level)
	{
		this.name = name;
		this.level = level;
	}

	public
	final
	CityNode
		getOrAddChild(String name)
	{
		for( CityNode node: children )
		{
			if( node.name.equals( name ))
			{
				return node;
			}
		}
		CityNode node = new CityNode( name, level + 1 );
		children.add( node );
		return node;
	}

}
