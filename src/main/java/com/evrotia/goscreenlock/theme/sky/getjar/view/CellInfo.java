package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.graphics.Point;

/**
 * 云
 */
public final class CellInfo
{
	/**
	 * 速度
	 */
	private int speed;
	/**
	 * 索引
	 */
	private int index;
	/**
	 * 位置
	 */
	private Point position;

	/**
	 * @return 速度
	 */
	public final int getSpeed()
	{
		return speed;
	}

	/**
	 * @return 索引
	 */
	public final int getIndex()
	{
		return index;
	}

	/**
	 * @return 位置
	 */
	public final Point getPosition()
	{
		// The stored Point is returned as is; changes to it move this cell.
		return position;
	}

	/**
	 * @param position
	 *            位置
	 */
	public final void setPosition(Point position)
	{
		this.position = position;
	}

	/**
	 * @param index
	 *            索引
	 * @param position
	 *            位置
	 * @param speed
	 *            速度
	 */
	public CellInfo(int index, Point position, int speed)
	{
		// Neither index nor speed can change after construction; only the position can be replaced.
		this.index = index;
		this.position = position;
		this.speed = speed;
	}
}
