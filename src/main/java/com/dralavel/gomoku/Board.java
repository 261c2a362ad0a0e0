/*
 * Holds a gomoku grid of role codes indexed by x then y, with every cell starting as the empty
 * role, and answers questions about it. Callers place and read pieces with SetRole and GetRole.
 * hasNeighbor counts occupied cells in a square around a point. Win and GetFivesForRole scan the
 * whole grid, walking from each occupied cell along four lines to find a run of five or more. The
 * scans only read the grid, and the line checks bound both coordinates by Config.I_MAX.
 */
package com.dralavel.gomoku;

import java.util.ArrayList;

public class Board {
	/**
	 * First index is x and second is y, matching XYCoord.X and XYCoord.Y.
	 */
	private int[][] Cells;
	
	public Board() {
		Cells = new int[Config.I_MAX][Config.J_MAX];
		// Java fills a new int array with zeros, so this loop is what makes ROLE_MPTY the starting
		// value of every cell.
		for (int j = 0; j < Config.J_MAX; j++) {
			for (int i = 0; i < Config.I_MAX; i++) {
				Cells[i][j] = Config.ROLE_MPTY;
			}
		}
	}
	
	/**
	 * There is no bounds check, so a coordinate outside the grid throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void SetRole(XYCoord oPoint, int iRole) {
		Cells[oPoint.X][oPoint.Y] = iRole;
	}
	
	public void SetRole(int x, int y, int iRole) {
		Cells[x][y] = iRole;
	}
	
	public int GetRole(XYCoord oPoint) {
		return Cells[oPoint.X][oPoint.Y];
	}
	
	public int GetRole(int x, int y) {
		return Cells[x][y];
	}
	
	/**
	 * Scans the square of side 2*iDistance+1 centred on the point, skipping cells off the board
	 * and the point itself. Each occupied cell lowers iCount, and the method returns true as soon
	 * as it reaches zero. For example, at corner (0,0) with distance 1 and count 2, only three
	 * cells are checked, and two of them must be occupied.
	 */
	public boolean hasNeighbor(XYCoord oPoint, int iDistance, int iCount) {
		int iLength = Config.I_MAX;
		int startX = oPoint.X - iDistance;
		int endX = oPoint.X + iDistance;
		int startY = oPoint.Y - iDistance;
		int endY = oPoint.Y + iDistance;
		
		for (int i = startX; i <= endX; i++) {
			if (i < 0 || i >= iLength) {
				continue;
			}
			for (int j = startY; j <= endY; j++) {
				if (j < 0 || j >= iLength) {
					continue;
				}
				if (i == oPoint.X && j == oPoint.Y) {
					continue;
				}
				if (GetRole(i, j) != Config.ROLE_MPTY) {
					iCount--;
					if (iCount <= 0) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Does not check the role of oPoint itself, so Win passes the role already stored there.
	 */
	private boolean IsFive(XYCoord oPoint, int iRole) {
		int iLength = Config.I_MAX;
		final int iFive = 5;

        int j, i;
		// The count starts at 1 for the point. Each direction then adds the same-role cells
		// touching it on both sides. Stones at y=3..7 in one column, checked from y=5, give
		// 1+2+2=5.
		int iCount = 1;
		j = 1;
		while (oPoint.Y + j < iLength && GetRole(oPoint.X, oPoint.Y + j) == iRole) {
			iCount++;
			j++;
		}
		j = -1;
		while (oPoint.Y + j >= 0 && GetRole(oPoint.X, oPoint.Y + j) == iRole) {
			iCount++;
			j--;
		}
		if (iCount >= iFive) {
			return true;
		}
		
		iCount = 1;
		i = 1;
		while (oPoint.X + i < iLength && GetRole(oPoint.X + i, oPoint.Y) == iRole) {
			iCount++;
			i++;
		}
		i = -1;
		while (oPoint.X + i >= 0 && GetRole(oPoint.X + i, oPoint.Y) == iRole) {
			iCount++;
			i--;
		}
		if (iCount >= iFive) {
			return true;
		}
		
		iCount = 1;
		i = 1;
		j = 1;
		while (oPoint.X + i < iLength && oPoint.Y + j < iLength && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			i++;
			j++;
		}
		i = -1;
		j = -1;
		while (oPoint.X + i >= 0 && oPoint.Y + j >= 0 && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			i--;
			j--;
		}
		if (iCount >= iFive) {
			return true;
		}
		
		iCount = 1;
		i = 1;
		j = -1;
		while (oPoint.X + i < iLength && oPoint.Y + j >= 0 && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			i++;
			j--;
		}
		i = -1;
		j = 1;
		while (oPoint.X + i >= 0 && oPoint.Y + j < iLength && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			i--;
			j++;
		}
		if (iCount >= iFive) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Runs IsFive from every occupied cell and reports a win for any role without saying which
	 * one.
	 */
	public boolean Win() {
		for (int i = 0; i < Config.I_MAX; i++) {
			for (int j = 0; j < Config.J_MAX; j++) {
				int thisRole = GetRole(i, j);
				if (thisRole == Config.ROLE_MPTY) {
					continue;
				}
				XYCoord oPoint = new XYCoord(i, j);
				if (IsFive(oPoint, thisRole)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The list restarts for each line, so only the cells of the first line reaching five are
	 * returned. They come in order: the point, then the forward cells, then the backward cells. An
	 * empty list means no such line.
	 */
	private ArrayList<XYCoord> GetFivesIfAny(XYCoord oPoint, int iRole) {
		ArrayList<XYCoord> result = new ArrayList<XYCoord>();

		int iLength = Config.I_MAX;
		final int iFive = 5;
		// An empty list is returned when the point does not hold iRole, before any walking.
		if (GetRole(oPoint) != iRole) {
			return result;
		}
		
		int i, j;
		int iCount = 1;
		result.add(oPoint);
		j = 1;
		while (oPoint.Y + j < iLength && GetRole(oPoint.X, oPoint.Y + j) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X, oPoint.Y + j));
			j++;
		}
		j = -1;
		while (oPoint.Y + j >= 0 && GetRole(oPoint.X, oPoint.Y + j) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X, oPoint.Y + j));
			j--;
		}
		if (iCount >= iFive) {
			return result;
		}
		
		iCount = 1;
		
		result = new ArrayList<XYCoord>();
		result.add(oPoint);
		
		i = 1;
		while (oPoint.X + i < iLength && GetRole(oPoint.X + i, oPoint.Y) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X + i, oPoint.Y));
			i++;
		}
		i = -1;
		while (oPoint.X + i >= 0 && GetRole(oPoint.X + i, oPoint.Y) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X + i, oPoint.Y));
			i--;
		}
		if (iCount >= iFive) {
			return result;
		}
		
		iCount = 1;
		
		result = new ArrayList<XYCoord>();
		result.add(oPoint);
		
		i = 1;
		j = 1;
		while (oPoint.X + i < iLength && oPoint.Y + j < iLength && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X + i, oPoint.Y + j));
			i++;
			j++;
		}
		i = -1;
		j = -1;
		while (oPoint.X + i >= 0 && oPoint.Y + j >= 0 && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X + i, oPoint.Y + j));
			i--;
			j--;
		}
		if (iCount >= iFive) {
			return result;
		}
		
		iCount = 1;
		
		result = new ArrayList<XYCoord>();
		
		result.add(oPoint);
		
		i = 1;
		j = -1;
		while (oPoint.X + i < iLength && oPoint.Y + j >= 0 && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X + i, oPoint.Y + j));
			i++;
			j--;
		}
		i = -1;
		j = 1;
		while (oPoint.X + i >= 0 && oPoint.Y + j < iLength && GetRole(oPoint.X + i, oPoint.Y + j) == iRole) {
			iCount++;
			result.add(new XYCoord(oPoint.X + i, oPoint.Y + j));
			i--;
			j++;
		}
		if (iCount >= iFive) {
			return result;
		}
		else {
			result = new ArrayList<XYCoord>();
			return result;
		}
	}
	
	public ArrayList<XYCoord> GetFivesForRole(int iRole) {
		ArrayList<XYCoord> fivesIfAny = new ArrayList<XYCoord>();
		for (int i = 0; i < Config.I_MAX; i++) {
			for (int j = 0; j < Config.J_MAX; j++) {
				int thisRole = GetRole(i, j);
				if (thisRole != iRole) {
					continue;
				}
				XYCoord oPoint = new XYCoord(i, j);
				// Cells are visited with x in the outer loop, so the first cell of a winning run
				// in that order is the one that finds it. A non-empty result always has five or
				// more entries.
				fivesIfAny = GetFivesIfAny(oPoint, thisRole);
				// A longer run than five wins too, and all its cells are returned.
				if (fivesIfAny.size() >= 5) {
					return fivesIfAny;
				}
			}
		}
		
		return new ArrayList<XYCoord>();
	}
}
