/*
 * Computer opponent that chooses a cell and places its mark through the inherited setGrid. For its
 * first two placements (m_count 0 or 1), play() follows an opening that depends on the level.
 * After that it completes its own line with checkWin, else blocks the opponent with defense, else
 * takes a random empty cell. m_count grows only on a successful placement, so restart() is needed
 * for each new game if the opening is to run again.
 */
package cn.com.jalrenia.tuotuo.jinzhiqi;

import java.util.Random;

public class AI extends Player {
	private int m_level = LEVEL_NIGHTMARE;

	public static final int LEVEL_EASY = 0;
	public static final int LEVEL_HARD = 1;
	public static final int LEVEL_NIGHTMARE = 2;
	
	public static final String NAME = "AI";
	
	private static final int BEST_GRID = 4;
	/**
	 * Corners; opposite corners sum to 8.
	 */
	private static final int[] BETTER_GRIDS = {0, 2, 6, 8};
	private static final int[] HARD_GRIDS = {0, 2, 4, 6, 8};
	
	private Random m_random = null;
	
	AI(GridControl gridCtrl) {
		super(gridCtrl);
		m_random = new Random();
		m_playerName = NAME;
	}
	
	public void restart(){
		m_count = 0;
	}
	
	public void setLevel(int level) {
		m_level = level;
	}
	
	public int getLevel() {
		return m_level;
	}
	
	public void play() {
		int i;
		// The first two moves follow an opening strategy that depends on the level
		if (m_count == 0 || m_count == 1) {
			if (m_level == LEVEL_NIGHTMARE) {
				if (m_order == GridControl.O) {
					
					if (setGrid(BEST_GRID) != -1)
						return;
					
					// Answer an opponent's corner with the opposite corner
					for (i = 0; i < 4; i++) {
						if (m_gridControl.getGrid(BETTER_GRIDS[i]) == m_oppOrder) {
							// 8 minus a corner is the opposite corner, e.g. 2 gives 6.
							if (setGrid(8 - BETTER_GRIDS[i]) != -1)
								return;
						}
					}
					
					// Answer an opponent's edge with a corner away from it
					for (i = 0; i < 4; i++) {
						if (m_gridControl.getGrid(2 * i + 1) != m_oppOrder)
							continue;
						// Each edge gets a corner on the far side: top edge 1 gives 6 or 8, left 3
						// gives 2 or 8, right 5 gives 0 or 6, bottom 7 gives 0 or 2.
						switch (2 * i + 1) {
						case 1:
							if (setGrid(BETTER_GRIDS[2 + m_random.nextInt(2)]) != -1)
								return;
							break;
						case 3:
							if (setGrid(BETTER_GRIDS[1 + 2 * m_random.nextInt(2)]) != -1)
								return;
							break;
						case 5:
							if (setGrid(BETTER_GRIDS[2 * m_random.nextInt(2)]) != -1)
								return;
							break;
						case 7:
							if (setGrid(BETTER_GRIDS[m_random.nextInt(2)]) != -1)
								return;
							break;
						default:
							break;
						}
					}
				} else {
					if (defense())
						return;
					
					if (setGrid(BEST_GRID) != -1)
						return;
					
					for (i = 0; i < 4; i++) {
						// Random corner draws may repeat, so a free corner can be missed before
						// falling back to randomPlay.
						if (setGrid(BETTER_GRIDS[m_random.nextInt(4)]) != -1) {
							return;
						}
					}
				}
				
				randomPlay();
			} else if (m_level == LEVEL_HARD) {
				if (defense())
					return;
				
				for (i = 0; i < 5; i++) {
					if (setGrid(HARD_GRIDS[m_random.nextInt(5)]) != -1)
						return;
				}
				
				randomPlay();
			} else if (m_level == LEVEL_EASY) {
				if (defense())
					return;
				
				randomPlay();
			}
		} else if (checkWin()) {
		
		} else if (defense()) {
			
		} else {
			randomPlay();
		}
	}
	
	public boolean checkWin() {
		int nextGrid = m_gridControl.checkConnection(m_order);
		if (nextGrid != -1) {
			if (setGrid(nextGrid) != -1)
				return true;
		}
		return false;
	}
	
	public boolean defense() {
		int nextGrid = m_gridControl.checkConnection(m_oppOrder);
		if (nextGrid != -1) {
			if (setGrid(nextGrid) != -1)
				return true;
		}
		return false;
	}
	
	public void randomPlay() {
		// -1 means the board is full and nothing is placed.
		int nextGrid = GridControl.getRandAvailGrid();
		if (nextGrid != -1)
			setGrid(nextGrid);
	}
}
