/*
 * Describes an axis-aligned rectangle of block columns by two opposite corners stored as Points,
 * where Point.y carries the world Z coordinate. The corners may be given in any order, because
 * containsPoint and getPoints both take the min and max per axis first. The world is optional and
 * is set only by setWorld or the string parser.
 */
package de.talvolia.Bentipa.arena;

import java.awt.Point;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class Selection {
	protected Point pos1;
	protected Point pos2;
	protected World world;
	public Selection(int x1, int y1, int x2, int y2)
	{
		pos1 = new Point(x1,y1);
		pos2 = new Point(x2,y2);
	}
	public Selection(Point pos1, Point pos2)
	{
		this.pos1 = pos1;
		this.pos2 = pos2;
	}
	public Selection()
	{
	}
	public Selection setWorld(World w)
	{
		world = w;
		return this;
	}
	public World getWorld()
	{
		return world;
	}
	protected static World getWorldByName(String s)
	{
		return Bukkit.getWorld(s);
	}
	/**
	 * Expects three space-separated tokens: the first corner, a world name and the second corner.
	 * For example, "3,4 arena 10,-2" gives corners (3,4) and (10,-2) in the world named arena.
	 */
	public static Selection getFromSelectionString(String s)
	{
		String[] pos = s.split(" ");
		String[] pos1 = pos[0].split(",");
		String[] pos2 = pos[2].split(",");
		return new Selection(Integer.valueOf(pos1[0]),
				Integer.valueOf(pos1[1]),
				Integer.valueOf(pos2[0]),
				Integer.valueOf(pos2[1])).setWorld(getWorldByName(pos[1]));
	}
	public void addPos1(Point pos1)
	{
		this.pos1 = pos1;
	}
	public void addPos2(Point pos2)
	{
		this.pos2 = pos2;
	}
	public Point getPos1()
	{
		return this.pos1;
	}
	public Point getPos2()
	{
		return this.pos2;
	}
	public String toString()
	{
		return pos1.x + "," + pos1.y + " " +
				" " + pos2.x + "," + pos2.y;
	}
	public boolean containsPoint(Point p)
	{
		//Inclusive bounds check on both axes
		int minX = Math.min(this.pos1.x, this.pos2.x);
		int minY = Math.min(this.pos1.y, this.pos2.y);
		int maxX = Math.max(this.pos1.x, this.pos2.x);
		int maxY = Math.max(this.pos1.y, this.pos2.y);
		if(p.x >= minX)
			if(p.x <= maxX)
				if(p.y <= maxY)
					if(p.y >= minY)
						return true;
		return false;
	}
	public ArrayList<Point> getPoints()
	{
		ArrayList<Point> ret = new ArrayList<Point>();
		int minX = Math.min(this.pos1.x, this.pos2.x);
		int minY = Math.min(this.pos1.y, this.pos2.y);
		int maxX = Math.max(this.pos1.x, this.pos2.x);
		int maxY = Math.max(this.pos1.y, this.pos2.y);
		
		// Bounds are inclusive, so corners (0,0) and (2,1) give 3×2=6 points, and equal corners
		// give exactly one point.
		for(int x = minX; x <= maxX; x++)
		{
			for(int y = minY; y <= maxY; y++)
			{
				Point p = new Point(x,y);
				ret.add(p);
			}
		}
		return ret;
	}
}
