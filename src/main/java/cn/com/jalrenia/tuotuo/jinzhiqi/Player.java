/*
 * Holds one side's state on the shared board: its mark, the opponent's mark, the last cell it took
 * and how many marks it has placed.
 */
package cn.com.jalrenia.tuotuo.jinzhiqi;

public class Player {
	
	protected GridControl m_gridControl = null;
	protected int m_order;
	protected int m_oppOrder;
	protected int m_lastOnPos = -1;
	protected int m_count = 0;
	protected String m_playerName = "Player";
	
	protected static int[] grid = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
	
	Player(GridControl gridCtrl) {
		m_gridControl = gridCtrl;
		m_order = 0;
	}
	
	Player(GridControl gridCtrl, int order) {
		m_gridControl = gridCtrl;
		setOrder(order);
	}
	
	public void setName(String name) {
		m_playerName = name;
	}
	
	public String getName() {
		return m_playerName;
	}
	
	/**
	 * Any mark other than O is given O as its opponent.
	 */
	public void setOrder(int order) {
		m_order = order;
		if (m_order == GridControl.O)
			m_oppOrder = GridControl.X;
		else
			m_oppOrder = GridControl.O;
	}
	
	public int setGrid(int pos) {
		if (m_gridControl.setById(pos, m_order) == -1)
			return -1;

		m_lastOnPos = pos;
		// The static grid is shared by every player, the AI included; each cell gets its taker's
		// move number.
		grid[pos] = ++m_count;

		return 0;
	}
	
	public int getOrder() {
		return m_order;
	}
	
	public int getLastOnPos() {
		return m_lastOnPos;
	}
}
